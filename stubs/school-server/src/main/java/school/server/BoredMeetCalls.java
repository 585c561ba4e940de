package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static school.server.SchoolServer.integer;
import static school.server.SchoolServer.lng;
import static school.server.SchoolServer.optionalLong;
import static school.server.SchoolServer.page;
import static school.server.SchoolServer.str;

/**
 * The calls of the staff's restaurant screens (BoredMeetApi; its callers read code 0 as success):
 * meal bookings of students and teachers, cancelled meal days, the per class / school / schools
 * counts ordered, eaten and cancelled on a day, computed from them, and the meal evaluations with
 * their photos. Seed arrays (day offsets from today, made dates on first use):
 * <ul>
 * <li>boredMeetOrders: the meal a school offers {id, orderId, schoolId, name, price, footUrl,
 * deadline (HH:mm, the day before), duration (days a booking covers), supplierId, typeName};</li>
 * <li>mealReservations: booked periods {id, schoolId, studentId (0 = the teacher uid's own), uid,
 * orderId, startTime, endTime (yyyy-MM-dd; seed startDay, endDay), creatTime};</li>
 * <li>mealUnsubscribes: cancelled meal days {id, schoolId, studentId, uid, orderId, mealTime (seed
 * mealDay), startTime, endTime (the range asked for), type, creatTime};</li>
 * <li>evaluationPluses: meal evaluations {id, schoolId, schoolName, classId, userId, userName,
 * title, content, imgUrl (comma-separated), isAnony, createTime (seed createDay), state, status,
 * type, commentList [{id, userId, userName, content, createTime}]}.</li>
 * </ul>
 * A booked day counts as ordered; cancelled when a cancelled meal day of the same person is on it;
 * eaten when it is today or past and not cancelled.
 */
