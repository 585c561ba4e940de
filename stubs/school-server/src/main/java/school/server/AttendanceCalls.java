package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static school.server.SchoolServer.integer;
import static school.server.SchoolServer.lng;
import static school.server.SchoolServer.page;
import static school.server.SchoolServer.str;

/**
 * The calls of attendance, location, health and safety (the parent's attendance, location and
 * health screens, the teachers' and the headmaster's attendance screens), over these seed arrays:
 * <ul>
 * <li>attendanceCheckins: {id, studentId, daysAgo, time (HH:mm), temperature, accessType (1 in, 2 out),
 * url}, the students' gate check-ins;</li>
 * <li>teacherClockins: {id, uid, daysAgo, time, temperature}, the staff's clock-ins;</li>
 * <li>attendanceLeaves: {studentId or uid, type (1 sick, 2 personal), fromDaysAgo, toDaysAgo};</li>
 * <li>wristbandLocations: {id, mac (no colons), daysAgo, start, end (HH:mm), position,
 * curLocationDesci, gateway, beaconAddr, xvalue, yvalue};</li>
 * <li>wristbandMotions: {mac, daysAgo, steps, calories, distances}; wristbandHeartRates: {mac,
 * daysAgo, time, rate}; wristbandTemperatures: {id, mac, daysAgo, time, temperature};</li>
 * <li>videoMonitors: {id, schoolId, areaId, name, playHls, playFlv}; classCourses: {id, clasId,
 * courseName, x (weekday), y (period)};</li>
 * <li>the seed's students (clasId, mac, cardNo, parentUids or parentName / parentMobile), classes
 * (gradeName) and users (staff are those with a role of id 1, 2 or 4 in the school).</li>
 * </ul>
 * Days are given as days before today, so every screen has today's data. On a day, a student
 * has arrived with a check-in in, is on leave with a leave covering the day, else has not arrived.
 * A temperature is normal within 36.0–37.3 ℃ (as the temperature reports).
 */
final class AttendanceCalls {

