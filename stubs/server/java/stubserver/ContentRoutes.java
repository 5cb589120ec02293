// Endpoints of the backend replacement for home search, service, navigation courses and videos, strokes, radicals, pinyin, the Analects.
// Content comes from seed-content.json; likes and play counts of the Analects videos change the server's state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class ContentRoutes {

    /** Navigation course lists: path segment -> key in content_nav. */
    private static final String[] NAV = {"shaoer", "yingbi", "xingkai", "shuzi", "yingwen", "juanmian", "kongbi"};

    private ContentRoutes() {
    }

    static void register(StubServer s) {
        s.load("seed-content.json");
        String api = StubServer.API;

        // home search: the keyword arrives Base64 (UTF-8) encoded; the pay status gates the results for non-VIP users
        s.route(api + "/zidian/search", req -> {
            String keyword;
            try {
                keyword = new String(Base64.getDecoder().decode(req.get("keyword").trim()), StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException e) {
                return new StubServer.Reply(1001, "搜索关键词格式错误", null);
            }
            if (keyword.isEmpty()) {
                return new StubServer.Reply(1001, "请输入搜索内容", null);
            }
            JsonArray found = new JsonArray();
            for (JsonElement e : s.seed("content_search").getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("name").getAsString().contains(keyword) || v.get("keywords").getAsString().contains(keyword)) {
                    v.remove("keywords");
                    found.add(v);
                }
            }
            JsonObject pay = new JsonObject();
            pay.addProperty("pay_status", vip(s, Routes.user(s, req), "syss_expire_time") ? "0" : "1");
            JsonObject data = new JsonObject();
            data.add("video_list", found);
            data.add("paystatus", pay);
            return data;
        });

        // navigation course lists (a bare list each) and the writing-posture list
        for (String key : NAV) {
            s.route(api + "/home/" + key + "/list", req -> s.seed("content_nav").getAsJsonObject().get(key));
        }
        s.route(api + "/home/xiezizishi/list", req -> s.seed("content_zishi"));

        // stroke training, radicals, pinyin
        s.route(api + "/shufa/jbbh", req -> list(s.seed("content_jbbh")));
        s.route(api + "/shufa/fhbh", req -> list(s.seed("content_fhbh")));
        s.route(api + "/shufa/ppbs", req -> s.seed("content_ppbs"));
        s.route(api + "/pyd/list", req -> list(s.seed("content_pyd")));

        // the Analects: categories, the videos of one category (with my like state), like / unlike, play counter
        s.route(api + "/lunyu/type_list", req -> list(s.seed("content_lunyu_types")));
        s.route(api + "/lunyu/type_info", req -> {
            String me = me(s, req);
            JsonArray videos = new JsonArray();
            synchronized (s.db) {
                JsonArray all = s.seed("content_lunyu").getAsJsonArray();
                JsonObject likes = s.db.getAsJsonObject("content_lunyu_likes");
                for (JsonElement e : all) {
                    JsonObject v = e.getAsJsonObject();
                    if (v.get("type").getAsString().equals(req.get("type"))) {
                        JsonArray who = likes.getAsJsonArray(v.get("id").getAsString());
                        v.addProperty("state", me != null && who != null && who.contains(new JsonPrimitive(me)) ? "1" : "0");
                        v.remove("type");
                        videos.add(v);
                    }
                }
            }
            return list(videos);
        });
        s.route(api + "/lunyu/like", req -> Routes.signedIn(s, req, user -> {
            String id = req.get("lunyu_id");
            synchronized (s.db) {
                JsonObject video = lunyu(s, id);
                if (video == null) {
                    return new StubServer.Reply(1002, "视频不存在", null);
                }
                JsonObject likes = s.db.getAsJsonObject("content_lunyu_likes");
                if (!likes.has(id)) {
                    likes.add(id, new JsonArray());
                }
                JsonArray who = likes.getAsJsonArray(id);
                JsonPrimitive uid = new JsonPrimitive(user.get("uid").getAsString());
                boolean liked = who.contains(uid);
                if ("1".equals(req.get("state")) && !liked) {
                    who.add(uid);
                    video.addProperty("like_num", video.get("like_num").getAsInt() + 1);
                } else if ("0".equals(req.get("state")) && liked) {
                    who.remove(uid);
                    video.addProperty("like_num", video.get("like_num").getAsInt() - 1);
                }
            }
            return null;
        }));
        s.route(api + "/lunyu/view", req -> {
            synchronized (s.db) {
                JsonObject video = lunyu(s, req.get("lunyu_id"));
                if (video == null) {
                    return new StubServer.Reply(1002, "视频不存在", null);
                }
                video.addProperty("view_num", video.get("view_num").getAsInt() + 1);
            }
            return null;
        });
    }

    private static JsonObject list(JsonElement items) {
        JsonObject data = new JsonObject();
        data.add("list", items);
        return data;
    }

    /** The stored Analects video with this id (the live object in s.db), or null. */
    private static JsonObject lunyu(StubServer s, String id) {
        for (JsonElement e : s.db.getAsJsonArray("content_lunyu")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The uid of the requesting user: by token, else the uid the app sends. */
    private static String me(StubServer s, StubServer.Req req) {
        JsonObject user = Routes.user(s, req);
        if (user != null) {
            return user.get("uid").getAsString();
        }
        String uid = req.get("uid");
        return uid.isEmpty() || "null".equals(uid) ? null : uid;
    }

    /** Whether the user's super VIP or the given VIP kind runs past the server's time. */
    static boolean vip(StubServer s, JsonObject user, String field) {
        if (user == null) {
            return false;
        }
        long now = s.now();
        return expire(user, "expire_time") > now || expire(user, field) > now;
    }

    private static long expire(JsonObject user, String field) {
        JsonElement v = user.get(field);
        return v == null || v.isJsonNull() ? 0 : v.getAsLong();
    }
}
