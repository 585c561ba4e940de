package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The school server's data, in memory, loaded from the seed file: schools, classes, users (with
 * passwords and roles), students, the UI lists per school and type, and the mourning-day settings.
 * Each method does one endpoint's work and throws ApiException when it refuses.
 */
public class Store {

    /** How long an SMS code stays valid. */
    private static final long SMS_CODE_MILLIS = 5 * 60 * 1000;

    private final JsonArray schools;
    private final JsonArray classes;
    private final JsonArray users;
    private final JsonArray students;
    private final JsonArray clients;
    private final JsonArray uiViews;
    private final JsonArray mourningDays;
    /** Every array of the seed, by name, for the *Calls classes (see table). */
    private final JsonObject seed;

    /** Issued tokens, token -> uid. */
    private final Map<String, Long> tokens = new HashMap<>();
    /** The last SMS code sent to each mobile number. */
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Issued upload tokens, in the form the qiniu SDK reads: "ak:sign:<url-safe base64 of the policy>". */
    private final Set<String> uploadTokens = new HashSet<>();

    private static class SmsCode {
        final String code;
        final int type;
        final long expires;

        SmsCode(String code, int type, long expires) {
            this.code = code;
            this.type = type;
            this.expires = expires;
        }
    }

    public Store(String seedJson) {
        seed = JsonParser.parseString(seedJson).getAsJsonObject();
        schools = array(seed, "schools");
        classes = array(seed, "classes");
        users = array(seed, "users");
        students = array(seed, "students");
        clients = array(seed, "clients");
        uiViews = array(seed, "uiViews");
        mourningDays = array(seed, "mourningDays");
    }

    /** The seed's array name (an empty one, kept, when the seed has none); callers lock the store. */
    public JsonArray table(String name) {
        if (!seed.has(name)) {
            seed.add(name, new JsonArray());
        }
        return seed.getAsJsonArray(name);
    }

    private static JsonArray array(JsonObject seed, String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    // ---- uploads ----

    public synchronized JsonElement uploadToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "school");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String token = "school:" + Long.toHexString(random.nextLong()) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(token);
        return new JsonPrimitive(token);
    }

    public synchronized boolean isUploadToken(String token) {
        return uploadTokens.contains(token);
    }

    // ---- FriendService ----

    public synchronized JsonObject login(String username, String password, int type) {
        if (type != 1) {
            throw new ApiException("不支持的登录方式: " + type);
        }
        return userView(authenticate(username, password));
    }

    public synchronized JsonObject fetchToken(String username, String password) {
        JsonObject user = authenticate(username, password);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("uid").getAsLong());
        JsonObject view = userView(user);
        view.addProperty("token", token);
        return view;
    }

    /** type 2: with the app's credentials, the parent role of student studentId (its first parent's account). */
    public synchronized JsonObject loginWithRole(String identifier, String certificate, int type, long studentId) {
        if (type != 2) {
            throw new ApiException("不支持的登录方式: " + type);
        }
        // identifier / certificate are the app's own credentials (seed "clients"), not a user's
        JsonObject client = find(clients, "identifier", identifier);
        if (client == null || !client.get("certificate").getAsString().equals(certificate)) {
            throw new ApiException("应用凭证错误");
        }
        JsonObject student = byId(students, "id", studentId, "学生不存在");
        JsonArray parents = student.has("parentUids") ? student.getAsJsonArray("parentUids") : new JsonArray();
        if (parents.size() == 0) {
            throw new ApiException("学生没有家长账号");
        }
        JsonObject user = byId(users, "uid", parents.get(0).getAsLong(), "学生没有家长账号");
        JsonArray roles = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("roles")) {
            JsonObject role = e.getAsJsonObject();
            if (role.get("id").getAsInt() == 3
                    && role.get("school_id").getAsLong() == student.get("schoolId").getAsLong()) {
                roles.add(role.deepCopy());
            }
        }
        if (roles.size() == 0) {
            throw new ApiException("该账号在此学校没有家长身份");
        }
        JsonObject view = userView(user);
        view.add("roles", roles);
        return view;
    }

    /** Issues a 6-digit code for mobile; it is printed to the log (no SMS gateway here). */
    public synchronized void sendSmsCode(String mobile, int type) {
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, new SmsCode(code, type, System.currentTimeMillis() + SMS_CODE_MILLIS));
        System.out.println("[school-server] SMS code for " + mobile + " (type " + type + "): " + code);
    }

    /** The code last sent to mobile, or null: for tests, in-process only. */
    public synchronized String smsCode(String mobile) {
        SmsCode sms = smsCodes.get(mobile);
        return sms == null ? null : sms.code;
    }

    public synchronized void resetPassword(String mobile, String code, String newPassword) {
        JsonObject user = find(users, "mobile", mobile);
        if (user == null) {
            throw new ApiException("该手机号未注册");
        }
        SmsCode sms = smsCodes.get(mobile);
        if (sms == null || System.currentTimeMillis() > sms.expires) {
            throw new ApiException("验证码已过期,请重新获取");
        }
        if (!sms.code.equals(code)) {
            throw new ApiException("验证码错误");
        }
        if (newPassword.length() < 6) {
            throw new ApiException("密码至少6位");
        }
        smsCodes.remove(mobile);
        user.addProperty("password", newPassword);
    }

    // ---- SchoolApiClient ----

    public synchronized JsonObject getSchoolInfo(long schoolId) {
        return byId(schools, "id", schoolId, "学校不存在").deepCopy();
    }

    /** The UI lists of one school and screen type; an empty list when the school has set none. */
    public synchronized JsonArray getUiViews(long schoolId, int type) {
        byId(schools, "id", schoolId, "学校不存在");
        JsonArray views = new JsonArray();
        for (JsonElement e : uiViews) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("schoolId").getAsLong() == schoolId && entry.get("type").getAsInt() == type) {
                views.addAll(entry.getAsJsonArray("views").deepCopy());
            }
        }
        return views;
    }

    public synchronized JsonObject getMourningDay(int type) {
        for (JsonElement e : mourningDays) {
            JsonObject day = e.getAsJsonObject();
            if (day.get("type").getAsInt() == type) {
                JsonObject view = day.deepCopy();
                view.remove("type");
                return view;
            }
        }
        throw new ApiException("没有该类型的哀悼日设置");
    }

    // ---- helpers ----

    /** The user whose user name or mobile number is username, if password is theirs. */
    private JsonObject authenticate(String username, String password) {
        JsonObject user = find(users, "userName", username);
        if (user == null) {
            user = find(users, "mobile", username);
        }
        if (user == null || !user.get("password").getAsString().equals(password)) {
            throw new ApiException("用户名或密码错误");
        }
        return user;
    }

    /** What the app sees of a user: everything but the password. */
    static JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        return view;
    }

    /** The next id of rows: one past the largest value of field, and first at least. */
    static long nextId(JsonArray rows, String field, long first) {
        long max = first - 1;
        for (JsonElement e : rows) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsLong());
        }
        return max + 1;
    }

    static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonElement v = item.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** Copies of the items whose field is value. */
    static List<JsonObject> where(JsonArray items, String field, long value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (item.get(field).getAsLong() == value) {
                rows.add(item.deepCopy());
            }
        }
        return rows;
    }

    static JsonObject byId(JsonArray items, String field, long id, String notFound) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (item.get(field).getAsLong() == id) {
                return item;
            }
        }
        throw new ApiException(notFound);
    }

    /** The uid a session token was issued to, or null. */
    public synchronized Long uidOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }
}
