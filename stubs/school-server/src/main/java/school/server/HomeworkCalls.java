/*
 * Serves homework requests from in-memory JSON tables: register maps each path to a lambda that
 * pulls arguments out of the request object and calls one of the static methods. Those methods
 * hold the lock of the shared store from SchoolServer.store() while they read or change its
 * tables. A student counts as finished only while an answer row for that student and homework
 * exists; submit replaces it and delete removes it with its homework. Seed rows without stored
 * times get them from the local date each time they are read.
 */
package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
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
 * The homework calls (parents, students, teachers, the headmaster) over these seed arrays:
 * <ul>
 * <li>schoolworkCourses: {id, courseName}, the courses homework is given in;</li>
 * <li>schoolworks: {id, classId, courseId, uid (the publisher), content, createTime, dueTime (s),
 * enclosures: [{id, type (0 picture, 1 voice, 2 video, 3 file), url}]}; a seed row may give daysAgo,
 * time (HH:mm) and dueDays instead of the times: published that day before today, due dueDays
 * after it;</li>
 * <li>schoolworkAnswers: {workId, studentId, uid (who sent it), explanation, teacherComment,
 * createTime (s), annexes: [{type, url}]}, one per student and homework (a new one replaces it);
 * the same daysAgo / time may stand for createTime.</li>
 * </ul>
 * A student's state on a homework is 2 (finished) once an answer is stored, else 0 (unread).
 * Days (yyyy-MM-dd) are the days of the publishing time, in this machine's zone.
 */
final class HomeworkCalls {

    private static final int FINISHED = 2;

