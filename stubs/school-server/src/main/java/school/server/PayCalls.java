package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static school.server.SchoolServer.integer;
import static school.server.SchoolServer.lng;
import static school.server.SchoolServer.optionalLong;
import static school.server.SchoolServer.page;
import static school.server.SchoolServer.str;
import static school.server.Store.find;

/**
 * The calls of the payment screens (fee orders, moral-education fee orders, fee items paid in
 * parts, the pay web page, payment records and bills), over these seed arrays:
 * <ul>
 * <li>payChannels: {channelId, appChaId, name}; the first is the default channel;</li>
 * <li>payOrders: a parent's fee orders {id, uid, studentId, amount, payStatus (0 unpaid, 1 paid,
 * 2 failed, 3 paying, 4 expired), createTime, payTime (s), refundStatus ("0" none, "1" full, "2"
 * partial), refundAmount, enterpriseName, payItem {title, content, timeState (1 = only within
 * startTime..endTime (s)), startTime, endTime}};</li>
 * <li>deYuanOrders: a student's moral-education fee orders {id, buyerUid, studentId, amount,
 * payStatus (as payOrders, 99 paid offline), create_time, payTime, pay_time (yyyy-MM-dd HH:mm:ss),
 * orderId, title, orderInfoContent, refundStatus (0/1/2), refundAmount, enterpriseName,
 * payItem {id, title, content}};</li>
 * <li>xingHuaPays: fee items a student pays in parts {id, studentId, buyerUid, amount (total),
 * yamount (paid), wamount (unpaid), status (0 unpaid, 1 all paid, 2 partly paid, 3 paying,
 * 4 expired), createTime (yyyy-MM-dd HH:mm:ss), payItem {title, content, itemSubses [{id, title,
 * amount}]} ...};</li>
 * <li>payRecords: the payments made {orderId, buyerUid, title, amount, payStatus, payTime
 * (yyyy-MM-dd HH:mm:ss), refundStatus ("0"/"1" full/"2" partial), refundAmount, useType, useUid,
 * enterpriseName};</li>
 * <li>bills: a student's monthly bills {id, studentId, studentName, clasName, balanceAmount,
 * attendanceNum, createTime, create_time (yyyy-MM-dd ...), schoolPayDetailsId, items [{title,
 * type, value}]};</li>
 * <li>payments (kept, not seeded): each started payment {paySerial, kind (order, deyuan, xinghua,
 * channel), orderId, uid, amount, status (paying, paid, unpaid)}.</li>
 * </ul>
 * A pay request starts a payment: the order turns "paying" and the answer carries the pay serial
 * and the bank's cashier token (BankResult JSON in yanqian). updateOrderStatus settles it: order
 * status "00" = paid (the order is paid and a payment record is added), any other = not paid (the
 * order is open again). Lists are paged (page from 1) and newest first.
 */
final class PayCalls {

    /** The bank's "token ready" code in BankResult.encryptedData. */
    private static final String BANK_OK = "000000";
    private static final String STATUS_PAID = "00";

