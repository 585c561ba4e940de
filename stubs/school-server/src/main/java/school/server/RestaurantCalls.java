package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static school.server.SchoolServer.integer;
import static school.server.SchoolServer.lng;
import static school.server.SchoolServer.str;

/**
 * The calls of the parents' long-term meal screens (BoredMeetApi; its callers read code 0 as
 * success; the parent is the caller of the session token, studentId 0 = the parent's first child).
 * Seed arrays (day offsets from today in the *Day fields, made dates on first use):
 * <ul>
 * <li>longReservations: a child's long-term meal ordering {id, schoolId, studentId, parentId,
 * startTime (startDay), endTime (endDay; absent = open-ended)};</li>
 * <li>reservationLogs: {id, parentId, studentId, startTime, endTime, type (1 ordered, 2 meals
 * cancelled), createTime (createDay)};</li>
 * <li>reservationCancelLogs: one cancelled meal day {id, logId, schoolId, studentId, uid, orderId,
 * supplierId, mealTime, startTime, endTime, state, type, creatTime};</li>
 * <li>mealDeductions: the meal fee deductions {id, uid, studentId, amount, payState (1 paid, 2
 * failed), state, time (day), mealTime}.</li>
 * </ul>
 * Orders and cancellations take effect from tomorrow (the cut-off is the evening before); one
 * cancellation covers at most seven days; three or more failed deductions refuse a new order.
 */
final class RestaurantCalls {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Set<String> DAY_FIELDS = Set.of("startDay", "endDay", "createDay", "mealDay", "day");

