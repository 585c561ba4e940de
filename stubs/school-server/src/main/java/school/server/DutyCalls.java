/*
 * In-memory imitation of the duty, replacement card, library and timetable endpoints. Each method
 * locks the shared store, and register wires each path to one of them. A day's duty tasks are
 * created only when the task list is asked for: scheduleToday runs before HomeCalls.dutyTasks, and
 * clockIn then marks a task done and appends a record. Ordering a card lowers its inventory and
 * opens a payment through PayCalls. cardOrders works out each order's paid flag from the payments
 * table. Timetable rows are reshaped by lesson into an object with a nested course.
 */
package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static school.server.SchoolServer.integer;
import static school.server.SchoolServer.lng;
import static school.server.SchoolServer.page;
import static school.server.SchoolServer.str;

/**
 * The parent's duty, replacement card, library and timetable calls, over these seed arrays:
 * <ul>
 * <li>dutySchedules: {uid, typeName, content, sendName}, a daily duty: each day the user's task list
 * is asked for, that day's task (00:00–24:00) is added to the dutyTasks (see HomeCalls);</li>
 * <li>dutyRecords: the clock-ins {recordId, uid, dutyId, typeName, pic (the two photos' URLs,
 * comma-joined), address, tempStatus (1 normal), createTime (s)};</li>
 * <li>cardGoods: the replacement cards on sale {id, name, coverUrl, introduce, price, inventory,
 * state (1 on sale)}; cardOrders: {id, orderNo, uid, goodsId, goodsName, amount, address, mobile,
 * createTime (yyyy-MM-dd HH:mm:ss), state ("0" not sent, "1" sent, "2" received), paySerial}, paid
 * when their payment (PayCalls) is;</li>
 * <li>bookBorrows: {id, uid, schoolId, libraryId, libraryName, bookName, code, cardNo, name,
 * createTime, returnTime, state (0 out, 1 returned), type (0 public, 1 personal)};</li>
 * <li>timetable: {id, uid (teacher), classId, courseId, courseName, x (weekday), y (period)};
 * yanxueCourses: {id, schoolId, studentId, courseName, x, y}.</li>
 * </ul>
 */
final class DutyCalls {

    private static final ZoneId ZONE = ZoneId.systemDefault();

