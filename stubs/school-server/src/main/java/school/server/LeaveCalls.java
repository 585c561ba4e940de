package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static school.server.SchoolServer.integer;
import static school.server.SchoolServer.lng;
import static school.server.SchoolServer.page;
import static school.server.SchoolServer.str;

/**
 * The leave calls: a parent asks leave for their child and the child's class teacher agrees or
 * refuses it; staff ask leave and the school's headmaster reviews it; whoever asked may cancel; the
 * lists by student, class, teacher, day and school; the headmaster's day counts. The caller is the
 * user of the request's session token ({@link SchoolServer#callerUid()}). Seed arrays:
 * <ul>
 * <li>leaves: {id, kind ("student" | "teacher"), uid (who asked), schoolId, studentId and clasId (a
 * student's), headmasterId (who reviews: the class teacher, the headmaster), type (0 personal, 1
 * sick), reason, beginTime, endTime, createTime (s), state (0 waiting, 1 agreed, 2 refused),
 * reviewTime (s), enclosures [{id, type, url}]}; a seed row may give beginDay, endDay, createDay
 * (days from today) with beginAt, endAt, createAt (HH:mm) instead of the times;</li>
 * <li>arrivals: {kind, personId (a student's id, a teacher's uid), daysAgo}: who came to school on
 * that day before today.</li>
 * </ul>
 * A class teacher is a user with role 1 whose cla_id names the class; a headmaster one with role 4
 * of the school; staff are the roles 0, 1, 2 and 4 of a school.
 */
final class LeaveCalls {

