// Endpoints of the backend replacement for the sync classroom, writing pad, dictation, copybooks and the unhosted video lists.
// Content comes from seed-sync.json: the lessons of each textbook (material_id) and grade with their characters, the
// videos of a character, calligraphy images, copybook templates, the free video lists. State: view counts of characters,
// users' favourite characters (s.db "sync_favourites"), the copybooks e-mailed (s.db "sync_mails"), likes and shares of
// the Lunyu narrations.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * Registers handlers on the given StubServer that read content through s.seed and keep their state
 * as JSON inside s.db, either as arrays of records or as per-id counter keys such as
 * sync_views_<id> and sync_forward_<id>. register loads the seed file and adds the three state
 * arrays only when s.db lacks them, so state that s.db already holds is kept. Handlers answer with
 * a JsonObject, with null, or with a StubServer.Reply that carries a numeric code and a message.
 * The private helpers find a lesson and a character by character id, and they count favourites and
 * likes by scanning those arrays in full on every request.
 */
final class SyncRoutes {

    private static final Pattern EMAIL = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    private SyncRoutes() {
    }

    static void register(StubServer s) {
        s.load("seed-sync.json");
        String api = StubServer.API;
        for (String list : new String[]{"sync_favourites", "sync_mails", "sync_likes"}) {
            if (!s.db.has(list)) {
                s.db.add(list, new JsonArray());
            }
        }

        // 小学同步课堂: the lessons of a textbook and grade, and the user's super-VIP expiry
        s.route(api + "/word/sync", req -> {
            JsonObject user = Routes.user(s, req);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seed("sync_lessons").getAsJsonArray()) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("material_id").getAsString().equals(req.get("material_id"))
                        && l.get("grade_id").getAsString().equals(req.get("gradeid"))) {
                    list.add(lessonRow(l));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("expire_time", user != null && user.has("expire_time") ? user.get("expire_time").getAsLong() : 0);
            data.add("data", list);
            return data;
        });

        // one character of a lesson: videos, pinyin, words, counts; every look counts as a view
        s.route("/old/sync/word", req -> {
            JsonObject lesson = lessonOf(s, req.get("id"));
            if (lesson == null) {
                return new StubServer.Reply(1001, "没有找到该生字", null);
            }
            JsonObject c = charOf(lesson, req.get("id"));
            String key = "sync_views_" + req.get("id");
            int views = (s.db.has(key) ? s.db.get(key).getAsInt() : c.get("views").getAsInt()) + 1;
            s.db.addProperty(key, views);
            JsonObject data = charFields(c);
            data.addProperty("ID", c.get("id").getAsInt());
            data.addProperty("KWURL", lesson.get("KWURL").getAsString());
            data.addProperty("KEWEN", lesson.get("KEWEN").getAsString());
            data.addProperty("course_id", lesson.get("ID").getAsInt());
            data.addProperty("range", c.get("range").getAsString());
            JsonObject videos = s.seed("sync_videos").getAsJsonObject();
            for (String v : new String[]{"bishun", "gangbi", "maobi", "fenbi", "swjz", "qianbi"}) {
                data.addProperty(v, videos.get(v).getAsString());
                data.addProperty("is_" + v, 1);
            }
            data.addProperty("bg_music", videos.get("bg_music").getAsString());
            data.addProperty("VIEW_COUNT", views);
            data.addProperty("FAV_COUNT", favCount(s, req.get("id")));
            JsonObject user = Routes.user(s, req);
            data.addProperty("IS_FAV", user != null && favIndex(s, user, req.get("id")) >= 0 ? 1 : 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : lesson.getAsJsonArray("chars")) {
                JsonObject item = charFields(e.getAsJsonObject());
                item.addProperty("id", e.getAsJsonObject().get("id").getAsInt());
                item.addProperty("KWURL", lesson.get("KWURL").getAsString());
                list.add(item);
            }
            data.add("list", list);
            return data;
        });

        // find a character in the lessons of the user's textbook
        s.route("/old/sync/search", req -> {
            String word = req.get("keywords").trim();
            for (JsonElement e : s.seed("sync_lessons").getAsJsonArray()) {
                JsonObject l = e.getAsJsonObject();
                if (!l.get("material_id").getAsString().equals(req.get("material_id"))) {
                    continue;
                }
                JsonArray chars = l.getAsJsonArray("chars");
                for (int i = 0; i < chars.size(); i++) {
                    JsonObject c = chars.get(i).getAsJsonObject();
                    if (c.get("KW_SZ").getAsString().equals(word)) {
                        JsonObject data = charFields(c);
                        data.addProperty("id", c.get("id").getAsString());
                        data.addProperty("KWURL", l.get("KWURL").getAsString());
                        data.addProperty("VIEW_COUNT", c.get("views").getAsString());
                        data.addProperty("IID", l.get("ID").getAsString());
                        data.addProperty("current", String.valueOf(i + 1));
                        data.addProperty("range", c.get("range").getAsString());
                        data.addProperty("gradeid", l.get("grade_id").getAsString());
                        return data;
                    }
                }
            }
            return new StubServer.Reply(1001, "没有搜索到该生字", null);
        });

