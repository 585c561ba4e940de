package school.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

/**
 * Stand-in for the school server, on this machine's loopback address.
 * <ul>
 * <li>API: POST /&lt;Facade&gt;/&lt;call&gt; with a JSON object of the call's arguments, answered
 * {code: 1, data, message} or, when refused, {code: 0, message}.</li>
 * <li>Uploads as the qiniu SDK's form upload does them: multipart POST / (or /upload) with the
 * fields token, key, file; answered {"hash", "key"}. GET /files/&lt;key&gt; serves a stored file (the seed's
 * files too).</li>
 * </ul>
 * Data is kept in memory, loaded at start from the seed file (see Store).
 * Run: {@code SchoolServer [port (8080)] [seed file (stubs/school-server/seed.json)]}.
 */
public class SchoolServer {

    /** The seed on the test class path (from stubs/school-server/seed.json). */
    private static final String SEED_RESOURCE = "/school/server/seed.json";
    private static final String SEED_FILE = "stubs/school-server/seed.json";

    private static final Gson gson = new GsonBuilder().serializeNulls().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static final Map<String, StoredFile> files = new ConcurrentHashMap<>();

    /** One API call: its JSON arguments in, its data out (ApiException to refuse). */
    interface Endpoint {
        JsonElement call(JsonObject args);
    }

    private static class StoredFile {
        final byte[] bytes;
        final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private static final Map<String, Endpoint> endpoints = new HashMap<>();

    /** The success code of the endpoints whose callers read another than 1 (e.g. 200). */
    static final Map<String, Integer> okCodes = new HashMap<>();

    static {
        endpoints.put("/FriendService/login", a -> store.login(str(a, "username"), str(a, "password"), integer(a, "type")));
        endpoints.put("/FriendService/fetchToken", a -> store.fetchToken(str(a, "username"), str(a, "password")));
        endpoints.put("/FriendService/loginWithRole", a -> store.loginWithRole(str(a, "identifier"), str(a, "certificate"),
                integer(a, "type"), lng(a, "id")));
        endpoints.put("/FriendService/sendSmsCode", a -> {
            store.sendSmsCode(str(a, "mobile"), integer(a, "type"));
            return null;
        });
        endpoints.put("/FriendService/resetPassword", a -> {
            store.resetPassword(str(a, "mobile"), str(a, "code"), str(a, "newPassword"));
            return null;
        });
        endpoints.put("/SchoolApiClient/getSchoolInfo", a -> store.getSchoolInfo(lng(a, "schoolId")));
        // a web tile's page is a path on this server (/h5/...): its address is handed back on the address that the app called
        endpoints.put("/SchoolApiClient/getUiViews", a -> JsonParser.parseString(store.getUiViews(lng(a, "schoolId"),
                integer(a, "type")).toString().replaceAll("(?<=[\"=])/h5/", fileUrl("h5/"))));
        endpoints.put("/QiniuTools/getToken", a -> store.uploadToken());
        endpoints.put("/SchoolApiClient/getMourningDay", a -> store.getMourningDay(integer(a, "type")));
        // each group of screens' calls, in a class of its own
        HomeCalls.register(endpoints);
        PayCalls.register(endpoints);
        MeCalls.register(endpoints);
        NoticeCalls.register(endpoints);
        HomeworkCalls.register(endpoints);
        BoredMeetCalls.register(endpoints);
        FitnessCalls.register(endpoints);
        DutyCalls.register(endpoints);
        DelayStudyCalls.register(endpoints);
        JudgeCalls.register(endpoints);
        RestaurantCalls.register(endpoints);
        BookMealCalls.register(endpoints);
        LeaveCalls.register(endpoints);
        AttendanceCalls.register(endpoints);
        MenuCalls.register(endpoints);
        VideoCalls.register(endpoints);
        BbsCalls.register(endpoints);
    }

