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
 * A pay request starts a payment (kept as "paying"; the order keeps its state) and the answer
 * carries the pay serial and the bank's cashier token (BankResult JSON in yanqian).
 * updateOrderStatus settles it: order status "00" = paid (the order is paid and a payment record
 * is added), any other = not paid (the order stays open). Lists are paged (page from 1) and newest
 * first. Rows with a dayOffset (payRecords, bills) are dated that many days from today.
 * <p>Also: classPayItems {id, clasId, schoolId, title, content, amount, type (1 tuition,
 * 2 meals), createTime (s)} whose students' orders are payOrders rows with its payItemId (and
 * type); payRecords rows of payments made on a student's behalf name the studentId (and type);
 * morePays (a student's items paid in parts) {id, studentId, title, content, createTime,
 * startTime, endTime, list [{id, studentId, title, content, amount, payStatus}]};
 * vendingMachines {imei, schoolId, enterprise, commodities [{id, name, integral}]}; vendingOrders
 * (kept) {orderId, uid, imei, commodityId, integral, status}, paid with MeCalls' pay password and
 * points.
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
                : a.has("envData") ? requestCashierPay(lng(a, "uid"), str(a, "orderId"))
                : a.has("orderId") && isPayOrder(str(a, "orderId")) ? requestOrderPay(lng(a, "uid"), str(a, "orderId"))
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
        // class pay items, pay on behalf, the teacher's orders, items paid in parts, scan-pay
        endpoints.put("/SchoolApiClient/getPayList", a -> a.has("clasId")
                ? classPayItems(lng(a, "clasId"), integer(a, "page"), integer(a, "pageSize"))
                : morePays(lng(a, "studentId"), integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getPayStudentInfos", a -> unpaidStudents(lng(a, "payItem"), integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/queryPayList", a -> ownPayOrders(lng(a, "uid"), integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getPayItemInfo", a -> morePay(lng(a, "studentId"), lng(a, "id")));
        endpoints.put("/SchoolApiClient/getStudentPayList", a -> studentUnpaidOrders(lng(a, "uid"), lng(a, "studentId")));
        endpoints.put("/SchoolApiClient/getStudentPayRecords", a -> {
            try {
                return behalfRecords(lng(a, "uid"));
            } catch (java.text.ParseException e) {
                throw new ApiException("记录时间格式错误");
            }
        });
        endpoints.put("/SchoolApiClient/getClassesBySchoolId", a -> schoolClasses(lng(a, "schoolId")));
        endpoints.put("/ApiClient/getClassStudents", a -> classStudents(lng(a, "clasId"), integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/submitOrder", a -> new JsonPrimitive(submitVendingOrder(lng(a, "uid"),
                str(a, "imei"), str(a, "commodityId"), str(a, "integral"))));
        endpoints.put("/SchoolApiClient/payOrder", a -> payVendingOrder(lng(a, "uid"), str(a, "orderId"),
                str(a, "password")));
        endpoints.put("/LoginRepository/confirmOrder", a -> confirmOrder(str(a, "orderId")));
        endpoints.put("/LoginRepository/submitCashierOrder", a -> submitCashierOrder(str(a, "result")));
        endpoints.put("/SchoolApiClient/fetchUserInfo", a -> userInfo(lng(a, "uid")));
        endpoints.put("/SchoolApiClient/queryOrder", a -> latestOrderState(lng(a, "uid")));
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
                dated(record, "payTime", " 10:00:00");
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
                dated(bill, "create_time", " 18:00:00");
                if (bill.has("dayOffset")) {
                    bill.addProperty("createTime", bill.get("create_time").getAsString().substring(0, 10));
                }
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
            return start(store, "order", orderId, uid, order.get("amount").getAsBigDecimal(), null);
        }
    }

    /**
     * Opens the bank cashier for one of the parent's fee orders: a payment is started ("paying"; the order keeps
     * its state) and the answer carries the cashier page url and the serial number that confirms it.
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
                JsonObject order = "order".equals(kind) ? find(store.table("payOrders"), "id", orderId) : null;
                if (order != null && order.get("uid").getAsLong() != payment.get("uid").getAsLong()) {
                    // paid on the student's behalf (not by the order's parent): getStudentPayRecords lists it
                    record.add("studentId", order.get("studentId"));
                    record.addProperty("type", order.has("type") ? order.get("type").getAsInt() : 1);
                }
                store.table("payRecords").add(record);
            }
        }
    }

    // ---- class pay items, pay on behalf, the teacher's orders, items paid in parts, scan-pay ----

    /**
     * A class's pay items, newest first, each with how many of its orders are paid (isPay, isPaySum
     * yuan) and not paid (noPay, noPaySum yuan).
     */
    static JsonArray classPayItems(long clasId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("classes"), "id", clasId, "班级不存在");
            List<JsonObject> rows = Store.where(store.table("classPayItems"), "clasId", clasId);
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            for (JsonObject item : rows) {
                int paid = 0;
                int unpaid = 0;
                BigDecimal paidSum = BigDecimal.ZERO;
                BigDecimal unpaidSum = BigDecimal.ZERO;
                for (JsonObject order : itemOrders(store, item.get("id").getAsLong())) {
                    if (order.get("payStatus").getAsInt() == 1) {
                        paid++;
                        paidSum = paidSum.add(order.get("amount").getAsBigDecimal());
                    } else {
                        unpaid++;
                        unpaidSum = unpaidSum.add(order.get("amount").getAsBigDecimal());
                    }
                }
                item.addProperty("isPay", paid);
                item.addProperty("noPay", unpaid);
                item.addProperty("isPaySum", paidSum.intValue());
                item.addProperty("noPaySum", unpaidSum.intValue());
            }
            return page(rows, page, pageSize);
        }
    }

    /** The students whose order for a class pay item is not paid, by name. */
    static JsonArray unpaidStudents(long payItemId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject item = Store.byId(store.table("classPayItems"), "id", payItemId, "缴费项目不存在");
            JsonObject clas = Store.byId(store.table("classes"), "id", item.get("clasId").getAsLong(), "班级不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : itemOrders(store, payItemId)) {
                if (order.get("payStatus").getAsInt() == 1) {
                    continue;
                }
                JsonObject student = Store.byId(store.table("students"), "id", order.get("studentId").getAsLong(), "学生不存在");
                JsonObject row = new JsonObject();
                row.add("name", student.get("name"));
                row.add("studentName", student.get("name"));
                row.addProperty("headimage", optional(student, "headimage"));
                row.addProperty("gradeClasName", clas.get("name").getAsString());
                row.add("createTime", order.get("createTime"));
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> o.get("name").getAsString()));
            return page(rows, page, pageSize);
        }
    }

    /** The user's own pay orders (as a teacher pays them), newest first. */
    static JsonArray ownPayOrders(long uid, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : Store.where(store.table("payOrders"), "uid", uid)) {
                JsonObject item = order.getAsJsonObject("payItem");
                JsonObject row = new JsonObject();
                row.add("id", order.get("id"));
                row.add("title", item.get("title"));
                row.add("content", item.get("content"));
                row.add("amount", order.get("amount"));
                row.add("payStatus", order.get("payStatus"));
                row.add("createTime", order.get("createTime"));
                rows.add(row);
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            return page(rows, page, pageSize);
        }
    }

    /** A student's unpaid fee orders, for a member of staff who may pay them on the student's behalf. */
    static JsonArray studentUnpaidOrders(long uid, long studentId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject student = Store.byId(store.table("students"), "id", studentId, "学生不存在");
            checkStaff(store, uid, student);
            List<JsonObject> orders = Store.where(store.table("payOrders"), "studentId", studentId);
            orders.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject order : orders) {
                if (order.get("payStatus").getAsInt() != 0) {
                    continue;
                }
                JsonObject item = order.getAsJsonObject("payItem");
                JsonObject row = new JsonObject();
                row.add("orderId", order.get("id"));
                row.add("studentId", order.get("studentId"));
                row.add("title", item.get("title"));
                row.add("content", item.get("content"));
                row.add("amount", order.get("amount"));
                row.addProperty("type", order.has("type") ? order.get("type").getAsInt() : 1);
                rows.add(row);
            }
            return rows;
        }
    }

    /** The payments the user made on students' behalf (payment records naming a student), newest first. */
    static JsonArray behalfRecords(long uid) throws java.text.ParseException {
        Store store = SchoolServer.store();
        synchronized (store) {
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("payRecords")) {
                JsonObject record = e.getAsJsonObject();
                if (!record.has("studentId") || !record.get("buyerUid").getAsString().equals(String.valueOf(uid))) {
                    continue;
                }
                JsonObject student = Store.byId(store.table("students"), "id", record.get("studentId").getAsLong(), "学生不存在");
                JsonObject row = new JsonObject();
                row.add("title", record.get("title"));
                row.add("studentName", student.get("name"));
                row.add("amount", record.get("amount"));
                row.addProperty("type", record.has("type") ? record.get("type").getAsInt() : 1);
                row.addProperty("createTime", time.parse(record.get("payTime").getAsString()).getTime() / 1000);
                rows.add(row);
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            JsonArray result = new JsonArray();
            rows.forEach(result::add);
            return result;
        }
    }

    /** The classes of a school, by id, as {clasName, id, schoolId}. */
    static JsonArray schoolClasses(long schoolId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            JsonArray rows = new JsonArray();
            for (JsonObject clas : Store.where(store.table("classes"), "schoolId", schoolId)) {
                JsonObject row = new JsonObject();
                row.add("clasName", clas.get("name"));
                row.add("id", clas.get("id"));
                row.add("schoolId", clas.get("schoolId"));
                rows.add(row);
            }
            return rows;
        }
    }

    /** One page of a class's students, by id, as {id, name, headimage}. */
    static JsonArray classStudents(long clasId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("classes"), "id", clasId, "班级不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject student : Store.where(store.table("students"), "clasId", clasId)) {
                JsonObject row = new JsonObject();
                row.add("id", student.get("id"));
                row.add("name", student.get("name"));
                row.addProperty("headimage", optional(student, "headimage"));
                rows.add(row);
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()));
            return page(rows, page, pageSize);
        }
    }

    /**
     * Starts paying a student's fee order: by one of its parents, or on the student's behalf by a
     * class teacher of the student's class or the school's headmaster. The order keeps its state
     * until the payment settles (updateOrderStatus).
     */
    static JsonObject requestOrderPay(long uid, String orderId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject order = payableOrder(store, uid, orderId);
            return start(store, "order", orderId, uid, order.get("amount").getAsBigDecimal(), null);
        }
    }

    /** Opens the bank cashier for a student's fee order paid on the student's behalf (see createPayment). */
    static JsonObject requestCashierPay(long uid, String orderId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject order = payableOrder(store, uid, orderId);
            String serial = start(store, "order", orderId, uid, order.get("amount").getAsBigDecimal(), null)
                    .get("paySerial").getAsString();
            JsonObject result = new JsonObject();
            result.addProperty("url", "cashier/" + serial);
            result.addProperty("serialId", serial);
            return result;
        }
    }

    /** Confirms the latest cashier payment of an order (see confirmCashierOrder). */
    static JsonObject confirmOrder(String orderId) {
        String serial = null;
        Store store = SchoolServer.store();
        synchronized (store) {
            for (JsonElement e : store.table("payments")) {
                JsonObject payment = e.getAsJsonObject();
                if (payment.get("orderId").getAsString().equals(orderId)) {
                    serial = payment.get("paySerial").getAsString();
                }
            }
        }
        if (serial == null) {
            throw new ApiException("支付流水不存在");
        }
        return confirmCashierOrder(serial);
    }

    /** The cashier's result JSON ({serialId} or {paySerial}) confirms its payment (see confirmCashierOrder). */
    static JsonObject submitCashierOrder(String result) {
        JsonObject json;
        try {
            json = com.google.gson.JsonParser.parseString(result).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException("收银台结果格式错误");
        }
        String serial = optional(json, "serialId").isEmpty() ? optional(json, "paySerial") : optional(json, "serialId");
        if (serial.isEmpty()) {
            throw new ApiException("支付流水号为空");
        }
        return confirmCashierOrder(serial);
    }

    /** A student's items paid in parts (status 1 once every part is paid), newest first, as {id, title, content, createTime, status}. */
    static JsonArray morePays(long studentId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("students"), "id", studentId, "学生不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject item : Store.where(store.table("morePays"), "studentId", studentId)) {
                JsonObject row = new JsonObject();
                row.add("id", item.get("id"));
                row.add("title", item.get("title"));
                row.add("content", item.get("content"));
                row.add("createTime", item.get("createTime"));
                row.addProperty("status", allPaid(item) ? 1 : 0);
                rows.add(row);
            }
            return page(newestFirst(rows, "createTime"), page, pageSize);
        }
    }

    /** One of a student's items paid in parts, with its parts. */
    static JsonObject morePay(long studentId, long id) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject item = Store.byId(store.table("morePays"), "id", id, "缴费项目不存在");
            if (item.get("studentId").getAsLong() != studentId) {
                throw new ApiException("缴费项目不存在");
            }
            return item.deepCopy();
        }
    }

    /**
     * Orders a commodity of a vending machine (as its code was scanned: machine, commodity, points)
     * for the user: the machine and commodity must exist and the points be the commodity's price.
     * The answer is the new order's number.
     */
    static String submitVendingOrder(long uid, String imei, String commodityId, String integral) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject machine = find(store.table("vendingMachines"), "imei", imei);
            if (machine == null) {
                throw new ApiException("售货机不存在");
            }
            JsonObject commodity = find(machine.getAsJsonArray("commodities"), "id", commodityId);
            if (commodity == null) {
                throw new ApiException("商品不存在");
            }
            if (!commodity.get("integral").getAsString().equals(integral)) {
                throw new ApiException("商品积分不符，请重新扫描二维码");
            }
            String orderId = "VO" + System.currentTimeMillis() + store.table("vendingOrders").size();
            JsonObject order = new JsonObject();
            order.addProperty("orderId", orderId);
            order.addProperty("uid", uid);
            order.addProperty("imei", imei);
            order.addProperty("commodityId", commodityId);
            order.add("integral", commodity.get("integral"));
            order.addProperty("status", 0);
            store.table("vendingOrders").add(order);
            return orderId;
        }
    }

    /**
     * Pays the user's vending machine order with the pay password, from the user's points. The
     * password (the one the wallet sets, MeCalls' payPasswords) and the points (MeCalls' balance of
     * integrals) are checked; then the points are spent (a spent row of integrals and a shop record
     * of integralRecords, today) and the order is paid.
     */
    static JsonObject payVendingOrder(long uid, String orderId, String password) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject order = find(store.table("vendingOrders"), "orderId", orderId);
            if (order == null || order.get("uid").getAsLong() != uid) {
                throw new ApiException("订单不存在");
            }
            if (order.get("status").getAsInt() != 0) {
                throw new ApiException("订单已支付");
            }
            JsonObject account = find(store.table("payPasswords"), "uid", String.valueOf(uid));
            if (account == null) {
                throw new ApiException("未设置支付密码");
            }
            if (!account.get("hash").getAsString().equals(MeCalls.hash(uid, password))) {
                throw new ApiException("支付密码错误");
            }
            if (MeCalls.balance(store, uid) < order.get("integral").getAsInt()) {
                throw new ApiException("积分不足");
            }
            JsonObject machine = find(store.table("vendingMachines"), "imei", order.get("imei").getAsString());
            String name = find(machine.getAsJsonArray("commodities"), "id", order.get("commodityId").getAsString())
                    .get("name").getAsString();
            JsonObject spent = new JsonObject();
            spent.addProperty("id", Store.nextId(store.table("integrals"), "id", 1));
            spent.addProperty("uid", uid);
            spent.addProperty("title", name);
            spent.add("value", order.get("integral"));
            spent.addProperty("state", 2);
            spent.addProperty("daysAgo", 0);
            store.table("integrals").add(spent);
            JsonObject record = new JsonObject();
            record.addProperty("id", String.valueOf(Store.nextId(store.table("integralRecords"), "id", 1)));
            record.addProperty("userId", uid);
            record.addProperty("payType", 1);
            record.addProperty("commodityName", name);
            record.add("integral", order.get("integral"));
            record.addProperty("daysAgo", 0);
            store.table("integralRecords").add(record);
            order.addProperty("status", 1);
            return order.deepCopy();
        }
    }

    /** The user's account state: certificateState 2 = the password must be changed, else 1. */
    static JsonObject userInfo(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject user = Store.byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject info = new JsonObject();
            info.add("uid", user.get("uid"));
            info.add("userName", user.get("userName"));
            info.add("realName", user.get("realName"));
            info.addProperty("certificateState", user.has("certificateState") ? user.get("certificateState").getAsInt() : 1);
            return info;
        }
    }

    /**
     * The state of the user's latest payment as {code, message}: 0 paid, 1 not paid (or none),
     * 2 still paying.
     */
    static JsonObject latestOrderState(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject latest = null;
            for (JsonElement e : store.table("payments")) {
                if (e.getAsJsonObject().get("uid").getAsLong() == uid) {
                    latest = e.getAsJsonObject();
                }
            }
            JsonObject state = new JsonObject();
            String status = latest == null ? "none" : latest.get("status").getAsString();
            state.addProperty("code", "paid".equals(status) ? 0 : "paying".equals(status) ? 2 : 1);
            state.addProperty("message", "paid".equals(status) ? "订单已支付" : "paying".equals(status) ? "订单支付中"
                    : latest == null ? "暂无订单" : "订单未支付");
            return state;
        }
    }

    /** The fee orders of a class pay item. */
    private static List<JsonObject> itemOrders(Store store, long payItemId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.table("payOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.has("payItemId") && order.get("payItemId").getAsLong() == payItemId) {
                rows.add(order);
            }
        }
        return rows;
    }

    /** The student's open fee order that uid may pay (a parent, or staff on the student's behalf). */
    private static JsonObject payableOrder(Store store, long uid, String orderId) {
        JsonObject order = find(store.table("payOrders"), "id", orderId);
        if (order == null) {
            throw new ApiException("订单不存在");
        }
        if (order.get("uid").getAsLong() != uid) {
            JsonObject student = Store.byId(store.table("students"), "id", order.get("studentId").getAsLong(), "订单不存在");
            checkStaff(store, uid, student);
        }
        int status = order.get("payStatus").getAsInt();
        if (status == 1) {
            throw new ApiException("订单已支付");
        }
        if (status == 4) {
            throw new ApiException("订单已过期");
        }
        return order;
    }

    /** Refuses unless uid is a class teacher of the student's class or a headmaster of the student's school. */
    private static void checkStaff(Store store, long uid, JsonObject student) {
        JsonObject user = Store.byId(store.table("users"), "uid", uid, "用户不存在");
        for (JsonElement e : user.getAsJsonArray("roles")) {
            JsonObject role = e.getAsJsonObject();
            int kind = role.get("id").getAsInt();
            boolean sameSchool = !role.get("school_id").isJsonNull()
                    && role.get("school_id").getAsLong() == student.get("schoolId").getAsLong();
            boolean sameClass = !role.get("cla_id").isJsonNull()
                    && role.get("cla_id").getAsLong() == student.get("clasId").getAsLong();
            if ((kind == 1 && sameClass) || (kind == 4 && sameSchool)) {
                return;
            }
        }
        throw new ApiException("无权代缴该学生的费用");
    }

    private static boolean allPaid(JsonObject morePay) {
        for (JsonElement e : morePay.getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("payStatus").getAsInt() != 1) {
                return false;
            }
        }
        return true;
    }

    /** Whether orderId is one of the students' fee orders. */
    private static boolean isPayOrder(String orderId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            return find(store.table("payOrders"), "id", orderId) != null;
        }
    }

    /** A seed row with a dayOffset gets its time field (yyyy-MM-dd + timeOfDay) that many days from today. */
    private static void dated(JsonObject row, String field, String timeOfDay) {
        if (row.has("dayOffset")) {
            long day = System.currentTimeMillis() + row.get("dayOffset").getAsLong() * 24 * 3600 * 1000;
            row.addProperty(field, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(day)) + timeOfDay);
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