final class BoredMeetCalls {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private BoredMeetCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/BoredMeetApi/getBoredMeetMain", a -> main(lng(a, "schoolId"), lng(a, "studentId"),
                lng(a, "uid"), day(str(a, "date"))));
        endpoints.put("/BoredMeetApi/getUnsubscribeRecords", a -> unsubscribes(lng(a, "studentId"), lng(a, "uid"),
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/BoredMeetApi/deleteUnsubscribeRecord", a -> {
            deleteUnsubscribe(lng(a, "id"));
            return new JsonPrimitive("已取消退餐");
        });
        SchoolServer.Endpoint unsubscribe = a -> new JsonPrimitive("已退餐" + unsubscribe(lng(a, "schoolId"),
                lng(a, "studentId"), lng(a, "uid"), lng(a, "orderId"), integer(a, "type"),
                day(str(a, "startTime")), day(str(a, "endTime"))) + "天");
        endpoints.put("/BoredMeetApi/unsubscribe", unsubscribe);
        endpoints.put("/BoredMeetApi/addUnsubscribeRecord", unsubscribe);
        SchoolServer.Endpoint reservations = a -> reservations(lng(a, "studentId"));
        endpoints.put("/BoredMeetApi/getReservationRecords", reservations);
        endpoints.put("/BoredMeetApi/getMealReservationRecords", reservations);
        endpoints.put("/BoredMeetApi/addMealReservation", a -> {
            reserve(lng(a, "schoolId"), lng(a, "studentId"), lng(a, "uid"), lng(a, "orderId"),
                    day(str(a, "startTime")), day(str(a, "endTime")));
            return new JsonPrimitive("预约成功");
        });
        endpoints.put("/BoredMeetApi/getBoredMeetClassList", a -> classList(lng(a, "schoolId"), lng(a, "clasId"),
                integer(a, "type"), day(str(a, "date")), type2(a)));
        endpoints.put("/BoredMeetApi/getBoredMeetClasses", a -> teacherList(lng(a, "schoolId"), integer(a, "type"),
                day(str(a, "date"))));
        endpoints.put("/BoredMeetApi/getBoredMeetSummary", a -> summary(lng(a, "schoolId"), lng(a, "clasId"),
                day(str(a, "date")), type2(a)));
        endpoints.put("/BoredMeetApi/getEvaluationPlusList", a -> evaluations(integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/BoredMeetApi/addPlus", a -> {
            addEvaluation(a);
            return new JsonPrimitive("提交成功");
        });
    }

    // ---- bookings ----

    /** The school's meal with the person's state on date: isOrderMeal 1 booked (not cancelled), isScheduled 2 booked ahead. */
    static JsonObject main(long schoolId, long studentId, long uid, LocalDate date) {
        Store store = SchoolServer.store();
        synchronized (store) {
            checkPerson(store, schoolId, studentId, uid);
            JsonObject order = null;
            for (JsonElement e : store.table("boredMeetOrders")) {
                if (e.getAsJsonObject().get("schoolId").getAsLong() == schoolId) {
                    order = e.getAsJsonObject();
                }
            }
            if (order == null) {
                throw new ApiException("本校暂未开通订餐");
            }
            JsonObject view = order.deepCopy();
            JsonObject booking = booking(store, studentId, uid, date);
            view.addProperty("isOrderMeal", booking != null && !cancelled(store, studentId, uid, date) ? 1 : 0);
            boolean ahead = false;
            for (JsonObject r : reservationsOf(store, studentId, uid)) {
                ahead |= !day(r.get("endTime").getAsString()).isBefore(date);
            }
            view.addProperty("isScheduled", ahead ? 2 : 1);
            if (booking != null) {
                view.add("orderStartTime", booking.get("startTime"));
                view.add("orderEndTime", booking.get("endTime"));
            }
            return view;
        }
    }

    /** The person's booked periods, the latest start first; state 1 ended, 2 not started, 3 in progress. */
    static JsonArray reservations(long studentId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : rows(store, "mealReservations")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("studentId").getAsLong() == studentId) {
                    JsonObject view = r.deepCopy();
                    LocalDate today = LocalDate.now();
                    view.addProperty("state", day(r.get("endTime").getAsString()).isBefore(today) ? 1
                            : day(r.get("startTime").getAsString()).isAfter(today) ? 2 : 3);
                    rows.add(view);
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("startTime").getAsString()).reversed());
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        }
    }

    /** Books the meal whose id is orderId from start to end for the person; no day of it may be booked already. */
    static void reserve(long schoolId, long studentId, long uid, long orderId, LocalDate start, LocalDate end) {
        Store store = SchoolServer.store();
        synchronized (store) {
            checkPerson(store, schoolId, studentId, uid);
            JsonObject order = Store.byId(store.table("boredMeetOrders"), "id", orderId, "订餐不存在");
            if (order.get("schoolId").getAsLong() != schoolId) {
                throw new ApiException("订餐不属于本校");
            }
            checkRange(start, end);
            for (JsonObject r : reservationsOf(store, studentId, uid)) {
                if (!start.isAfter(day(r.get("endTime").getAsString()))
                        && !end.isBefore(day(r.get("startTime").getAsString()))) {
                    throw new ApiException("所选日期已经预订过了");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.nextId(store.table("mealReservations"), "id", 1));
            row.addProperty("schoolId", schoolId);
            row.addProperty("studentId", studentId);
            row.addProperty("uid", uid);
            row.addProperty("orderId", order.get("orderId").getAsLong());
            row.addProperty("startTime", DAY.format(start));
            row.addProperty("endTime", DAY.format(end));
            row.addProperty("creatTime", TIME.format(LocalDateTime.now()));
            store.table("mealReservations").add(row);
        }
    }

    /** Cancels each booked, not yet cancelled day from start to end; returns how many. */
    static int unsubscribe(long schoolId, long studentId, long uid, long orderId, int type, LocalDate start, LocalDate end) {
        Store store = SchoolServer.store();
        synchronized (store) {
            checkPerson(store, schoolId, studentId, uid);
            if (Store.find(store.table("boredMeetOrders"), "orderId", String.valueOf(orderId)) == null) {
                throw new ApiException("订餐不存在");
            }
            checkRange(start, end);
            int count = 0;
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                if (booking(store, studentId, uid, d) == null || cancelled(store, studentId, uid, d)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.nextId(store.table("mealUnsubscribes"), "id", 1));
                row.addProperty("schoolId", schoolId);
                row.addProperty("studentId", studentId);
                row.addProperty("uid", uid);
                row.addProperty("orderId", orderId);
                row.addProperty("mealTime", DAY.format(d));
                row.addProperty("startTime", DAY.format(start));
                row.addProperty("endTime", DAY.format(end));
                row.addProperty("type", type);
                row.addProperty("creatTime", TIME.format(LocalDateTime.now()));
                store.table("mealUnsubscribes").add(row);
                count++;
            }
            if (count == 0) {
                throw new ApiException("所选日期没有可退的餐");
            }
            return count;
        }
    }

    /** The person's cancelled meal days, the nearest first, one page, with their total. */
    static JsonObject unsubscribes(long studentId, long uid, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : rows(store, "mealUnsubscribes")) {
                JsonObject u = e.getAsJsonObject();
                if (samePerson(u, studentId, uid)) {
                    rows.add(u.deepCopy());
                }
            }
            rows.sort(Comparator.comparing((JsonObject u) -> u.get("mealTime").getAsString()));
            JsonObject result = new JsonObject();
            result.addProperty("total", rows.size());
            result.add("list", page(rows, page, pageSize));
            return result;
        }
    }

    /** Undoes a cancelled meal day that is still to come. */
    static void deleteUnsubscribe(long id) {
        Store store = SchoolServer.store();
        synchronized (store) {
            for (Iterator<JsonElement> it = rows(store, "mealUnsubscribes").iterator(); it.hasNext(); ) {
                JsonObject u = it.next().getAsJsonObject();
                if (u.get("id").getAsLong() == id) {
                    if (!day(u.get("mealTime").getAsString()).isAfter(LocalDate.now())) {
                        throw new ApiException("不能取消退餐");
                    }
                    it.remove();
                    return;
                }
            }
            throw new ApiException("退餐记录不存在");
        }
    }

    // ---- summaries ----

    /**
     * schoolId 0: every school with its counts; clasId given: the class's students in state type
     * (1 ordered, 2 eaten, 3 cancelled); else the school's classes with their counts.
     */
    static JsonArray classList(long schoolId, long clasId, int type, LocalDate date, int type2) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonArray out = new JsonArray();
            if (schoolId == 0) {
                for (JsonElement e : store.table("schools")) {
                    JsonObject school = e.getAsJsonObject();
                    JsonObject row = counts(store, people(store, school.get("id").getAsLong(), 0, type2), date);
                    row.add("name", school.get("name"));
                    out.add(row);
                }
                return out;
            }
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            if (clasId != 0) {
                JsonObject clas = Store.byId(store.table("classes"), "id", clasId, "班级不存在");
                if (clas.get("schoolId").getAsLong() != schoolId) {
                    throw new ApiException("班级不属于本校");
                }
                for (JsonObject student : people(store, schoolId, clasId, 1)) {
                    JsonObject row = personRow(store, student, type, date);
                    if (row != null) {
                        row.add("studentName", student.get("name"));
                        row.add("className", clas.get("name"));
                        out.add(row);
                    }
                }
                return out;
            }
            for (JsonObject clas : Store.where(store.table("classes"), "schoolId", schoolId)) {
                JsonObject row = counts(store, people(store, schoolId, clas.get("id").getAsLong(), 1), date);
                row.add("className", clas.get("name"));
                out.add(row);
            }
            return out;
        }
    }

    /** The school's teachers in state type on date. */
    static JsonArray teacherList(long schoolId, int type, LocalDate date) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            JsonArray out = new JsonArray();
            for (JsonObject teacher : people(store, schoolId, 0, 2)) {
                JsonObject row = personRow(store, teacher, type, date);
                if (row != null) {
                    row.add("teacherName", teacher.get("realName"));
                    out.add(row);
                }
            }
            return out;
        }
    }

    /** The counts of a class (clasId), or of the school's students (type2 1) or teachers (type2 2). */
    static JsonObject summary(long schoolId, long clasId, LocalDate date, int type2) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            JsonObject row = counts(store, people(store, schoolId, clasId, clasId != 0 ? 1 : type2), date);
            row.addProperty("date", DAY.format(date));
            return row;
        }
    }

    // ---- evaluations ----

    static JsonObject evaluations(int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : rows(store, "evaluationPluses")) {
                rows.add(e.getAsJsonObject().deepCopy());
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
            JsonObject result = new JsonObject();
            result.add("list", page(rows, page, pageSize));
            result.addProperty("total", rows.size());
            return result;
        }
    }

    static void addEvaluation(JsonObject a) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject user = Store.byId(store.table("users"), "uid", lng(a, "userId"), "用户不存在");
            JsonObject school = Store.byId(store.table("schools"), "id", lng(a, "schoolId"), "学校不存在");
            String content = str(a, "content").trim();
            if (content.isEmpty()) {
                throw new ApiException("请输入内容");
            }
            int anonymous = integer(a, "isAnony");
            JsonElement imgUrl = a.get("imgUrl");
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.nextId(store.table("evaluationPluses"), "id", 1));
            row.add("schoolId", school.get("id"));
            row.add("schoolName", school.get("name"));
            Long classId = optionalLong(a, "classId");
            row.addProperty("classId", classId);
            row.add("userId", user.get("uid"));
            row.addProperty("userName", anonymous == 1 ? "匿名" : user.get("realName").getAsString());
            row.addProperty("title", a.has("title") && !a.get("title").isJsonNull() ? a.get("title").getAsString() : "");
            row.addProperty("content", content);
            row.addProperty("imgUrl", imgUrl == null || imgUrl.isJsonNull() ? "" : imgUrl.getAsString());
            row.addProperty("isAnony", anonymous);
            row.addProperty("type", integer(a, "picMode"));
            row.addProperty("state", 0);
            row.addProperty("status", 0);
            row.addProperty("createTime", TIME.format(LocalDateTime.now()));
            row.add("commentList", new JsonArray());
            store.table("evaluationPluses").add(row);
        }
    }

    // ---- helpers ----

    /** Students of the class (type2 1; clasId 0 = the whole school) or the school's teachers (type2 2). */
    private static List<JsonObject> people(Store store, long schoolId, long clasId, int type2) {
        List<JsonObject> out = new ArrayList<>();
        if (type2 == 2) {
            for (JsonElement e : store.table("users")) {
                JsonObject user = e.getAsJsonObject();
                for (JsonElement r : user.getAsJsonArray("roles")) {
                    JsonObject role = r.getAsJsonObject();
                    int id = role.get("id").getAsInt();
                    if ((id == 1 || id == 2) && role.get("school_id").getAsLong() == schoolId) {
                        out.add(user);
                        break;
                    }
                }
            }
            return out;
        }
        for (JsonElement e : store.table("students")) {
            JsonObject student = e.getAsJsonObject();
            if (student.get("schoolId").getAsLong() == schoolId
                    && (clasId == 0 || student.get("clasId").getAsLong() == clasId)) {
                out.add(student);
            }
        }
        return out;
    }

    /** A student ("id") or teacher ("uid"): its studentId and uid as the bookings store them. */
    private static long studentIdOf(JsonObject person) {
        return person.has("uid") ? 0 : person.get("id").getAsLong();
    }

    private static long uidOf(JsonObject person) {
        return person.has("uid") ? person.get("uid").getAsLong() : 0;
    }

    /** The counts {orderMealNum, destineNum (eaten), cancelNum} of these people on date. */
    private static JsonObject counts(Store store, List<JsonObject> people, LocalDate date) {
        int ordered = 0;
        int eaten = 0;
        int cancelled = 0;
        for (JsonObject p : people) {
            if (booking(store, studentIdOf(p), uidOf(p), date) == null) {
                continue;
            }
            ordered++;
            if (cancelled(store, studentIdOf(p), uidOf(p), date)) {
                cancelled++;
            } else if (!date.isAfter(LocalDate.now())) {
                eaten++;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("orderMealNum", ordered);
        row.addProperty("destineNum", eaten);
        row.addProperty("cancelNum", cancelled);
        return row;
    }

    /** The person's row in state type on date (1 ordered, 2 eaten, 3 cancelled), or null when not in it. */
    private static JsonObject personRow(Store store, JsonObject person, int type, LocalDate date) {
        long studentId = studentIdOf(person);
        long uid = uidOf(person);
        JsonObject booking = booking(store, studentId, uid, date);
        if (booking == null) {
            return null;
        }
        JsonObject cancel = cancellation(store, studentId, uid, date);
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        switch (type) {
            case 1:
                row.addProperty("typeName", "已订餐");
                row.add("date", booking.get("creatTime"));
                return row;
            case 2:
                if (cancel != null || date.isAfter(LocalDate.now())) {
                    return null;
                }
                row.addProperty("typeName", "已就餐");
                row.addProperty("date", DAY.format(date));
                return row;
            case 3:
                if (cancel == null) {
                    return null;
                }
                row.addProperty("typeName", "取消订餐");
                row.add("date", cancel.get("creatTime"));
                return row;
            default:
                throw new ApiException("未知类型: " + type);
        }
    }

    static JsonObject booking(Store store, long studentId, long uid, LocalDate date) {
        for (JsonObject r : reservationsOf(store, studentId, uid)) {
            if (!date.isBefore(day(r.get("startTime").getAsString()))
                    && !date.isAfter(day(r.get("endTime").getAsString()))) {
                return r;
            }
        }
        return null;
    }

    static boolean cancelled(Store store, long studentId, long uid, LocalDate date) {
        return cancellation(store, studentId, uid, date) != null;
    }

    private static JsonObject cancellation(Store store, long studentId, long uid, LocalDate date) {
        for (JsonElement e : rows(store, "mealUnsubscribes")) {
            JsonObject u = e.getAsJsonObject();
            if (samePerson(u, studentId, uid) && u.get("mealTime").getAsString().equals(DAY.format(date))) {
                return u;
            }
        }
        return null;
    }

    private static List<JsonObject> reservationsOf(Store store, long studentId, long uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows(store, "mealReservations")) {
            if (samePerson(e.getAsJsonObject(), studentId, uid)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A student's rows by studentId; a teacher's (studentId 0) by uid. */
    private static boolean samePerson(JsonObject row, long studentId, long uid) {
        return row.get("studentId").getAsLong() == studentId
                && (studentId != 0 || row.get("uid").getAsLong() == uid);
    }

    /** A parent books for their own child of the school; a teacher (studentId 0) for themselves at their school. */
    private static void checkPerson(Store store, long schoolId, long studentId, long uid) {
        JsonObject user = Store.byId(store.table("users"), "uid", uid, "用户不存在");
        if (studentId != 0) {
            JsonObject student = Store.byId(store.table("students"), "id", studentId, "学生不存在");
            if (!student.getAsJsonArray("parentUids").contains(new JsonPrimitive(uid))) {
                throw new ApiException("不是该学生的家长");
            }
            if (student.get("schoolId").getAsLong() != schoolId) {
                throw new ApiException("学生不在本校");
            }
            return;
        }
        for (JsonObject teacher : people(store, schoolId, 0, 2)) {
            if (teacher == user) {
                return;
            }
        }
        throw new ApiException("不是本校教师");
    }

    /** A range from tomorrow on, start not after end. */
    private static void checkRange(LocalDate start, LocalDate end) {
        if (end.isBefore(start)) {
            throw new ApiException("结束时间不能早于开始时间");
        }
        if (!start.isAfter(LocalDate.now())) {
            throw new ApiException("只能选择明天以后的日期");
        }
    }

    /** The table with its seed day offsets (startDay, endDay, mealDay, createDay) made dates. */
    private static JsonArray rows(Store store, String name) {
        JsonArray rows = store.table(name);
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            dated(row, "startDay", "startTime", false);
            dated(row, "endDay", "endTime", false);
            dated(row, "mealDay", "mealTime", false);
            dated(row, "createDay", name.equals("evaluationPluses") ? "createTime" : "creatTime", true);
        }
        return rows;
    }

    static void dated(JsonObject row, String offsetField, String field, boolean withTime) {
        if (row.has(offsetField)) {
            LocalDate d = LocalDate.now().plusDays(row.remove(offsetField).getAsLong());
            row.addProperty(field, withTime ? TIME.format(d.atTime(9, 30)) : DAY.format(d));
        }
    }

    private static int type2(JsonObject a) {
        Long type2 = optionalLong(a, "type2");
        return type2 == null ? 1 : type2.intValue();
    }

    static LocalDate day(String text) {
        try {
            return LocalDate.parse(text, DAY);
        } catch (DateTimeParseException e) {
            throw new ApiException("日期格式错误: " + text);
        }
    }
}
