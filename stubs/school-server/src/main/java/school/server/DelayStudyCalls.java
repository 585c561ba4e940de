/*
 * In-memory imitation of the after-school course endpoints. register maps each path to a lambda
 * that reads its arguments and calls one static method. Each method holds the shared store's lock
 * for its whole body, reads the JSON tables and pages the rows it returns. Sign-up counts and
 * statuses come from scanning delayReports through reports. report is the only method here that
 * changes that table: it adds a row after checking the school, duplicates and capacity, or removes
 * the student's row.
 */
package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static school.server.SchoolServer.integer;
import static school.server.SchoolServer.lng;
import static school.server.SchoolServer.page;
import static school.server.SchoolServer.str;

/**
 * The delay-study (after-school course) calls of parents and class teachers, over these seed arrays:
 * <ul>
 * <li>delayCourses: {courseId, schoolId, courseName, courseIntroduction, picture, applyClass,
 * teachName, classRoom, startTime, endTime (s), maxRegistrationPopulation};</li>
 * <li>delayReports: the sign-ups {studentId, courseId, createTime (s)}; a course's
 * registrationPopulation is their count;</li>
 * <li>delayTeams: {id, schoolId, name, coach, coachName, imgurl, coachUrl, leader}, with num = its
 * students; delayTeamStudents: {id, teamId, studentId}.</li>
 * </ul>
 * Lists are paged (page from 1).
 */
final class DelayStudyCalls {

    private DelayStudyCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/SchoolApiClient/getDelayStudyList", a -> courses(lng(a, "schoolId"), lng(a, "studentId"), false,
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getDelayStudyRecords", a -> courses(lng(a, "schoolId"), lng(a, "studentId"), true,
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/loadDelayStudies", a -> courses(lng(a, "schoolId"), null, false,
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getDelayTeamList", a -> teams(lng(a, "schoolId"), integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/loadTeamStudents", a -> teamStudents(lng(a, "teamId"), integer(a, "page"),
                integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/findReportIfStatus", a -> new JsonPrimitive(
                signedUp(lng(a, "studentId"), str(a, "courseId")) ? 1 : 0));
        endpoints.put("/SchoolApiClient/enterReport", a -> {
            report(lng(a, "studentId"), str(a, "courseId"), integer(a, "isAccess"), lng(a, "schoolId"));
            return null;
        });
        endpoints.put("/SchoolApiClient/getDelayStudyStudentInfos", a -> enrolled(lng(a, "uid"), str(a, "courseId")));
    }

    /**
     * A school's courses; with a student, each with the student's sign-up status, and only those
     * they signed up for when onlySigned.
     */
    static JsonArray courses(long schoolId, Long studentId, boolean onlySigned, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            if (studentId != null) {
                Store.byId(store.table("students"), "id", studentId, "学生不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject course : Store.where(store.table("delayCourses"), "schoolId", schoolId)) {
                String courseId = course.get("courseId").getAsString();
                boolean signed = studentId != null && signedUp(studentId, courseId);
                if (onlySigned && !signed) {
                    continue;
                }
                course.addProperty("registrationPopulation", reports(store, courseId).size());
                course.addProperty("studentApplyStatus", signed ? 1 : 0);
                rows.add(course);
            }
            return page(rows, page, pageSize);
        }
    }

    static JsonArray teams(long schoolId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = Store.where(store.table("delayTeams"), "schoolId", schoolId);
            for (JsonObject team : rows) {
                team.addProperty("num", String.valueOf(
                        Store.where(store.table("delayTeamStudents"), "teamId", team.get("id").getAsLong()).size()));
            }
            return page(rows, page, pageSize);
        }
    }

    static JsonArray teamStudents(long teamId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject team = Store.byId(store.table("delayTeams"), "id", teamId, "队伍不存在");
            List<JsonObject> rows = Store.where(store.table("delayTeamStudents"), "teamId", teamId);
            for (JsonObject row : rows) {
                JsonObject student = Store.byId(store.table("students"), "id", row.get("studentId").getAsLong(), "学生不存在");
                row.add("studentName", student.get("name"));
                row.add("teamName", team.get("name"));
                row.addProperty("imgUrl", student.has("headimage") ? student.get("headimage").getAsString() : "");
            }
            return page(rows, page, pageSize);
        }
    }

    static boolean signedUp(long studentId, String courseId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            for (JsonObject r : reports(store, courseId)) {
                if (r.get("studentId").getAsLong() == studentId) {
                    return true;
                }
            }
            return false;
        }
    }

    /** isAccess 1 signs the student up (while there is room), -1 cancels the sign-up. */
    static void report(long studentId, String courseId, int isAccess, long schoolId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject student = Store.byId(store.table("students"), "id", studentId, "学生不存在");
            JsonObject course = Store.find(store.table("delayCourses"), "courseId", courseId);
            if (course == null || course.get("schoolId").getAsLong() != schoolId
                    || student.get("schoolId").getAsLong() != schoolId) {
                throw new ApiException("课程不存在");
            }
            JsonArray all = store.table("delayReports");
            JsonObject mine = null;
            for (JsonElement e : all) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("studentId").getAsLong() == studentId && r.get("courseId").getAsString().equals(courseId)) {
                    mine = r;
                }
            }
            if (isAccess == 1) {
                if (mine != null) {
                    throw new ApiException("已报名");
                }
                if (reports(store, courseId).size() >= course.get("maxRegistrationPopulation").getAsInt()) {
                    throw new ApiException("已满员");
                }
                JsonObject r = new JsonObject();
                r.addProperty("studentId", studentId);
                r.addProperty("courseId", courseId);
                r.addProperty("createTime", System.currentTimeMillis() / 1000);
                all.add(r);
            } else if (isAccess == -1) {
                if (mine == null) {
                    throw new ApiException("未报名");
                }
                all.remove(mine);
            } else {
                throw new ApiException("参数错误");
            }
        }
    }

    /** The students of the class teacher's (uid) classes signed up for a course. */
    static JsonArray enrolled(long uid, String courseId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject teacher = Store.byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject course = Store.find(store.table("delayCourses"), "courseId", courseId);
            if (course == null) {
                throw new ApiException("课程不存在");
            }
            List<Long> classIds = new ArrayList<>();
            for (JsonElement e : teacher.getAsJsonArray("roles")) {
                JsonObject role = e.getAsJsonObject();
                if (role.get("id").getAsInt() == 1 && !role.get("cla_id").isJsonNull()) {
                    classIds.add(role.get("cla_id").getAsLong());
                }
            }
            if (classIds.isEmpty()) {
                throw new ApiException("您不是班主任");
            }
            JsonArray out = new JsonArray();
            for (JsonObject r : reports(store, courseId)) {
                JsonObject student = Store.byId(store.table("students"), "id", r.get("studentId").getAsLong(), "学生不存在");
                long clasId = student.get("clasId").getAsLong();
                if (!classIds.contains(clasId)) {
                    continue;
                }
                JsonObject clas = Store.byId(store.table("classes"), "id", clasId, "班级不存在");
                JsonObject info = new JsonObject();
                info.add("courseName", course.get("courseName"));
                info.add("createTime", r.get("createTime"));
                info.add("gradeClasName", clas.get("name"));
                info.addProperty("headimage", student.has("headimage") ? student.get("headimage").getAsString() : "");
                info.add("name", student.get("name"));
                info.add("studentName", student.get("name"));
                out.add(info);
            }
            return out;
        }
    }

    private static List<JsonObject> reports(Store store, String courseId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.table("delayReports")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("courseId").getAsString().equals(courseId)) {
                rows.add(r);
            }
        }
        return rows;
    }
}
