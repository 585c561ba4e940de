/*
 * Serves the me-tab calls of this imitation server from the in-memory Store: register maps each
 * call path to a lambda that reads its arguments with lng, str or integer and passes them to one
 * static method, and records success code 200 in okCodes for the ClassApiClient and
 * RegisterAuthDataSource paths. Most handlers hold the Store's lock for their whole body, look
 * rows up with byId, find or where, and throw ApiException with a message on a missing row or bad
 * input. Seed rows carry day offsets, which become times counted back from the current clock.
 */
package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static school.server.SchoolServer.integer;
import static school.server.SchoolServer.lng;
import static school.server.SchoolServer.page;
import static school.server.SchoolServer.str;
import static school.server.Store.byId;
import static school.server.Store.find;
import static school.server.Store.userView;
import static school.server.Store.where;

/**
 * The calls of the me tab (class, students, profile, faces, relatives, feedback, wallet, bank
 * cards, points, visitors), over the seed arrays users, students, classes, parentRelations and
 * these of its own:
 * <ul>
 * <li>classTeachers: {classId, uid, courseId, courseName, head (the head teacher)};</li>
 * <li>registerAuths: a parent's request to join a class {id, classId, studentName, studentSex,
 * relationship, username, userphone, typeName, type}; approved or deleted ones go;</li>
 * <li>classQrCodes: {schoolId, url} the class code picture (its path on the file store, sent as a full address);</li>
 * <li>faces: {id, ownerId, type (1 user, 2 student), faceUrl};</li>
 * <li>relationships: {id, name} the kinds of relative;</li>
 * <li>classStudentPays: a student's fees {orderId, studentId, title, content, amount, type (1
 * tuition, 2 meals), payStatus (0 unpaid, 1 paid)};</li>
 * <li>classPayRecords: the payments of a class {classId, studentName, title, amount, type,
 * daysAgo};</li>
 * <li>bankCards: {userId, bankCard, bankName, mobile};</li>
 * <li>realAuths: {uid, state (0 under review, 1 verified), realName, identityCard, gender,
 * birthday};</li>
 * <li>payPasswords: {uid, hash} the six-digit pay password, SHA-256 of "uid:password" (scan-pay,
 * PayCalls.payVendingOrder, checks it and the points balance);</li>
 * <li>integrals: points earned or spent {id, uid, title, value, state (1 earned, 2 spent),
 * daysAgo}; integralRecords: points spent in the shop {id, userId, payType, commodityName,
 * integral, daysAgo};</li>
 * <li>kept, not seeded: feedbacks, visitors, bbsUsers, and the payments a class teacher starts
 * (in PayCalls' payments, kind "classStudent").</li>
 * </ul>
 * Dates are given as day offsets from today. RegisterAuthDataSource and ClassApiClient answer code
 * 200 on success, as their callers read.
 */
