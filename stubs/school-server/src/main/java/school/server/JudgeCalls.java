package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static school.server.SchoolServer.integer;
import static school.server.SchoolServer.lng;
import static school.server.SchoolServer.page;
import static school.server.SchoolServer.str;

/**
 * The teachers' ratings of students ("flowers") and the bureau's list of its schools, over these
 * seed arrays:
 * <ul>
 * <li>studentJudges: {id, studentId, uid (the teacher), score (-5..5, not 0), reason, createTime (s)};
 * a student's score is the sum of theirs, which the rankings order by;</li>
 * <li>bureauSchools: {bureauId, schoolId}, the schools under an education bureau.</li>
 * </ul>
 * Students are the seed's students (name, clasId, schoolId, headimage). Lists are paged (page from 1).
 */
final class JudgeCalls {

    private static final int MAX_SCORE = 5;

    private JudgeCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/ApiClient/getTeacherJudgeRecords", a -> records(lng(a, "studentId"), integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/ApiClient/getScoreRanking", a -> ranking(lng(a, "classId"), lng(a, "studentId")));
        endpoints.put("/ApiClient/getStudentList", a -> students("clasId", lng(a, "classId"), null, false,
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/ApiClient/getJudgeStudents", a -> students("clasId", lng(a, "classId"), null, true,
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/ApiClient/getSchoolJudgeStudents", a -> students("schoolId", lng(a, "schoolId"),
                a.has("keyword") && !a.get("keyword").isJsonNull() ? a.get("keyword").getAsString() : "", true,
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/ApiClient/addStudentJudge", a -> add(lng(a, "studentId"), lng(a, "uid"), integer(a, "score"),
                str(a, "reason")));
        endpoints.put("/ApiClient/deleteTeacherJudge", a -> {
            delete(lng(a, "id"), lng(a, "uid"));
            return null;
        });
        endpoints.put("/SchoolApiClient/getSchoolList", a -> bureauSchools(lng(a, "bureauId"), integer(a, "page"),
                integer(a, "pageSize")));
    }

    /** A student's ratings, latest first, with the teacher's name. */
    static JsonArray records(long studentId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject student = Store.byId(store.table("students"), "id", studentId, "学生不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject judge : Store.where(store.table("studentJudges"), "studentId", studentId)) {
                JsonObject teacher = Store.byId(store.table("users"), "uid", judge.get("uid").getAsLong(), "用户不存在");
                JsonObject r = new JsonObject();
                r.add("id", judge.get("id"));
                r.addProperty("studentId", studentId);
                r.add("studentName", student.get("name"));
                r.addProperty("headimage", headimage(student));
                r.add("teacherName", teacher.get("realName"));
                r.add("reason", judge.get("reason"));
                r.add("score", judge.get("score"));
                r.add("createTime", judge.get("createTime"));
                r.add("createUid", judge.get("uid"));
                rows.add(r);
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
            return page(rows, page, pageSize);
        }
    }

    /** The class's first three by score, then the asking student. */
    static JsonArray ranking(long classId, long studentId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("classes"), "id", classId, "班级不存在");
            JsonObject me = Store.byId(store.table("students"), "id", studentId, "学生不存在");
            if (me.get("clasId").getAsLong() != classId) {
                throw new ApiException("学生不在该班级");
            }
            List<JsonObject> ranked = ranked(store, Store.where(store.table("students"), "clasId", classId));
            JsonArray out = new JsonArray();
            for (int i = 0; i < 3 && i < ranked.size(); i++) {
                out.add(rankRow(ranked.get(i)));
            }
            out.add(rankRow(scored(store, me)));
            return out;
        }
    }

    /** The students of a class or school (field), whose name holds keyword; by score when ranked. */
    static JsonArray students(String field, long id, String keyword, boolean ranked, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("clasId".equals(field) ? "classes" : "schools"), "id", id,
                    "clasId".equals(field) ? "班级不存在" : "学校不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : Store.where(store.table("students"), field, id)) {
                if (keyword == null || s.get("name").getAsString().contains(keyword)) {
                    rows.add(s);
                }
            }
            List<JsonObject> scored = ranked ? ranked(store, rows) : new ArrayList<>();
            if (!ranked) {
                for (JsonObject s : rows) {
                    scored.add(scored(store, s));
                }
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : page(scored, page, pageSize)) {
                JsonObject s = e.getAsJsonObject();
                JsonObject bean = new JsonObject();
                bean.add("id", s.get("id"));
                bean.add("name", s.get("name"));
                bean.addProperty("headimage", headimage(s));
                bean.add("score", s.get("score"));
                out.add(bean);
            }
            return out;
        }
    }

    /** A teacher of the student's school rates them; answers the class with the new scores. */
    static JsonArray add(long studentId, long uid, int score, String reason) {
        if (score == 0 || Math.abs(score) > MAX_SCORE) {
            throw new ApiException("分值应在-5到5之间且不为0");
        }
        if (reason.trim().isEmpty()) {
            throw new ApiException("请输入理由");
        }
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject student = Store.byId(store.table("students"), "id", studentId, "学生不存在");
            JsonObject teacher = Store.byId(store.table("users"), "uid", uid, "用户不存在");
            boolean teaches = false;
            for (JsonElement e : teacher.getAsJsonArray("roles")) {
                JsonObject role = e.getAsJsonObject();
                int kind = role.get("id").getAsInt();
                teaches |= (kind == 1 || kind == 2)
                        && role.get("school_id").getAsLong() == student.get("schoolId").getAsLong();
            }
            if (!teaches) {
                throw new ApiException("只有本校老师可以评价");
            }
            JsonArray judges = store.table("studentJudges");
            JsonObject judge = new JsonObject();
            judge.addProperty("id", Store.nextId(judges, "id", 9500));
            judge.addProperty("studentId", studentId);
            judge.addProperty("uid", uid);
            judge.addProperty("score", score);
            judge.addProperty("reason", reason);
            judge.addProperty("createTime", System.currentTimeMillis() / 1000);
            judges.add(judge);
        }
        return students("clasId", Store.byId(SchoolServer.store().table("students"), "id", studentId, "学生不存在")
                .get("clasId").getAsLong(), null, true, 1, Integer.MAX_VALUE);
    }

    /** Deletes a rating, only its own teacher's. */
    static void delete(long id, long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject judge = Store.byId(store.table("studentJudges"), "id", id, "评价不存在");
            if (judge.get("uid").getAsLong() != uid) {
                throw new ApiException("您当前没有权限删除此条评论哦");
            }
            store.table("studentJudges").remove(judge);
        }
    }

    static JsonArray bureauSchools(long bureauId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject link : Store.where(store.table("bureauSchools"), "bureauId", bureauId)) {
                rows.add(Store.byId(store.table("schools"), "id", link.get("schoolId").getAsLong(), "学校不存在").deepCopy());
            }
            return page(rows, page, pageSize);
        }
    }

    // ---- helpers ----

    private static JsonObject scored(Store store, JsonObject student) {
        JsonObject s = student.deepCopy();
        int sum = 0;
        for (JsonObject judge : Store.where(store.table("studentJudges"), "studentId", s.get("id").getAsLong())) {
            sum += judge.get("score").getAsInt();
        }
        s.addProperty("score", sum);
        return s;
    }

    /** Each with its score, highest first (ties by id). */
    private static List<JsonObject> ranked(Store store, List<JsonObject> students) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : students) {
            rows.add(scored(store, s));
        }
        rows.sort(Comparator.comparingInt((JsonObject s) -> -s.get("score").getAsInt())
                .thenComparingLong(s -> s.get("id").getAsLong()));
        return rows;
    }

    private static JsonObject rankRow(JsonObject s) {
        JsonObject r = new JsonObject();
        r.add("studentId", s.get("id"));
        r.add("studentName", s.get("name"));
        r.addProperty("headimage", headimage(s));
        r.add("score", s.get("score"));
        return r;
    }

    private static String headimage(JsonObject student) {
        return student.has("headimage") && !student.get("headimage").isJsonNull()
                ? student.get("headimage").getAsString() : "";
    }
}