    /** The running server's data. */
    static Store store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = new String(Files.readAllBytes(Paths.get(args.length > 1 ? args[1] : SEED_FILE)), StandardCharsets.UTF_8);
        int bound = start(port, seed);
        System.out.println("[school-server] listening on http://127.0.0.1:" + bound + "/");
    }

    /** Starts with the shipped seed (class path, else stubs/school-server/seed.json); 0 = a free port. */
    public static int start(int port) throws IOException {
        String seed;
        try (InputStream in = SchoolServer.class.getResourceAsStream(SEED_RESOURCE)) {
            seed = in != null ? new String(readAll(in), StandardCharsets.UTF_8)
                    : new String(Files.readAllBytes(Paths.get(SEED_FILE)), StandardCharsets.UTF_8);
        }
        return start(port, seed);
    }

    /** Starts with the given seed JSON, fresh data; returns the bound port. */
    public static synchronized int start(int port, String seedJson) throws IOException {
        stop();
        store = new Store(seedJson);
        files.clear();
        // the seed's pictures (files: {key, contentType, base64}) are in the file store from the start
        for (JsonElement e : store.table("files")) {
            JsonObject f = e.getAsJsonObject();
            files.put(f.get("key").getAsString(), new StoredFile(Base64.getDecoder().decode(f.get("base64").getAsString()),
                    f.get("contentType").getAsString()));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", SchoolServer::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The SMS code last sent to mobile (for tests, in-process; never served over HTTP). */
    public static String smsCode(String mobile) {
        return store.smsCode(mobile);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if ("GET".equals(method) && path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else if ("POST".equals(method) && ("/".equals(path) || "/upload".equals(path))) {
                upload(exchange);
            } else if ("POST".equals(method) && endpoints.containsKey(path)) {
                callerToken.set(exchange.getRequestHeaders().getFirst("token"));
                callerHost.set(exchange.getRequestHeaders().getFirst("Host"));
                JsonObject envelope = call(endpoints.get(path), readAll(exchange.getRequestBody()), okCodes.getOrDefault(path, 1));
                if (path.startsWith("/BoredMeetApi/")) {
                    // BoredMeetApi's callers read code 0 as success
                    envelope.addProperty("code", 1 - envelope.get("code").getAsInt());
                }
                answer(exchange, 200, envelope);
            } else {
                JsonObject error = new JsonObject();
                error.addProperty("code", 0);
                error.addProperty("message", "no such endpoint: " + method + " " + path);
                answer(exchange, 404, error);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e));
            answer(exchange, 500, error);
        } finally {
            exchange.close();
        }
    }

    private static JsonObject call(Endpoint endpoint, byte[] body, int okCode) {
        JsonObject envelope = new JsonObject();
        try {
            JsonElement args = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (!args.isJsonObject()) {
                throw new ApiException("请求格式错误");
            }
            JsonElement data = endpoint.call(args.getAsJsonObject());
            envelope.addProperty("code", okCode);
            envelope.addProperty("message", "成功");
            envelope.add("data", data);
            if (data != null && data.isJsonObject() && data.getAsJsonObject().has("token")) {
                envelope.add("token", data.getAsJsonObject().get("token"));
            }
        } catch (ApiException e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
        } catch (com.google.gson.JsonParseException | IllegalStateException | NumberFormatException
                 | UnsupportedOperationException e) {
            envelope.addProperty("code", 0);
            envelope.addProperty("message", "请求格式错误: " + e.getMessage());
        }
        return envelope;
    }

    // ---- uploads (qiniu form upload) ----

    private static void upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, Multipart.Part> parts = Multipart.parse(contentType, readAll(exchange.getRequestBody()));
        Multipart.Part token = parts.get("token");
        Multipart.Part file = parts.get("file");
        if (token == null || !store.isUploadToken(token.text())) {
            answer(exchange, 401, qiniuError("bad token"));
            return;
        }
        if (file == null) {
            answer(exchange, 400, qiniuError("file not specified"));
            return;
        }
        Multipart.Part crc = parts.get("crc32");
        if (crc != null) {
            CRC32 check = new CRC32();
            check.update(file.bytes);
            if (check.getValue() != Long.parseLong(crc.text().trim())) {
                answer(exchange, 406, qiniuError("crc32 not match"));
                return;
            }
        }
        String hash = etag(file.bytes);
        Multipart.Part keyPart = parts.get("key");
        String key = keyPart != null && !keyPart.text().isEmpty() ? keyPart.text() : hash;
        files.put(key, new StoredFile(file.bytes, file.contentType != null ? file.contentType : "application/octet-stream"));
        System.out.println("[school-server] stored " + key + " (" + file.bytes.length + " bytes)");
        JsonObject result = new JsonObject();
        result.addProperty("hash", hash);
        result.addProperty("key", key);
        answer(exchange, 200, result);
    }