    private RestaurantCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/BoredMeetApi/getReservationInfo", a -> info(lng(a, "studentId")));
        endpoints.put("/BoredMeetApi/getReservationLogs", a -> logs(integer(a, "type")));
        endpoints.put("/BoredMeetApi/addReservation", a -> {
            order(lng(a, "schoolId"), lng(a, "studentId"), day(str(a, "startTime")));
            return new JsonPrimitive("订餐成功");
        });
        endpoints.put("/BoredMeetApi/cancelReservation", a -> {
            cancel(lng(a, "schoolId"), lng(a, "studentId"), day(str(a, "startTime")), day(str(a, "endTime")),
                    integer(a, "type"));
            return new JsonPrimitive("退餐成功");
        });
        endpoints.put("/BoredMeetApi/getReservationCancelLogs", a -> cancelDays(lng(a, "logId")));
        endpoints.put("/BoredMeetApi/deleteReservationCancelLog", a -> {
            deleteCancelDay(lng(a, "id"));
            return new JsonPrimitive("删除成功");
        });
        endpoints.put("/BoredMeetApi/getDeductionCount", a -> deductionCount(lng(a, "studentId")));
        endpoints.put("/BoredMeetApi/getLongPayRecord", a -> latestDeduction(lng(a, "studentId")));
        endpoints.put("/BoredMeetApi/getFallRecords", a -> failedDeductions(integer(a, "page")));
    }

    // ---- long-term ordering ----

    /** type 1 = ordering now (cancelTime the first day that can still be cancelled), 2 = not (startTime the first day to order). */
    static JsonObject info(long studentId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long student = child(store, studentId);
            JsonObject active = active(store, student);
            LocalDate tomorrow = LocalDate.now().plusDays(1);
            JsonObject info = new JsonObject();
            info.addProperty("type", active == null ? 2 : 1);
            String start = active == null ? DAY.format(tomorrow) : active.get("startTime").getAsString();
            info.addProperty("startTime", start);
            info.addProperty("endTime", active == null || !active.has("endTime") ? "" : active.get("endTime").getAsString());
            LocalDate firstCancel = day(start).isAfter(tomorrow) ? day(start) : tomorrow;
            info.addProperty("cancelTime", DAY.format(firstCancel));
            info.addProperty("deadline", "20:00");
            return info;
        }
    }

    static JsonArray logs(int type) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long uid = SchoolServer.callerUid();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject log : rows(store, "reservationLogs")) {
                if (log.get("parentId").getAsLong() == uid && log.get("type").getAsInt() == type) {
                    rows.add(log.deepCopy());
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        }
    }

    static void order(long schoolId, long studentId, LocalDate start) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long student = child(store, studentId);
            if (active(store, student) != null) {
                throw new ApiException("已经在长期订餐中");
            }
            if (!start.isAfter(LocalDate.now())) {
                throw new ApiException("最早只能从明天开始订餐");
            }
            if (failures(store, SchoolServer.callerUid()) >= 3) {
                throw new ApiException("欠费三次及以上，暂不能订餐");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", nextId(store.table("longReservations")));
            row.addProperty("schoolId", schoolId);
            row.addProperty("studentId", student);
            row.addProperty("parentId", SchoolServer.callerUid());
            row.addProperty("startTime", DAY.format(start));
            store.table("longReservations").add(row);
            log(store, student, start, null, 1);
        }
    }

    /** Cancels the ordered meals of the days from start to end (at most seven), one cancelled day each. */
    static long cancel(long schoolId, long studentId, LocalDate start, LocalDate end, int type) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long student = child(store, studentId);
            JsonObject active = active(store, student);
            if (active == null) {
                throw new ApiException("未订餐，无需退餐");
            }
            if (end.isBefore(start)) {
                throw new ApiException("结束日期不能早于开始日期");
            }
            if (end.toEpochDay() - start.toEpochDay() + 1 > 7) {
                throw new ApiException("单次退餐时长不能超过7天");
            }
            if (!start.isAfter(LocalDate.now()) || start.isBefore(day(active.get("startTime").getAsString()))) {
                throw new ApiException("该日期不能退餐");
            }
            long logId = log(store, student, start, end, 2);
            JsonArray days = store.table("reservationCancelLogs");
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", nextId(days));
                row.addProperty("logId", String.valueOf(logId));
                row.addProperty("schoolId", String.valueOf(schoolId));
                row.addProperty("studentId", String.valueOf(student));
                row.addProperty("uid", String.valueOf(SchoolServer.callerUid()));
                row.addProperty("orderId", String.valueOf(active.get("id").getAsLong()));
                row.addProperty("supplierId", "1");
                row.addProperty("mealTime", DAY.format(d));
                row.addProperty("startTime", DAY.format(start));
                row.addProperty("endTime", DAY.format(end));
                row.addProperty("state", 1);
                row.addProperty("type", type);
                row.addProperty("creatTime", TIME.format(LocalDateTime.now()));
                days.add(row);
            }
            return logId;
        }
    }

    static JsonArray cancelDays(long logId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long uid = SchoolServer.callerUid();
            JsonArray out = new JsonArray();
            for (JsonObject row : rows(store, "reservationCancelLogs")) {
                if (row.get("logId").getAsString().equals(String.valueOf(logId))
                        && row.get("uid").getAsString().equals(String.valueOf(uid))) {
                    out.add(row.deepCopy());
                }
            }
            return out;
        }
    }

    /** Undoes one cancelled meal day of the caller (the meal is ordered again). */
    static void deleteCancelDay(long id) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonArray days = store.table("reservationCancelLogs");
            for (int i = 0; i < days.size(); i++) {
                JsonObject row = days.get(i).getAsJsonObject();
                if (row.get("id").getAsLong() == id) {
                    if (!row.get("uid").getAsString().equals(String.valueOf(SchoolServer.callerUid()))) {
                        throw new ApiException("无权删除该记录");
                    }
                    if (!day(row.get("mealTime").getAsString()).isAfter(LocalDate.now())) {
                        throw new ApiException("该日期已过，不能删除");
                    }
                    days.remove(i);
                    return;
                }
            }
            throw new ApiException("记录不存在");
        }
    }

    // ---- deductions ----

    /** The caller's failed deductions: type 1 = in arrears (any failed), msg tells what follows. */
    static JsonObject deductionCount(long studentId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            int failed = failures(store, SchoolServer.callerUid());
            JsonObject count = new JsonObject();
            count.addProperty("num", failed);
            count.addProperty("type", failed > 0 ? 1 : 0);
            count.addProperty("msg", failed >= 3 ? "欠费三次及以上，暂停订餐，请及时缴费" : "欠费三次及以上将暂停订餐");
            return count;
        }
    }

    static JsonObject latestDeduction(long studentId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long student = child(store, studentId);
            JsonObject latest = null;
            for (JsonObject row : rows(store, "mealDeductions")) {
                if (row.get("studentId").getAsLong() == student
                        && (latest == null || row.get("time").getAsString().compareTo(latest.get("time").getAsString()) > 0)) {
                    latest = row;
                }
            }
            if (latest == null) {
                throw new ApiException("暂无扣费记录");
            }
            return latest.deepCopy();
        }
    }

    static JsonObject failedDeductions(int page) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long uid = SchoolServer.callerUid();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : rows(store, "mealDeductions")) {
                if (row.get("uid").getAsLong() == uid && row.get("payState").getAsInt() == 2) {
                    rows.add(row.deepCopy());
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("time").getAsString()).reversed());
            JsonObject out = new JsonObject();
            out.add("list", SchoolServer.page(rows, page, 10));
            out.addProperty("total", rows.size());
            return out;
        }
    }

    // ---- helpers ----

    private static int failures(Store store, long uid) {
        int failed = 0;
        for (JsonObject row : rows(store, "mealDeductions")) {
            if (row.get("uid").getAsLong() == uid && row.get("payState").getAsInt() == 2) {
                failed++;
            }
        }
        return failed;
    }

    /** The student asked for (0 = the caller's first child), which must be the caller's child. */
    private static long child(Store store, long studentId) {
        long uid = SchoolServer.callerUid();
        for (JsonElement e : store.table("students")) {
            JsonObject s = e.getAsJsonObject();
            boolean mine = false;
            if (s.has("parentUids")) {
                for (JsonElement p : s.getAsJsonArray("parentUids")) {
                    mine |= p.getAsLong() == uid;
                }
            }
            if (mine && (studentId == 0 || s.get("id").getAsLong() == studentId)) {
                return s.get("id").getAsLong();
            }
        }
        throw new ApiException("未找到孩子信息");
    }

    /** The student's ordering that has not ended. */
    private static JsonObject active(Store store, long student) {
        for (JsonObject r : rows(store, "longReservations")) {
            if (r.get("studentId").getAsLong() == student
                    && (!r.has("endTime") || !day(r.get("endTime").getAsString()).isBefore(LocalDate.now()))) {
                return r;
            }
        }
        return null;
    }

    private static long log(Store store, long student, LocalDate start, LocalDate end, int type) {
        JsonArray logs = store.table("reservationLogs");
        JsonObject log = new JsonObject();
        long id = nextId(logs);
        log.addProperty("id", id);
        log.addProperty("parentId", SchoolServer.callerUid());
        log.addProperty("studentId", student);
        log.addProperty("startTime", DAY.format(start));
        log.addProperty("endTime", end == null ? "长期" : DAY.format(end));
        log.addProperty("type", type);
        log.addProperty("createTime", TIME.format(LocalDateTime.now()));
        logs.add(log);
        return id;
    }

    /** The table's rows, their *Day offsets made dates (startDay -> startTime, createDay -> createTime, ...). */
    private static List<JsonObject> rows(Store store, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.table(table)) {
            JsonObject row = e.getAsJsonObject();
            for (String field : DAY_FIELDS) {
                if (row.has(field)) {
                    LocalDate d = LocalDate.now().plusDays(row.remove(field).getAsLong());
                    String name = "day".equals(field) ? "time" : field.substring(0, field.length() - 3) + "Time";
                    row.addProperty(name, "createDay".equals(field) ? TIME.format(d.atTime(9, 30)) : DAY.format(d));
                }
            }
            rows.add(row);
        }
        return rows;
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (RuntimeException e) {
            throw new ApiException("日期格式错误: " + text);
        }
    }

    private static long nextId(JsonArray rows) {
        long max = 0;
        for (JsonElement e : rows) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        }
        return max + 1;
    }
}
