/*
 * Serves the forum's endpoints by mapping each path to a handler that reads its arguments and
 * works on the shared store's forum tables. The handlers lock the store while they read or change
 * those tables. Reads build a view of each post from a copy of its row, adding the author's name,
 * the pictures split from the comma-joined images, and the post's comments with their replies.
 * When a viewer is given, the view also carries 0/1 follow, collect and like flags. Follows,
 * blocks, collects and likes are pair rows: any existing matching pair is removed first, and one
 * is added back when switching on.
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
import static school.server.SchoolServer.optionalLong;
import static school.server.SchoolServer.page;
import static school.server.SchoolServer.str;

/**
 * The forum's calls (feed, post detail, publishing) over these seed arrays:
 * <ul>
 * <li>bbsArticles: {id, uid, moduleId, title, content, address, images (addresses, comma-separated), likeNum, createTime (s)};</li>
 * <li>bbsComments: {id, artId, uid, content, createTime (s)}; bbsReplies: {id, commentId, uid, replyId, content, createTime (s)};</li>
 * <li>bbsLikes, bbsCollects: {artId, uid}; bbsFollows: {uid, followId}; bbsBlocks: {uid, blockId};</li>
 * <li>the author's forum name and picture: the user's bbsUsers row {uid, name, headImage} where there is one, else the user's nickName.</li>
 * </ul>
 * Posts are paged (from 1), newest first; a post's commentCount counts its stored comments.
 */
final class BbsCalls {

    private BbsCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
        endpoints.put("/ApiClient/getArticleList", a -> feed(optionalLong(a, "viewer"), integer(a, "page"), integer(a, "pageSize")));
        endpoints.put("/ApiClient/getArticleDetail", a -> detail(lng(a, "id"), optionalLong(a, "viewer")));
        endpoints.put("/ApiClient/deleteArticle", a -> deleteArticle(lng(a, "id"), lng(a, "viewer")));
        endpoints.put("/ApiClient/sendComment", a -> comment(lng(a, "artId"), lng(a, "uid"), str(a, "content")));
        endpoints.put("/ApiClient/addComment", a -> comment(lng(a, "artId"), lng(a, "uid"), str(a, "content")));
        endpoints.put("/ApiClient/deleteComment", a -> deleteOwn("bbsComments", lng(a, "id"), lng(a, "viewer")));
        endpoints.put("/ApiClient/replyComment", a -> reply(lng(a, "commentId"), lng(a, "uid"), lng(a, "replyId"), str(a, "content")));
        endpoints.put("/ApiClient/deleteReply", a -> deleteOwn("bbsReplies", lng(a, "id"), lng(a, "viewer")));
        endpoints.put("/ApiClient/followUser", a -> mark("bbsFollows", "uid", lng(a, "uid"), "followId", lng(a, "followId"), true));
        endpoints.put("/ApiClient/unfollowUser", a -> mark("bbsFollows", "uid", lng(a, "uid"), "followId", lng(a, "followId"), false));
        endpoints.put("/ApiClient/blockUser", a -> mark("bbsBlocks", "uid", lng(a, "uid"), "blockId", lng(a, "blockId"), true));
        endpoints.put("/ApiClient/likeArticle", a -> like(lng(a, "artId"), lng(a, "uid"), true));
        endpoints.put("/ApiClient/cancelLike", a -> like(lng(a, "artId"), lng(a, "uid"), false));
        endpoints.put("/ApiClient/collectArticle", a -> mark("bbsCollects", "uid", lng(a, "uid"), "artId", article(lng(a, "artId")).get("id").getAsLong(), true));
        endpoints.put("/ApiClient/cancelCollect", a -> mark("bbsCollects", "uid", lng(a, "uid"), "artId", lng(a, "artId"), false));
        endpoints.put("/SchoolApiClient/addBbsArticle", a -> publish(a.getAsJsonObject("article"), null));
        endpoints.put("/SchoolApiClient/updateBbsArticle", a -> publish(a.getAsJsonObject("article"), lng(a.getAsJsonObject("article"), "id")));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject article(long id) {
        return Store.byId(SchoolServer.store().table("bbsArticles"), "id", id, "帖子不存在");
    }