    private PayCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/LoginRepository/getOrderList", a -> orders(lng(a, "uid"), integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/LoginRepository/submitPay", a -> submitPay(lng(a, "uid"), str(a, "orderId")));
        endpoints.put("/LoginRepository/requestBankPay", a -> requestBankPay(lng(a, "uid"), str(a, "orderId")));
        endpoints.put("/LoginRepository/requestPay", a -> a.has("payItemId")
                ? requestItemPay(lng(a, "uid"), str(a, "payItemId"), str(a, "amount"))
                : requestChannelPay(lng(a, "uid"), optionalLong(a, "channelId")));
        endpoints.put("/LoginRepository/updateOrderStatus", a -> {
            settle(optionalString(a, "paySerial"), optionalString(a, "orderStatus"));
            return null;
        });
        endpoints.put("/SchoolApiClient/updateOrderStatus", a -> {
            settle(optionalString(a, "paySerial"), "04");
            return null;
        });
        endpoints.put("/LoginRepository/queryDeYuanOrders", a -> deYuanOrders(lng(a, "uid"), lng(a, "studentId"),
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/LoginRepository/queryPayList", a -> payItems(lng(a, "uid"), lng(a, "studentId"),
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/LoginRepository/fetchRecords", a -> records(str(a, "uid"), integer(a, "page"),
                integer(a, "pageSize"), str(a, "startTime"), str(a, "endTime"), integer(a, "recordStatus")));
        endpoints.put("/LoginRepository/getPayRecord", a -> payRecord(str(a, "recordId")));
        endpoints.put("/LoginRepository/getPayItemRecord", a -> deYuanOrder(str(a, "recordId")));
        endpoints.put("/LoginRepository/queryBills", a -> bills(str(a, "month"), lng(a, "studentId")));
        endpoints.put("/LoginRepository/getOrders", a -> paidOrders(lng(a, "uid"), integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/LoginRepository/queryOrders", a -> studentOrders(lng(a, "studentId"), integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/LoginRepository/createPayment", a -> createPayment(lng(a, "uid"), str(a, "orderId")));
        endpoints.put("/LoginRepository/confirmCashierOrder", a -> confirmCashierOrder(str(a, "serialId")));
    }

    // ---- lists ----

    /** The parent's fee orders, the latest first. */
    static JsonArray orders(long uid, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            List<JsonObject> rows = Store.where(store.table("payOrders"), "uid", uid);
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            return page(rows, page, pageSize);
        }
    }

    /** The parent's paid fee orders (payment records), the latest payment first. */
    static JsonArray paidOrders(long uid, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            List<JsonObject> rows = Store.where(store.table("payOrders"), "uid", uid);
            rows.removeIf(order -> order.get("payStatus").getAsInt() != 1);
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("payTime").getAsLong()).reversed());
            return page(rows, page, pageSize);
        }
    }

    /**
     * The student's fee orders, the latest first, as order rows {orderId, title, content, amount,
     * payStatus, createTime, startTime, endTime (yyyy-MM-dd; empty when the item has no pay period)}.
     */
    static JsonArray studentOrders(long studentId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("students"), "id", studentId, "学生不存在");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement e : store.table("payOrders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("studentId").getAsLong() == studentId) {
                    orders.add(order);
                }
            }
            orders.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : orders) {
                JsonObject item = order.getAsJsonObject("payItem");
                boolean period = item.get("timeState").getAsInt() == 1;
                JsonObject row = new JsonObject();
                row.addProperty("orderId", order.get("id").getAsLong());
                row.addProperty("title", item.get("title").getAsString());
                row.addProperty("content", item.get("content").getAsString());
                row.add("amount", order.get("amount"));
                row.addProperty("payStatus", order.get("payStatus").getAsInt());
                row.addProperty("createTime", time.format(new Date(order.get("createTime").getAsLong() * 1000)));
                row.addProperty("startTime", period ? day.format(new Date(item.get("startTime").getAsLong() * 1000)) : "");
                row.addProperty("endTime", period ? day.format(new Date(item.get("endTime").getAsLong() * 1000)) : "");
                rows.add(row);
            }
            return page(rows, page, pageSize);
        }
    }

    /** The student's moral-education fee orders (for one of the student's parents). */
    static JsonArray deYuanOrders(long uid, long studentId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            checkParent(store, uid, studentId);
            List<JsonObject> rows = Store.where(store.table("deYuanOrders"), "studentId", studentId);
            return page(newestFirst(rows, "create_time"), page, pageSize);
        }
    }

    /** The fee items the student pays in parts (for one of the student's parents). */
    static JsonArray payItems(long uid, long studentId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            checkParent(store, uid, studentId);
            List<JsonObject> rows = Store.where(store.table("xingHuaPays"), "studentId", studentId);
            return page(newestFirst(rows, "createTime"), page, pageSize);
        }
    }

    /**
     * The user's payments whose pay day is within startTime..endTime (yyyy-MM-dd, both included);
     * recordStatus 1 = all, 2 = partly refunded, 3 = fully refunded.
     */
    static JsonArray records(String uid, int page, int pageSize, String startTime, String endTime, int recordStatus) {
        if (startTime.compareTo(endTime) > 0) {
            throw new ApiException("开始日期不能晚于结束日期");
        }
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("payRecords")) {
                JsonObject record = e.getAsJsonObject();
                if (!record.get("buyerUid").getAsString().equals(uid)) {
                    continue;
                }
                String day = record.get("payTime").getAsString().substring(0, 10);
                if (day.compareTo(startTime) < 0 || day.compareTo(endTime) > 0) {
                    continue;
                }
                String refund = record.get("refundStatus").getAsString();
                if ((recordStatus == 2 && !"2".equals(refund)) || (recordStatus == 3 && !"1".equals(refund))) {
                    continue;
                }
                rows.add(record.deepCopy());
            }
            return page(newestFirst(rows, "payTime"), page, pageSize);
        }
    }

    /** One payment record by its order number. */
    static JsonObject payRecord(String orderId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject record = find(store.table("payRecords"), "orderId", orderId);
            if (record == null) {
                throw new ApiException("记录不存在");
            }
            return record.deepCopy();
        }
    }

    /** One moral-education fee order by its id. */
    static JsonObject deYuanOrder(String id) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject order = find(store.table("deYuanOrders"), "id", id);
            if (order == null) {
                throw new ApiException("订单不存在");
            }
            return order.deepCopy();
        }
    }

    /** The student's bills of one month (yyyy-MM). */
    static JsonArray bills(String month, long studentId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("students"), "id", studentId, "学生不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("bills")) {
                JsonObject bill = e.getAsJsonObject();
                if (bill.get("studentId").getAsLong() == studentId
                        && bill.get("create_time").getAsString().startsWith(month)) {
                    rows.add(bill.deepCopy());
                }
            }
            JsonArray result = new JsonArray();
            for (JsonObject row : newestFirst(rows, "create_time")) {
                result.add(row);
            }
            return result;
        }
    }

    // ---- paying ----

    /** Starts paying one of the parent's fee orders. */
    static JsonObject submitPay(long uid, String orderId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject order = find(store.table("payOrders"), "id", orderId);
            if (order == null || order.get("uid").getAsLong() != uid) {
                throw new ApiException("订单不存在");
            }
            int status = order.get("payStatus").getAsInt();
            if (status == 1) {
                throw new ApiException("订单已支付");
            }
            if (status == 4) {
                throw new ApiException("订单已过期");
            }
            JsonObject item = order.has("payItem") && order.get("payItem").isJsonObject()
                    ? order.getAsJsonObject("payItem") : null;
            if (item != null && item.has("timeState") && item.get("timeState").getAsInt() == 1) {
                long now = System.currentTimeMillis() / 1000;
                if (now < item.get("startTime").getAsLong() || now > item.get("endTime").getAsLong()) {
                    throw new ApiException("不在缴费时间内");
                }
            }
            order.addProperty("payStatus", 3);
            return start(store, "order", orderId, uid, order.get("amount").getAsBigDecimal(), null);
        }
    }

    /**
     * Opens the bank cashier for one of the parent's fee orders: the order turns "paying" and the
     * answer carries the cashier page url and the serial number that confirms it.
     */
    static JsonObject createPayment(long uid, String orderId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            String serial = submitPay(uid, orderId).get("paySerial").getAsString();
            JsonObject result = new JsonObject();
            result.addProperty("url", "cashier/" + serial);
            result.addProperty("serialId", serial);
            return result;
        }
    }

    /**
     * Confirms the cashier payment with this serial once the cashier returns. The bank's answer
     * can't be had here, so the payment is taken as not paid: its order is open again.
     */
    static JsonObject confirmCashierOrder(String serialId) {
        settle(serialId, "04");
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject payment = find(store.table("payments"), "paySerial", serialId);
            JsonObject result = new JsonObject();
            result.addProperty("serialId", serialId);
            result.addProperty("status", payment.get("status").getAsString());
            return result;
        }
    }

    /** Starts paying one moral-education fee order. */
    static JsonObject requestBankPay(long uid, String orderId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject order = find(store.table("deYuanOrders"), "id", orderId);
            if (order == null) {
                throw new ApiException("订单不存在");
            }
            checkParent(store, uid, order.get("studentId").getAsLong());
            int status = order.get("payStatus").getAsInt();
            if (status == 1 || status == 99) {
                throw new ApiException("订单已支付");
            }
            order.addProperty("payStatus", 3);
            return start(store, "deyuan", orderId, uid, order.get("amount").getAsBigDecimal(), null);
        }
    }

    /** Starts paying part (amount, yuan) of a fee item paid in parts. */
    static JsonObject requestItemPay(long uid, String payItemId, String amount) {
        BigDecimal value;
        try {
            value = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            throw new ApiException("金额格式错误");
        }
        if (value.compareTo(new BigDecimal("0.01")) < 0) {
            throw new ApiException("金额不能小于0.01元");
        }
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject item = find(store.table("xingHuaPays"), "id", payItemId);
            if (item == null) {
                throw new ApiException("缴费项目不存在");
            }
            checkParent(store, uid, item.get("studentId").getAsLong());
            int status = item.get("status").getAsInt();
            if (status == 1) {
                throw new ApiException("已全部缴清");
            }
            if (status == 4) {
                throw new ApiException("缴费已过期");
            }
            if (value.compareTo(item.get("wamount").getAsBigDecimal()) > 0) {
                throw new ApiException("缴费金额不能超过未缴金额");
            }
            item.addProperty("status", 3);
            return start(store, "xinghua", payItemId, uid, value, null);
        }
    }

    /** Starts a payment in a payment channel (the pay web page); no channel = the default one. */
    static JsonObject requestChannelPay(long uid, Long channelId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject channel = channel(store, channelId);
            String orderId = String.valueOf(System.currentTimeMillis());
            return start(store, "channel", orderId, uid, BigDecimal.ZERO, channel);
        }
    }

    /** Records the started payment and answers the pay serial with the bank's cashier token. */
    static JsonObject start(Store store, String kind, String orderId, long uid, BigDecimal amount,
                                    JsonObject channel) {
        if (channel == null) {
            channel = channel(store, null);
        }
        String serial = "PS" + UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase(Locale.ROOT);
        JsonObject payment = new JsonObject();
        payment.addProperty("paySerial", serial);
        payment.addProperty("kind", kind);
        payment.addProperty("orderId", orderId);
        payment.addProperty("uid", uid);
        payment.addProperty("amount", amount);
        payment.addProperty("status", "paying");
        store.table("payments").add(payment);

        JsonObject tokenData = new JsonObject();
        tokenData.addProperty("tokenUrl", "cashier/" + serial);
        JsonObject encrypted = new JsonObject();
        encrypted.addProperty("code", BANK_OK);
        encrypted.addProperty("msg", "成功");
        encrypted.add("data", tokenData);
        JsonObject extra = new JsonObject();
        extra.addProperty("appChaId", channel.get("appChaId").getAsString());
        JsonObject bank = new JsonObject();
        bank.add("encryptedData", encrypted);
        bank.add("extra", extra);

        JsonObject result = new JsonObject();
        result.addProperty("orderId", orderId);
        result.addProperty("paySerial", serial);
        result.addProperty("yanqian", bank.toString());
        return result;
    }

    /**
     * Settles the payment with this serial: orderStatus "00" = paid, any other = not paid (its
     * order is open again). A payment settles once.
     */
    static void settle(String paySerial, String orderStatus) {
        if (paySerial == null || paySerial.isEmpty()) {
            throw new ApiException("支付流水号为空");
        }
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject payment = find(store.table("payments"), "paySerial", paySerial);
            if (payment == null) {
                throw new ApiException("支付流水不存在");
            }
            if (!"paying".equals(payment.get("status").getAsString())) {
                return;
            }
            boolean paid = STATUS_PAID.equals(orderStatus);
            payment.addProperty("status", paid ? "paid" : "unpaid");
            String kind = payment.get("kind").getAsString();
            String orderId = payment.get("orderId").getAsString();
            BigDecimal amount = payment.get("amount").getAsBigDecimal();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            String title = null;
            String enterprise = "";
            if ("order".equals(kind)) {
                JsonObject order = find(store.table("payOrders"), "id", orderId);
                if (order != null) {
                    order.addProperty("payStatus", paid ? 1 : 0);
                    if (paid) {
                        order.addProperty("payTime", System.currentTimeMillis() / 1000);
                    }
                    title = order.getAsJsonObject("payItem").get("title").getAsString();
                    enterprise = optional(order, "enterpriseName");
                }
            } else if ("deyuan".equals(kind)) {
                JsonObject order = find(store.table("deYuanOrders"), "id", orderId);
                if (order != null) {
                    order.addProperty("payStatus", paid ? 1 : 0);
                    if (paid) {
                        order.addProperty("payTime", now);
                        order.addProperty("pay_time", now);
                    }
                    title = order.get("title").getAsString();
                    enterprise = optional(order, "enterpriseName");
                }
            } else if ("xinghua".equals(kind)) {
                JsonObject item = find(store.table("xingHuaPays"), "id", orderId);
                if (item != null) {
                    BigDecimal paidSoFar = item.get("yamount").getAsBigDecimal();
                    BigDecimal unpaid = item.get("wamount").getAsBigDecimal();
                    if (paid) {
                        paidSoFar = paidSoFar.add(amount);
                        unpaid = unpaid.subtract(amount);
                        item.addProperty("yamount", paidSoFar.toPlainString());
                        item.addProperty("wamount", unpaid.toPlainString());
                    }
                    item.addProperty("status", unpaid.signum() <= 0 ? 1 : paidSoFar.signum() > 0 ? 2 : 0);
                    title = item.getAsJsonObject("payItem").get("title").getAsString();
                }
            }
            if (paid) {
                JsonObject record = new JsonObject();
                record.addProperty("orderId", orderId);
                record.addProperty("buyerUid", payment.get("uid").getAsString());
                record.addProperty("title", title == null ? "在线缴费" : title);
                record.addProperty("amount", amount.toPlainString());
                record.addProperty("payStatus", "1");
                record.addProperty("payTime", now);
                record.addProperty("refundStatus", "0");
                record.addProperty("refundAmount", "0");
                record.addProperty("useType", kind);
                record.addProperty("useUid", payment.get("uid").getAsString());
                record.addProperty("enterpriseName", enterprise);
                store.table("payRecords").add(record);
            }
        }
    }

    // ---- helpers ----

    private static JsonObject channel(Store store, Long channelId) {
        JsonArray channels = store.table("payChannels");
        if (channels.size() == 0) {
            throw new ApiException("支付通道未配置");
        }
        if (channelId == null) {
            return channels.get(0).getAsJsonObject();
        }
        JsonObject channel = find(channels, "channelId", String.valueOf(channelId));
        if (channel == null) {
            throw new ApiException("支付通道不存在");
        }
        return channel;
    }

    /** Refuses unless uid is a parent of the student. */
    private static void checkParent(Store store, long uid, long studentId) {
        JsonObject student = Store.byId(store.table("students"), "id", studentId, "学生不存在");
        if (!student.getAsJsonArray("parentUids").contains(new JsonPrimitive(uid))) {
            throw new ApiException("无权查看该学生的缴费");
        }
    }

    private static String optional(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private static String optionalString(JsonObject args, String name) {
        JsonElement value = args.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Sorted by a text time field (yyyy-MM-dd HH:mm:ss), the latest first. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows, String timeField) {
        rows.sort(Comparator.comparing((JsonObject o) -> o.get(timeField).getAsString()).reversed());
        return rows;
    }
}
