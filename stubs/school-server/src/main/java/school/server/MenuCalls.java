package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static school.server.SchoolServer.integer;
import static school.server.SchoolServer.lng;
import static school.server.SchoolServer.page;

/**
 * The calls of the staff role menus (class teacher, headmaster, bureau), over the seed's classes,
 * classDemeanors, classCourses (clasId, courseName, x = weekday 1..7, y = lesson), the leave requests
 * (leaves, LeaveCalls) and the attendance (check-ins and clock-ins, AttendanceCalls, whose counts these
 * calls reuse). The user's school is the user's school_id.
 */
final class MenuCalls {

    private MenuCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/SchoolApiClient/getLittleRedDot", a -> littleRedDot(lng(a, "uid")));
        endpoints.put("/SchoolApiClient/getAttendanceMain", a -> AttendanceCalls.classSummary(lng(a, "clasId"), day(a)));
        endpoints.put("/SchoolApiClient/getCourserNum", a -> courseCounts(lng(a, "schoolId"), day(a)));
        endpoints.put("/SchoolApiClient/getTeacherAttendanceBrief", a -> teacherDays(lng(a, "schoolId")));
        endpoints.put("/SchoolApiClient/getTeacherAttendance", a -> AttendanceCalls.teacherStatistics(
                schoolOf(lng(a, "uid")), day(a)));
        endpoints.put("/SchoolApiClient/getStudentAttendance", a -> AttendanceCalls.schoolStatistics(
                schoolOf(lng(a, "uid")), day(a)));
        endpoints.put("/SchoolApiClient/getClassFengcaiList", a -> page(classFengcais(lng(a, "schoolId")),
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getGradeList", a -> grades(schoolOf(lng(a, "uid"))));
    }

    /** The menu badges: leaveNum = the students' leave requests waiting for this reviewer. */
    static JsonObject littleRedDot(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            int waiting = 0;
            for (JsonElement e : store.table("leaves")) {
                JsonObject leave = e.getAsJsonObject();
                if ("student".equals(leave.get("kind").getAsString()) && leave.get("state").getAsInt() == 0
                        && leave.has("headmasterId") && leave.get("headmasterId").getAsLong() == uid) {
                    waiting++;
                }
            }
            JsonObject dots = new JsonObject();
            dots.addProperty("leaveNum", waiting);
            return dots;
        }
    }

    /** Lessons per course that the school's classes have on the day's weekday. */
    static JsonArray courseCounts(long schoolId, LocalDate day) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonElement e : store.table("classCourses")) {
                JsonObject lesson = e.getAsJsonObject();
                JsonObject clas = Store.byId(store.table("classes"), "id", lesson.get("clasId").getAsLong(), "班级不存在");
                if (clas.get("schoolId").getAsLong() == schoolId
                        && lesson.get("x").getAsInt() == day.getDayOfWeek().getValue()) {
                    counts.merge(lesson.get("courseName").getAsString(), 1, Integer::sum);
                }
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, Integer> c : counts.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("name", c.getKey());
                row.addProperty("num", String.valueOf(c.getValue()));
                rows.add(row);
            }
            return rows;
        }
    }

    /** The school's staff attendance of the last five days, oldest first (dates as MM-dd). */
    static JsonObject teacherDays(long schoolId) {
        JsonObject brief = new JsonObject();
        JsonArray dates = new JsonArray(), into = new JsonArray(), leave = new JsonArray(), notInto = new JsonArray();
        for (int back = 4; back >= 0; back--) {
            LocalDate day = LocalDate.now().minusDays(back);
            JsonObject sums = AttendanceCalls.teacherStatistics(schoolId, day);
            dates.add(day.format(DateTimeFormatter.ofPattern("MM-dd")));
            into.add(sums.get("intoSum"));
            leave.add(sums.get("leaveSum"));
            notInto.add(sums.get("notIntoSum"));
        }
        brief.add("date", dates);
        brief.add("intoSum", into);
        brief.add("leaveSum", leave);
        brief.add("notIntoSum", notInto);
        return brief;
    }

    /** The school's classes, each with the picture of its newest class demeanour. */
    static List<JsonObject> classFengcais(long schoolId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject clas : Store.where(store.table("classes"), "schoolId", schoolId)) {
                long clasId = clas.get("id").getAsLong();
                String image = "";
                long newest = Long.MIN_VALUE;
                for (JsonObject d : Store.where(store.table("classDemeanors"), "clasId", clasId)) {
                    if (d.get("createTime").getAsLong() > newest) {
                        newest = d.get("createTime").getAsLong();
                        image = d.get("indexImage").getAsString();
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("clasId", clasId);
                row.add("name", clas.get("name"));
                row.add("gradeName", clas.get("gradeName"));
                row.addProperty("image", image);
                rows.add(row);
            }
            return rows;
        }
    }

    /** The school's grades in the classes' order, each with its classes (label, value = class id). */
    static JsonArray grades(long schoolId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Map<String, JsonArray> grades = new LinkedHashMap<>();
            for (JsonObject clas : Store.where(store.table("classes"), "schoolId", schoolId)) {
                JsonObject c = new JsonObject();
                c.add("label", clas.get("name"));
                c.add("value", clas.get("id"));
                grades.computeIfAbsent(clas.get("gradeName").getAsString(), g -> new JsonArray()).add(c);
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, JsonArray> g : grades.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("label", g.getKey());
                row.add("classes", g.getValue());
                rows.add(row);
            }
            return rows;
        }
    }

    /** The user's own school. */
    private static long schoolOf(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject user = Store.byId(store.table("users"), "uid", uid, "用户不存在");
            if (!user.has("school_id") || user.get("school_id").isJsonNull()) {
                throw new ApiException("用户没有学校");
            }
            return user.get("school_id").getAsLong();
        }
    }

    private static LocalDate day(JsonObject args) {
        JsonElement date = args.get("date");
        if (date == null || date.isJsonNull() || date.getAsString().isEmpty()) {
            return LocalDate.now();
        }
        try {
            return LocalDate.parse(date.getAsString().trim());
        } catch (RuntimeException e) {
            throw new ApiException("日期格式错误");
        }
    }
}