    private static boolean has(String table, String k1, long v1, String k2, long v2) {
        for (JsonElement e : SchoolServer.store().table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get(k1).getAsLong() == v1 && row.get(k2).getAsLong() == v2) {
                return true;
            }
        }
        return false;
    }

    private static long nextId(String table) {
        return Store.nextId(SchoolServer.store().table(table), "id", 1);
    }

    /** The forum name and picture of a user. */
    static JsonObject bbsUser(long uid) {
        Store store = SchoolServer.store();
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        for (JsonElement e : store.table("bbsUsers")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("uid").getAsLong() == uid) {
                user.add("name", row.get("name"));
                user.add("headImage", row.get("headImage"));
                return user;
            }
        }
        for (JsonElement e : store.table("users")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("uid").getAsLong() == uid) {
                user.add("name", row.get("nickName"));
            }
        }
        return user;
    }

    /** A post as the app reads it: author, pictures, comments with their replies, counts. */
    private static JsonObject view(JsonObject article, Long viewer) {
        Store store = SchoolServer.store();
        long id = article.get("id").getAsLong();
        JsonObject view = article.deepCopy();
        view.add("bbsUser", bbsUser(article.get("uid").getAsLong()));
        JsonArray images = new JsonArray();
        String joined = article.has("images") && !article.get("images").isJsonNull() ? article.get("images").getAsString() : "";
        for (String address : joined.split(",")) {
            if (!address.isEmpty()) {
                JsonObject image = new JsonObject();
                image.addProperty("address", address);
                images.add(image);
            }
        }
        view.add("bbsArticleImages", images);
        JsonArray comments = new JsonArray();
        for (JsonElement e : store.table("bbsComments")) {
            JsonObject comment = e.getAsJsonObject();
            if (comment.get("artId").getAsLong() != id) {
                continue;
            }
            JsonObject c = comment.deepCopy();
            c.add("bbsUser", bbsUser(comment.get("uid").getAsLong()));
            JsonArray replies = new JsonArray();
            for (JsonElement r : store.table("bbsReplies")) {
                JsonObject reply = r.getAsJsonObject();
                if (reply.get("commentId").getAsLong() == comment.get("id").getAsLong()) {
                    JsonObject rv = reply.deepCopy();
                    rv.add("bbsUser", bbsUser(reply.get("uid").getAsLong()));
                    rv.add("replyName", bbsUser(reply.get("replyId").getAsLong()).get("name"));
                    replies.add(rv);
                }
            }
            c.add("bbsReplies", replies);
            comments.add(c);
        }
        view.add("bbsComments", comments);
        view.addProperty("commentCount", comments.size());
        if (viewer != null) {
            long author = article.get("uid").getAsLong();
            view.addProperty("isFollow", has("bbsFollows", "uid", viewer, "followId", author) ? 1 : 0);
            view.addProperty("isCollect", has("bbsCollects", "uid", viewer, "artId", id) ? 1 : 0);
            view.addProperty("isLove", has("bbsLikes", "uid", viewer, "artId", id) ? 1 : 0);
        }
        return view;
    }

    static JsonArray feed(Long viewer, int page, int pageSize) {
        Store store = SchoolServer.store();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("bbsArticles")) {
                JsonObject article = e.getAsJsonObject();
                if (viewer != null && has("bbsBlocks", "uid", viewer, "blockId", article.get("uid").getAsLong())) {
                    continue;
                }
                rows.add(view(article, viewer));
            }
            rows.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
            return page(rows, page, pageSize);
        }
    }

    static JsonObject detail(long id, Long viewer) {
        Store store = SchoolServer.store();
        synchronized (store) {
            return view(article(id), viewer);
        }
    }

    static JsonElement deleteArticle(long id, long viewer) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject article = article(id);
            if (article.get("uid").getAsLong() != viewer) {
                throw new ApiException("只能删除自己的帖子");
            }
            store.table("bbsArticles").remove(article);
            return null;
        }
    }

    static JsonElement comment(long artId, long uid, String content) {
        Store store = SchoolServer.store();
        synchronized (store) {
            article(artId);
            if (content.trim().isEmpty()) {
                throw new ApiException("请输入内容");
            }
            JsonObject row = new JsonObject();
            long id = nextId("bbsComments");
            row.addProperty("id", id);
            row.addProperty("artId", artId);
            row.addProperty("uid", uid);
            row.addProperty("content", content);
            row.addProperty("createTime", now());
            store.table("bbsComments").add(row);
            return new JsonPrimitive(String.valueOf(id));
        }
    }

    static JsonElement reply(long commentId, long uid, long replyId, String content) {
        Store store = SchoolServer.store();
        synchronized (store) {
            Store.byId(store.table("bbsComments"), "id", commentId, "评论不存在");
            if (content.trim().isEmpty()) {
                throw new ApiException("请输入内容");
            }
            JsonObject row = new JsonObject();
            long id = nextId("bbsReplies");
            row.addProperty("id", id);
            row.addProperty("commentId", commentId);
            row.addProperty("uid", uid);
            row.addProperty("replyId", replyId);
            row.addProperty("content", content);
            row.addProperty("createTime", now());
            store.table("bbsReplies").add(row);
            return new JsonPrimitive(String.valueOf(id));
        }
    }

    static JsonElement deleteOwn(String table, long id, long viewer) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject row = Store.byId(store.table(table), "id", id, "不存在");
            if (row.get("uid").getAsLong() != viewer) {
                throw new ApiException("只能删除自己的评论");
            }
            store.table(table).remove(row);
            if (table.equals("bbsComments")) {
                JsonArray replies = store.table("bbsReplies");
                for (int i = replies.size() - 1; i >= 0; i--) {
                    if (replies.get(i).getAsJsonObject().get("commentId").getAsLong() == id) {
                        replies.remove(i);
                    }
                }
            }
            return null;
        }
    }

    /** Adds (on) or removes a {k1: v1, k2: v2} row of a per-user table. */
    static JsonElement mark(String table, String k1, long v1, String k2, long v2, boolean on) {
        Store store = SchoolServer.store();
        synchronized (store) {
            if (v1 == v2 && (table.equals("bbsFollows") || table.equals("bbsBlocks"))) {
                throw new ApiException("不能对自己操作");
            }
            JsonArray rows = store.table(table);
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject row = rows.get(i).getAsJsonObject();
                if (row.get(k1).getAsLong() == v1 && row.get(k2).getAsLong() == v2) {
                    rows.remove(i);
                }
            }
            if (on) {
                JsonObject row = new JsonObject();
                row.addProperty(k1, v1);
                row.addProperty(k2, v2);
                rows.add(row);
            }
            return null;
        }
    }

    static JsonElement like(long artId, long uid, boolean on) {
        Store store = SchoolServer.store();
        synchronized (store) {
            JsonObject article = article(artId);
            boolean had = has("bbsLikes", "uid", uid, "artId", artId);
            if (on == had) {
                throw new ApiException(on ? "已经点过赞了" : "还没有点赞");
            }
            mark("bbsLikes", "uid", uid, "artId", artId, on);
            int likes = article.has("likeNum") && !article.get("likeNum").isJsonNull() ? article.get("likeNum").getAsInt() : 0;
            article.addProperty("likeNum", Math.max(0, likes + (on ? 1 : -1)));
            return null;
        }
    }

    /** Stores a new post (id null) or updates the author's own post. */
    static JsonElement publish(JsonObject sent, Long id) {
        Store store = SchoolServer.store();
        synchronized (store) {
            String title = sent.has("title") ? sent.get("title").getAsString().trim() : "";
            if (title.isEmpty()) {
                throw new ApiException("标题不能为空");
            }
            if (!sent.has("content") || sent.get("content").getAsString().isEmpty()) {
                throw new ApiException("内容不能为空");
            }
            long uid = lng(sent, "uid");
            String images = sent.has("images") && !sent.get("images").isJsonNull() ? sent.get("images").getAsString() : "";
            JsonObject row;
            if (id == null) {
                if (title.length() < 5) {
                    throw new ApiException("标题不能少于5个字");
                }
                if (images.split(",").length > 3) {
                    throw new ApiException("最多上传三张");
                }
                row = new JsonObject();
                row.addProperty("id", nextId("bbsArticles"));
                row.addProperty("uid", uid);
                row.addProperty("moduleId", sent.has("moduleId") ? sent.get("moduleId").getAsLong() : 1);
                row.addProperty("address", "");
                row.addProperty("likeNum", 0);
                store.table("bbsArticles").add(row);
            } else {
                row = article(id);
                if (row.get("uid").getAsLong() != uid) {
                    throw new ApiException("只能编辑自己的帖子");
                }
            }
            row.addProperty("title", title);
            row.addProperty("content", sent.get("content").getAsString());
            row.addProperty("images", images);
            row.addProperty("createTime", now());
            return null;
        }
    }
}
