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
import static school.server.SchoolServer.optionalLong;
import static school.server.SchoolServer.page;

/**
 * The calls of the notice, news, headmaster's mailbox and class showcase screens (the lists
 * themselves are HomeCalls'), over these seed arrays:
 * <ul>
 * <li>schoolInformations (see HomeCalls) with createUid, who published it; informationReads:
 * {uid, informationId}; informationLikes: {uid, informationId}, one per user and item;</li>
 * <li>schoolmasterMailboxes: {id, schoolId, createUid, title, content, anonymous (1 = the sender
 * stays hidden), createTime (s)}; mailboxReplies: {id, mailboxId, uid, content, createTime (s)}.</li>
 * </ul>
 */
final class NoticeCalls {

    private NoticeCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/SchoolApiClient/markInformationRead", a -> markRead(lng(a, "uid"), lng(a, "informationId"),
                integer(a, "state")));
        endpoints.put("/SchoolApiClient/getSchoolInfoInfoById", a -> infoOf(lng(a, "informationId"), optionalLong(a, "uid")));
        endpoints.put("/SchoolApiClient/likeSchoolInfo", a -> like(lng(a, "uid"), lng(a, "informationId")));
        endpoints.put("/SchoolApiClient/addSchoolInformation", a -> addInformation(lng(a, "schoolId"), lng(a, "uid"),
                text(a, "title", "标题不能为空"), text(a, "content", "内容不能为空"), optional(a, "indexImage")));
        endpoints.put("/SchoolApiClient/deleteSchoolInformation", a -> delete(lng(a, "informationId"), lng(a, "uid"), 1));
        endpoints.put("/SchoolApiClient/deleteInformation", a -> delete(lng(a, "informationId"), lng(a, "uid"), 2));
        endpoints.put("/SchoolApiClient/getSchoolmasterMailboxes", a -> mailboxes(lng(a, "schoolId"), lng(a, "uid"),
                integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/SchoolApiClient/getMailboxReplies", a -> replies(lng(a, "mailboxId")));
        endpoints.put("/SchoolApiClient/replyMailbox", a -> reply(lng(a, "mailboxId"), lng(a, "uid"),
                text(a, "content", "请输入回复内容")));
    }

    // ---- school information ----

    /** state 1 records that uid has read the item (once); state 0 takes the mark back. */
    static JsonElement markRead(long uid, long informationId, int state) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            Store.byId(store.table("schoolInformations"), "id", informationId, "资讯不存在");
            JsonArray reads = store.table("informationReads");
            int at = indexOf(reads, uid, informationId);
            if (state == 1 && at < 0) {
                reads.add(pair(uid, informationId));
            } else if (state == 0 && at >= 0) {
                reads.remove(at);
            }
            return null;
        }
    }

    /** Who published the item, how many like it, and whether uid does (isLove 1). */
    static JsonObject infoOf(long informationId, Long uid) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject item = Store.byId(store.table("schoolInformations"), "id", informationId, "资讯不存在");
            JsonObject info = new JsonObject();
            info.addProperty("id", informationId);
            JsonObject author = item.has("createUid")
                    ? Store.find(store.table("users"), "uid", item.get("createUid").getAsString()) : null;
            info.addProperty("createName", author == null ? "学校" : author.get("realName").getAsString());
            JsonArray likes = store.table("informationLikes");
            info.addProperty("isLove", uid != null && indexOf(likes, uid, informationId) >= 0 ? 1 : 0);
            info.addProperty("loveNumber", String.valueOf(Store.where(likes, "informationId", informationId).size()));
            return info;
        }
    }

    /** uid likes the item, once. */
    static JsonElement like(long uid, long informationId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("users"), "uid", uid, "用户不存在");
            Store.byId(store.table("schoolInformations"), "id", informationId, "资讯不存在");
            JsonArray likes = store.table("informationLikes");
            if (indexOf(likes, uid, informationId) >= 0) {
                throw new ApiException("已经赞过了");
            }
            likes.add(pair(uid, informationId));
            return null;
        }
    }

    /** Staff of the school (any role but parent there) publish a notice; it is listed first from now. */
    static JsonElement addInformation(long schoolId, long uid, String title, String content, String indexImage) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            JsonObject user = Store.byId(store.table("users"), "uid", uid, "用户不存在");
            if (!hasRole(user, schoolId, false)) {
                throw new ApiException("没有发布通知的权限");
            }
            JsonArray table = store.table("schoolInformations");
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.nextId(table, "id", 1));
            item.addProperty("schoolId", schoolId);
            item.addProperty("type", 1);
            item.addProperty("title", title);
            item.addProperty("content", content);
            item.addProperty("image", "");
            item.addProperty("indexImage", indexImage == null ? "" : indexImage);
            item.addProperty("createUid", uid);
            item.addProperty("createTime", System.currentTimeMillis() / 1000);
            table.add(item);
            return null;
        }
    }

    /** Deletes an item of the type (1 notice, 2 message) that uid published, with its read marks and likes. */
    static JsonElement delete(long informationId, long uid, int type) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonArray table = store.table("schoolInformations");
            JsonObject item = Store.byId(table, "id", informationId, "资讯不存在");
            if (item.get("type").getAsInt() != type) {
                throw new ApiException("资讯不存在");
            }
            if (!item.has("createUid") || item.get("createUid").getAsLong() != uid) {
                throw new ApiException("只能删除自己发布的资讯");
            }
            table.remove(item);
            removeAll(store.table("informationReads"), "informationId", informationId);
            removeAll(store.table("informationLikes"), "informationId", informationId);
            return null;
        }
    }

    // ---- the headmaster's mailbox ----

    /** The school's letters for its headmaster, else the letters uid has sent there; newest first. */
    static JsonArray mailboxes(long schoolId, long uid, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schools"), "id", schoolId, "学校不存在");
            JsonObject user = Store.byId(store.table("users"), "uid", uid, "用户不存在");
            boolean headmaster = hasRole(user, schoolId, true);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject letter : Store.where(store.table("schoolmasterMailboxes"), "schoolId", schoolId)) {
                if (headmaster || letter.get("createUid").getAsLong() == uid) {
                    JsonObject sender = Store.find(store.table("users"), "uid", letter.get("createUid").getAsString());
                    boolean hidden = letter.get("anonymous").getAsInt() == 1 && headmaster;
                    if (sender != null && !hidden) {
                        letter.add("userBase", Store.userView(sender));
                    }
                    if (hidden) {
                        letter.remove("createUid");
                    }
                    rows.add(letter);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
            return page(rows, page, pageSize);
        }
    }

    /** A letter's replies, oldest first. */
    static JsonArray replies(long mailboxId) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("schoolmasterMailboxes"), "id", mailboxId, "信件不存在");
            List<JsonObject> rows = Store.where(store.table("mailboxReplies"), "mailboxId", mailboxId);
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()));
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        }
    }

    /** The school's headmaster or the letter's sender adds a reply. */
    static JsonElement reply(long mailboxId, long uid, String content) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject letter = Store.byId(store.table("schoolmasterMailboxes"), "id", mailboxId, "信件不存在");
            JsonObject user = Store.byId(store.table("users"), "uid", uid, "用户不存在");
            if (letter.get("createUid").getAsLong() != uid && !hasRole(user, letter.get("schoolId").getAsLong(), true)) {
                throw new ApiException("没有回复该信件的权限");
            }
            JsonArray table = store.table("mailboxReplies");
            JsonObject reply = new JsonObject();
            reply.addProperty("id", Store.nextId(table, "id", 1));
            reply.addProperty("mailboxId", mailboxId);
            reply.addProperty("uid", uid);
            reply.addProperty("content", content);
            reply.addProperty("createTime", System.currentTimeMillis() / 1000);
            table.add(reply);
            return null;
        }
    }

    // ---- helpers ----

    /** Whether user has, in the school, the headmaster's role (headmaster) or else any staff role. */
    private static boolean hasRole(JsonObject user, long schoolId, boolean headmaster) {
        for (JsonElement e : user.getAsJsonArray("roles")) {
            JsonObject role = e.getAsJsonObject();
            int id = role.get("id").getAsInt();
            if (role.get("school_id").getAsLong() == schoolId && (headmaster ? id == 4 : id != 3)) {
                return true;
            }
        }
        return false;
    }

    private static int indexOf(JsonArray pairs, long uid, long informationId) {
        for (int i = 0; i < pairs.size(); i++) {
            JsonObject p = pairs.get(i).getAsJsonObject();
            if (p.get("uid").getAsLong() == uid && p.get("informationId").getAsLong() == informationId) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject pair(long uid, long informationId) {
        JsonObject p = new JsonObject();
        p.addProperty("uid", uid);
        p.addProperty("informationId", informationId);
        return p;
    }

    private static void removeAll(JsonArray rows, String field, long value) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).getAsJsonObject().get(field).getAsLong() == value) {
                rows.remove(i);
            }
        }
    }

    /** A required text argument, refused with message when empty. */
    private static String text(JsonObject args, String name, String message) {
        JsonElement value = args.get(name);
        if (value == null || value.isJsonNull() || value.getAsString().trim().isEmpty()) {
            throw new ApiException(message);
        }
        return value.getAsString().trim();
    }

    private static String optional(JsonObject args, String name) {
        JsonElement value = args.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