    private HomeworkCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/SchoolApiClient/publishHomework", a -> publish(lng(a, "courseId"), a.getAsJsonArray("classIds"),
                lng(a, "uid"), a.has("content") && !a.get("content").isJsonNull() ? a.get("content").getAsString() : "",
                lng(a, "dueTime"), a.get("annexes")));
        endpoints.put("/SchoolApiClient/deleteHomework", a -> delete(lng(a, "workId"), optionalLong(a, "uid")));
        endpoints.put("/SchoolApiClient/queryClassHomework", a -> ofClass(lng(a, "classId"), str(a, "date"), lng(a, "uid"), null));
        endpoints.put("/SchoolApiClient/getClassSchoolwork", a -> ofClass(lng(a, "classId"), str(a, "date"), null, null));
        endpoints.put("/SchoolApiClient/queryStudentHomework", a -> ofClass(lng(a, "classId"), str(a, "date"), null,
                lng(a, "studentId")));
        endpoints.put("/SchoolApiClient/getUnfinishedWorks", a -> ofParent(lng(a, "uid"), false, 1, Integer.MAX_VALUE));
        endpoints.put("/SchoolApiClient/getFinishedWorks", a -> ofParent(lng(a, "uid"), true, integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getSchoolwork", a -> schoolwork(lng(a, "workId")));
        endpoints.put("/SchoolApiClient/submitHomework", a -> submit(a.get("annexes"), lng(a, "uid"), lng(a, "workId"),
                lng(a, "studentId"), a.has("explanation") && !a.get("explanation").isJsonNull()
                        ? a.get("explanation").getAsString() : ""));
        endpoints.put("/SchoolApiClient/getHomeWorkFinishInfo", a -> answer(lng(a, "studentId"), lng(a, "workId")));
        endpoints.put("/SchoolApiClient/getHomeWorkStatusByClasId", a -> states(lng(a, "classId"), lng(a, "workId")));
        endpoints.put("/SchoolApiClient/submitTeacherComment", a -> comment(lng(a, "studentId"), lng(a, "workId"),
                a.has("comment") && !a.get("comment").isJsonNull() ? a.get("comment").getAsString() : ""));
        endpoints.put("/SchoolApiClient/getMasterHomeWorkList", a -> masterList(lng(a, "classId"),
                a.has("search") && !a.get("search").isJsonNull() ? a.get("search").getAsString() : "",
                integer(a, "page"), integer(a, "pageSize")));
    }

    // ---- teachers ----

    /** One homework per class, stored with its attachments; the publisher must be staff of each class's school. */
    static JsonElement publish(long courseId, JsonArray classIds, long uid, String content, long dueTime, JsonElement annexes) {
        Store store = SchoolServer.store();
        synchronized (store) {
            if (content.trim().isEmpty()) {
                throw new ApiException("作业内容不能为空");
            }
            if (classIds == null || classIds.size() == 0) {
                throw new ApiException("请选择班级");
            }
            Store.byId(store.table("schoolworkCourses"), "id", courseId, "课程不存在");
            JsonObject user = Store.byId(store.table("users"), "uid", uid, "用户不存在");
            long now = System.currentTimeMillis() / 1000;
            JsonArray works = store.table("schoolworks");
            for (JsonElement id : classIds) {
                JsonObject clas = Store.byId(store.table("classes"), "id", id.getAsLong(), "班级不存在");
                if (!isStaffOf(user, clas.get("schoolId").getAsLong())) {
                    throw new ApiException("没有在该班级发布作业的权限");
                }
                JsonObject work = new JsonObject();
                work.addProperty("id", Store.nextId(works, "id", 5001));
                work.addProperty("classId", id.getAsLong());
                work.addProperty("courseId", courseId);
                work.addProperty("uid", uid);
                work.addProperty("content", content.trim());
                work.addProperty("createTime", now);
                work.addProperty("dueTime", dueTime);
                work.add("enclosures", attachments(annexes));
                works.add(work);
            }
            return null;
        }
    }

    /** Deletes a homework (and its answers); only its publisher may. */
    static JsonElement delete(long workId, Long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject work = Store.byId(store.table("schoolworks"), "id", workId, "作业不存在");
            if (uid == null || work.get("uid").getAsLong() != uid) {
                throw new ApiException("只能删除自己发布的作业");
            }
            store.table("schoolworks").remove(work);
            JsonArray answers = store.table("schoolworkAnswers");
            for (int i = answers.size() - 1; i >= 0; i--) {
                if (answers.get(i).getAsJsonObject().get("workId").getAsLong() == workId) {
                    answers.remove(i);
                }
            }
            return null;
        }
    }

    /**
     * A class's homework published on a day, newest first: of one publisher (uid) or of all; with a
     * student, each carries that student's state (read, completeTime).
     */
    static JsonArray ofClass(long classId, String date, Long uid, Long studentId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("classes"), "id", classId, "班级不存在");
            if (studentId != null && Store.byId(store.table("students"), "id", studentId, "学生不存在")
                    .get("clasId").getAsLong() != classId) {
                throw new ApiException("该学生不在此班级");
            }
            LocalDate day = LocalDate.parse(date);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("schoolworks")) {
                JsonObject work = e.getAsJsonObject();
                if (work.get("classId").getAsLong() == classId && (uid == null || work.get("uid").getAsLong() == uid)
                        && dayOf(createTime(work)).equals(day)) {
                    rows.add(view(store, work, studentId));
                }
            }
            JsonArray out = new JsonArray();
            newestFirst(rows).forEach(out::add);
            return out;
        }
    }

    /** The homework of the parent's (uid) children that they have (not) finished, newest first. */
    static JsonArray ofParent(long uid, boolean finished, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement s : store.table("students")) {
                JsonObject student = s.getAsJsonObject();
                if (!student.getAsJsonArray("parentUids").contains(new JsonPrimitive(uid))) {
                    continue;
                }
                long studentId = student.get("id").getAsLong();
                for (JsonElement e : store.table("schoolworks")) {
                    JsonObject work = e.getAsJsonObject();
                    if (work.get("classId").getAsLong() == student.get("clasId").getAsLong()
                            && (answerOf(store, studentId, work.get("id").getAsLong()) != null) == finished) {
                        rows.add(view(store, work, studentId));
                    }
                }
            }
            return page(newestFirst(rows), page, pageSize);
        }
    }

    static JsonObject schoolwork(long workId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            return view(store, Store.byId(store.table("schoolworks"), "id", workId, "作业不存在"), null);
        }
    }

    /** Each student of the class with their state on the homework. */
    static JsonArray states(long classId, long workId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject work = workOfClass(store, classId, workId);
            JsonArray out = new JsonArray();
            for (JsonObject student : Store.where(store.table("students"), "clasId", classId)) {
                long studentId = student.get("id").getAsLong();
                JsonObject state = new JsonObject();
                state.addProperty("itemId", studentId);
                state.addProperty("workId", work.get("id").getAsLong());
                state.addProperty("studentId", String.valueOf(studentId));
                state.addProperty("type", answerOf(store, studentId, workId) != null ? FINISHED : 0);
                JsonObject bean = new JsonObject();
                bean.addProperty("id", studentId);
                bean.add("name", student.get("name"));
                bean.addProperty("headimage", student.has("headimage") ? student.get("headimage").getAsString() : "");
                state.add("student", bean);
                out.add(state);
            }
            return out;
        }
    }

    /** The teacher's comment on a student's stored answer. */
    static JsonElement comment(long studentId, long workId, String comment) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schoolworks"), "id", workId, "作业不存在");
            JsonObject answer = answerOf(store, studentId, workId);
            if (answer == null) {
                throw new ApiException("该学生还未提交作业");
            }
            if (comment.trim().isEmpty()) {
                throw new ApiException("批复内容不能为空");
            }
            answer.addProperty("teacherComment", comment.trim());
            return null;
        }
    }

    /** The headmaster's list: a class's homework whose content holds search, newest first, with the unsubmitted count. */
    static JsonArray masterList(long classId, String search, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("classes"), "id", classId, "班级不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("schoolworks")) {
                JsonObject work = e.getAsJsonObject();
                if (work.get("classId").getAsLong() != classId || !work.get("content").getAsString().contains(search.trim())) {
                    continue;
                }
                JsonObject teacher = Store.byId(store.table("users"), "uid", work.get("uid").getAsLong(), "用户不存在");
                JsonObject row = new JsonObject();
                row.add("id", work.get("id"));
                row.add("courseName", course(store, work).get("courseName"));
                row.add("face", teacher.get("face"));
                row.add("teacherName", teacher.get("realName"));
                row.addProperty("submitDate", createTime(work));
                row.add("content", work.get("content"));
                row.addProperty("unSubmitNumber", counts(store, work)[1]);
                row.addProperty("createTime", createTime(work));
                rows.add(row);
            }
            JsonArray out = page(newestFirst(rows), page, pageSize);
            for (JsonElement row : out) {
                row.getAsJsonObject().remove("createTime");
            }
            return out;
        }
    }

    // ---- students (sent by their parents) ----

    /** Stores a student's answer (text and uploaded attachments), replacing an earlier one; uid must be the student's parent. */
    static JsonElement submit(JsonElement annexes, long uid, long workId, long studentId, String explanation) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject work = Store.byId(store.table("schoolworks"), "id", workId, "作业不存在");
            JsonObject student = Store.byId(store.table("students"), "id", studentId, "学生不存在");
            if (student.get("clasId").getAsLong() != work.get("classId").getAsLong()) {
                throw new ApiException("该学生不在此班级");
            }
            if (!student.getAsJsonArray("parentUids").contains(new JsonPrimitive(uid))) {
                throw new ApiException("只能为自己的孩子提交作业");
            }
            if (explanation.trim().isEmpty()) {
                throw new ApiException("作业内容不能为空");
            }
            JsonObject old = answerOf(store, studentId, workId);
            if (old != null) {
                store.table("schoolworkAnswers").remove(old);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("workId", workId);
            answer.addProperty("studentId", studentId);
            answer.addProperty("uid", uid);
            answer.addProperty("explanation", explanation.trim());
            answer.add("teacherComment", null);
            answer.addProperty("createTime", System.currentTimeMillis() / 1000);
            answer.add("annexes", attachments(annexes));
            store.table("schoolworkAnswers").add(answer);
            return null;
        }
    }

    /** A student's answer: one entry per attachment (one without when there is none), each with the text and comment. */
    static JsonArray answer(long studentId, long workId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schoolworks"), "id", workId, "作业不存在");
            JsonArray out = new JsonArray();
            JsonObject answer = answerOf(store, studentId, workId);
            if (answer == null) {
                return out;
            }
            JsonArray annexes = answer.getAsJsonArray("annexes");
            for (int i = 0; i < Math.max(1, annexes.size()); i++) {
                JsonObject entry = i < annexes.size() ? annexes.get(i).getAsJsonObject().deepCopy() : new JsonObject();
                entry.addProperty("workId", String.valueOf(workId));
                entry.addProperty("studentId", String.valueOf(studentId));
                entry.addProperty("uid", answer.get("uid").getAsString());
                entry.add("explanation", answer.get("explanation"));
                entry.add("teacherComment", answer.get("teacherComment"));
                entry.addProperty("createTime", createTime(answer));
                out.add(entry);
            }
            return out;
        }
    }

    // ---- helpers ----

    /** A homework as the app reads it; with a student, that student's state. */
    private static JsonObject view(Store store, JsonObject work, Long studentId) {
        long workId = work.get("id").getAsLong();
        JsonObject clas = Store.byId(store.table("classes"), "id", work.get("classId").getAsLong(), "班级不存在");
        JsonObject teacher = Store.byId(store.table("users"), "uid", work.get("uid").getAsLong(), "用户不存在");
        JsonObject view = new JsonObject();
        view.addProperty("id", workId);
        view.add("classId", work.get("classId"));
        view.add("className", clas.get("name"));
        view.add("content", work.get("content"));
        view.add("course", course(store, work).deepCopy());
        view.addProperty("createTime", createTime(work));
        view.addProperty("dueTime", dueTime(work));
        view.add("face", teacher.get("face"));
        JsonObject userBase = new JsonObject();
        userBase.add("uid", teacher.get("uid"));
        userBase.add("realName", teacher.get("realName"));
        userBase.add("face", teacher.get("face"));
        view.add("userBase", userBase);
        int[] counts = counts(store, work);
        view.addProperty("finish", counts[0]);
        view.addProperty("noFinish", counts[1]);
        view.add("schoolworkEnclosures", work.getAsJsonArray("enclosures").deepCopy());
        if (studentId != null) {
            JsonObject answer = answerOf(store, studentId, workId);
            view.addProperty("read", answer != null ? FINISHED : 0);
            if (answer != null) {
                view.addProperty("completeTime", createTime(answer));
            }
        }
        return view;
    }

    /** [finished, not finished] of the homework's class. */
    private static int[] counts(Store store, JsonObject work) {
        int finished = 0;
        int total = 0;
        for (JsonObject student : Store.where(store.table("students"), "clasId", work.get("classId").getAsLong())) {
            total++;
            if (answerOf(store, student.get("id").getAsLong(), work.get("id").getAsLong()) != null) {
                finished++;
            }
        }
        return new int[]{finished, total - finished};
    }

    private static JsonObject course(Store store, JsonObject work) {
        return Store.byId(store.table("schoolworkCourses"), "id", work.get("courseId").getAsLong(), "课程不存在");
    }

    private static JsonObject workOfClass(Store store, long classId, long workId) {
        JsonObject work = Store.byId(store.table("schoolworks"), "id", workId, "作业不存在");
        if (work.get("classId").getAsLong() != classId) {
            throw new ApiException("该作业不属于此班级");
        }
        return work;
    }

    private static JsonObject answerOf(Store store, long studentId, long workId) {
        for (JsonElement e : store.table("schoolworkAnswers")) {
            JsonObject answer = e.getAsJsonObject();
            if (answer.get("studentId").getAsLong() == studentId && answer.get("workId").getAsLong() == workId) {
                return answer;
            }
        }
        return null;
    }

    /** The attachments as stored: {id, type, url} each; every one needs a url. */
    private static JsonArray attachments(JsonElement annexes) {
        JsonArray out = new JsonArray();
        if (annexes == null || annexes.isJsonNull()) {
            return out;
        }
        for (JsonElement e : annexes.getAsJsonArray()) {
            JsonObject annex = e.getAsJsonObject();
            if (!annex.has("url") || annex.get("url").isJsonNull() || annex.get("url").getAsString().isEmpty()) {
                throw new ApiException("附件地址不能为空");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", out.size() + 1);
            row.addProperty("type", annex.has("type") ? annex.get("type").getAsInt() : 0);
            row.add("url", annex.get("url"));
            out.add(row);
        }
        return out;
    }

    /** createTime, or the seed's daysAgo / time (HH:mm): that day before today. */
    private static long createTime(JsonObject row) {
        if (row.has("createTime")) {
            return row.get("createTime").getAsLong();
        }
        LocalDate day = LocalDate.now().minusDays(row.has("daysAgo") ? row.get("daysAgo").getAsLong() : 0);
        LocalTime time = LocalTime.parse(row.has("time") ? row.get("time").getAsString() : "08:00");
        return LocalDateTime.of(day, time).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** dueTime, or the end of the day dueDays after publishing. */
    private static long dueTime(JsonObject work) {
        if (work.has("dueTime")) {
            return work.get("dueTime").getAsLong();
        }
        LocalDate day = dayOf(createTime(work)).plusDays(work.has("dueDays") ? work.get("dueDays").getAsLong() : 1);
        return LocalDateTime.of(day, LocalTime.of(23, 59, 59)).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static LocalDate dayOf(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
        return rows;
    }

    private static boolean isStaffOf(JsonObject user, long schoolId) {
        for (JsonElement e : user.getAsJsonArray("roles")) {
            JsonObject role = e.getAsJsonObject();
            if (role.get("type").getAsInt() == 1 && !role.get("school_id").isJsonNull()
                    && role.get("school_id").getAsLong() == schoolId) {
                return true;
            }
        }
        return false;
    }
}