    private static void serveFile(HttpExchange exchange, String key) throws IOException {
        StoredFile file = files.get(key);
        if (file == null) {
            answer(exchange, 404, qiniuError("no such file: " + key));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", file.contentType);
        exchange.sendResponseHeaders(200, file.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file.bytes);
        }
    }

    private static JsonObject qiniuError(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    /** The qiniu etag: for up to 4 MB 0x16 + SHA-1 of the file, else 0x96 + SHA-1 of the 4 MB blocks' SHA-1s; URL-safe Base64. */
    private static String etag(byte[] bytes) {
        try {
            int block = 4 * 1024 * 1024;
            byte[] digest;
            byte prefix;
            if (bytes.length <= block) {
                digest = MessageDigest.getInstance("SHA-1").digest(bytes);
                prefix = 0x16;
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int off = 0; off < bytes.length; off += block) {
                    MessageDigest one = MessageDigest.getInstance("SHA-1");
                    one.update(bytes, off, Math.min(block, bytes.length - off));
                    all.update(one.digest());
                }
                digest = all.digest();
                prefix = (byte) 0x96;
            }
            byte[] tagged = new byte[digest.length + 1];
            tagged[0] = prefix;
            System.arraycopy(digest, 0, tagged, 1, digest.length);
            return Base64.getUrlEncoder().encodeToString(tagged);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- plumbing ----

    private static void answer(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JsonElement required(JsonObject args, String name) {
        JsonElement value = args.get(name);
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
            throw new ApiException("缺少参数: " + name);
        }
        return value;
    }

    static String str(JsonObject args, String name) {
        return required(args, name).getAsString();
    }

    static int integer(JsonObject args, String name) {
        return required(args, name).getAsInt();
    }

    /** An optional argument: null when it is missing, null or empty. */
    static Long optionalLong(JsonObject args, String name) {
        JsonElement value = args.get(name);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? null : value.getAsLong();
    }

    /** Page page (from 1) of rows, pageSize each. */
    static JsonArray page(List<JsonObject> rows, int page, int pageSize) {
        if (page < 1 || pageSize < 1) {
            throw new ApiException("分页参数错误");
        }
        JsonArray out = new JsonArray();
        long from = (long) (page - 1) * pageSize;
        for (long i = from; i < rows.size() && i < from + pageSize; i++) {
            out.add(rows.get((int) i));
        }
        return out;
    }

    static long lng(JsonObject args, String name) {
        return required(args, name).getAsLong();
    }

    /** The session token that came with the request being answered ("token" header, see TokenManager). */
    private static final ThreadLocal<String> callerToken = new ThreadLocal<>();

    /** The address (host:port) the caller reached this server at: its base URL setting. */
    private static final ThreadLocal<String> callerHost = new ThreadLocal<>();

    /** The full address of a path on this server (its file store's files/a.png, a page's h5/...), as the caller reaches it. */
    static String fileUrl(String path) {
        return "http://" + callerHost.get() + "/" + path;
    }

    /** The uid of the signed-in user who made the request being answered; refused without a valid token. */
    static long callerUid() {
        Long uid = store.uidOfToken(callerToken.get());
        if (uid == null) {
            throw new ApiException("请先登录");
        }
        return uid;
    }
}
