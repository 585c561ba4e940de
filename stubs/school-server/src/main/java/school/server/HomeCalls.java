package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static school.server.SchoolServer.integer;
import static school.server.SchoolServer.lng;
import static school.server.SchoolServer.optionalLong;
import static school.server.SchoolServer.page;
import static school.server.SchoolServer.str;

/**
 * The calls of the parent's home tab (SchoolIndexFragment) and its grid of entries (GridActivity),
 * over these seed arrays:
 * <ul>
 * <li>schoolInformations: {id, schoolId, type (1 news, 2 notice), title, content, image, indexImage,
 * createTime (s)}; informationReads: {uid, informationId}, the notices a user has read;</li>
 * <li>classDemeanors: {id, clasId, title, content, indexImage, createTime (s)};</li>
 * <li>videos: {id, type, courseId, uid (the uploader), title, content, indexImage, url, playSum, createTime (s)},
 * listed with their uploader and like count (VideoCalls.view);</li>
 * <li>dutyTasks: {dutyId, uid, apply (1 done), typeName, content, sendName, startTime, endTime (s)};</li>
 * <li>bbsArticles: {id, uid, moduleId, title, content, address, likeNum, commentCount, createTime (s)}, each sent with
 * its author (bbsUser, as the forum's calls send it);</li>
 * <li>parentRelations: {studentId, uid, name}, how a parent is related to a student (else "家长");
 * the students themselves are the seed's students (parentUids, mac, cardNo ...);</li>
 * <li>temperatures: {id, studentId, temperature, state (1 normal), stage, createTime (s)}, where a seed
 * row may give daysAgo and time (HH:mm) instead of createTime: that day before today, so the seed
 * always has a recent reading;</li>
 * <li>activities: {id, titleImg, subsidyId, startDate, endDate (yyyy-MM-dd)}, the activity running
 * today;</li>
 * <li>the UI lists are the seed's uiViews (type 2 = the grid's groups, 4 = the home tab's link
 * images), served by the existing getUiViews.</li>
 * </ul>
 * Lists are paged (page from 1) and newest first unless said otherwise.
 */
final class HomeCalls {

    /** Normal body temperature, ℃ (inclusive). */
    private static final double NORMAL_MIN = 36.0;
    private static final double NORMAL_MAX = 37.3;