        // add ("1") or remove ("2") a favourite character; the reply carries the new count
        s.route("/old/collection/operate", req -> Routes.signedIn(s, req, user -> {
            String id = req.get("id");
            JsonObject lesson = lessonOf(s, id);
            if (lesson == null) {
                return new StubServer.Reply(1001, "没有找到该生字", null);
            }
            int at = favIndex(s, user, id);
            JsonArray favs = s.db.getAsJsonArray("sync_favourites");
            if ("1".equals(req.get("method")) && at < 0) {
                JsonObject fav = new JsonObject();
                fav.addProperty("uid", user.get("uid").getAsInt());
                fav.addProperty("sz_id", Integer.parseInt(id));
                fav.addProperty("kw_sz", charOf(lesson, id).get("KW_SZ").getAsString());
                fav.addProperty("course_id", lesson.get("ID").getAsInt());
                fav.addProperty("material_id", lesson.get("material_id").getAsInt());
                fav.addProperty("type", req.get("type"));
                favs.add(fav);
            } else if ("2".equals(req.get("method")) && at >= 0) {
                favs.remove(at);
            }
            JsonObject data = new JsonObject();
            data.addProperty("FAV_COUNT", String.valueOf(favCount(s, id)));
            return data;
        }));

        // calligraphy images of a word in five scripts; a word without images gets empty lists
        s.route("/old/shufa/appreciate", req -> {
            JsonObject all = s.seed("sync_appreciate").getAsJsonObject();
            if (all.has(req.get("word"))) {
                return all.get(req.get("word"));
            }
            JsonObject none = new JsonObject();
            for (String k : new String[]{"kaishu", "xinshu", "caoshu", "lishu", "zhuanshu"}) {
                none.add(k, new JsonArray());
            }
            return none;
        });

