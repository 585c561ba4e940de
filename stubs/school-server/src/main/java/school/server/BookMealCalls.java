package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static school.server.BoredMeetCalls.dated;
import static school.server.BoredMeetCalls.day;
import static school.server.SchoolServer.integer;
import static school.server.SchoolServer.lng;
import static school.server.SchoolServer.page;
import static school.server.SchoolServer.str;

/**
 * The calls of a parent's short-term meal screens (SchoolApiClient, code 1 = success; the parent is
 * the caller of the session token): booked meal days, their cancellation by range, meal leave, the
 * logs of both with their days, the month's booking records, and the canteen fee orders
 * (LoginRepository.queryFoodOrderList: a student's meal-fee orders of payOrders, paid through
 * PayCalls). Seed arrays (day offsets from today in the *Day fields, made dates on first use):
 * <ul>
 * <li>bookMealSettings: {schoolId, cancelFromDay, leaveFromDay}: the first day (from today) whose
 * booked meal can still be cancelled / taken on leave;</li>
 * <li>bookMeals: a student's booked meal period {id, schoolId, studentId, uid, startTime (startDay),
 * endTime (endDay)};</li>
 * <li>bookMealLogs: {id, schoolId, parentId, studentId, startTime, endTime, type (2 meals
 * cancelled, 3 meal leave), createTime (createDay)};</li>
 * <li>bookMealDays: one day of a log {id, logId, schoolId, parentId, studentId, mealTime (mealDay),
 * type (as its log's), state (1 in effect, 2 leave taken back), createTime (createDay)};</li>
 * <li>mealFeePeriods: the period a meal-fee item covers {payItemId, startTime, endTime}.</li>
 * </ul>
 * A range covers at most seven days, from the school's first allowed day on; only booked days that
 * are neither cancelled nor on leave are taken. A cancelled day before the first allowed day is
 * confirmed (type 1 in the day list) and can't be ordered again; leave can be taken back one day at
 * a time, while the day can still be changed.
 */
final class BookMealCalls {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int CANCELLED = 2;
    private static final int LEAVE = 3;
    private static final int MAX_DAYS = 7;