    private HomeCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/SchoolApiClient/getSchoolInformationList", a -> informations(lng(a, "schoolId"), 1,
                optionalLong(a, "uid"), integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getSchoolInformation", a -> informations(lng(a, "schoolId"), 2,
                lng(a, "uid"), integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/fetchClassDemeanors", a -> classDemeanors(lng(a, "clasId"),
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getSchoolById", a -> SchoolServer.store().getSchoolInfo(lng(a, "id")));
        endpoints.put("/VideoService/getVideoList", a -> videos(integer(a, "type"), optionalString(a, "keyword"),
                lng(a, "courseId"), integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getDutyTaskList", a -> dutyTasks(lng(a, "uid"), integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/ApiClient/getBbsArticles", a -> bbsArticles(integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/queryStudentsByParentId", a -> studentsOfParent(lng(a, "parentId")));
        endpoints.put("/SchoolApiClient/getTemperatureRecords", a -> temperatures(lng(a, "studentId"),
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/reportTemperature", a -> reportTemperature(lng(a, "studentId"),
                str(a, "time"), str(a, "temperature")));
        endpoints.put("/SchoolApiClient/getActivityInfo", a -> activityToday());
    }

    // ---- school information ----

    /**
     * A school's information of one type; with a uid, each item's isRead says whether that user
     * has read it.
     */
    static JsonArray informations(long schoolId, int type, Long uid, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("schoolInformations")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("schoolId").getAsLong() == schoolId && item.get("type").getAsInt() == type) {
                    JsonObject view = item.deepCopy();
                    view.addProperty("isRead", uid != null && hasRead(store, uid, item.get("id").getAsLong()));
                    rows.add(view);
                }
            }
            return page(newestFirst(rows, "createTime"), page, pageSize);
        }
    }

    private static boolean hasRead(Store store, long uid, long informationId) {
        for (JsonElement e : store.table("informationReads")) {
            JsonObject read = e.getAsJsonObject();
            if (read.get("uid").getAsLong() == uid && read.get("informationId").getAsLong() == informationId) {
                return true;
            }
        }
        return false;
    }

    // ---- class showcase, videos, forum ----

    static JsonArray classDemeanors(long clasId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("classes"), "id", clasId, "班级不存在");
            List<JsonObject> rows = Store.where(store.table("classDemeanors"), "clasId", clasId);
            return page(newestFirst(rows, "createTime"), page, pageSize);
        }
    }

    /** Videos of a type (0 = any) and course (0 = any) whose title holds keyword; most played first. */
    static JsonArray videos(int type, String keyword, long courseId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("videos")) {
                JsonObject video = e.getAsJsonObject();
                if (type != 0 && video.get("type").getAsInt() != type) {
                    continue;
                }
                if (courseId != 0 && video.get("courseId").getAsLong() != courseId) {
                    continue;
                }
                if (keyword != null && !keyword.isEmpty() && !video.get("title").getAsString().contains(keyword)) {
                    continue;
                }
                rows.add(VideoCalls.view(store, video));
            }
            rows.sort(Comparator.comparingLong((JsonObject v) -> v.get("playSum").getAsLong()).reversed()
                    .thenComparing(Comparator.comparingLong((JsonObject v) -> v.get("createTime").getAsLong()).reversed()));
            return page(rows, page, pageSize);
        }
    }

    static JsonArray bbsArticles(int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("bbsArticles")) {
                JsonObject article = e.getAsJsonObject().deepCopy();
                article.add("bbsUser", BbsCalls.bbsUser(article.get("uid").getAsLong()));
                rows.add(article);
            }
            return page(newestFirst(rows, "createTime"), page, pageSize);
        }
    }

    // ---- duty tasks ----

    /** The user's duty tasks, the latest start first. */
    static JsonArray dutyTasks(long uid, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("dutyTasks")) {
                JsonObject task = e.getAsJsonObject();
                if (task.get("uid").getAsLong() == uid) {
                    JsonObject view = task.deepCopy();
                    view.remove("uid");
                    rows.add(view);
                }
            }
            return page(newestFirst(rows, "startTime"), page, pageSize);
        }
    }

    // ---- a parent's students ----

    /** Each student of the parent with the parent (no password) and how they are related. */
    static JsonArray studentsOfParent(long parentId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject parent = Store.byId(store.table("users"), "uid", parentId, "用户不存在");
            JsonArray result = new JsonArray();
            for (JsonElement e : store.table("students")) {
                JsonObject student = e.getAsJsonObject();
                if (!student.getAsJsonArray("parentUids").contains(new JsonPrimitive(parentId))) {
                    continue;
                }
                JsonObject bean = student.deepCopy();
                bean.remove("parentUids");
                for (JsonElement c : store.table("classes")) {
                    if (c.getAsJsonObject().get("id").getAsLong() == student.get("clasId").getAsLong()) {
                        bean.addProperty("className", c.getAsJsonObject().get("name").getAsString());
                    }
                }
                JsonObject relationship = new JsonObject();
                relationship.addProperty("name", relation(store, student.get("id").getAsLong(), parentId));
                JsonObject link = new JsonObject();
                link.add("studentId", student.get("id"));
                link.add("student", bean);
                link.add("userBase", Store.userView(parent));
                link.add("relationship", relationship);
                result.add(link);
            }
            return result;
        }
    }

    private static String relation(Store store, long studentId, long uid) {
        for (JsonElement e : store.table("parentRelations")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("studentId").getAsLong() == studentId && r.get("uid").getAsLong() == uid) {
                return r.get("name").getAsString();
            }
        }
        return "家长";
    }

    // ---- temperatures ----

    /** A student's temperature records, latest first. */
    static JsonArray temperatures(long studentId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("students"), "id", studentId, "学生不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("temperatures")) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("studentId").getAsLong() == studentId) {
                    rows.add(temperatureView(record));
                }
            }
            return page(newestFirst(rows, "createTime"), page, pageSize);
        }
    }

    private static JsonObject temperatureView(JsonObject record) {
        JsonObject view = record.deepCopy();
        if (!view.has("createTime")) {
            LocalDate day = LocalDate.now().minusDays(view.has("daysAgo") ? view.get("daysAgo").getAsLong() : 0);
            LocalTime time = LocalTime.parse(view.has("time") ? view.get("time").getAsString() : "08:00");
            view.addProperty("createTime", LocalDateTime.of(day, time).atZone(ZoneId.systemDefault()).toEpochSecond());
        }
        view.remove("daysAgo");
        view.remove("time");
        return view;
    }

    /**
     * Records a reading taken at time (yyyy-MM-dd HH:mm:ss): state 1 (normal) within
     * 36.0–37.3 ℃, else 0; stage 上午 before noon, else 下午.
     */
    static JsonElement reportTemperature(long studentId, String time, String temperature) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("students"), "id", studentId, "学生不存在");
            double value;
            try {
                value = Double.parseDouble(temperature);
            } catch (NumberFormatException e) {
                throw new ApiException("体温格式错误");
            }
            if (value < 35 || value > 42) {
                throw new ApiException("请输入正确范围温度值");
            }
            LocalDateTime at;
            try {
                at = LocalDateTime.parse(time.replace(' ', 'T'));
            } catch (RuntimeException e) {
                throw new ApiException("时间格式错误");
            }
            long id = 1;
            JsonArray table = store.table("temperatures");
            for (JsonElement e : table) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", id);
            record.addProperty("studentId", studentId);
            record.addProperty("temperature", value);
            record.addProperty("state", value >= NORMAL_MIN && value <= NORMAL_MAX ? 1 : 0);
            record.addProperty("stage", at.getHour() < 12 ? "上午" : "下午");
            record.addProperty("createTime", at.atZone(ZoneId.systemDefault()).toEpochSecond());
            table.add(record);
            return null;
        }
    }

    // ---- activity ----

    /** The activity running today (startDate ≤ today ≤ endDate); refused when none runs. */
    static JsonObject activityToday() {
        Store store = SchoolServer.store();
        synchronized (store) {
            LocalDate today = LocalDate.now();
            for (JsonElement e : store.table("activities")) {
                JsonObject activity = e.getAsJsonObject();
                if (!today.isBefore(LocalDate.parse(activity.get("startDate").getAsString()))
                        && !today.isAfter(LocalDate.parse(activity.get("endDate").getAsString()))) {
                    JsonObject view = new JsonObject();
                    view.add("id", new JsonPrimitive(activity.get("id").getAsString()));
                    view.add("titleImg", activity.get("titleImg"));
                    view.add("subsidyId", new JsonPrimitive(activity.get("subsidyId").getAsString()));
                    return view;
                }
            }
            throw new ApiException("暂无活动");
        }
    }

    // ---- helpers ----

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String timeField) {
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get(timeField).getAsLong()).reversed());
        return rows;
    }

    private static String optionalString(JsonObject args, String name) {
        JsonElement value = args.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