        // e-mail the synchronous copybook of a lesson
        s.route("/old/zitie/email", req -> {
            if (Routes.user(s, req) == null) {
                return new StubServer.Reply(1004, "请先登录", null);
            }
            if (!EMAIL.matcher(req.get("email")).matches()) {
                return new StubServer.Reply(1002, "邮箱格式不正确", null);
            }
            for (JsonElement e : s.db.getAsJsonArray("sync_lessons")) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("material_id").getAsString().equals(req.get("material_id"))
                        && l.get("KWURL").getAsString().equals(req.get("kwurl"))) {
                    mail(s, req, "lesson:" + l.get("KEWEN").getAsString());
                    return null;
                }
            }
            return new StubServer.Reply(1001, "该课暂无同步字帖", null);
        });

        // copybook templates, and e-mailing a custom copybook made from one
        s.route(api + "/word/zitie/select", req -> s.seed("sync_zitie"));
        s.route(api + "/word/zitie/print", req -> {
            if (!EMAIL.matcher(req.get("email")).matches()) {
                return new StubServer.Reply(1002, "邮箱格式不正确", null);
            }
            JsonObject lists = s.db.getAsJsonObject("sync_zitie").getAsJsonObject("list");
            String kind = null;
            for (String k : lists.keySet()) {
                for (JsonElement t : lists.getAsJsonObject(k).getAsJsonArray("template_data")) {
                    if (t.getAsJsonObject().get("template_id").getAsString().equals(req.get("template_id"))) {
                        kind = k;
                    }
                }
            }
            if (kind == null) {
                return new StubServer.Reply(1001, "字帖模板不存在", null);
            }
            if (kind.equals("sheng_zi")) {
                String words = req.get("words");
                int rows = req.get("rows").isEmpty() ? 0 : Integer.parseInt(req.get("rows"));
                if (words.isEmpty() || words.length() > 80 || rows < 1 || rows > 8) {
                    return new StubServer.Reply(1003, "每次输入字符数1-80个, 行数1-8行", null);
                }
                mail(s, req, "sheng_zi:" + words + ":" + rows);
            } else if (kind.equals("bi_hua")) {
                if (req.get("bi_hua_type").isEmpty()) {
                    return new StubServer.Reply(1003, "请选择笔画", null);
                }
                mail(s, req, "bi_hua:" + req.get("bi_hua_type"));
            } else {
                mail(s, req, "zuo_pin");
            }
            return null;
        });

        // free video lists: categories and their videos, the 汉字学习 series and its episodes
        s.route(api + "/tv/directory", req -> listOf(s.seed("sync_tv_directory")));
        s.route(api + "/tv/directory_info", req -> byType(s, "sync_tv_directory_info", req.get("tv_type")));
        s.route(api + "/tv/class", req -> listOf(s.seed("sync_tv_class")));
        s.route(api + "/tv/class_info", req -> byType(s, "sync_tv_class_info", req.get("tv_type")));

        // 论语解说: list with the user's likes, like/unlike, share counter
        s.route(api + "/lunyu/jieshuo", req -> {
            JsonObject user = Routes.user(s, req);
            JsonArray list = s.seed("sync_jieshuo").getAsJsonArray();
            for (JsonElement e : list) {
                JsonObject item = e.getAsJsonObject();
                String id = item.get("id").getAsString();
                item.addProperty("like_num", String.valueOf(item.get("like_num").getAsInt() + likes(s, null, id)));
                item.addProperty("forward_num", String.valueOf(item.get("forward_num").getAsInt() + counter(s, "sync_forward_" + id)));
                item.addProperty("like_status", user != null && likes(s, user, id) > 0 ? "1" : "0");
            }
            return listOf(list);
        });
        s.route(api + "/lunyu/jieshuo_like", req -> Routes.signedIn(s, req, user -> {
            String id = req.get("jieshuo_id");
            if (!hasJieshuo(s, id)) {
                return new StubServer.Reply(1001, "视频不存在", null);
            }
            boolean liked = likes(s, user, id) > 0;
            if ("1".equals(req.get("like_status")) == liked) {
                return new StubServer.Reply(1005, liked ? "已经点过赞了" : "还没有点赞", null);
            }
            JsonArray all = s.db.getAsJsonArray("sync_likes");
            if (liked) {
                for (int i = 0; i < all.size(); i++) {
                    JsonObject l = all.get(i).getAsJsonObject();
                    if (l.get("uid").equals(user.get("uid")) && l.get("id").getAsString().equals(id)) {
                        all.remove(i);
                        break;
                    }
                }
            } else {
                JsonObject l = new JsonObject();
                l.add("uid", user.get("uid"));
                l.addProperty("id", id);
                all.add(l);
            }
            return null;
        }));
        s.route(api + "/lunyu/incr_forward", req -> {
            String id = req.get("jieshuo_id");
            if (!hasJieshuo(s, id)) {
                return new StubServer.Reply(1001, "视频不存在", null);
            }
            s.db.addProperty("sync_forward_" + id, counter(s, "sync_forward_" + id) + 1);
            return null;
        });
    }

    private static JsonObject lessonRow(JsonObject l) {
        JsonObject row = new JsonObject();
        row.add("ID", l.get("ID"));
        row.add("KEWEN", l.get("KEWEN"));
        row.add("KWURL", l.get("KWURL"));
        row.add("grade_id", l.get("grade_id"));
        JsonArray kwsz = new JsonArray();
        for (JsonElement c : l.getAsJsonArray("chars")) {
            JsonObject k = new JsonObject();
            k.add("KW_SZ", c.getAsJsonObject().get("KW_SZ"));
            k.add("id", c.getAsJsonObject().get("id"));
            k.add("PINYIN", c.getAsJsonObject().get("PINYIN"));
            kwsz.add(k);
        }
        row.add("KWSZ", kwsz);
        row.add("images", l.get("images"));
        return row;
    }

    /** The lesson holding the character with this id, or null. */
    private static JsonObject lessonOf(StubServer s, String id) {
        for (JsonElement e : s.seed("sync_lessons").getAsJsonArray()) {
            if (charOf(e.getAsJsonObject(), id) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject charOf(JsonObject lesson, String id) {
        for (JsonElement c : lesson.getAsJsonArray("chars")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject charFields(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"KW_SZ", "ZXJG", "PINYIN", "BUSHOU", "ZUCI1", "ZUCI2", "ZUCI3"}) {
            o.add(k, c.get(k));
        }
        return o;
    }

    private static int favIndex(StubServer s, JsonObject user, String id) {
        JsonArray favs = s.db.getAsJsonArray("sync_favourites");
        for (int i = 0; i < favs.size(); i++) {
            JsonObject f = favs.get(i).getAsJsonObject();
            if (f.get("uid").getAsInt() == user.get("uid").getAsInt() && f.get("sz_id").getAsString().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static int favCount(StubServer s, String id) {
        int n = 0;
        for (JsonElement f : s.db.getAsJsonArray("sync_favourites")) {
            n += f.getAsJsonObject().get("sz_id").getAsString().equals(id) ? 1 : 0;
        }
        return n;
    }

    private static void mail(StubServer s, StubServer.Req req, String what) {
        JsonObject m = new JsonObject();
        m.addProperty("email", req.get("email"));
        m.addProperty("what", what);
        m.addProperty("template_id", req.get("template_id"));
        m.addProperty("time", s.now());
        s.db.getAsJsonArray("sync_mails").add(m);
    }

    private static JsonObject listOf(JsonElement list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static Object byType(StubServer s, String name, String type) {
        JsonObject all = s.seed(name).getAsJsonObject();
        if (!all.has(type)) {
            return new StubServer.Reply(1001, "没有该分类的视频", null);
        }
        return listOf(all.get(type));
    }

    private static boolean hasJieshuo(StubServer s, String id) {
        for (JsonElement e : s.db.getAsJsonArray("sync_jieshuo")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Likes of a narration: by this user, or by everyone when user is null. */
    private static int likes(StubServer s, JsonObject user, String id) {
        int n = 0;
        for (JsonElement e : s.db.getAsJsonArray("sync_likes")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("id").getAsString().equals(id) && (user == null || l.get("uid").equals(user.get("uid")))) {
                n++;
            }
        }
        return n;
    }

    private static int counter(StubServer s, String key) {
        return s.db.has(key) ? s.db.get(key).getAsInt() : 0;
    }
}