    private DutyCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/SchoolApiClient/getDutyTaskList", a -> {
            long uid = lng(a, "uid");
            scheduleToday(uid);
            return HomeCalls.dutyTasks(uid, integer(a, "page"), integer(a, "pageSize"));
        });
        endpoints.put("/SchoolApiClient/submitClockIn", a -> {
            clockIn(lng(a, "uid"), lng(a, "dutyId"), integer(a, "tempStatus"), str(a, "pic"),
                    a.has("address") && !a.get("address").isJsonNull() ? a.get("address").getAsString() : "");
            return null;
        });
        endpoints.put("/SchoolApiClient/getDutyRecordList", a -> dutyRecords(lng(a, "uid"), integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/SchoolRepository/getCardMakeupList", a -> cardGoods(integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/createCardOrder", a -> createCardOrder(lng(a, "uid"), lng(a, "goodsId"),
                str(a, "provinceName") + str(a, "cityName") + str(a, "areaName"), str(a, "address"), str(a, "mobile")));
        endpoints.put("/SchoolRepository/getCardRecordList", a -> cardOrders(lng(a, "uid"), integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getBorrowRecords", a -> borrows(lng(a, "id"), integer(a, "type"),
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getCoursesByUid", a -> courses("uid", lng(a, "uid")));
        endpoints.put("/SchoolApiClient/getCoursesByClassId", a -> courses("classId", lng(a, "classId")));
        endpoints.put("/SchoolApiClient/getYanxueCourses", a -> yanxue(lng(a, "studentId"), lng(a, "schoolId")));
    }

    // ---- duty ----

    /** Adds today's task of each of the user's daily duties, once. */
    static void scheduleToday(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            long start = LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond();
            long end = LocalDate.now(ZONE).plusDays(1).atStartOfDay(ZONE).toEpochSecond() - 1;
            JsonArray tasks = store.table("dutyTasks");
            for (JsonElement e : store.table("dutySchedules")) {
                JsonObject schedule = e.getAsJsonObject();
                if (schedule.get("uid").getAsLong() != uid) {
                    continue;
                }
                boolean scheduled = false;
                for (JsonElement t : tasks) {
                    JsonObject task = t.getAsJsonObject();
                    scheduled |= task.get("uid").getAsLong() == uid && task.get("startTime").getAsLong() == start
                            && task.get("typeName").getAsString().equals(schedule.get("typeName").getAsString());
                }
                if (!scheduled) {
                    JsonObject task = schedule.deepCopy();
                    task.addProperty("dutyId", Store.nextId(tasks, "dutyId", 8400));
                    task.addProperty("apply", 0);
                    task.addProperty("startTime", start);
                    task.addProperty("endTime", end);
                    tasks.add(task);
                }
            }
        }
    }

    /** Clocks the user in for their task, now within its time, with both photos. */
    static void clockIn(long uid, long dutyId, int tempStatus, String pic, String address) {
        String[] photos = pic.split(",");
        if (photos.length != 2 || photos[0].trim().isEmpty() || photos[1].trim().isEmpty()) {
            throw new ApiException("请拍摄考勤图片");
        }
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject task = Store.byId(store.table("dutyTasks"), "dutyId", dutyId, "任务不存在");
            if (task.get("uid").getAsLong() != uid) {
                throw new ApiException("不是您的任务");
            }
            long now = System.currentTimeMillis() / 1000;
            if (now < task.get("startTime").getAsLong() || now > task.get("endTime").getAsLong()) {
                throw new ApiException("不在任务时间内");
            }
            if (task.get("apply").getAsInt() == 1) {
                throw new ApiException("今天已打卡");
            }
            task.addProperty("apply", 1);
            JsonArray records = store.table("dutyRecords");
            JsonObject record = new JsonObject();
            record.addProperty("recordId", String.valueOf(Store.nextId(records, "recordId", 1)));
            record.addProperty("uid", uid);
            record.addProperty("dutyId", dutyId);
            record.add("typeName", task.get("typeName"));
            record.addProperty("pic", pic);
            record.addProperty("address", address);
            record.addProperty("tempStatus", tempStatus);
            record.addProperty("createTime", now);
            records.add(record);
        }
    }

    static JsonArray dutyRecords(long uid, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = Store.where(store.table("dutyRecords"), "uid", uid);
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
            return page(rows, page, pageSize);
        }
    }

    // ---- replacement cards ----

    static JsonArray cardGoods(int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            return page(Store.where(store.table("cardGoods"), "state", 1), page, pageSize);
        }
    }

    /** Orders a card to an address and starts its payment (as PayCalls' pay requests do). */
    static JsonObject createCardOrder(long uid, long goodsId, String region, String address, String mobile) {
        if (address.trim().isEmpty()) {
            throw new ApiException("请输入详细地址");
        }
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject goods = Store.byId(store.table("cardGoods"), "id", goodsId, "商品不存在");
            if (goods.get("state").getAsInt() != 1 || goods.get("inventory").getAsInt() < 1) {
                throw new ApiException("商品已售罄");
            }
            goods.addProperty("inventory", goods.get("inventory").getAsInt() - 1);
            JsonArray orders = store.table("cardOrders");
            long orderNo = Store.nextId(orders, "orderNo", 20260001);
            BigDecimal amount = goods.get("price").getAsBigDecimal();
            JsonObject payment = PayCalls.start(store, "card", String.valueOf(orderNo), uid, amount, null);
            JsonObject order = new JsonObject();
            order.addProperty("id", "C" + orderNo);
            order.addProperty("orderNo", orderNo);
            order.addProperty("uid", uid);
            order.addProperty("goodsId", goodsId);
            order.add("goodsName", goods.get("name"));
            order.addProperty("amount", amount);
            order.addProperty("address", region + address);
            order.addProperty("mobile", mobile);
            order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            order.addProperty("state", "0");
            order.add("paySerial", payment.get("paySerial"));
            orders.add(order);
            return payment;
        }
    }

    /** The user's card orders, latest first, each paid (payStatus 1) when its payment is. */
    static JsonArray cardOrders(long uid, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = Store.where(store.table("cardOrders"), "uid", uid);
            for (JsonObject order : rows) {
                JsonObject payment = order.has("paySerial")
                        ? Store.find(store.table("payments"), "paySerial", order.get("paySerial").getAsString()) : null;
                boolean paid = payment == null ? order.has("payStatus") && order.get("payStatus").getAsInt() == 1
                        : "paid".equals(payment.get("status").getAsString());
                order.addProperty("payStatus", paid ? 1 : 0);
                order.remove("paySerial");
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
            return page(rows, page, pageSize);
        }
    }

    // ---- library ----

    /** type 1: the user's (id) own loans; type 0: the public loans of the school id. Latest first. */
    static JsonArray borrows(long id, int type, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("bookBorrows")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("type").getAsInt() == type
                        && b.get(type == 1 ? "uid" : "schoolId").getAsLong() == id) {
                    rows.add(b.deepCopy());
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
            return page(rows, page, pageSize);
        }
    }

    // ---- timetables ----

    /** The timetable of a teacher (field uid) or a class (classId). */
    static JsonArray courses(String field, long id) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonArray out = new JsonArray();
            for (JsonObject row : Store.where(store.table("timetable"), field, id)) {
                JsonObject clas = Store.byId(store.table("classes"), "id", row.get("classId").getAsLong(), "班级不存在");
                out.add(lesson(row, clas.get("name").getAsString()));
            }
            return out;
        }
    }

    static JsonArray yanxue(long studentId, long schoolId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonArray out = new JsonArray();
            for (JsonObject row : Store.where(store.table("yanxueCourses"), "studentId", studentId)) {
                if (row.get("schoolId").getAsLong() == schoolId) {
                    out.add(lesson(row, ""));
                }
            }
            return out;
        }
    }

    private static JsonObject lesson(JsonObject row, String clasName) {
        JsonObject course = new JsonObject();
        course.add("id", row.has("courseId") ? row.get("courseId") : row.get("id"));
        course.add("courseName", row.get("courseName"));
        JsonObject lesson = new JsonObject();
        lesson.add("id", row.get("id"));
        lesson.add("course", course);
        lesson.addProperty("clasName", clasName);
        lesson.add("x", row.get("x"));
        lesson.add("y", row.get("y"));
        return lesson;
    }
}