final class MeCalls {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private MeCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> e) {
        // class
        e.put("/SchoolApiClient/getClassById", a -> classById(lng(a, "id")));
        e.put("/SchoolApiClient/getTeacherCourseClasses", a -> teacherCourseClasses(lng(a, "uid")));
        e.put("/SchoolApiClient/getClassStudents", a -> classStudents(lng(a, "clasId")));
        e.put("/SchoolApiClient/getTeacherInfo", a -> headTeacher(lng(a, "clasId")));
        e.put("/SchoolApiClient/queryStudentPays", a -> studentPays(lng(a, "studentId")));
        e.put("/SchoolApiClient/getPayRecords", a -> payRecords(lng(a, "id")));
        e.put("/LoginRepository/requestStudentPay", a -> requestStudentPay(lng(a, "uid"), str(a, "orderId")));
        e.put("/ClassApiClient/getQrCode", a -> qrCode(lng(a, "schoolId")));
        e.put("/RegisterAuthDataSource/getRegisterAuths", a -> registerAuths(lng(a, "classId")));
        e.put("/RegisterAuthDataSource/approveRegisterAuth", a -> approve(lng(a, "id")));
        e.put("/RegisterAuthDataSource/deleteRegisterAuth", a -> deleteAuth(lng(a, "id")));
        for (String call : new String[]{"getQrCode"}) {
            SchoolServer.okCodes.put("/ClassApiClient/" + call, 200);
        }
        for (String call : new String[]{"getRegisterAuths", "approveRegisterAuth", "deleteRegisterAuth"}) {
            SchoolServer.okCodes.put("/RegisterAuthDataSource/" + call, 200);
        }
        // profile
        e.put("/SchoolApiClient/getCardInfo", a -> cardInfo(lng(a, "uid")));
        e.put("/SchoolApiClient/updateCardNum", a -> setUserField(lng(a, "uid"), "cardNum", str(a, "cardNum")));
        e.put("/FriendService/updateRealName", a -> setUserField(lng(a, "uid"), "realName", nonEmpty(a, "realName", "姓名不能为空")));
        e.put("/FriendService/updateNickName", a -> setUserField(lng(a, "uid"), "nickName", nonEmpty(a, "nickName", "昵称不能为空")));
        e.put("/FriendService/updateUserFace", a -> setUserField(lng(a, "uid"), "face", nonEmpty(a, "face", "头像不能为空")));
        e.put("/FriendService/updateTeacherImg", a -> setUserField(lng(a, "uid"), "teacherImg", nonEmpty(a, "headimage", "照片不能为空")));
        e.put("/FriendService/getTeacherImg", a -> teacherImg(lng(a, "uid")));
        e.put("/SchoolApiClient/getTeacherClass", a -> teacherCode(Long.parseLong(str(a, "uid"))));
        e.put("/FriendService/submitFeedback", a -> feedback(Long.parseLong(str(a, "uid")), str(a, "type"), str(a, "content")));
        e.put("/ApiClient/addBbsUser", a -> saveBbsUser(a.getAsJsonObject("bbsUser")));
        e.put("/ApiClient/updateBbsUser", a -> saveBbsUser(a.getAsJsonObject("bbsUser")));
        // students
        e.put("/SchoolApiClient/updateIdCard", a -> setStudentField(lng(a, "studentId"), "identityCard", idCard(str(a, "identityCard"))));
        e.put("/SchoolApiClient/updateStudentId", a -> setStudentField(lng(a, "studentId"), "number", nonEmpty(a, "number", "学号不能为空")));
        e.put("/SchoolApiClient/getStudentIdNumber", a -> studentNumber(lng(a, "studentId")));
        e.put("/SchoolApiClient/updateCardNo", a -> setStudentField(lng(a, "studentId"), "cardNo", nonEmpty(a, "cardNo", "卡号不能为空")));
        e.put("/FriendService/updateStudentName", a -> setStudentField(lng(a, "studentId"), "name", nonEmpty(a, "name", "姓名不能为空")));
        e.put("/FriendService/updateHeadImage", a -> setStudentField(lng(a, "studentId"), "headimage", nonEmpty(a, "headimage", "头像不能为空")));
        // faces
        e.put("/SchoolApiClient/getFaceCert", a -> face(a.has("uid") ? lng(a, "uid") : lng(a, "id"), integer(a, "type")));
        e.put("/SchoolApiClient/addFace", a -> addFace(lng(a, "id"), Integer.parseInt(str(a, "type")), str(a, "faceUrl")));
        e.put("/SchoolApiClient/updateFace", a -> updateFace(lng(a, "faceId"), lng(a, "id"), str(a, "faceUrl")));
        e.put("/SchoolApiClient/deleteFace", a -> deleteFace(lng(a, "id"), integer(a, "type")));
        // relatives, visitors
        e.put("/FriendService/getStudentFriends", a -> relatives(lng(a, "studentId")));
        e.put("/FriendService/queryRelationships", a -> copy(SchoolServer.store().table("relationships")));
        e.put("/FriendService/addFriend", a -> addRelative(Long.parseLong(str(a, "studentId")), Integer.parseInt(str(a, "relationship")),
                str(a, "name"), Long.parseLong(str(a, "uid")), str(a, "mobile")));
        e.put("/FriendService/registerVisitor", a -> registerVisitor(nonEmpty(a, "name", "用户名不能为空"), str(a, "mobile"), integer(a, "gender"),
                str(a, "code"), nonEmpty(a, "face", "人脸图片不能为空")));
        // wallet, bank cards, points
        e.put("/LoginRepository/queryBankCards", a -> bankCards(Long.parseLong(str(a, "uid"))));
        e.put("/LoginRepository/unbindBankCard", a -> unbind(Long.parseLong(str(a, "uid")), str(a, "bankCard")));
        e.put("/LoginRepository/sendBankCode", a -> sendBankCode(Long.parseLong(str(a, "uid")), str(a, "bankCard"), str(a, "mobile")));
        e.put("/LoginRepository/signBankCard", a -> signBankCard(Long.parseLong(str(a, "uid")), str(a, "bankCard"), str(a, "mobile"), str(a, "code")));
        e.put("/LoginRepository/getRealAuthStatus", a -> realAuth(lng(a, "uid")));
        e.put("/LoginRepository/submitRealAuth", a -> submitRealAuth(lng(a, "uid"), str(a, "realName"), str(a, "identityCard"),
                str(a, "gender"), str(a, "birthday")));
        e.put("/SchoolApiClient/checkState", a -> walletState(lng(a, "uid")));
        e.put("/SchoolApiClient/getUserInfo", a -> wallet(lng(a, "uid")));
        e.put("/SchoolApiClient/changePassword", a -> changePayPassword(lng(a, "uid"),
                a.has("oldPassword") ? a.get("oldPassword").getAsString() : null, str(a, "newPassword"), integer(a, "type")));
        e.put("/SchoolApiClient/getIntegral", a -> points(lng(a, "uid")));
        e.put("/SchoolApiClient/queryIntegral", a -> pointsList(lng(a, "uid"), integer(a, "state"), integer(a, "page"), integer(a, "pageSize")));
        e.put("/SchoolApiClient/getIntegralRecords", a -> pointsRecords(lng(a, "uid"), str(a, "startTime"), str(a, "endTime"),
                integer(a, "page"), integer(a, "pageSize")));
    }

    // ---- class ----

    static JsonObject classById(long id) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject clas = byId(store.table("classes"), "id", id, "班级不存在").deepCopy();
            JsonArray teachers = new JsonArray();
            for (JsonObject link : where(store.table("classTeachers"), "classId", id)) {
                teachers.add(teacher(store, link));
            }
            clas.add("teachers", teachers);
            return clas;
        }
    }

    /** The courses a teacher gives, each with the classes it is given in, as [course, classes] pairs (a map with course keys). */
    static JsonArray teacherCourseClasses(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonArray pairs = new JsonArray();
            Map<Long, JsonArray> classesOfCourse = new LinkedHashMap<>();
            for (JsonObject link : where(store.table("classTeachers"), "uid", uid)) {
                JsonArray classes = classesOfCourse.get(link.get("courseId").getAsLong());
                if (classes == null) {
                    classes = new JsonArray();
                    classesOfCourse.put(link.get("courseId").getAsLong(), classes);
                    JsonArray pair = new JsonArray();
                    pair.add(course(link));
                    pair.add(classes);
                    pairs.add(pair);
                }
                classes.add(byId(store.table("classes"), "id", link.get("classId").getAsLong(), "班级不存在").deepCopy());
            }
            return pairs;
        }
    }

    /** The course of a classTeachers link: its id and name. */
    private static JsonObject course(JsonObject link) {
        JsonObject course = new JsonObject();
        course.add("id", link.get("courseId"));
        course.add("courseName", link.get("courseName"));
        return course;
    }

    private static JsonObject teacher(Store store, JsonObject link) {
        JsonObject teacher = new JsonObject();
        teacher.add("course", course(link));
        teacher.add("userBase", userView(byId(store.table("users"), "uid", link.get("uid").getAsLong(), "用户不存在")));
        return teacher;
    }

    static JsonElement headTeacher(long classId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            for (JsonObject link : where(store.table("classTeachers"), "classId", classId)) {
                if (link.has("head") && link.get("head").getAsBoolean()) {
                    return teacher(store, link);
                }
            }
            throw new ApiException("该班级暂无班主任");
        }
    }

    static JsonArray classStudents(long classId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            byId(store.table("classes"), "id", classId, "班级不存在");
            JsonArray rows = new JsonArray();
            for (JsonObject student : where(store.table("students"), "clasId", classId)) {
                JsonObject row = new JsonObject();
                row.add("id", student.get("id"));
                row.add("name", student.get("name"));
                row.addProperty("headimage", optional(student, "headimage"));
                boolean hasFace = findFace(store, student.get("id").getAsLong(), 2) != null;
                row.addProperty("faceStatusName", hasFace ? "已录入" : "未录入");
                boolean signed = false;
                for (JsonElement uid : student.getAsJsonArray("parentUids")) {
                    signed |= !where(store.table("bankCards"), "userId", uid.getAsLong()).isEmpty();
                }
                row.addProperty("signStateName", signed ? "已签约" : "未签约");
                rows.add(row);
            }
            return rows;
        }
    }

    static JsonArray studentPays(long studentId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            byId(store.table("students"), "id", studentId, "学生不存在");
            JsonArray rows = new JsonArray();
            for (JsonObject pay : where(store.table("classStudentPays"), "studentId", studentId)) {
                if (pay.get("payStatus").getAsInt() != 1) {
                    rows.add(pay);
                }
            }
            return rows;
        }
    }

    /** The payments of a class, or of the classes of a teacher when id is a user's uid; newest first. */
    static JsonArray payRecords(long id) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<Long> classIds = new ArrayList<>();
            JsonObject user = find(store.table("users"), "uid", String.valueOf(id));
            if (user != null) {
                for (JsonElement r : user.getAsJsonArray("roles")) {
                    JsonElement cla = r.getAsJsonObject().get("cla_id");
                    if (cla != null && !cla.isJsonNull()) {
                        for (String c : cla.getAsString().split(",")) {
                            classIds.add(Long.parseLong(c.trim()));
                        }
                    }
                }
            } else {
                classIds.add(id);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement el : store.table("classPayRecords")) {
                JsonObject record = el.getAsJsonObject();
                if (classIds.contains(record.get("classId").getAsLong())) {
                    JsonObject row = record.deepCopy();
                    row.remove("daysAgo");
                    row.addProperty("createTime", daysAgo(record.get("daysAgo").getAsInt()).getTime());
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        }
    }

    /**
     * A class teacher starts the bank payment of a fee of a student of the teacher's class: the
     * payment is recorded (payments, kind "classStudent") and the answer carries the serial and the
     * bank's cashier token, as the other pay requests do.
     */
    static JsonObject requestStudentPay(long uid, String orderId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject pay = find(store.table("classStudentPays"), "orderId", orderId);
            if (pay == null) {
                throw new ApiException("订单不存在");
            }
            if (pay.get("payStatus").getAsInt() == 1) {
                throw new ApiException("订单已支付");
            }
            JsonObject student = byId(store.table("students"), "id", pay.get("studentId").getAsLong(), "学生不存在");
            if (!teachesClass(store, uid, student.get("clasId").getAsLong())) {
                throw new ApiException("只能为本班学生缴费");
            }
            String serial = "PS" + UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase(Locale.ROOT);
            JsonObject payment = new JsonObject();
            payment.addProperty("paySerial", serial);
            payment.addProperty("kind", "classStudent");
            payment.addProperty("orderId", orderId);
            payment.addProperty("uid", uid);
            payment.add("amount", pay.get("amount"));
            payment.addProperty("status", "paying");
            store.table("payments").add(payment);
            JsonObject tokenData = new JsonObject();
            tokenData.addProperty("tokenUrl", "cashier/" + serial);
            JsonObject encrypted = new JsonObject();
            encrypted.addProperty("code", "000000");
            encrypted.addProperty("msg", "成功");
            encrypted.add("data", tokenData);
            JsonObject extra = new JsonObject();
            JsonArray channels = store.table("payChannels");
            extra.addProperty("appChaId", channels.size() > 0
                    ? channels.get(0).getAsJsonObject().get("appChaId").getAsString() : "");
            JsonObject bank = new JsonObject();
            bank.add("encryptedData", encrypted);
            bank.add("extra", extra);
            JsonObject result = new JsonObject();
            result.addProperty("orderId", orderId);
            result.addProperty("paySerial", serial);
            result.addProperty("yanqian", bank.toString());
            return result;
        }
    }

    private static boolean teachesClass(Store store, long uid, long classId) {
        JsonObject user = byId(store.table("users"), "uid", uid, "用户不存在");
        for (JsonElement r : user.getAsJsonArray("roles")) {
            JsonElement cla = r.getAsJsonObject().get("cla_id");
            if (r.getAsJsonObject().get("id").getAsInt() != 3 && cla != null && !cla.isJsonNull()) {
                for (String c : cla.getAsString().split(",")) {
                    if (c.trim().equals(String.valueOf(classId))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static JsonPrimitive qrCode(long schoolId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            byId(store.table("schools"), "id", schoolId, "学校不存在");
            JsonObject code = find(store.table("classQrCodes"), "schoolId", String.valueOf(schoolId));
            if (code == null) {
                throw new ApiException("该学校暂无班级二维码");
            }
            return new JsonPrimitive(SchoolServer.fileUrl(code.get("url").getAsString()));
        }
    }

    static JsonArray registerAuths(long classId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            byId(store.table("classes"), "id", classId, "班级不存在");
            JsonArray rows = new JsonArray();
            where(store.table("registerAuths"), "classId", classId).forEach(rows::add);
            return rows;
        }
    }

    /** Approves a request: its parent becomes a relative of the student of that name in the class. */
    static JsonElement approve(long id) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject auth = byId(store.table("registerAuths"), "id", id, "申请不存在");
            JsonObject student = null;
            for (JsonObject s : where(store.table("students"), "clasId", auth.get("classId").getAsLong())) {
                if (s.get("name").getAsString().equals(auth.get("studentName").getAsString())) {
                    student = byId(store.table("students"), "id", s.get("id").getAsLong(), "学生不存在");
                }
            }
            if (student == null) {
                throw new ApiException("班级中没有该学生");
            }
            JsonObject parent = user(store, auth.get("userphone").getAsString(), auth.get("username").getAsString());
            link(store, student, parent.get("uid").getAsLong(), auth.get("relationship").getAsString());
            remove(store.table("registerAuths"), auth);
            return null;
        }
    }

    static JsonElement deleteAuth(long id) {
        Store store = SchoolServer.store();
        synchronized (store) {
            remove(store.table("registerAuths"), byId(store.table("registerAuths"), "id", id, "申请不存在"));
            return null;
        }
    }

    // ---- profile ----

    static JsonObject cardInfo(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject user = byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject card = new JsonObject();
            card.addProperty("cardNum", optional(user, "cardNum"));
            return card;
        }
    }

    static JsonElement setUserField(long uid, String field, String value) {
        Store store = SchoolServer.store();
        synchronized (store) {
            byId(store.table("users"), "uid", uid, "用户不存在").addProperty(field, value);
            return null;
        }
    }

    static JsonObject teacherImg(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject user = byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject img = new JsonObject();
            img.addProperty("headimage", optional(user, "teacherImg"));
            return img;
        }
    }

    /** The teacher's pay code: the id that the QR code and barcode carry. */
    static JsonObject teacherCode(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject user = byId(store.table("users"), "uid", uid, "用户不存在");
            boolean teacher = false;
            for (JsonElement r : user.getAsJsonArray("roles")) {
                int role = r.getAsJsonObject().get("id").getAsInt();
                teacher |= role == 1 || role == 2;
            }
            if (!teacher) {
                throw new ApiException("仅教师有付款码");
            }
            JsonObject code = new JsonObject();
            code.addProperty("teacherId", "T" + uid);
            return code;
        }
    }

    static JsonElement feedback(long uid, String type, String content) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            throw new ApiException("内容不能为空");
        }
        if (text.length() > 200) {
            throw new ApiException("内容不能超过200字");
        }
        Store store = SchoolServer.store();
        synchronized (store) {
            byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("type", type);
            row.addProperty("content", text);
            row.addProperty("createTime", now());
            store.table("feedbacks").add(row);
            return null;
        }
    }

    static JsonElement saveBbsUser(JsonObject bbsUser) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject old = find(store.table("bbsUsers"), "uid", bbsUser.get("uid").getAsString());
            if (old != null) {
                remove(store.table("bbsUsers"), old);
            }
            store.table("bbsUsers").add(bbsUser.deepCopy());
            return null;
        }
    }

    // ---- students ----

    static JsonElement setStudentField(long studentId, String field, String value) {
        Store store = SchoolServer.store();
        synchronized (store) {
            byId(store.table("students"), "id", studentId, "学生不存在").addProperty(field, value);
            return null;
        }
    }

    static JsonObject studentNumber(long studentId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject student = byId(store.table("students"), "id", studentId, "学生不存在");
            JsonObject number = new JsonObject();
            number.addProperty("studentId", String.valueOf(studentId));
            number.addProperty("schoolId", student.get("schoolId").getAsString());
            number.addProperty("number", optional(student, "number"));
            return number;
        }
    }

    // ---- faces ----

    private static JsonObject findFace(Store store, long ownerId, int type) {
        for (JsonElement e : store.table("faces")) {
            JsonObject face = e.getAsJsonObject();
            if (face.get("ownerId").getAsLong() == ownerId && face.get("type").getAsInt() == type) {
                return face;
            }
        }
        return null;
    }

    private static void checkOwner(Store store, long ownerId, int type) {
        if (type == 2) {
            byId(store.table("students"), "id", ownerId, "学生不存在");
        } else {
            byId(store.table("users"), "uid", ownerId, "用户不存在");
        }
    }

    static JsonObject face(long ownerId, int type) {
        Store store = SchoolServer.store();
        synchronized (store) {
            checkOwner(store, ownerId, type);
            JsonObject face = findFace(store, ownerId, type);
            if (face == null) {
                throw new ApiException("未录入人脸", 2);
            }
            return face.deepCopy();
        }
    }

    static JsonElement addFace(long ownerId, int type, String faceUrl) {
        if (faceUrl == null || faceUrl.isEmpty()) {
            throw new ApiException("人脸图片不能为空");
        }
        Store store = SchoolServer.store();
        synchronized (store) {
            checkOwner(store, ownerId, type);
            if (findFace(store, ownerId, type) != null) {
                throw new ApiException("已录入人脸,请修改");
            }
            long id = 1;
            for (JsonElement e : store.table("faces")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
            }
            JsonObject face = new JsonObject();
            face.addProperty("id", id);
            face.addProperty("ownerId", ownerId);
            face.addProperty("type", type);
            face.addProperty("faceUrl", faceUrl);
            store.table("faces").add(face);
            return null;
        }
    }

    static JsonElement updateFace(long faceId, long ownerId, String faceUrl) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject face = byId(store.table("faces"), "id", faceId, "人脸不存在");
            if (face.get("ownerId").getAsLong() != ownerId) {
                throw new ApiException("无权修改该人脸");
            }
            face.addProperty("faceUrl", faceUrl);
            return null;
        }
    }

    static JsonElement deleteFace(long ownerId, int type) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject face = findFace(store, ownerId, type);
            if (face == null) {
                throw new ApiException("未录入人脸");
            }
            remove(store.table("faces"), face);
            return null;
        }
    }

    // ---- relatives, visitors ----

    static JsonArray relatives(long studentId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject student = byId(store.table("students"), "id", studentId, "学生不存在");
            JsonArray rows = new JsonArray();
            for (JsonObject relation : where(store.table("parentRelations"), "studentId", studentId)) {
                JsonObject row = new JsonObject();
                row.add("student", student.deepCopy());
                row.add("userBase", userView(byId(store.table("users"), "uid", relation.get("uid").getAsLong(), "用户不存在")));
                JsonObject kind = new JsonObject();
                kind.add("name", relation.get("name"));
                row.add("relationship", kind);
                row.addProperty("studentId", studentId);
                rows.add(row);
            }
            return rows;
        }
    }

    /** A parent of the student adds a relative (relationship = the kind's position, from 1). */
    static JsonElement addRelative(long studentId, int relationship, String name, long uid, String mobile) {
        if (name == null || name.trim().isEmpty()) {
            throw new ApiException("姓名不能为空!");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiException("请检查手机号");
        }
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject student = byId(store.table("students"), "id", studentId, "学生不存在");
            boolean parent = false;
            for (JsonElement p : student.getAsJsonArray("parentUids")) {
                parent |= p.getAsLong() == uid;
            }
            if (!parent) {
                throw new ApiException("只能为自己的孩子添加亲友");
            }
            JsonArray kinds = store.table("relationships");
            if (relationship < 1 || relationship > kinds.size()) {
                throw new ApiException("请选择关系");
            }
            String kind = kinds.get(relationship - 1).getAsJsonObject().get("name").getAsString();
            JsonObject relative = user(store, mobile, name.trim());
            for (JsonObject r : where(store.table("parentRelations"), "studentId", studentId)) {
                if (r.get("uid").getAsLong() == relative.get("uid").getAsLong()) {
                    throw new ApiException("该亲友已添加");
                }
            }
            link(store, student, relative.get("uid").getAsLong(), kind);
            return null;
        }
    }

    static JsonElement registerVisitor(String name, String mobile, int gender, String code, String face) {
        Store store = SchoolServer.store();
        synchronized (store) {
            if (gender != 0 && gender != 1) {
                throw new ApiException("请选择性别");
            }
            String sent = store.smsCode(mobile);
            if (sent == null || !sent.equals(code)) {
                throw new ApiException("验证码错误");
            }
            JsonObject visitor = new JsonObject();
            visitor.addProperty("name", name);
            visitor.addProperty("mobile", mobile);
            visitor.addProperty("gender", gender);
            visitor.addProperty("face", face);
            visitor.addProperty("createTime", now());
            store.table("visitors").add(visitor);
            return null;
        }
    }

    /** The user of this mobile, or a new parent account (password: the mobile's last six digits). */
    private static JsonObject user(Store store, String mobile, String name) {
        JsonObject user = find(store.table("users"), "mobile", mobile);
        if (user != null) {
            return user;
        }
        long uid = 1;
        for (JsonElement e : store.table("users")) {
            uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsLong() + 1);
        }
        user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("userName", mobile);
        user.addProperty("password", mobile.substring(mobile.length() - 6));
        user.addProperty("realName", name);
        user.addProperty("nickName", name);
        user.addProperty("mobile", mobile);
        user.addProperty("face", "");
        user.add("roles", new JsonArray());
        store.table("users").add(user);
        return user;
    }

    private static void link(Store store, JsonObject student, long uid, String kind) {
        JsonObject relation = new JsonObject();
        relation.add("studentId", student.get("id"));
        relation.addProperty("uid", uid);
        relation.addProperty("name", kind);
        store.table("parentRelations").add(relation);
        student.getAsJsonArray("parentUids").add(uid);
        JsonObject user = byId(store.table("users"), "uid", uid, "用户不存在");
        boolean isParent = false;
        for (JsonElement r : user.getAsJsonArray("roles")) {
            isParent |= r.getAsJsonObject().get("id").getAsInt() == 3;
        }
        if (!isParent) {
            JsonObject role = new JsonObject();
            role.addProperty("id", 3);
            role.add("school_id", student.get("schoolId"));
            role.addProperty("cla_id", student.get("clasId").getAsString());
            role.addProperty("name", "家长");
            role.addProperty("type", 2);
            user.getAsJsonArray("roles").add(role);
        }
    }

    // ---- bank cards, real name ----

    static JsonArray bankCards(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            byId(store.table("users"), "uid", uid, "用户不存在");
            JsonArray rows = new JsonArray();
            for (JsonObject card : where(store.table("bankCards"), "userId", uid)) {
                card.addProperty("userId", String.valueOf(uid));
                card.remove("mobile");
                rows.add(card);
            }
            return rows;
        }
    }

    static JsonElement unbind(long uid, String bankCard) {
        Store store = SchoolServer.store();
        synchronized (store) {
            for (JsonObject card : where(store.table("bankCards"), "userId", uid)) {
                if (card.get("bankCard").getAsString().equals(bankCard)) {
                    remove(store.table("bankCards"), find(store.table("bankCards"), "bankCard", bankCard));
                    return null;
                }
            }
            throw new ApiException("该银行卡未绑定");
        }
    }

    private static void checkCard(Store store, long uid, String bankCard, String mobile) {
        byId(store.table("users"), "uid", uid, "用户不存在");
        if (bankCard == null || !bankCard.matches("\\d{12,19}")) {
            throw new ApiException("银行卡号格式错误");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiException("请输入正确的手机号");
        }
        JsonObject auth = find(store.table("realAuths"), "uid", String.valueOf(uid));
        if (auth == null || auth.get("state").getAsInt() != 1) {
            throw new ApiException("请先进行实名认证");
        }
    }

    static JsonElement sendBankCode(long uid, String bankCard, String mobile) {
        Store store = SchoolServer.store();
        synchronized (store) {
            checkCard(store, uid, bankCard, mobile);
            store.sendSmsCode(mobile, 6);
            return null;
        }
    }

    static JsonElement signBankCard(long uid, String bankCard, String mobile, String code) {
        Store store = SchoolServer.store();
        synchronized (store) {
            checkCard(store, uid, bankCard, mobile);
            String sent = store.smsCode(mobile);
            if (sent == null || !sent.equals(code)) {
                throw new ApiException("验证码错误");
            }
            if (find(store.table("bankCards"), "bankCard", bankCard) != null) {
                throw new ApiException("该银行卡已绑定");
            }
            JsonObject card = new JsonObject();
            card.addProperty("userId", uid);
            card.addProperty("bankCard", bankCard);
            card.addProperty("bankName", "银行卡");
            card.addProperty("mobile", mobile);
            store.table("bankCards").add(card);
            return null;
        }
    }

    static JsonObject realAuth(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject auth = find(store.table("realAuths"), "uid", String.valueOf(uid));
            if (auth == null) {
                throw new ApiException("未实名认证");
            }
            return auth.deepCopy();
        }
    }

    static JsonElement submitRealAuth(long uid, String realName, String identityCard, String gender, String birthday) {
        if (realName == null || realName.trim().isEmpty()) {
            throw new ApiException("姓名不能为空");
        }
        idCard(identityCard);
        Store store = SchoolServer.store();
        synchronized (store) {
            byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject auth = find(store.table("realAuths"), "uid", String.valueOf(uid));
            if (auth != null && auth.get("state").getAsInt() == 1) {
                throw new ApiException("已实名认证");
            }
            if (auth == null) {
                auth = new JsonObject();
                auth.addProperty("uid", uid);
                store.table("realAuths").add(auth);
            }
            auth.addProperty("state", 0);
            auth.addProperty("realName", realName.trim());
            auth.addProperty("identityCard", identityCard);
            auth.addProperty("gender", gender);
            auth.addProperty("birthday", birthday);
            return null;
        }
    }

    // ---- wallet, pay password, points ----

    static JsonObject walletState(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject state = new JsonObject();
            state.addProperty("code", 1);
            state.addProperty("message", "正常");
            return state;
        }
    }

    static JsonObject wallet(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject user = byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject info = new JsonObject();
            info.addProperty("uid", String.valueOf(uid));
            info.addProperty("userName", user.get("userName").getAsString());
            JsonObject auth = find(store.table("realAuths"), "uid", String.valueOf(uid));
            info.addProperty("certificate", auth == null ? "" : auth.get("identityCard").getAsString());
            boolean hasPassword = find(store.table("payPasswords"), "uid", String.valueOf(uid)) != null;
            info.addProperty("certificateState", hasPassword ? 1 : 2);
            info.addProperty("integral", balance(store, uid));
            info.addProperty("xiheIntegral", 0);
            info.addProperty("state", 1);
            return info;
        }
    }

    /** Sets (type 0: the screen sends no old one) or changes (type 1, the old one checked) the six-digit pay password. */
    static JsonElement changePayPassword(long uid, String oldPassword, String newPassword, int type) {
        if (newPassword == null || !newPassword.matches("\\d{6}")) {
            throw new ApiException("请输入6位数字密码");
        }
        Store store = SchoolServer.store();
        synchronized (store) {
            byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject row = find(store.table("payPasswords"), "uid", String.valueOf(uid));
            if (row != null && type != 0 && !row.get("hash").getAsString().equals(hash(uid, oldPassword))) {
                throw new ApiException("原密码错误");
            }
            if (row != null && type == 0) {
                throw new ApiException("已设置支付密码");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("uid", uid);
                store.table("payPasswords").add(row);
            }
            row.addProperty("hash", hash(uid, newPassword));
            return new JsonPrimitive(type == 0 ? "设置成功" : "修改成功");
        }
    }

    static String hash(long uid, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((uid + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static int balance(Store store, long uid) {
        int total = 0;
        for (JsonObject p : where(store.table("integrals"), "uid", uid)) {
            total += (p.get("state").getAsInt() == 1 ? 1 : -1) * p.get("value").getAsInt();
        }
        return total;
    }

    static JsonObject points(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            byId(store.table("users"), "uid", uid, "用户不存在");
            JsonObject bean = new JsonObject();
            bean.addProperty("customersId", String.valueOf(uid));
            bean.addProperty("pointsBalance", String.valueOf(balance(store, uid)));
            bean.addProperty("pointsTypeName", "积分");
            bean.addProperty("pointstypeNo", "1");
            return bean;
        }
    }

    static JsonArray pointsList(long uid, int state, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : where(store.table("integrals"), "uid", uid)) {
                if (p.get("state").getAsInt() == state) {
                    p.addProperty("createTime", daysAgo(p.get("daysAgo").getAsInt()).getTime());
                    p.remove("daysAgo");
                    rows.add(p);
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
            return page(rows, page, pageSize);
        }
    }

    /** The points spent in the shop from startTime to endTime (yyyy-MM-dd, inclusive), newest first. */
    static JsonArray pointsRecords(long uid, String startTime, String endTime, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : where(store.table("integralRecords"), "userId", uid)) {
                String date = new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(daysAgo(r.get("daysAgo").getAsInt()));
                String day = date.substring(0, 10);
                if (day.compareTo(startTime) >= 0 && day.compareTo(endTime) <= 0) {
                    r.remove("daysAgo");
                    r.addProperty("createDate", date);
                    r.addProperty("userId", String.valueOf(uid));
                    rows.add(r);
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("createDate").getAsString()).reversed());
            return page(rows, page, pageSize);
        }
    }

    // ---- helpers ----

    private static String nonEmpty(JsonObject args, String name, String message) {
        JsonElement value = args.get(name);
        if (value == null || value.isJsonNull() || value.getAsString().trim().isEmpty()) {
            throw new ApiException(message);
        }
        return value.getAsString().trim();
    }

    /** An 18-character ID number whose check character matches; else refused. */
    static String idCard(String number) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String check = "10X98765432";
        if (number == null || !number.toUpperCase(Locale.ROOT).matches("\\d{17}[\\dX]")) {
            throw new ApiException("请输入正确的身份证号");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        if (check.charAt(sum % 11) != Character.toUpperCase(number.charAt(17))) {
            throw new ApiException("请输入正确的身份证号");
        }
        return number.toUpperCase(Locale.ROOT);
    }

    private static String optional(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonArray copy(JsonArray rows) {
        return rows.deepCopy();
    }

    private static void remove(JsonArray rows, JsonObject row) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == row) {
                rows.remove(i);
                return;
            }
        }
    }

    private static Date daysAgo(int days) {
        return new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000);
    }

    private static String now() {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }
}