    private static final double NORMAL_MIN = 36.0;
    private static final double NORMAL_MAX = 37.3;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private AttendanceCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/SchoolApiClient/getParentsAttendance", a -> checkinsOfDay(lng(a, "studentId"), day(a)));
        endpoints.put("/SchoolApiClient/getStudentAttendances", a -> recentCheckins(lng(a, "studentId")));
        endpoints.put("/SchoolApiClient/getAttendanceLocus", a -> locations(null, str(a, "mac"), day(a), true));
        endpoints.put("/SchoolApiClient/queryLocus", a -> locations(lng(a, "schoolId"), str(a, "mac"), day(a), false));
        endpoints.put("/SchoolApiClient/getTeacherAttendances", a -> clockinsOfDay(lng(a, "uid"), day(a)));
        endpoints.put("/SchoolApiClient/getAttendanceSummary", a -> classSummary(lng(a, "classId"), day(a)));
        endpoints.put("/SchoolApiClient/getAttendanceRecords", a -> notArrived(lng(a, "classId"), day(a)));
        endpoints.put("/SchoolApiClient/getStudentNotInList", a -> notArrived(lng(a, "classId"), day(a)));
        endpoints.put("/SchoolApiClient/getSchoolAttendanceStatistics", a -> schoolStatistics(lng(a, "schoolId"), day(a)));
        endpoints.put("/SchoolApiClient/getGradeAttendanceList", a -> page(gradeRows(lng(a, "schoolId"), day(a)),
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getClassAttendanceList", a -> page(classRows(lng(a, "schoolId"), str(a, "gradeName"), null, day(a)),
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getClassAttendance", a -> page(classRows(null, null, lng(a, "classId"), day(a)),
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getTeacherAttendanceStatistics", a -> teacherStatistics(lng(a, "schoolId"), day(a)));
        endpoints.put("/SchoolApiClient/getTeacherAttendanceList", a -> page(teacherRows(lng(a, "schoolId"), integer(a, "type"), day(a)),
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getMasterAttendance", a -> staffAttendance(lng(a, "schoolId"), day(a)));
        endpoints.put("/SchoolApiClient/getSchoolStaff", a -> page(staffRows(lng(a, "schoolId")), integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getClassTeachers", a -> page(classTeachers(lng(a, "classId")), integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getClassCourseList", a -> classCourses(lng(a, "classId")));
        endpoints.put("/SchoolApiClient/getVideoMonitors", a -> page(videoMonitors(lng(a, "schoolId"), lng(a, "areaId")),
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/fetchMotion", a -> motions(str(a, "wristbandNo")));
        endpoints.put("/SchoolApiClient/fetchHeartRate", a -> heartRate(str(a, "wristbandNo")));
        endpoints.put("/SchoolApiClient/fetchTemperature", a -> wristbandTemperatures(str(a, "wristbandNo")));
    }

    // ---- a student's check-ins and locations ----

    /** A student's gate check-ins on a day, earliest first. */
    static JsonArray checkinsOfDay(long studentId, LocalDate day) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject student = Store.byId(store.table("students"), "id", studentId, "学生不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : Store.where(store.table("attendanceCheckins"), "studentId", studentId)) {
                if (dayOf(c).equals(day)) {
                    JsonObject view = new JsonObject();
                    view.addProperty("id", c.get("id").getAsString());
                    view.add("cardNum", student.get("cardNo"));
                    view.add("temperature", c.get("temperature"));
                    view.add("url", c.get("url"));
                    view.addProperty("state", 1);
                    view.add("accessType", c.get("accessType"));
                    view.add("type", c.get("accessType"));
                    view.addProperty("createTime", epoch(c, "time"));
                    rows.add(view);
                }
            }
            rows.sort(Comparator.comparingLong(r -> r.get("createTime").getAsLong()));
            return array(rows);
        }
    }

    /**
     * The latest 20 check-ins of a student; for a teacher's uid, those of the students of the
     * teacher's classes. Latest first.
     */
    static JsonArray recentCheckins(long id) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<Long> studentIds = new ArrayList<>();
            if (Store.find(store.table("students"), "id", String.valueOf(id)) != null) {
                studentIds.add(id);
            } else {
                JsonObject user = Store.byId(store.table("users"), "uid", id, "学生不存在");
                for (Long clasId : classesOf(user)) {
                    for (JsonObject s : Store.where(store.table("students"), "clasId", clasId)) {
                        studentIds.add(s.get("id").getAsLong());
                    }
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("attendanceCheckins")) {
                JsonObject c = e.getAsJsonObject();
                if (studentIds.contains(c.get("studentId").getAsLong())) {
                    JsonObject view = new JsonObject();
                    view.add("id", c.get("id"));
                    view.add("studentId", c.get("studentId"));
                    view.addProperty("createTime", epoch(c, "time"));
                    view.add("temperature", c.get("temperature"));
                    view.add("url", c.get("url"));
                    rows.add(view);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
            return array(rows.subList(0, Math.min(20, rows.size())));
        }
    }

    /**
     * Where a wristband (MAC with or without colons) was on a day; in a school when one is given (the
     * wristband's student must be of it). Earliest first, or latest first when earliestFirst is false.
     */
    static JsonArray locations(Long schoolId, String mac, LocalDate day, boolean earliestFirst) {
        Store store = SchoolServer.store();
        synchronized (store) {
            String wristband = mac.replace(":", "").toUpperCase();
            JsonObject student = studentOfWristband(store, wristband);
            if (student == null) {
                throw new ApiException("没有绑定学生卡或者手环");
            }
            if (schoolId != null && student.get("schoolId").getAsLong() != schoolId) {
                throw new ApiException("该手环不属于本校学生");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("wristbandLocations")) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("mac").getAsString().equalsIgnoreCase(wristband) && dayOf(l).equals(day)) {
                    JsonObject view = l.deepCopy();
                    view.remove("mac");
                    view.remove("daysAgo");
                    view.remove("start");
                    view.remove("end");
                    view.addProperty("id", l.get("id").getAsString());
                    view.addProperty("wristbandNo", wristband);
                    view.addProperty("startTime", epoch(l, "start"));
                    view.addProperty("endTime", epoch(l, "end"));
                    view.addProperty("period", (epoch(l, "end") - epoch(l, "start")) / 60);
                    rows.add(view);
                }
            }
            Comparator<JsonObject> byStart = Comparator.comparingLong(r -> r.get("startTime").getAsLong());
            rows.sort(earliestFirst ? byStart : byStart.reversed());
            return array(rows);
        }
    }

    // ---- a teacher's clock-ins ----

    /** A staff member's clock-ins on a day, earliest first. */
    static JsonArray clockinsOfDay(long uid, LocalDate day) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject user = Store.byId(store.table("users"), "uid", uid, "用户不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : clockins(store, uid, day)) {
                JsonObject view = new JsonObject();
                view.addProperty("attendanceTime", LocalDateTime.ofInstant(Instant.ofEpochSecond(epoch(c, "time")),
                        ZoneId.systemDefault()).format(DATE_TIME));
                view.addProperty("gender", 0);
                view.add("headimage", user.get("face"));
                view.add("mobile", user.get("mobile"));
                view.add("realName", user.get("realName"));
                view.addProperty("type", 1);
                view.addProperty("isHeader", false);
                rows.add(view);
            }
            return array(rows);
        }
    }

    // ---- class, grade and school statistics ----

    /** A class's counts on a day (arrive, unarrive, sick, absence as strings) and who arrived when. */
    static JsonObject classSummary(long classId, LocalDate day) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("classes"), "id", classId, "班级不存在");
            int arrive = 0, unarrive = 0, sick = 0, absence = 0, normal = 0;
            JsonArray list = new JsonArray();
            List<JsonObject> students = Store.where(store.table("students"), "clasId", classId);
            for (JsonObject s : students) {
                long id = s.get("id").getAsLong();
                List<JsonObject> checkins = checkinsOn(store, id, day);
                if (!checkins.isEmpty()) {
                    arrive++;
                    JsonObject first = firstIn(checkins);
                    if (isNormal(first)) {
                        normal++;
                    }
                    list.add(dayRow(id, s.get("name").getAsString(), first, checkins));
                    continue;
                }
                int leave = leaveType(store, "studentId", id, day);
                if (leave == 1) {
                    sick++;
                } else if (leave != 0) {
                    absence++;
                } else {
                    unarrive++;
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("id", classId);
            result.addProperty("arrive", String.valueOf(arrive));
            result.addProperty("unarrive", String.valueOf(unarrive));
            result.addProperty("sick", String.valueOf(sick));
            result.addProperty("absence", String.valueOf(absence));
            result.addProperty("toArrive", String.valueOf(students.size()));
            result.addProperty("normal", String.valueOf(normal));
            result.addProperty("abnormal", String.valueOf(arrive - normal));
            result.add("listData", list);
            return result;
        }
    }

