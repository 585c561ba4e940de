package school.server;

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
 * The calls of the live teaching screens, over the seed array liveRooms: {roomId (text, numeric),
 * uid (the host), title, content, open (true while it is broadcast), address {rtmp (pushed to),
 * hls (watched at)}}. A teacher's broadcast opens a room (the user's open room when there is one
 * already), finishing it closes the room; the live list pages the open rooms, the newest first.
 * The recorded videos are listed by VideoService/getVideoList (HomeCalls).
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
