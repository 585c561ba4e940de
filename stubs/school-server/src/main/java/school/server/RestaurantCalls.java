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
 * <li>longReservations: a child's long-term meal ordering (studentId: a teacher's own uid for their own meals) {id, schoolId, studentId, parentId,
 * startTime (startDay), endTime (endDay; absent = open-ended)};</li>
 * <li>reservationLogs: {id, parentId, studentId, startTime, endTime, type (1 ordered, 2 meals
 * cancelled), createTime (createDay)};</li>
 * <li>reservationCancelLogs: one cancelled meal day {id, logId, schoolId, studentId, uid, orderId,
 * supplierId, mealTime, startTime, endTime, state, type, creatTime};</li>
 * <li>mealDeductions: the meal fee deductions {id, uid, studentId, amount, payState (1 paid, 2
 * failed), state, time (day), mealTime}.</li>
 * <li>longFoodWeeks: a school's weekly menu {schoolId, weekday (1 Monday .. 7 Sunday), content, mealPrep,
 * snacks, note, price};</li>
 * <li>foodPictures: a school's meal picture of a day {id, schoolId, supplierId, name, foodDate (foodDay),
 * foodUrl, state, creator, createTime};</li>
 * <li>diningSettings: a school's food ordering setting {schoolId, deadline (HH:mm, the day before
 * the meal), orderTime (minutes to pay an order), remindTime};</li>
 * <li>diningFoods: the foods offered for tomorrow {id, schoolId, supplierId, diningtype (1
 * breakfast, 2 lunch, 3 dinner), typeName (the food's kind), foodName, foodWindow, price,
 * indexImage, foodIntroduce, nutrientContent};</li>
 * <li>diningOrders: food orders {id, orderNumber, uid, studentId, schoolId, supplierId, orderDate
 * (s; seeded as orderMinutes from now), mealTime (s), paymentAmount, state (0 unpaid, 1 paid),
 * items [{foodId, number}], paySerial (the payment started last)}.</li>
 * </ul>
 * Orders and cancellations take effect from tomorrow (the cut-off is the evening before); one
 * cancellation covers at most seven days; three or more failed deductions refuse a new order.
 * A food order is placed until the deadline of the day before the meal and must be paid within
 * orderTime minutes (else it has expired, state 4); its payment goes through PayCalls (kind
 * "dining"), and while it is open or when it has settled the order's state follows it (3 paying,
 * 1 paid, 2 failed).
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
                    integer(a, "type"), false);
            return new JsonPrimitive("退餐成功");
        });
        endpoints.put("/BoredMeetApi/cancel", a -> {
            cancel(lng(a, "schoolId"), lng(a, "studentId"), day(str(a, "startTime")), day(str(a, "startTime")),
                    integer(a, "type"), true);
            return new JsonPrimitive("取消成功");
        });
        endpoints.put("/BoredMeetApi/getReservationCancelLogs", a -> cancelDays(lng(a, "logId")));
        endpoints.put("/BoredMeetApi/deleteReservationCancelLog", a -> {
            deleteCancelDay(lng(a, "id"));
            return new JsonPrimitive("删除成功");
        });
        endpoints.put("/BoredMeetApi/getDeductionCount", a -> deductionCount(lng(a, "studentId")));
        endpoints.put("/BoredMeetApi/getLongPayRecord", a -> latestDeduction(lng(a, "studentId")));
        endpoints.put("/BoredMeetApi/getFallRecords", a -> failedDeductions(integer(a, "page")));
        endpoints.put("/BoredMeetApi/getPayRecords", a -> deductions(lng(a, "studentId"), day(str(a, "startTime")),
                day(str(a, "endTime"))));
        endpoints.put("/BoredMeetApi/getBoredMeetRecords", a -> mealDays(lng(a, "studentId"), day(str(a, "startTime")),
                day(str(a, "endTime"))));
        endpoints.put("/BoredMeetApi/getStudentReport", a -> report(lng(a, "schoolId"), lng(a, "studentId"),
                day(str(a, "date"))));
        endpoints.put("/BoredMeetApi/getLongFoodWeekList", a -> weekMenu(lng(a, "studentId")));
        endpoints.put("/SchoolApiClient/getFoodWeekStudent", a -> foodPicture(lng(a, "studentId"), day(str(a, "date"))));
        endpoints.put("/BoredMeetApi/getFoodType", a -> foodTypes(lng(a, "schoolId"), a.has("search") && !a.get("search").isJsonNull()
                ? a.get("search").getAsString().trim() : ""));
        endpoints.put("/BoredMeetApi/getDiningSetting", a -> setting(SchoolServer.callerUid()));
        endpoints.put("/BoredMeetApi/mobileOrder", a -> placeOrder(a.getAsJsonArray("orders"), lng(a, "schoolId"),
                SchoolServer.optionalLong(a, "studentId"), lng(a, "uid")));
        endpoints.put("/BoredMeetApi/getFoodOrder", a -> foodOrder(lng(a, "orderId")));
        endpoints.put("/BoredMeetApi/getDiningOrderList", a -> foodOrders(lng(a, "uid"),
                a.has("date") && !a.get("date").isJsonNull() ? a.get("date").getAsString() : "",
                SchoolServer.optionalLong(a, "state"), integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/LoginRepository/pay", a -> payOrder(lng(a, "uid"), str(a, "orderId")));
    }

    // ---- food orders ----

    private static final String[] DININGS = {"", "早餐", "午餐", "晚餐"};

    /** The school's foods for tomorrow, by meal (breakfast, lunch, dinner), whose name contains search. */
    static JsonArray foodTypes(long schoolId, String search) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long mealTime = LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
            JsonArray types = new JsonArray();
            for (int dining = 1; dining < DININGS.length; dining++) {
                JsonArray foods = new JsonArray();
                for (JsonObject food : Store.where(store.table("diningFoods"), "schoolId", schoolId)) {
                    if (food.get("diningtype").getAsInt() == dining && food.get("foodName").getAsString().contains(search)) {
                        JsonObject row = food.deepCopy();
                        row.addProperty("mealTime", mealTime);
                        row.addProperty("state", 1);
                        row.addProperty("isHeader", false);
                        foods.add(row);
                    }
                }
                if (foods.size() > 0) {
                    JsonObject type = new JsonObject();
                    type.addProperty("diningType", dining);
                    type.addProperty("typeName", DININGS[dining]);
                    type.addProperty("num", foods.size());
                    type.add("foodList", foods);
                    types.add(type);
                }
            }
            return types;
        }
    }

    /** The ordering setting of the user's school; isTimeOut 1 while tomorrow's food can still be ordered. */
    static JsonObject setting(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject user = Store.byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject row = diningSetting(store, user.get("school_id").getAsLong());
            JsonObject out = row.deepCopy();
            out.addProperty("isTimeOut", open(row) ? 1 : 0);
            return out;
        }
    }

    /** Places the caller's food order for tomorrow and starts its payment (the inner answer: code 1 = started). */
    static JsonObject placeOrder(JsonArray lines, long schoolId, Long studentId, long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            if (uid != SchoolServer.callerUid()) {
                throw new ApiException("无权下单");
            }
            if (lines == null || lines.size() == 0) {
                throw new ApiException("购物车不能为空");
            }
            JsonObject setting = diningSetting(store, schoolId);
            if (!open(setting)) {
                throw new ApiException("已经超过截止预订时间 " + setting.get("deadline").getAsString());
            }
            if (studentId != null) {
                child(store, studentId);
            }
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            JsonArray items = new JsonArray();
            long supplier = 0;
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                JsonObject food = Store.find(store.table("diningFoods"), "id", line.get("foodId").getAsString());
                int number = line.get("number").getAsInt();
                if (food == null || food.get("schoolId").getAsLong() != schoolId) {
                    throw new ApiException("菜品不存在");
                }
                if (number < 1) {
                    throw new ApiException("菜品数量错误");
                }
                total = total.add(food.get("price").getAsBigDecimal().multiply(java.math.BigDecimal.valueOf(number)));
                supplier = food.get("supplierId").getAsLong();
                JsonObject item = new JsonObject();
                item.addProperty("foodId", food.get("id").getAsLong());
                item.addProperty("number", number);
                items.add(item);
            }
            JsonArray orders = store.table("diningOrders");
            long id = Store.nextId(orders, "id", 1);
            long now = System.currentTimeMillis() / 1000;
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("orderNumber", now * 1000 + id);
            order.addProperty("uid", uid);
            order.addProperty("studentId", studentId == null ? 0 : studentId);
            order.addProperty("schoolId", schoolId);
            order.addProperty("supplierId", supplier);
            order.addProperty("orderDate", now);
            order.addProperty("mealTime", LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond());
            order.addProperty("paymentAmount", total);
            order.addProperty("state", 0);
            order.add("items", items);
            orders.add(order);
            JsonObject payment = PayCalls.start(store, "dining", order.get("orderNumber").getAsString(), uid, total, null);
            order.addProperty("paySerial", payment.get("paySerial").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 1);
            answer.add("data", payment);
            answer.addProperty("message", "下单成功");
            return answer;
        }
    }

    /** One of the caller's food orders with its foods. */
    static JsonObject foodOrder(long id) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject order = null;
            for (JsonObject row : orders(store)) {
                if (row.get("id").getAsLong() == id) {
                    order = row;
                }
            }
            if (order == null || order.get("uid").getAsLong() != SchoolServer.callerUid()) {
                throw new ApiException("订单不存在");
            }
            JsonObject out = new JsonObject();
            JsonArray foods = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject food = Store.find(store.table("diningFoods"), "id", item.get("foodId").getAsString()).deepCopy();
                food.addProperty("number", item.get("number").getAsInt());
                food.addProperty("mealTime", order.get("mealTime").getAsLong());
                food.addProperty("isHeader", false);
                foods.add(food);
            }
            out.add("foodList", foods);
            out.addProperty("paymentAmount", order.get("paymentAmount").getAsBigDecimal());
            out.addProperty("orderDate", order.get("orderDate").getAsLong());
            out.addProperty("orderNumber", order.get("orderNumber").getAsLong());
            out.addProperty("state", state(store, order));
            return out;
        }
    }

    /** The user's food orders, the latest first, of one day (yyyy-MM-dd; empty = all) and state (null = all). */
    static JsonObject foodOrders(long uid, String date, Long state, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            if (uid != SchoolServer.callerUid()) {
                throw new ApiException("无权查看");
            }
            if (!date.isEmpty()) {
                day(date);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : orders(store)) {
                JsonObject row = order.deepCopy();
                row.remove("items");
                row.addProperty("state", state(store, order));
                String orderDay = DAY.format(java.time.Instant.ofEpochSecond(order.get("orderDate").getAsLong())
                        .atZone(java.time.ZoneId.systemDefault()).toLocalDate());
                if (order.get("uid").getAsLong() == uid && (date.isEmpty() || date.equals(orderDay))
                        && (state == null || state == row.get("state").getAsLong())) {
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("orderDate").getAsLong()).reversed());
            JsonObject out = new JsonObject();
            out.add("list", SchoolServer.page(rows, page, pageSize));
            out.addProperty("total", rows.size());
            return out;
        }
    }

    /** Starts paying one of the caller's unpaid food orders (by its order number) within its time to pay. */
    static JsonObject payOrder(long uid, String orderNumber) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject order = null;
            for (JsonObject row : orders(store)) {
                if (row.get("orderNumber").getAsString().equals(orderNumber)) {
                    order = row;
                }
            }
            if (order == null || order.get("uid").getAsLong() != uid || uid != SchoolServer.callerUid()) {
                throw new ApiException("订单不存在");
            }
            int state = state(store, order);
            if (state == 1) {
                throw new ApiException("该订单已支付,请不要重复支付");
            }
            if (state != 0) {
                throw new ApiException("该订单不能支付");
            }
            JsonObject payment = PayCalls.start(store, "dining", orderNumber, uid,
                    order.get("paymentAmount").getAsBigDecimal(), null);
            order.addProperty("paySerial", payment.get("paySerial").getAsString());
            return payment;
        }
    }

    /** The order's state: that of its last payment (3 paying, 1 paid, 2 failed), else 0 unpaid or 4 expired. */
    private static int state(Store store, JsonObject order) {
        if (order.has("paySerial")) {
            JsonObject payment = Store.find(store.table("payments"), "paySerial", order.get("paySerial").getAsString());
            String status = payment == null ? "" : payment.get("status").getAsString();
            if (status.equals("paying")) {
                return 3;
            }
            if (status.equals("paid")) {
                return 1;
            }
            if (status.equals("unpaid")) {
                return 2;
            }
        }
        int state = order.get("state").getAsInt();
        long payBy = order.get("orderDate").getAsLong()
                + diningSetting(store, order.get("schoolId").getAsLong()).get("orderTime").getAsLong() * 60;
        return state == 0 && System.currentTimeMillis() / 1000 >= payBy ? 4 : state;
    }

    private static JsonObject diningSetting(Store store, long schoolId) {
        JsonObject row = Store.find(store.table("diningSettings"), "schoolId", String.valueOf(schoolId));
        if (row == null) {
            throw new ApiException("餐厅未开放订餐");
        }
        return row;
    }

    /** Whether it is still before the deadline (HH:mm) today, for tomorrow's meals. */
    private static boolean open(JsonObject setting) {
        return java.time.LocalTime.now().isBefore(java.time.LocalTime.parse(setting.get("deadline").getAsString()));
    }

    /** The food orders, their seeded orderMinutes / mealDay made times (s). */
    private static List<JsonObject> orders(Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.table("diningOrders")) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("orderMinutes")) {
                row.addProperty("orderDate", System.currentTimeMillis() / 1000 + row.remove("orderMinutes").getAsLong() * 60);
            }
            if (row.has("mealDay")) {
                row.addProperty("mealTime", LocalDate.now().plusDays(row.remove("mealDay").getAsLong())
                        .atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond());
            }
            rows.add(row);
        }
        return rows;
    }

    // ---- long-term ordering ----

    /**
     * type 1 = ordering now, open-ended (cancelTime the first day that can still be cancelled), 2 = not
     * (startTime the first day to order: tomorrow, or the day after a cancelled ordering's last meal).
     */
    static JsonObject info(long studentId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long student = child(store, studentId);
            JsonObject active = active(store, student);
            LocalDate tomorrow = LocalDate.now().plusDays(1);
            boolean ordering = active != null && !active.has("endTime");
            JsonObject info = new JsonObject();
            info.addProperty("type", ordering ? 1 : 2);
            String start = ordering ? active.get("startTime").getAsString() : DAY.format(active == null
                    || day(active.get("endTime").getAsString()).isBefore(tomorrow) ? tomorrow
                    : day(active.get("endTime").getAsString()).plusDays(1));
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
            JsonObject active = active(store, student);
            if (active != null && !active.has("endTime")) {
                throw new ApiException("已经在长期订餐中");
            }
            if (!start.isAfter(LocalDate.now())) {
                throw new ApiException("最早只能从明天开始订餐");
            }
            if (active != null && !start.isAfter(day(active.get("endTime").getAsString()))) {
                throw new ApiException("该日期已订餐");
            }
            if (failures(store, SchoolServer.callerUid()) >= 3) {
                throw new ApiException("欠费三次及以上，暂不能订餐");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.nextId(store.table("longReservations"), "id", 1));
            row.addProperty("schoolId", schoolId);
            row.addProperty("studentId", student);
            row.addProperty("parentId", SchoolServer.callerUid());
            row.addProperty("startTime", DAY.format(start));
            store.table("longReservations").add(row);
            log(store, student, start, null, 1);
        }
    }

    /**
     * long-term: ends the long-term ordering from start (its last meal the day before; its log's end start);
     * else cancels the ordered meals of the days from start to end (at most seven), one cancelled day each.
     */
    static long cancel(long schoolId, long studentId, LocalDate start, LocalDate end, int type, boolean longTerm) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long student = child(store, studentId);
            JsonObject active = active(store, student);
            if (active == null) {
                throw new ApiException("未订餐，无需退餐");
            }
            if (longTerm) {
                if (active.has("endTime")) {
                    throw new ApiException("长期订餐已取消");
                }
                if (!start.isAfter(LocalDate.now()) || start.isBefore(day(active.get("startTime").getAsString()))) {
                    throw new ApiException("该日期不能退餐");
                }
                active.addProperty("endTime", DAY.format(start.minusDays(1)));
                for (JsonObject log : rows(store, "reservationLogs")) {
                    if (log.get("studentId").getAsLong() == student && log.get("type").getAsInt() == 1
                            && log.get("startTime").getAsString().equals(active.get("startTime").getAsString())
                            && "长期".equals(log.get("endTime").getAsString())) {
                        log.addProperty("endTime", DAY.format(start));
                    }
                }
                return active.get("id").getAsLong();
            }
            if (end.isBefore(start)) {
                throw new ApiException("结束日期不能早于开始日期");
            }
            if (end.toEpochDay() - start.toEpochDay() + 1 > 7) {
                throw new ApiException("单次退餐时长不能超过7天");
            }
            if (!start.isAfter(LocalDate.now()) || start.isBefore(day(active.get("startTime").getAsString()))
                    || active.has("endTime") && end.isAfter(day(active.get("endTime").getAsString()))) {
                throw new ApiException("该日期不能退餐");
            }
            long logId = log(store, student, start, end, 2);
            JsonArray days = store.table("reservationCancelLogs");
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.nextId(days, "id", 1));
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

    /** One page (its caller counts from 0, ten a page) of the caller's failed deductions, the latest first. */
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
            out.add("list", SchoolServer.page(rows, page + 1, 10));
            out.addProperty("total", rows.size());
            return out;
        }
    }

    /** The student's deductions from start to end, the latest first. */
    static JsonArray deductions(long studentId, LocalDate start, LocalDate end) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long student = child(store, studentId);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : rows(store, "mealDeductions")) {
                LocalDate time = day(row.get("time").getAsString());
                if (row.get("studentId").getAsLong() == student && !time.isBefore(start) && !time.isAfter(end)) {
                    rows.add(row.deepCopy());
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("time").getAsString()).reversed());
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        }
    }

    // ---- meal days, menus ----

    /**
     * The meal on each day from start to end (state 0 not ordered, 1 ordered, 2 cancelled): the student's
     * long-term ordering; a caller without children (studentId 0, a teacher) their own meal bookings.
     */
    static JsonArray mealDays(long studentId, LocalDate start, LocalDate end) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long uid = SchoolServer.callerUid();
            boolean own = studentId == 0 && !hasChildren(store, uid);
            long student = own ? 0 : child(store, studentId);
            if (end.isBefore(start) || end.toEpochDay() - start.toEpochDay() > 62) {
                throw new ApiException("日期范围错误");
            }
            JsonArray out = new JsonArray();
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                JsonObject row = new JsonObject();
                row.addProperty("date", DAY.format(d));
                row.addProperty("state", !own ? mealState(store, student, d) : BoredMeetCalls.booking(store, 0, uid, d) == null ? 0
                        : BoredMeetCalls.cancelled(store, 0, uid, d) ? 2 : 1);
                out.add(row);
            }
            return out;
        }
    }

    /** The school's meal (boredMeetOrders) of date and whether the student's meal is ordered on it (isOrderMeal 1). */
    static JsonObject report(long schoolId, long studentId, LocalDate date) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long student = child(store, studentId);
            JsonObject meal = Store.find(store.table("boredMeetOrders"), "schoolId", String.valueOf(schoolId));
            if (meal == null) {
                throw new ApiException("本校暂未开通订餐");
            }
            JsonObject out = meal.deepCopy();
            out.addProperty("isOrderMeal", mealState(store, student, date) == 1 ? 1 : 0);
            return out;
        }
    }

    /** This week's menu (Monday to Sunday) of the student's school, thisDate = today. */
    static JsonArray weekMenu(long studentId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long student = child(store, studentId);
            long school = Store.byId(store.table("students"), "id", student, "未找到孩子信息").get("schoolId").getAsLong();
            LocalDate today = LocalDate.now();
            LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject menu : Store.where(store.table("longFoodWeeks"), "schoolId", school)) {
                int weekday = menu.get("weekday").getAsInt();
                JsonObject row = menu.deepCopy();
                row.addProperty("date", DAY.format(monday.plusDays(weekday - 1)));
                row.addProperty("thisDate", DAY.format(today));
                row.addProperty("week", WEEKDAYS[weekday]);
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("weekday").getAsInt()));
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        }
    }

    private static final String[] WEEKDAYS = {"", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /** The meal picture of the student's school on date (foodPictures, foodDay an offset from today). */
    static JsonObject foodPicture(long studentId, LocalDate date) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long student = child(store, studentId);
            long school = Store.byId(store.table("students"), "id", student, "未找到孩子信息").get("schoolId").getAsLong();
            for (JsonObject row : Store.where(store.table("foodPictures"), "schoolId", school)) {
                if (row.has("foodDay")) {
                    row.addProperty("foodDate", DAY.format(LocalDate.now().plusDays(row.remove("foodDay").getAsLong())));
                }
                if (row.get("foodDate").getAsString().equals(DAY.format(date))) {
                    return row.deepCopy();
                }
            }
            throw new ApiException("当日暂无菜谱图片");
        }
    }

    /** 1 when the student's long-term ordering covers day and no cancelled day is on it, 2 when one is, else 0. */
    private static int mealState(Store store, long student, LocalDate day) {
        for (JsonObject r : rows(store, "longReservations")) {
            if (r.get("studentId").getAsLong() == student && !day.isBefore(day(r.get("startTime").getAsString()))
                    && (!r.has("endTime") || !day.isAfter(day(r.get("endTime").getAsString())))) {
                for (JsonElement e : store.table("reservationCancelLogs")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("studentId").getAsString().equals(String.valueOf(student))
                            && c.get("mealTime").getAsString().equals(DAY.format(day))) {
                        return 2;
                    }
                }
                return 1;
            }
        }
        return 0;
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

    private static boolean hasChildren(Store store, long uid) {
        for (JsonElement e : store.table("students")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("parentUids") && s.getAsJsonArray("parentUids").contains(new JsonPrimitive(uid))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The student asked for (0 = the caller's first child), which must be the caller's child; a caller
     * without children (a teacher, studentId 0) orders long-term meals for themselves, under their uid.
     */
    private static long child(Store store, long studentId) {
        long uid = SchoolServer.callerUid();
        if (studentId == 0 && !hasChildren(store, uid)) {
            return uid;
        }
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

    /** The student's ordering that has not ended (an open-ended one first). */
    private static JsonObject active(Store store, long student) {
        JsonObject ending = null;
        for (JsonObject r : rows(store, "longReservations")) {
            if (r.get("studentId").getAsLong() == student && !r.has("endTime")) {
                return r;
            }
            if (r.get("studentId").getAsLong() == student && !day(r.get("endTime").getAsString()).isBefore(LocalDate.now())) {
                ending = r;
            }
        }
        return ending;
    }

    private static long log(Store store, long student, LocalDate start, LocalDate end, int type) {
        JsonArray logs = store.table("reservationLogs");
        JsonObject log = new JsonObject();
        long id = Store.nextId(logs, "id", 1);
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
}