    private BookMealCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/SchoolApiClient/bookCookingCancelByCookingSettingTime",
                a -> firstDay(lng(a, "schoolId"), "cancelFromDay"));
        endpoints.put("/SchoolApiClient/getFoodOrderRecordDate", a -> firstDay(lng(a, "schoolId"), "leaveFromDay"));
        endpoints.put("/SchoolApiClient/bookCookingCancelCookings", a -> new JsonPrimitive("已退餐" + take(CANCELLED,
                lng(a, "schoolId"), lng(a, "studentId"), lng(a, "uid"), day(str(a, "startTime")), day(str(a, "endTime"))) + "天"));
        endpoints.put("/SchoolApiClient/addBookMealLeave", a -> new JsonPrimitive("已请假" + take(LEAVE,
                null, lng(a, "studentId"), lng(a, "uid"), day(str(a, "startTime")), day(str(a, "endTime"))) + "天"));
        endpoints.put("/SchoolApiClient/bookCookingLogByUserStudent", a -> {
            long uid = lng(a, "uid");
            if (uid != SchoolServer.callerUid()) {
                throw new ApiException("无权查看");
            }
            return page(logs(lng(a, "studentId"), CANCELLED, uid), 1, Integer.MAX_VALUE);
        });
        endpoints.put("/SchoolApiClient/getBookMealLeaveLogs", a -> page(logs(lng(a, "studentId"), integer(a, "type"),
                SchoolServer.callerUid()), integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getCancelLogs", a -> days(lng(a, "logId"), CANCELLED));
        endpoints.put("/SchoolApiClient/getCancelMealLogs", a -> days(lng(a, "logId"), LEAVE));
        endpoints.put("/SchoolApiClient/deleteCancelLogs", a -> {
            undo(str(a, "ids"), CANCELLED);
            return new JsonPrimitive("已恢复订餐");
        });
        endpoints.put("/SchoolApiClient/cancelMealLogs", a -> {
            undo(str(a, "ids"), LEAVE);
            return new JsonPrimitive("已取消请假");
        });
        endpoints.put("/SchoolApiClient/queryBookMealRecords", a -> records(lng(a, "studentId"),
                day(str(a, "startTime")), day(str(a, "endTime"))));
        endpoints.put("/LoginRepository/queryFoodOrderList", a -> feeOrders(lng(a, "studentId"), integer(a, "page"),
                integer(a, "pageSize")));
    }

    /** {startDate}: the school's first day whose booked meal can be cancelled (field cancelFromDay) or taken on leave. */
    static JsonObject firstDay(long schoolId, String field) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject result = new JsonObject();
            result.addProperty("startDate", DAY.format(floor(store, schoolId, field)));
            return result;
        }
    }

    /**
     * Cancels (type 2) or takes on leave (type 3) the student's free booked days from start to end
     * (schoolId, when sent, must be the student's); returns how many.
     */
    static int take(int type, Long sentSchoolId, long studentId, long uid, LocalDate start, LocalDate end) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject student = ownChild(store, studentId, uid);
            long schoolId = student.get("schoolId").getAsLong();
            if (sentSchoolId != null && sentSchoolId != schoolId) {
                throw new ApiException("学生不在本校");
            }
            String what = type == CANCELLED ? "退餐" : "请假";
            if (end.isBefore(start)) {
                throw new ApiException("结束时间不能早于开始时间");
            }
            if (start.isBefore(floor(store, schoolId, type == CANCELLED ? "cancelFromDay" : "leaveFromDay"))) {
                throw new ApiException("已过" + what + "截止时间");
            }
            if (ChronoUnit.DAYS.between(start, end) + 1 > MAX_DAYS) {
                throw new ApiException("单次" + what + "时长不能超过7天");
            }
            long logId = Store.nextId(store.table("bookMealLogs"), "id", 1);
            String now = TIME.format(LocalDateTime.now());
            JsonArray days = rows(store, "bookMealDays");
            int count = 0;
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                if (!booked(store, studentId, d) || taken(store, studentId, d) != null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.nextId(days, "id", 1));
                row.addProperty("logId", logId);
                row.addProperty("schoolId", schoolId);
                row.addProperty("parentId", uid);
                row.addProperty("studentId", studentId);
                row.addProperty("mealTime", DAY.format(d));
                row.addProperty("type", type);
                row.addProperty("state", 1);
                row.addProperty("createTime", now);
                days.add(row);
                count++;
            }
            if (count == 0) {
                throw new ApiException("所选日期没有可" + what + "的餐");
            }
            JsonObject log = new JsonObject();
            log.addProperty("id", logId);
            log.addProperty("schoolId", schoolId);
            log.addProperty("parentId", uid);
            log.addProperty("studentId", studentId);
            log.addProperty("startTime", DAY.format(start));
            log.addProperty("endTime", DAY.format(end));
            log.addProperty("type", type);
            log.addProperty("createTime", now);
            store.table("bookMealLogs").add(log);
            return count;
        }
    }

    /** The student's logs of this type, newest first (the caller must be the student's parent). */
    static List<JsonObject> logs(long studentId, int type, long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            ownChild(store, studentId, uid);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : rows(store, "bookMealLogs")) {
                JsonObject log = e.getAsJsonObject();
                if (log.get("studentId").getAsLong() == studentId && log.get("type").getAsInt() == type) {
                    JsonObject view = log.deepCopy();
                    view.addProperty("uid", log.get("parentId").getAsLong());
                    out.add(view);
                }
            }
            out.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString())
                    .thenComparing(r -> r.get("id").getAsLong()).reversed());
            return out;
        }
    }

    /** The days of one of the caller's logs; a cancelled day that can no longer change is confirmed (type 1). */
    static JsonArray days(long logId, int type) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject log = Store.byId(rows(store, "bookMealLogs"), "id", logId, "记录不存在");
            if (log.get("type").getAsInt() != type || log.get("parentId").getAsLong() != SchoolServer.callerUid()) {
                throw new ApiException("记录不存在");
            }
            LocalDate floor = floor(store, log.get("schoolId").getAsLong(), type == CANCELLED ? "cancelFromDay" : "leaveFromDay");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : rows(store, "bookMealDays")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("logId").getAsLong() != logId) {
                    continue;
                }
                JsonObject view = new JsonObject();
                view.addProperty("id", d.get("id").getAsString());
                view.addProperty("recordId", String.valueOf(logId));
                view.add("logId", d.get("logId"));
                view.add("recordTime", d.get("mealTime"));
                view.add("mealTime", d.get("mealTime"));
                view.add("operationIime", d.get("createTime"));
                view.addProperty("parentId", d.get("parentId").getAsString());
                view.addProperty("schoolId", d.get("schoolId").getAsString());
                view.addProperty("studentId", d.get("studentId").getAsString());
                view.addProperty("type", type == CANCELLED && day(d.get("mealTime").getAsString()).isBefore(floor) ? 1 : type);
                view.add("state", d.get("state"));
                out.add(view);
            }
            out.sort(Comparator.comparing((JsonObject r) -> r.get("mealTime").getAsString()));
            JsonArray result = new JsonArray();
            out.forEach(result::add);
            return result;
        }
    }

    /** Orders again the cancelled days (type 2, removed) or takes back the leave of one day (type 3, state 2). */
    static void undo(String ids, int type) {
        Store store = SchoolServer.store();
        synchronized (store) {
            String[] parts = ids.split(",");
            if (type == LEAVE && parts.length > 1) {
                throw new ApiException("请逐一取消");
            }
            long uid = SchoolServer.callerUid();
            JsonArray days = rows(store, "bookMealDays");
            List<JsonObject> chosen = new ArrayList<>();
            for (String id : parts) {
                JsonObject d = Store.byId(days, "id", Long.parseLong(id.trim()), "记录不存在");
                if (d.get("type").getAsInt() != type || d.get("parentId").getAsLong() != uid) {
                    throw new ApiException("记录不存在");
                }
                if (d.get("state").getAsInt() != 1) {
                    throw new ApiException("该日请假已取消");
                }
                if (day(d.get("mealTime").getAsString()).isBefore(floor(store, d.get("schoolId").getAsLong(),
                        type == CANCELLED ? "cancelFromDay" : "leaveFromDay"))) {
                    throw new ApiException(d.get("mealTime").getAsString() + "已过修改时间");
                }
                chosen.add(d);
            }
            for (Iterator<JsonElement> it = days.iterator(); it.hasNext(); ) {
                JsonObject d = it.next().getAsJsonObject();
                if (chosen.contains(d)) {
                    if (type == CANCELLED) {
                        it.remove();
                    } else {
                        d.addProperty("state", 2);
                    }
                }
            }
        }
    }

    /** Each day from start to end: state 1 booked, 2 on leave, 3 not booked (or cancelled). */
    static JsonArray records(long studentId, LocalDate start, LocalDate end) {
        Store store = SchoolServer.store();
        synchronized (store) {
            ownChild(store, studentId, SchoolServer.callerUid());
            if (end.isBefore(start) || ChronoUnit.DAYS.between(start, end) > 62) {
                throw new ApiException("查询时间范围错误");
            }
            JsonArray out = new JsonArray();
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                JsonObject taken = taken(store, studentId, d);
                int state = !booked(store, studentId, d) ? 3 : taken == null ? 1
                        : taken.get("type").getAsInt() == LEAVE ? 2 : 3;
                JsonObject row = new JsonObject();
                row.addProperty("time", DAY.format(d));
                row.addProperty("date", DAY.format(d));
                row.addProperty("state", state);
                if (taken != null) {
                    row.add("cancelId", taken.get("id"));
                }
                out.add(row);
            }
            return out;
        }
    }

    /** The student's canteen fee orders (payOrders of type 2, meal fees), newest first. */
    static JsonArray feeOrders(long studentId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            ownChild(store, studentId, SchoolServer.callerUid());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("payOrders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("studentId").getAsLong() != studentId || !order.has("type")
                        || order.get("type").getAsInt() != 2) {
                    continue;
                }
                JsonObject item = order.getAsJsonObject("payItem");
                JsonObject row = new JsonObject();
                row.addProperty("orderId", order.get("id").getAsLong());
                row.add("title", item.get("title"));
                row.add("content", item.get("content"));
                row.addProperty("amount", new BigDecimal(order.get("amount").getAsString()));
                row.add("payStatus", order.get("payStatus"));
                row.addProperty("createTime", TIME.format(LocalDateTime.ofInstant(
                        Instant.ofEpochSecond(order.get("createTime").getAsLong()), ZoneId.systemDefault())));
                JsonObject period = order.has("payItemId")
                        ? Store.find(store.table("mealFeePeriods"), "payItemId", order.get("payItemId").getAsString()) : null;
                row.addProperty("startTime", period == null ? "" : period.get("startTime").getAsString());
                row.addProperty("endTime", period == null ? "" : period.get("endTime").getAsString());
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
            return page(rows, page, pageSize);
        }
    }

    // ---- helpers ----

    /** The student, when uid is one of its parents. */
    private static JsonObject ownChild(Store store, long studentId, long uid) {
        JsonObject student = Store.byId(store.table("students"), "id", studentId, "学生不存在");
        if (uid != SchoolServer.callerUid() || !student.getAsJsonArray("parentUids").contains(new JsonPrimitive(uid))) {
            throw new ApiException("不是该学生的家长");
        }
        return student;
    }

    private static LocalDate floor(Store store, long schoolId, String field) {
        JsonObject setting = Store.byId(store.table("bookMealSettings"), "schoolId", schoolId, "本校暂未开通订餐");
        return LocalDate.now().plusDays(setting.get(field).getAsLong());
    }

    private static boolean booked(Store store, long studentId, LocalDate date) {
        for (JsonElement e : rows(store, "bookMeals")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("studentId").getAsLong() == studentId && !date.isBefore(day(b.get("startTime").getAsString()))
                    && !date.isAfter(day(b.get("endTime").getAsString()))) {
                return true;
            }
        }
        return false;
    }

    /** The student's day row in effect on date (cancelled or on leave), or null. */
    private static JsonObject taken(Store store, long studentId, LocalDate date) {
        for (JsonElement e : rows(store, "bookMealDays")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("studentId").getAsLong() == studentId && d.get("state").getAsInt() == 1
                    && d.get("mealTime").getAsString().equals(DAY.format(date))) {
                return d;
            }
        }
        return null;
    }

    /** The table with its seed day offsets (startDay, endDay, mealDay, createDay) made dates. */
    private static JsonArray rows(Store store, String name) {
        JsonArray rows = store.table(name);
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            dated(row, "startDay", "startTime", false);
            dated(row, "endDay", "endTime", false);
            dated(row, "mealDay", "mealTime", false);
            dated(row, "createDay", "createTime", true);
        }
        return rows;
    }
}