    /** The students of a class with no check-in on a day, with a parent and whether they are on leave (1). */
    static JsonArray notArrived(long classId, LocalDate day) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("classes"), "id", classId, "班级不存在");
            JsonArray rows = new JsonArray();
            for (JsonObject s : Store.where(store.table("students"), "clasId", classId)) {
                long id = s.get("id").getAsLong();
                if (!checkinsOn(store, id, day).isEmpty()) {
                    continue;
                }
                String[] parent = parentOf(store, s);
                JsonObject row = new JsonObject();
                row.add("studentName", s.get("name"));
                row.addProperty("parentName", parent[0]);
                row.addProperty("parentMobile", parent[1]);
                row.addProperty("isLeave", leaveType(store, "studentId", id, day) != 0 ? 1 : 0);
                rows.add(row);
            }
            return rows;
        }
    }

    static JsonObject schoolStatistics(long schoolId, LocalDate day) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            int[] sums = new int[3];
            for (JsonObject c : Store.where(store.table("classes"), "schoolId", schoolId)) {
                add(sums, classCounts(store, c.get("id").getAsLong(), day));
            }
            return sums(sums);
        }
    }

    /** Per grade of a school (in the classes' order): into, not into and leave sums. */
    static List<JsonObject> gradeRows(long schoolId, LocalDate day) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            Map<String, int[]> grades = new LinkedHashMap<>();
            for (JsonObject c : Store.where(store.table("classes"), "schoolId", schoolId)) {
                add(grades.computeIfAbsent(c.get("gradeName").getAsString(), g -> new int[3]),
                        classCounts(store, c.get("id").getAsLong(), day));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, int[]> g : grades.entrySet()) {
                JsonObject row = sums(g.getValue());
                row.addProperty("gradeName", g.getKey());
                row.addProperty("showType", 1);
                rows.add(row);
            }
            return rows;
        }
    }

    /** Per class of a school's grade, or the one class classId: into, not into and leave sums. */
    static List<JsonObject> classRows(Long schoolId, String gradeName, Long classId, LocalDate day) {
        Store store = SchoolServer.store();
        synchronized (store) {
            if (classId != null) {
                Store.byId(store.table("classes"), "id", classId, "班级不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("classes")) {
                JsonObject c = e.getAsJsonObject();
                long id = c.get("id").getAsLong();
                if (classId != null ? id != classId
                        : c.get("schoolId").getAsLong() != schoolId || !c.get("gradeName").getAsString().equals(gradeName)) {
                    continue;
                }
                JsonObject row = sums(classCounts(store, id, day));
                row.add("gradeName", c.get("gradeName"));
                row.add("className", c.get("name"));
                row.addProperty("clasId", id);
                row.addProperty("showType", 2);
                rows.add(row);
            }
            return rows;
        }
    }

    // ---- staff ----

    static JsonObject teacherStatistics(long schoolId, LocalDate day) {
        Store store = SchoolServer.store();
        synchronized (store) {
            int[] sums = new int[3];
            for (JsonObject t : staff(store, schoolId)) {
                sums[staffState(store, t.get("uid").getAsLong(), day)]++;
            }
            return sums(sums);
        }
    }

    /** type 1: the staff with no clock-in on a day (isLeave 1 when on leave); else all the staff. */
    static List<JsonObject> teacherRows(long schoolId, int type, LocalDate day) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : staff(store, schoolId)) {
                int state = staffState(store, t.get("uid").getAsLong(), day);
                if (type == 1 && state == 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("realName", t.get("realName"));
                row.addProperty("className", post(store, t));
                row.add("mobile", t.get("mobile"));
                row.addProperty("isLeave", state == 2 ? 1 : 0);
                rows.add(row);
            }
            return rows;
        }
    }

    /** The staff's day: each member's first and last clock-in; normal / abnormal = clocked in with a normal / another temperature. */
    static JsonObject staffAttendance(long schoolId, LocalDate day) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> staff = staff(store, schoolId);
            int arrive = 0, normal = 0, leave = 0;
            JsonArray list = new JsonArray();
            for (JsonObject t : staff) {
                long uid = t.get("uid").getAsLong();
                List<JsonObject> clockins = clockins(store, uid, day);
                if (clockins.isEmpty()) {
                    leave += staffState(store, uid, day) == 2 ? 1 : 0;
                    continue;
                }
                arrive++;
                if (isNormal(clockins.get(0))) {
                    normal++;
                }
                list.add(dayRow(uid, t.get("realName").getAsString(), clockins.get(0), clockins));
            }
            JsonObject result = new JsonObject();
            result.addProperty("id", schoolId);
            result.addProperty("arrive", String.valueOf(arrive));
            result.addProperty("unarrive", String.valueOf(staff.size() - arrive - leave));
            result.addProperty("sick", "0");
            result.addProperty("absence", String.valueOf(leave));
            result.addProperty("toArrive", String.valueOf(staff.size()));
            result.addProperty("normal", String.valueOf(normal));
            result.addProperty("abnormal", String.valueOf(arrive - normal));
            result.add("listData", list);
            return result;
        }
    }

    static List<JsonObject> staffRows(long schoolId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : staff(store, schoolId)) {
                JsonObject row = new JsonObject();
                row.add("teacherName", t.get("realName"));
                row.addProperty("position", post(store, t));
                row.add("mobile", t.get("mobile"));
                rows.add(row);
            }
            return rows;
        }
    }

    /** The class teacher and teachers of a class. */
    static List<JsonObject> classTeachers(long classId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("classes"), "id", classId, "班级不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (classesOf(u).contains(classId)) {
                    JsonObject row = new JsonObject();
                    row.add("realName", u.get("realName"));
                    row.add("mobile", u.get("mobile"));
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    // ---- timetable, monitors ----

    static JsonArray classCourses(long classId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject clas = Store.byId(store.table("classes"), "id", classId, "班级不存在");
            JsonArray rows = new JsonArray();
            for (JsonObject c : Store.where(store.table("classCourses"), "clasId", classId)) {
                JsonObject course = new JsonObject();
                course.add("courseName", c.get("courseName"));
                JsonObject row = new JsonObject();
                row.add("id", c.get("id"));
                row.add("course", course);
                row.add("clasName", clas.get("name"));
                row.add("x", c.get("x"));
                row.add("y", c.get("y"));
                rows.add(row);
            }
            return rows;
        }
    }

    static List<JsonObject> videoMonitors(long schoolId, long areaId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : Store.where(store.table("videoMonitors"), "schoolId", schoolId)) {
                if (m.get("areaId").getAsLong() == areaId) {
                    rows.add(m);
                }
            }
            return rows;
        }
    }

    // ---- wristband health data ----

    /** The last 7 days' motion of a wristband, latest first. */
    static JsonArray motions(String wristbandNo) {
        Store store = SchoolServer.store();
        synchronized (store) {
            wristband(store, wristbandNo);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("wristbandMotions")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("mac").getAsString().equalsIgnoreCase(wristbandNo) && m.get("daysAgo").getAsInt() < 7) {
                    JsonObject view = new JsonObject();
                    view.addProperty("calories", m.get("calories").getAsString());
                    view.addProperty("createTime", String.valueOf(epoch(dayOf(m), "00:00")));
                    view.addProperty("distances", m.get("distances").getAsString());
                    view.addProperty("steps", m.get("steps").getAsString());
                    view.addProperty("wristbandNo", wristbandNo);
                    rows.add(view);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> Long.parseLong(r.get("createTime").getAsString())).reversed());
            return array(rows);
        }
    }

    /**
     * The heart rate of a wristband on its latest day of readings: average, maximum, minimum and how
     * many readings fall in each band (低于60, 60-100, 100-120, 高于120).
     */
    static JsonObject heartRate(String wristbandNo) {
        Store store = SchoolServer.store();
        synchronized (store) {
            wristband(store, wristbandNo);
            List<Integer> rates = new ArrayList<>();
            for (JsonObject r : latestDay(store.table("wristbandHeartRates"), wristbandNo)) {
                rates.add(r.get("rate").getAsInt());
            }
            String[] names = {"低于60", "60-100", "100-120", "高于120"};
            int[] counts = new int[4];
            int sum = 0, max = 0, min = 0;
            for (int rate : rates) {
                counts[rate < 60 ? 0 : rate <= 100 ? 1 : rate <= 120 ? 2 : 3]++;
                sum += rate;
                max = Math.max(max, rate);
                min = min == 0 ? rate : Math.min(min, rate);
            }
            JsonArray staticts = new JsonArray();
            for (int i = 0; i < 4; i++) {
                JsonObject band = new JsonObject();
                band.addProperty("count", counts[i]);
                band.addProperty("name", names[i]);
                staticts.add(band);
            }
            JsonObject result = new JsonObject();
            result.addProperty("heartRateAvg", rates.isEmpty() ? 0 : Math.round((float) sum / rates.size()));
            result.addProperty("heartRateMax", max);
            result.addProperty("heartRateMin", min);
            result.add("statictsList", staticts);
            result.addProperty("wristbandNo", wristbandNo);
            return result;
        }
    }

    /** A wristband's temperature readings on its latest day of readings, latest first, with their maximum and average. */
    static JsonObject wristbandTemperatures(String wristbandNo) {
        Store store = SchoolServer.store();
        synchronized (store) {
            wristband(store, wristbandNo);
            List<JsonObject> readings = latestDay(store.table("wristbandTemperatures"), wristbandNo);
            readings.sort(Comparator.comparingLong((JsonObject r) -> epoch(r, "time")).reversed());
            JsonArray list = new JsonArray();
            double sum = 0, max = 0;
            for (JsonObject r : readings) {
                double t = r.get("temperature").getAsDouble();
                sum += t;
                max = Math.max(max, t);
                String at = String.valueOf(epoch(r, "time"));
                JsonObject item = new JsonObject();
                item.addProperty("createTime", at);
                item.addProperty("id", r.get("id").getAsString());
                item.addProperty("receiveTime", at);
                item.addProperty("state", t >= NORMAL_MIN && t <= NORMAL_MAX ? 1 : 0);
                item.addProperty("temperature", String.valueOf(t));
                item.addProperty("wristbandNo", wristbandNo);
                list.add(item);
            }
            JsonObject result = new JsonObject();
            result.addProperty("avgTemperature", readings.isEmpty() ? 0 : sum / readings.size());
            result.addProperty("maxTemperature", String.valueOf(max));
            result.add("list", list);
            return result;
        }
    }

    // ---- helpers ----

    /** The date argument (yyyy-MM-dd, or yyyyMMdd as the staff attendance sends it; today when missing). */
    private static LocalDate day(JsonObject args) {
        JsonElement date = args.get("date");
        if (date == null || date.isJsonNull() || date.getAsString().isEmpty()) {
            return LocalDate.now();
        }
        try {
            String text = date.getAsString().trim();
            return LocalDate.parse(text, text.length() == 8 ? DateTimeFormatter.BASIC_ISO_DATE : DateTimeFormatter.ISO_LOCAL_DATE);
        } catch (RuntimeException e) {
            throw new ApiException("日期格式错误");
        }
    }

    private static LocalDate dayOf(JsonObject row) {
        return LocalDate.now().minusDays(row.get("daysAgo").getAsLong());
    }

    /** The row's day at the time in field timeField, in epoch seconds. */
    private static long epoch(JsonObject row, String timeField) {
        return epoch(dayOf(row), row.get(timeField).getAsString());
    }

    private static long epoch(LocalDate day, String time) {
        return LocalDateTime.of(day, LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static List<JsonObject> checkinsOn(Store store, long studentId, LocalDate day) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Store.where(store.table("attendanceCheckins"), "studentId", studentId)) {
            if (dayOf(c).equals(day)) {
                rows.add(c);
            }
        }
        rows.sort(Comparator.comparingLong(r -> epoch(r, "time")));
        return rows;
    }

    private static JsonObject firstIn(List<JsonObject> checkins) {
        for (JsonObject c : checkins) {
            if (c.get("accessType").getAsInt() == 1) {
                return c;
            }
        }
        return checkins.get(0);
    }

    private static List<JsonObject> clockins(Store store, long uid, LocalDate day) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Store.where(store.table("teacherClockins"), "uid", uid)) {
            if (dayOf(c).equals(day)) {
                rows.add(c);
            }
        }
        rows.sort(Comparator.comparingLong(r -> epoch(r, "time")));
        return rows;
    }

    /** {id, name, enterTime, enterTemperature, outTime (0 while still in)} of a day's first and last entries. */
    private static JsonObject dayRow(long id, String name, JsonObject first, List<JsonObject> entries) {
        JsonObject last = entries.get(entries.size() - 1);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        row.addProperty("enterTime", epoch(first, "time"));
        row.add("enterTemperature", first.get("temperature"));
        row.addProperty("outTime", last == first ? 0 : epoch(last, "time"));
        return row;
    }

    private static boolean isNormal(JsonObject entry) {
        double t = entry.get("temperature").getAsDouble();
        return t >= NORMAL_MIN && t <= NORMAL_MAX;
    }

    /** The leave type (1 sick, 2 personal) covering the day for the row whose field is id, else 0. */
    private static int leaveType(Store store, String field, long id, LocalDate day) {
        for (JsonElement e : store.table("attendanceLeaves")) {
            JsonObject l = e.getAsJsonObject();
            if (l.has(field) && l.get(field).getAsLong() == id
                    && !day.isBefore(LocalDate.now().minusDays(l.get("fromDaysAgo").getAsLong()))
                    && !day.isAfter(LocalDate.now().minusDays(l.get("toDaysAgo").getAsLong()))) {
                return l.get("type").getAsInt();
            }
        }
        return 0;
    }

    /** A class's {into, not into, leave} on a day. */
    private static int[] classCounts(Store store, long classId, LocalDate day) {
        int[] sums = new int[3];
        for (JsonObject s : Store.where(store.table("students"), "clasId", classId)) {
            long id = s.get("id").getAsLong();
            sums[!checkinsOn(store, id, day).isEmpty() ? 0 : leaveType(store, "studentId", id, day) != 0 ? 2 : 1]++;
        }
        return sums;
    }

    /** 0 clocked in, 1 not clocked in, 2 on leave. */
    private static int staffState(Store store, long uid, LocalDate day) {
        return !clockins(store, uid, day).isEmpty() ? 0 : leaveType(store, "uid", uid, day) != 0 ? 2 : 1;
    }

    private static void add(int[] sums, int[] more) {
        for (int i = 0; i < sums.length; i++) {
            sums[i] += more[i];
        }
    }

    private static JsonObject sums(int[] sums) {
        JsonObject row = new JsonObject();
        row.addProperty("intoSum", sums[0]);
        row.addProperty("notIntoSum", sums[1]);
        row.addProperty("leaveSum", sums[2]);
        return row;
    }

    /** The users with a class teacher, teacher or headmaster role (id 1, 2, 4) in the school. */
    private static List<JsonObject> staff(Store store, long schoolId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.table("users")) {
            JsonObject u = e.getAsJsonObject();
            for (JsonElement r : u.getAsJsonArray("roles")) {
                JsonObject role = r.getAsJsonObject();
                int id = role.get("id").getAsInt();
                if ((id == 1 || id == 2 || id == 4) && role.get("school_id").getAsLong() == schoolId) {
                    rows.add(u);
                    break;
                }
            }
        }
        return rows;
    }

    /** A staff member's post: the role names, with the class a class teacher leads. */
    private static String post(Store store, JsonObject user) {
        StringBuilder post = new StringBuilder();
        for (JsonElement r : user.getAsJsonArray("roles")) {
            JsonObject role = r.getAsJsonObject();
            if (role.get("type").getAsInt() != 1 || role.get("id").getAsInt() == 0) {
                continue;
            }
            if (post.length() > 0) {
                post.append("、");
            }
            if (role.get("id").getAsInt() == 1 && role.has("cla_id") && !role.get("cla_id").isJsonNull()) {
                post.append(Store.byId(store.table("classes"), "id", role.get("cla_id").getAsLong(), "班级不存在")
                        .get("name").getAsString());
            }
            post.append(role.get("name").getAsString());
        }
        return post.toString();
    }

    /** The classes a user teaches (class teacher or teacher roles). */
    private static List<Long> classesOf(JsonObject user) {
        List<Long> classes = new ArrayList<>();
        for (JsonElement r : user.getAsJsonArray("roles")) {
            JsonObject role = r.getAsJsonObject();
            int id = role.get("id").getAsInt();
            if ((id == 1 || id == 2) && role.has("cla_id") && !role.get("cla_id").isJsonNull()
                    && !classes.contains(role.get("cla_id").getAsLong())) {
                classes.add(role.get("cla_id").getAsLong());
            }
        }
        return classes;
    }

    /** {name, mobile} of a student's first parent account, else of the parent the student row names. */
    private static String[] parentOf(Store store, JsonObject student) {
        JsonArray parents = student.getAsJsonArray("parentUids");
        if (parents != null && parents.size() > 0) {
            JsonObject parent = Store.byId(store.table("users"), "uid", parents.get(0).getAsLong(), "家长不存在");
            return new String[]{parent.get("realName").getAsString(), parent.get("mobile").getAsString()};
        }
        return new String[]{student.has("parentName") ? student.get("parentName").getAsString() : "",
                student.has("parentMobile") ? student.get("parentMobile").getAsString() : ""};
    }

    private static JsonObject studentOfWristband(Store store, String wristband) {
        for (JsonElement e : store.table("students")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("mac") && s.get("mac").getAsString().replace(":", "").equalsIgnoreCase(wristband)) {
                return s;
            }
        }
        return null;
    }

    private static void wristband(Store store, String wristbandNo) {
        if (studentOfWristband(store, wristbandNo) == null) {
            throw new ApiException("没有绑定学生卡或者手环");
        }
    }

    /** The rows of a wristband on the latest day it has rows for. */
    private static List<JsonObject> latestDay(JsonArray table, String wristbandNo) {
        List<JsonObject> rows = new ArrayList<>();
        long latest = Long.MAX_VALUE;
        for (JsonElement e : table) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("mac").getAsString().equalsIgnoreCase(wristbandNo)) {
                latest = Math.min(latest, r.get("daysAgo").getAsLong());
            }
        }
        for (JsonElement e : table) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("mac").getAsString().equalsIgnoreCase(wristbandNo) && r.get("daysAgo").getAsLong() == latest) {
                rows.add(r);
            }
        }
        return rows;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }
}