    private static final String STUDENT = "student";
    private static final String TEACHER = "teacher";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private LeaveCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/SchoolApiClient/getClassHeadmaster", a -> classHeadmaster(lng(a, "clasId")));
        endpoints.put("/SchoolApiClient/addStudentLeave", LeaveCalls::addStudentLeave);
        endpoints.put("/SchoolApiClient/addTeacherLeave", LeaveCalls::addTeacherLeave);
        endpoints.put("/SchoolApiClient/getStudentLeaveInfo", a -> info(lng(a, "id"), STUDENT));
        endpoints.put("/SchoolApiClient/getTeacherLeaveInfo", a -> info(lng(a, "id"), TEACHER));
        endpoints.put("/SchoolApiClient/reviewStudentLeave", a -> review(lng(a, "id"), integer(a, "state"), STUDENT));
        endpoints.put("/SchoolApiClient/reviewTeacherLeave", a -> review(lng(a, "id"), integer(a, "state"), TEACHER));
        endpoints.put("/SchoolApiClient/deleteLeave", a -> cancel(lng(a, "id"), null));
        endpoints.put("/SchoolApiClient/deleteStudentLeaveByParent", a -> cancel(lng(a, "id"), STUDENT));
        endpoints.put("/SchoolApiClient/deleteStudentLeave", a -> cancel(lng(a, "id"), STUDENT));
        endpoints.put("/SchoolApiClient/deleteTeacherLeave", a -> cancel(lng(a, "id"), TEACHER));
        endpoints.put("/SchoolApiClient/queryStudentLeaves", a -> studentLeaves(lng(a, "studentId"),
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/queryClassLeaves", a -> classLeaves(str(a, "date"), lng(a, "classId")));
        endpoints.put("/SchoolApiClient/queryLeaveList", a -> ownLeaves(lng(a, "uid"), integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getLeaveStudentList", a -> schoolLeaves(str(a, "date"), STUDENT,
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/queryTeacherLeaveList", a -> schoolLeaves(str(a, "date"), TEACHER,
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getSchoolAttendance", a -> dayCounts(str(a, "date"), STUDENT));
        endpoints.put("/SchoolApiClient/querySchoolAttendance", a -> dayCounts(str(a, "date"), TEACHER));
    }

    // ---- asking ----

    static JsonObject classHeadmaster(long clasId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("classes"), "id", clasId, "班级不存在");
            JsonObject teacher = classTeacherOf(store, clasId);
            if (teacher == null) {
                throw new ApiException("该班级没有班主任");
            }
            JsonObject view = new JsonObject();
            view.add("id", teacher.get("uid"));
            view.add("realName", teacher.get("realName"));
            view.add("mobile", teacher.get("mobile"));
            return view;
        }
    }

    static JsonElement addStudentLeave(JsonObject a) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long caller = SchoolServer.callerUid();
            if (lng(a, "uid") != caller) {
                throw new ApiException("只能以自己的身份请假");
            }
            JsonObject student = Store.byId(store.table("students"), "id", lng(a, "studentId"), "学生不存在");
            if (!isParent(student, caller)) {
                throw new ApiException("只能为自己的孩子请假");
            }
            long clasId = student.get("clasId").getAsLong();
            if (lng(a, "clasId") != clasId || lng(a, "reviewClasId") != clasId
                    || lng(a, "schoolId") != student.get("schoolId").getAsLong()) {
                throw new ApiException("学生不在该班级");
            }
            JsonObject teacher = classTeacherOf(store, clasId);
            if (teacher == null) {
                throw new ApiException("该班级没有班主任");
            }
            JsonObject row = request(store, a, STUDENT, caller, student.get("schoolId").getAsLong());
            row.addProperty("studentId", student.get("id").getAsLong());
            row.addProperty("clasId", clasId);
            row.add("headmasterId", teacher.get("uid"));
            store.table("leaves").add(row);
            return null;
        }
    }

    static JsonElement addTeacherLeave(JsonObject a) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long caller = SchoolServer.callerUid();
            if (lng(a, "uid") != caller) {
                throw new ApiException("只能以自己的身份请假");
            }
            long schoolId = lng(a, "schoolId");
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            if (!isStaff(user(store, caller), schoolId)) {
                throw new ApiException("只有本校教职工可以提交教师请假");
            }
            JsonObject headmaster = headmasterOf(store, schoolId);
            if (headmaster == null) {
                throw new ApiException("该学校没有校长");
            }
            JsonObject row = request(store, a, TEACHER, caller, schoolId);
            row.add("headmasterId", headmaster.get("uid"));
            JsonElement mobile = a.get("mobile");
            if (mobile != null && !mobile.isJsonNull()) {
                row.add("mobile", mobile);
            }
            store.table("leaves").add(row);
            return null;
        }
    }

    /** A new waiting request with the fields both kinds send, checked as the screen checks them. */
    private static JsonObject request(Store store, JsonObject a, String kind, long uid, long schoolId) {
        long begin = time(a.get("beginTime"));
        long end = time(a.get("endTime"));
        if (end < begin) {
            throw new ApiException("结束时间不能早于开始时间");
        }
        JsonElement type = a.get("type");
        if (type == null || type.isJsonNull() || (type.getAsInt() != 0 && type.getAsInt() != 1)) {
            throw new ApiException("请假类型不能为空");
        }
        JsonElement reason = a.get("reason");
        if (reason == null || reason.isJsonNull() || reason.getAsString().trim().isEmpty()) {
            throw new ApiException("请假事由不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", Store.nextId(store.table("leaves"), "id", 1));
        row.addProperty("kind", kind);
        row.addProperty("uid", uid);
        row.addProperty("schoolId", schoolId);
        row.addProperty("type", type.getAsInt());
        row.addProperty("reason", reason.getAsString().trim());
        row.addProperty("beginTime", begin);
        row.addProperty("endTime", end);
        row.addProperty("createTime", System.currentTimeMillis() / 1000);
        row.addProperty("state", 0);
        JsonArray enclosures = new JsonArray();
        JsonElement pluses = a.get("pluses");
        if (pluses != null && pluses.isJsonArray()) {
            for (JsonElement e : pluses.getAsJsonArray()) {
                JsonObject plus = e.getAsJsonObject();
                if (!plus.has("url") || plus.get("url").isJsonNull()) {
                    throw new ApiException("附件缺少地址");
                }
                JsonObject enclosure = new JsonObject();
                enclosure.addProperty("id", enclosures.size() + 1);
                enclosure.addProperty("type", plus.has("type") ? plus.get("type").getAsInt() : 0);
                enclosure.add("url", plus.get("url"));
                enclosures.add(enclosure);
            }
        }
        row.add("enclosures", enclosures);
        return row;
    }

    // ---- one request ----

    static JsonObject info(long id, String kind) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long caller = SchoolServer.callerUid();
            JsonObject row = leave(store, id, kind);
            JsonObject user = user(store, caller);
            boolean mayRead = row.get("uid").getAsLong() == caller || (STUDENT.equals(kind)
                    ? isStaff(user, row.get("schoolId").getAsLong())
                    : hasRole(user, 4, row.get("schoolId").getAsLong()));
            if (!mayRead) {
                throw new ApiException("无权查看该请假");
            }
            return view(store, row);
        }
    }

    /** state 1 agrees, 2 refuses: a student's by their class teacher, a teacher's by the headmaster. */
    static JsonElement review(long id, int state, String kind) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long caller = SchoolServer.callerUid();
            JsonObject row = leave(store, id, kind);
            JsonObject user = user(store, caller);
            if (STUDENT.equals(kind) && !isClassTeacher(user, row.get("clasId").getAsLong())) {
                throw new ApiException("只有该学生的班主任可以审批");
            }
            if (TEACHER.equals(kind) && !hasRole(user, 4, row.get("schoolId").getAsLong())) {
                throw new ApiException("只有校长可以审批教师请假");
            }
            if (state != 1 && state != 2) {
                throw new ApiException("审批状态错误");
            }
            if (row.get("state").getAsInt() != 0) {
                throw new ApiException("该请假已审批");
            }
            row.addProperty("state", state);
            row.addProperty("reviewTime", System.currentTimeMillis() / 1000);
            row.addProperty("reviewerUid", caller);
            return null;
        }
    }

    /** Takes back a request (of kind, or either): the one who asked it only. */
    static JsonElement cancel(long id, String kind) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long caller = SchoolServer.callerUid();
            JsonObject row = leave(store, id, kind);
            if (row.get("uid").getAsLong() != caller) {
                throw new ApiException("只能取消自己的请假");
            }
            for (Iterator<JsonElement> it = store.table("leaves").iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("id").getAsLong() == id) {
                    it.remove();
                }
            }
            return null;
        }
    }

    // ---- lists ----

    static JsonArray studentLeaves(long studentId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long caller = SchoolServer.callerUid();
            JsonObject student = Store.byId(store.table("students"), "id", studentId, "学生不存在");
            if (!isParent(student, caller) && !isStaff(user(store, caller), student.get("schoolId").getAsLong())) {
                throw new ApiException("无权查看该学生的请假");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : leaves(store, STUDENT)) {
                if (row.get("studentId").getAsLong() == studentId) {
                    rows.add(view(store, row));
                }
            }
            return page(newestFirst(rows), page, pageSize);
        }
    }

    /** The class's student requests that cover the day, earliest start first. */
    static JsonArray classLeaves(String date, long classId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long caller = SchoolServer.callerUid();
            JsonObject clas = Store.byId(store.table("classes"), "id", classId, "班级不存在");
            if (!isStaff(user(store, caller), clas.get("schoolId").getAsLong())) {
                throw new ApiException("无权查看该班级的请假");
            }
            LocalDate day = day(date);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : leaves(store, STUDENT)) {
                if (row.get("clasId").getAsLong() == classId && covers(row, day)) {
                    rows.add(view(store, row));
                }
            }
            rows.sort(Comparator.comparingLong(r -> r.get("beginTime").getAsLong()));
            return toArray(rows);
        }
    }

    static JsonArray ownLeaves(long uid, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            if (SchoolServer.callerUid() != uid) {
                throw new ApiException("只能查看自己的请假");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : leaves(store, TEACHER)) {
                if (row.get("uid").getAsLong() == uid) {
                    rows.add(view(store, row));
                }
            }
            return page(newestFirst(rows), page, pageSize);
        }
    }

    /** The headmaster's school's requests of kind that cover the day, newest first. */
    static JsonArray schoolLeaves(String date, String kind, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long schoolId = headmasterSchool(store);
            LocalDate day = day(date);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : leaves(store, kind)) {
                if (row.get("schoolId").getAsLong() == schoolId && covers(row, day)) {
                    rows.add(view(store, row));
                }
            }
            return page(newestFirst(rows), page, pageSize);
        }
    }

    /**
     * The day's students (or teachers: the users with role 1 or 2) of the headmaster's school:
     * leaveSum on an agreed leave that covers the day, intoSum the others who arrived, notIntoSum
     * the rest.
     */
    static JsonObject dayCounts(String date, String kind) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long schoolId = headmasterSchool(store);
            LocalDate day = day(date);
            Set<Long> people = new HashSet<>();
            if (STUDENT.equals(kind)) {
                for (JsonObject student : Store.where(store.table("students"), "schoolId", schoolId)) {
                    people.add(student.get("id").getAsLong());
                }
            } else {
                for (JsonElement e : store.table("users")) {
                    JsonObject user = e.getAsJsonObject();
                    if (hasRole(user, 1, schoolId) || hasRole(user, 2, schoolId)) {
                        people.add(user.get("uid").getAsLong());
                    }
                }
            }
            Set<Long> onLeave = new HashSet<>();
            for (JsonObject row : leaves(store, kind)) {
                long person = row.get(STUDENT.equals(kind) ? "studentId" : "uid").getAsLong();
                if (row.get("state").getAsInt() == 1 && covers(row, day) && people.contains(person)) {
                    onLeave.add(person);
                }
            }
            Set<Long> arrived = new HashSet<>();
            for (JsonElement e : store.table("arrivals")) {
                JsonObject arrival = e.getAsJsonObject();
                long person = arrival.get("personId").getAsLong();
                if (kind.equals(arrival.get("kind").getAsString()) && people.contains(person) && !onLeave.contains(person)
                        && LocalDate.now().minusDays(arrival.get("daysAgo").getAsLong()).equals(day)) {
                    arrived.add(person);
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("intoSum", arrived.size());
            counts.addProperty("notIntoSum", people.size() - arrived.size() - onLeave.size());
            counts.addProperty("leaveSum", onLeave.size());
            return counts;
        }
    }

    // ---- helpers ----

    /** What the app reads of a request (LeaveQueryStudent). */
    private static JsonObject view(Store store, JsonObject row) {
        JsonObject view = new JsonObject();
        for (String field : new String[]{"id", "type", "reason", "beginTime", "endTime", "createTime", "state",
                "reviewTime", "headmasterId"}) {
            if (row.has(field)) {
                view.add(field, row.get(field));
            }
        }
        JsonObject author = Store.find(store.table("users"), "uid", row.get("uid").getAsString());
        if (author != null) {
            view.add("name", author.get("realName"));
        }
        if (STUDENT.equals(row.get("kind").getAsString())) {
            JsonObject student = Store.byId(store.table("students"), "id", row.get("studentId").getAsLong(), "学生不存在");
            JsonObject s = new JsonObject();
            for (String field : new String[]{"id", "name", "headimage", "clasId", "schoolId"}) {
                if (student.has(field)) {
                    s.add(field, student.get(field));
                }
            }
            view.add("student", s);
            view.add("studentLeaveEnclosures", row.get("enclosures").deepCopy());
        } else {
            if (author != null && author.has("face")) {
                view.add("url", author.get("face"));
            }
            view.add("teacherLeaveEnclosures", row.get("enclosures").deepCopy());
        }
        return view;
    }

    /** The stored requests of kind (both when null), the seed's day offsets made times once. */
    private static List<JsonObject> leaves(Store store, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.table("leaves")) {
            JsonObject row = e.getAsJsonObject();
            if (!row.has("beginTime")) {
                row.addProperty("beginTime", seedTime(row, "beginDay", "beginAt", "08:00"));
                row.addProperty("endTime", seedTime(row, "endDay", "endAt", "17:00"));
                row.addProperty("createTime", seedTime(row, "createDay", "createAt", "07:00"));
                if (row.get("state").getAsInt() != 0) {
                    row.addProperty("reviewTime", row.get("createTime").getAsLong() + 3600);
                }
                if (!row.has("enclosures")) {
                    row.add("enclosures", new JsonArray());
                }
            }
            if (kind == null || kind.equals(row.get("kind").getAsString())) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static long seedTime(JsonObject row, String dayField, String atField, String at) {
        LocalDate day = LocalDate.now().plusDays(row.has(dayField) ? row.get(dayField).getAsLong() : 0);
        LocalTime time = LocalTime.parse(row.has(atField) ? row.get(atField).getAsString() : at);
        return LocalDateTime.of(day, time).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static JsonObject leave(Store store, long id, String kind) {
        for (JsonObject row : leaves(store, kind)) {
            if (row.get("id").getAsLong() == id) {
                return row;
            }
        }
        throw new ApiException("请假不存在");
    }

    private static boolean covers(JsonObject row, LocalDate day) {
        long from = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long to = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        return row.get("beginTime").getAsLong() < to && row.get("endTime").getAsLong() >= from;
    }

    /** A "yyyy-MM-dd HH:mm" time, in seconds. */
    private static long time(JsonElement value) {
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
            throw new ApiException("时间不能为空");
        }
        try {
            return LocalDateTime.parse(value.getAsString(), TIME).atZone(ZoneId.systemDefault()).toEpochSecond();
        } catch (DateTimeParseException e) {
            throw new ApiException("时间格式错误");
        }
    }

    private static LocalDate day(String date) {
        try {
            return LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            throw new ApiException("日期格式错误");
        }
    }

    private static JsonObject user(Store store, long uid) {
        return Store.byId(store.table("users"), "uid", uid, "用户不存在");
    }

    private static boolean isParent(JsonObject student, long uid) {
        if (student.has("parentUids")) {
            for (JsonElement e : student.getAsJsonArray("parentUids")) {
                if (e.getAsLong() == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasRole(JsonObject user, int roleId, long schoolId) {
        for (JsonElement e : user.getAsJsonArray("roles")) {
            JsonObject role = e.getAsJsonObject();
            if (role.get("id").getAsInt() == roleId && role.get("school_id").getAsLong() == schoolId) {
                return true;
            }
        }
        return false;
    }

    private static boolean isStaff(JsonObject user, long schoolId) {
        return hasRole(user, 0, schoolId) || hasRole(user, 1, schoolId) || hasRole(user, 2, schoolId)
                || hasRole(user, 4, schoolId);
    }

    private static boolean isClassTeacher(JsonObject user, long clasId) {
        for (JsonElement e : user.getAsJsonArray("roles")) {
            JsonObject role = e.getAsJsonObject();
            JsonElement classes = role.get("cla_id");
            if (role.get("id").getAsInt() == 1 && classes != null && !classes.isJsonNull()) {
                for (String id : classes.getAsString().split(",")) {
                    if (id.trim().equals(String.valueOf(clasId))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static JsonObject classTeacherOf(Store store, long clasId) {
        for (JsonElement e : store.table("users")) {
            if (isClassTeacher(e.getAsJsonObject(), clasId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject headmasterOf(Store store, long schoolId) {
        for (JsonElement e : store.table("users")) {
            if (hasRole(e.getAsJsonObject(), 4, schoolId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The school the caller is headmaster of; refused for others. */
    private static long headmasterSchool(Store store) {
        for (JsonElement e : user(store, SchoolServer.callerUid()).getAsJsonArray("roles")) {
            JsonObject role = e.getAsJsonObject();
            if (role.get("id").getAsInt() == 4) {
                return role.get("school_id").getAsLong();
            }
        }
        throw new ApiException("只有校长可以查看全校请假");
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed()
                .thenComparing(Comparator.comparingLong((JsonObject r) -> r.get("id").getAsLong()).reversed()));
        return rows;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }
}
