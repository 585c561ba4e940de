package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static school.server.SchoolServer.integer;
import static school.server.SchoolServer.lng;
import static school.server.SchoolServer.page;
import static school.server.SchoolServer.str;

/**
 * The calls of the live teaching screens, over the seed array liveRooms: {roomId (text, numeric),
 * uid (the host), title, content, open (true while it is broadcast), address {rtmp (pushed to),
 * hls (watched at)}}. A teacher's broadcast opens a room (the user's open room when there is one
 * already), finishing it closes the room; the live list pages the open rooms, the newest first.
 * The recorded videos are listed by VideoService/getVideoList (HomeCalls), each with its uploader
 * and like count; on a video's detail its comments are paged (videoComments: {id, videoId, uid,
 * content, createTime (s)}, or daysAgo in the seed), the newest first, a user adds a comment and
 * likes it once (videoLikes: {videoId, uid}).
 */
final class VideoCalls {

    /** Where the rooms are pushed to and watched at: the media server's addresses. */
    private static final String RTMP_BASE = "rtmp://localhost/live/";
    private static final String HLS_BASE = "http://localhost/live/";

    private VideoCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/VideoService/getLiveList", a -> liveRooms(integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/VideoService/openLive", a -> openLive(lng(a, "uid")));
        endpoints.put("/VideoService/closeLive", a -> closeLive(lng(a, "uid"), str(a, "roomId")));
        endpoints.put("/VideoService/getVideoComments", a -> comments(lng(a, "videoId"), integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/VideoService/addVideoComment", a -> addComment(lng(a, "videoId"), lng(a, "uid"), str(a, "content")));
        endpoints.put("/VideoService/likeVideo", a -> like(lng(a, "videoId"), lng(a, "uid")));
    }

    // ---- recorded videos ----

    /** A video as the lists give it: with its uploader's name and face and how many like it. */
    static JsonObject view(Store store, JsonObject video) {
        JsonObject out = video.deepCopy();
        long id = video.get("id").getAsLong();
        if (video.has("uid")) {
            JsonObject user = Store.find(store.table("users"), "uid", video.get("uid").getAsString());
            if (user != null) {
                out.add("uploaderName", user.get("realName"));
                out.add("uploaderFace", user.get("face"));
            }
        }
        out.addProperty("likeSum", Store.where(store.table("videoLikes"), "videoId", id).size());
        return out;
    }

    private static JsonObject video(Store store, long videoId) {
        return Store.byId(store.table("videos"), "id", videoId, "视频不存在");
    }

    /** One page of a video's comments, the newest first, with the commenter's name and face. */
    static JsonElement comments(long videoId, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            video(store, videoId);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : Store.where(store.table("videoComments"), "videoId", videoId)) {
                if (comment.has("daysAgo")) {
                    comment.addProperty("createTime", LocalDate.now().minusDays(comment.remove("daysAgo").getAsLong())
                            .atTime(9, 30).atZone(ZoneId.systemDefault()).toEpochSecond());
                }
                JsonObject user = Store.find(store.table("users"), "uid", comment.get("uid").getAsString());
                if (user != null) {
                    comment.add("name", user.get("nickName"));
                    comment.add("face", user.get("face"));
                }
                rows.add(comment);
            }
            rows.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong())
                    .thenComparingLong(c -> c.get("id").getAsLong()).reversed());
            return page(rows, page, pageSize);
        }
    }

    /** A user's comment on a video, dated now. */
    static JsonElement addComment(long videoId, long uid, String content) {
        Store store = SchoolServer.store();
        synchronized (store) {
            video(store, videoId);
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            if (content.trim().isEmpty()) {
                throw new ApiException("请输入内容");
            }
            JsonArray table = store.table("videoComments");
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.nextId(table, "id", 1));
            row.addProperty("videoId", videoId);
            row.addProperty("uid", uid);
            row.addProperty("content", content);
            // java.time's clock, the one that the seed's days are dated by
            row.addProperty("createTime", Instant.now().getEpochSecond());
            table.add(row);
            return null;
        }
    }

    /** A user likes a video, once; the answer is how many like it now. */
    static JsonElement like(long videoId, long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            video(store, videoId);
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            List<JsonObject> likes = Store.where(store.table("videoLikes"), "videoId", videoId);
            for (JsonObject like : likes) {
                if (like.get("uid").getAsLong() == uid) {
                    throw new ApiException("已经赞过了");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("videoId", videoId);
            row.addProperty("uid", uid);
            store.table("videoLikes").add(row);
            return new JsonPrimitive(likes.size() + 1);
        }
    }

    static JsonElement liveRooms(int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> open = new ArrayList<>();
            for (JsonElement e : store.table("liveRooms")) {
                if (e.getAsJsonObject().get("open").getAsBoolean()) {
                    open.add(e.getAsJsonObject());
                }
            }
            open.sort(Comparator.comparingLong((JsonObject r) -> r.get("roomId").getAsLong()).reversed());
            return page(open, page, pageSize);
        }
    }

    /** Opens a live room for a teacher (a staff role other than the bureau's). */
    static JsonElement openLive(long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject user = Store.byId(store.table("users"), "uid", uid, "用户不存在");
            boolean teaches = false;
            for (JsonElement role : user.getAsJsonArray("roles")) {
                int id = role.getAsJsonObject().get("id").getAsInt();
                teaches |= id == 1 || id == 2 || id == 4;
            }
            if (!teaches) {
                throw new ApiException("只有老师可以开直播");
            }
            long next = 1001;
            for (JsonElement e : store.table("liveRooms")) {
                JsonObject room = e.getAsJsonObject();
                if (room.get("open").getAsBoolean() && room.get("uid").getAsLong() == uid) {
                    return answer(room);
                }
                next = Math.max(next, room.get("roomId").getAsLong() + 1);
            }
            String roomId = String.valueOf(next);
            JsonObject address = new JsonObject();
            address.addProperty("rtmp", RTMP_BASE + roomId);
            address.addProperty("hls", HLS_BASE + roomId + ".m3u8");
            JsonObject room = new JsonObject();
            room.addProperty("roomId", roomId);
            room.addProperty("uid", uid);
            room.addProperty("title", user.get("realName").getAsString() + "的直播");
            room.addProperty("content", "直播课堂");
            room.addProperty("open", true);
            room.add("address", address);
            store.table("liveRooms").add(room);
            return answer(room);
        }
    }

    private static JsonObject answer(JsonObject room) {
        JsonObject out = new JsonObject();
        out.add("roomId", room.get("roomId"));
        out.add("title", room.get("title"));
        out.add("rtmpUrl", room.getAsJsonObject("address").get("rtmp"));
        return out;
    }

    /** Closes the user's own open room. */
    static JsonElement closeLive(long uid, String roomId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject room = Store.find(store.table("liveRooms"), "roomId", roomId);
            if (room == null || room.get("uid").getAsLong() != uid) {
                throw new ApiException("直播间不存在");
            }
            room.addProperty("open", false);
            return null;
        }
    }
}
