// Endpoints of the backend replacement for works wall, writing circle, posts, read-aloud, messages, push.
// Content comes from seed-social.json (authors, posts, read-aloud texts and recordings, messages); likes, follows,
// comments, posts, recordings, shares, uploads and read marks change s.db, and later answers show them.
// Authors are added to s.db "users"; a user's follows and read messages live on the user ("social_follows",
// "social_read"); a post's or recording's likes are the uids in its "stars". A user gets every system message and the
// personal and activity messages ("my", "me") whose "uid" is the user's.
package stubserver;

import static stubserver.Routes.list;

import static stubserver.Routes.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class SocialRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private SocialRoutes() {
    }

    static void register(StubServer s) {
        s.load("seed-social.json");
        for (String key : new String[]{"social_users", "social_profile_defaults", "social_posts", "social_texts",
                "social_audios", "social_messages", "social_teacher_index", "social_share"}) {
            s.db.add(key, s.seed(key));
        }
        for (JsonElement u : s.db.getAsJsonArray("social_users")) {
            s.db.getAsJsonArray("users").add(u.deepCopy());
        }
        String api = StubServer.API;
        String old = "/old";

        // ---- writing circle (new-style) ----
        s.route(api + "/works/list", req -> feed(s, req, p -> true));
        s.route(api + "/works/follow/list", req -> Routes.signedIn(s, req, me -> {
            JsonArray follows = list(me, "social_follows");
            return feed(s, req, p -> has(follows, p.get("uid").getAsInt()));
        }));
        s.route(api + "/works/post/star", req -> Routes.signedIn(s, req, me -> {
            JsonObject post = find(s.db.getAsJsonArray("social_posts"), "tid", req.get("tid"));
            if (post == null) {
                return new StubServer.Reply(6003, "作品不存在", null);
            }
            JsonArray stars = post.getAsJsonArray("stars");
            int uid = uid(me);
            if (has(stars, uid)) {
                remove(stars, uid);
            } else {
                stars.add(uid);
            }
            JsonObject data = new JsonObject();
            data.addProperty("star", String.valueOf(stars.size()));
            return data;
        }));
        s.route(api + "/works/follow/user", req -> Routes.signedIn(s, req, me -> {
            int other = parse(req.get("follow_uid"), -1);
            if (userById(s, other) == null) {
                return new StubServer.Reply(6004, "用户不存在", null);
            }
            if (other == uid(me)) {
                return new StubServer.Reply(6005, "不能关注自己", null);
            }
            JsonArray follows = list(me, "social_follows");
            remove(follows, other);
            if ("1".equals(req.get("follow_state"))) {
                follows.add(other);
            }
            return null;
        }));

        // ---- works wall (posts a teacher put on the wall) ----
        s.route(api + "/works/wall/list", req -> {
            List<JsonObject> wall = new ArrayList<>();
            for (JsonObject p : newestFirst(s.db.getAsJsonArray("social_posts"), "tid")) {
                if (p.has("wall")) {
                    wall.add(p);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject p : page(wall, req, 10)) {
                JsonObject author = author(s, p.get("uid").getAsInt());
                JsonObject wallInfo = p.getAsJsonObject("wall");
                JsonObject row = new JsonObject();
                row.addProperty("tid", p.get("tid").getAsString());
                row.add("avatar", author.get("avatar"));
                row.add("nickname", author.get("nickname"));
                row.add("total_signin", author.get("total_signin"));
                row.add("show_img_url", wallInfo.get("show_img_url"));
                row.add("total_wall", wallInfo.get("total_wall"));
                row.add("add_time", wallInfo.get("add_time"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        s.route(api + "/works/wall/detail", req -> {
            JsonObject post = find(s.db.getAsJsonArray("social_posts"), "tid", req.get("tid"));
            if (post == null || !post.has("teacher_reply")) {
                return new StubServer.Reply(6003, "作品不存在", null);
            }
            JsonObject me = Routes.user(s, req);
            JsonObject author = author(s, post.get("uid").getAsInt());
            JsonObject share = s.db.getAsJsonObject("social_share");
            JsonObject data = new JsonObject();
            data.addProperty("share_url", share.get("url").getAsString() + "?tid=" + post.get("tid").getAsString());
            data.add("share_title", share.get("title"));
            data.add("share_content", share.get("content"));
            data.addProperty("is_star", me != null && has(post.getAsJsonArray("stars"), uid(me)) ? "1" : "0");
            data.addProperty("star", String.valueOf(post.getAsJsonArray("stars").size()));
            data.add("avatar", author.get("avatar"));
            data.add("banji_name", author.get("banji_name"));
            data.add("nickname", author.get("nickname"));
            data.add("total_signin", author.get("total_signin"));
            JsonObject teacherReply = post.getAsJsonObject("teacher_reply");
            JsonObject teacher = author(s, teacherReply.get("uid").getAsInt());
            JsonObject reply = new JsonObject();
            reply.add("content", teacherReply.get("content"));
            reply.add("cover_url", teacherReply.get("cover_url"));
            reply.add("avatar", teacher.get("avatar"));
            reply.add("nick_name", teacher.get("nickname"));
            data.add("teacher_reply", reply);
            return data;
        });

        // ---- uploads: stored files served back under /uploads/ ----
        s.route(api + "/system/upload", req -> {
            if (Routes.user(s, req) == null) {
                return new StubServer.Reply(1004, "请先登录", null);
            }
            if (req.files.isEmpty()) {
                return new StubServer.Reply(1006, "请选择要上传的文件", null);
            }
            JsonArray urls = new JsonArray();
            for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                String original = req.fileNames.get(f.getKey());
                int dot = original == null ? -1 : original.lastIndexOf('.');
                String name = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : original.substring(dot));
                try {
                    Files.write(s.uploads.resolve(name), f.getValue());
                } catch (IOException e) {
                    return new StubServer.Reply(1007, "文件保存失败", null);
                }
                urls.add(s.baseUrl() + "/uploads/" + name);
            }
            JsonObject data = new JsonObject();
            data.add("path_url", urls);
            return data;
        });

        // ---- writing circle (old-style) ----
        s.route(old + "/sns/publish", req -> Routes.signedIn(s, req, me -> {
            if (req.get("title").trim().isEmpty()) {
                return new StubServer.Reply(6006, "内容不能为空", null);
            }
            JsonArray img = new JsonArray();
            if (!req.get("image_url").isEmpty()) {
                for (JsonElement url : JsonParser.parseString(req.get("image_url")).getAsJsonArray()) {
                    JsonObject i = new JsonObject();
                    i.add("small_image_path", url);
                    i.add("source_image_path", url);
                    img.add(i);
                }
            }
            JsonArray posts = s.db.getAsJsonArray("social_posts");
            JsonObject post = new JsonObject();
            post.addProperty("tid", nextId(posts, "tid"));
            post.addProperty("uid", uid(me));
            post.addProperty("title", req.get("title").trim());
            post.addProperty("add_time", LocalDateTime.now().format(TIME));
            post.addProperty("view_count", 0);
            post.add("img", img);
            post.add("stars", new JsonArray());
            post.add("replies", new JsonArray());
            posts.add(post);
            return null;
        }));
        s.route(old + "/sns/user", req -> {
            int uid = parse(req.get("uid"), -1);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject p : newestFirst(s.db.getAsJsonArray("social_posts"), "tid")) {
                if (p.get("uid").getAsInt() == uid) {
                    mine.add(p);
                }
            }
            if (mine.isEmpty()) {
                return new StubServer.Reply(6001, "还没有发布过动态", null);
            }
            JsonObject me = Routes.user(s, req);
            int page = Math.max(1, parse(req.get("page"), 1));
            List<JsonObject> rows = page(mine, page, 10);
            JsonArray list = new JsonArray();
            for (JsonObject p : rows) {
                JsonObject row = post(s, p, me);
                row.addProperty("tid", p.get("tid").getAsInt());
                row.addProperty("id", p.get("tid").getAsInt());
                row.addProperty("view_count", p.get("view_count").getAsInt());
                row.addProperty("reply_count", p.getAsJsonArray("replies").size());
                row.addProperty("star", p.getAsJsonArray("stars").size());
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("has_next", page * 10 < mine.size() ? 1 : 0);
            data.addProperty("sns_count", mine.size());
            data.add("list", list);
            return data;
        });
        s.route(old + "/sns/detail", req -> {
            JsonObject p = find(s.db.getAsJsonArray("social_posts"), "tid", req.get("tid"));
            if (p == null) {
                return new StubServer.Reply(6003, "作品不存在", null);
            }
            p.addProperty("view_count", p.get("view_count").getAsInt() + 1);
            JsonObject author = author(s, p.get("uid").getAsInt());
            JsonObject data = new JsonObject();
            data.add("avatar", author.get("avatar"));
            data.add("nickname", author.get("nickname"));
            data.add("school_name", author.get("school"));
            data.add("add_time", p.get("add_time"));
            data.add("title", p.get("title"));
            data.addProperty("view_count", p.get("view_count").getAsInt());
            data.addProperty("reply_count", p.getAsJsonArray("replies").size());
            data.addProperty("star", p.getAsJsonArray("stars").size());
            data.add("img", p.get("img"));
            return data;
        });
        s.route(old + "/sns/comment/list", req -> {
            JsonObject p = find(s.db.getAsJsonArray("social_posts"), "tid", req.get("tid"));
            if (p == null) {
                return new StubServer.Reply(6003, "作品不存在", null);
            }
            List<JsonObject> replies = newestFirst(p.getAsJsonArray("replies"), "reply_id");
            JsonArray list = new JsonArray();
            for (JsonObject r : page(replies, req, 20)) {
                JsonObject author = author(s, r.get("uid").getAsInt());
                JsonObject row = new JsonObject();
                row.add("reply_id", r.get("reply_id"));
                row.add("uid", r.get("uid"));
                row.add("avatar", author.get("avatar"));
                row.add("nickname", author.get("nickname"));
                row.add("add_time", r.get("add_time"));
                row.add("title", r.get("title"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        s.route(old + "/sns/digg", req -> Routes.signedIn(s, req, me -> {
            JsonObject p = find(s.db.getAsJsonArray("social_posts"), "tid", req.get("tid"));
            if (p == null) {
                return new StubServer.Reply(6003, "作品不存在", null);
            }
            JsonArray stars = p.getAsJsonArray("stars");
            if (has(stars, uid(me))) {
                return new StubServer.Reply(6002, "你已经点过赞了", null);
            }
            stars.add(uid(me));
            JsonObject data = new JsonObject();
            data.addProperty("star", String.valueOf(stars.size()));
            return data;
        }));
        s.route(old + "/sns/comment/add", req -> Routes.signedIn(s, req, me -> {
            JsonObject p = find(s.db.getAsJsonArray("social_posts"), "tid", req.get("tid"));
            if (p == null) {
                return new StubServer.Reply(6003, "作品不存在", null);
            }
            if (req.get("title").trim().isEmpty()) {
                return new StubServer.Reply(6006, "内容不能为空", null);
            }
            int replyId = 0;
            for (JsonElement e : s.db.getAsJsonArray("social_posts")) {
                replyId = Math.max(replyId, nextId(e.getAsJsonObject().getAsJsonArray("replies"), "reply_id"));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("reply_id", replyId);
            reply.addProperty("uid", uid(me));
            reply.addProperty("title", req.get("title").trim());
            reply.addProperty("add_time", LocalDateTime.now().format(TIME));
            p.getAsJsonArray("replies").add(reply);
            JsonObject data = new JsonObject();
            data.addProperty("reply_count", String.valueOf(p.getAsJsonArray("replies").size()));
            return data;
        }));
        s.route(old + "/sns/comment/delete", req -> Routes.signedIn(s, req, me -> {
            for (JsonElement e : s.db.getAsJsonArray("social_posts")) {
                JsonObject p = e.getAsJsonObject();
                JsonArray replies = p.getAsJsonArray("replies");
                JsonObject r = find(replies, "reply_id", req.get("reply_id"));
                if (r != null) {
                    if (r.get("uid").getAsInt() != uid(me) && p.get("uid").getAsInt() != uid(me)) {
                        return new StubServer.Reply(6007, "只能删除自己的评论", null);
                    }
                    replies.remove(r);
                    JsonObject data = new JsonObject();
                    data.addProperty("reply_count", replies.size());
                    return data;
                }
            }
            return new StubServer.Reply(6008, "评论不存在", null);
        }));
        s.route(old + "/sns/delete", req -> Routes.signedIn(s, req, me -> {
            JsonArray posts = s.db.getAsJsonArray("social_posts");
            JsonObject p = find(posts, "tid", req.get("tid"));
            if (p == null) {
                return new StubServer.Reply(6003, "作品不存在", null);
            }
            if (p.get("uid").getAsInt() != uid(me)) {
                return new StubServer.Reply(6007, "只能删除自己的动态", null);
            }
            posts.remove(p);
            return null;
        }));

        // ---- read aloud ----
        s.route(api + "/audio/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : page(newestFirst(s.db.getAsJsonArray("social_audios"), "aid"), req, 10)) {
                JsonObject author = author(s, a.get("uid").getAsInt());
                JsonObject text = text(s, a);
                JsonObject row = new JsonObject();
                row.addProperty("aid", a.get("aid").getAsString());
                row.add("avatar", author.get("avatar"));
                row.add("nickname", author.get("nickname"));
                row.add("audio_cover", a.get("bg_image_url"));
                row.add("title", a.get("title"));
                row.add("kewen_title", text.get("KEWEN"));
                row.add("grade_name", text.get("grade_name"));
                row.add("add_time", a.get("add_time"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        s.route(old + "/aloud/ready", req -> {
            JsonObject t = textOf(s, req.get("material_id"), req.get("kwurl"));
            if (t == null) {
                return new StubServer.Reply(7005, "当前教材未开放这篇课文的朗读", null);
            }
            JsonObject data = new JsonObject();
            data.add("KEWEN", t.get("KEWEN"));
            data.add("KWURL", t.get("KWURL"));
            data.add("content", t.get("content"));
            data.add("user_content", t.get("user_content"));
            data.add("text_video_url", t.get("text_video_url"));
            data.add("bg_image_list", t.get("bg_image_list"));
            JsonArray imgs = new JsonArray();
            for (JsonElement b : t.getAsJsonArray("bg_image_list")) {
                imgs.add(b.getAsJsonObject().get("url"));
            }
            data.add("bg_imgs", imgs);
            return data;
        });
        s.route(old + "/audio/check", req -> {
            JsonObject t = textOf(s, req.get("material_id"), req.get("kwurl"));
            if (t == null) {
                return new StubServer.Reply(7005, "你当前使用的教材未开放音频录制", null);
            }
            JsonObject data = new JsonObject();
            data.add("is_first_three_lessons", t.get("free"));
            return data;
        });
        s.route(old + "/audio/publish", req -> Routes.signedIn(s, req, me -> {
            JsonObject t = textOf(s, req.get("material_id"), req.get("kwurl"));
            if (t == null) {
                t = findText(s, req.get("kwurl"));
            }
            if (t == null || req.get("audio_path").isEmpty()) {
                return new StubServer.Reply(7004, "发布失败，请重新录制", null);
            }
            JsonArray audios = s.db.getAsJsonArray("social_audios");
            JsonObject a = new JsonObject();
            int aid = nextId(audios, "aid");
            a.addProperty("aid", aid);
            a.addProperty("uid", uid(me));
            a.add("material_id", t.get("material_id"));
            a.add("kwurl", t.get("KWURL"));
            a.addProperty("title", req.get("title"));
            a.addProperty("point", req.get("point").replace("分", ""));
            a.addProperty("audio_path", req.get("audio_path"));
            String bg = req.get("bg_image_url");
            a.addProperty("bg_image_url", bg.startsWith("http") ? bg
                    : t.getAsJsonArray("bg_image_list").get(0).getAsJsonObject().get("url").getAsString());
            a.addProperty("add_time", LocalDateTime.now().format(TIME));
            a.addProperty("share", 0);
            a.add("stars", new JsonArray());
            a.add("replies", new JsonArray());
            audios.add(a);
            JsonObject data = new JsonObject();
            data.addProperty("aid", String.valueOf(aid));
            return data;
        }));
        s.route(old + "/audio/mine", req -> {
            int uid = parse(req.get("uid"), -1);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : newestFirst(s.db.getAsJsonArray("social_audios"), "aid")) {
                if (a.get("uid").getAsInt() == uid) {
                    mine.add(a);
                }
            }
            if (mine.isEmpty()) {
                return new StubServer.Reply(7001, "没有作品", null);
            }
            int page = Math.max(1, parse(req.get("page"), 1));
            JsonArray list = new JsonArray();
            for (JsonObject a : page(mine, page, 10)) {
                JsonObject text = text(s, a);
                JsonObject row = new JsonObject();
                row.addProperty("aid", a.get("aid").getAsInt());
                row.add("audio_cover", a.get("bg_image_url"));
                row.add("kewen_title", text.get("KEWEN"));
                row.add("point", a.get("point"));
                row.add("grade_name", text.get("grade_name"));
                row.addProperty("star", String.valueOf(a.getAsJsonArray("stars").size()));
                row.addProperty("reply_count", String.valueOf(a.getAsJsonArray("replies").size()));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("has_next", page * 10 < mine.size() ? 1 : 0);
            data.add("list", list);
            return data;
        });
        s.route(old + "/audio/delete", req -> Routes.signedIn(s, req, me -> {
            JsonArray audios = s.db.getAsJsonArray("social_audios");
            JsonObject a = find(audios, "aid", req.get("aid"));
            if (a == null) {
                return new StubServer.Reply(7006, "作品不存在", null);
            }
            if (a.get("uid").getAsInt() != uid(me)) {
                return new StubServer.Reply(7007, "只能删除自己的作品", null);
            }
            audios.remove(a);
            return null;
        }));
        s.route(old + "/audio/detail", req -> {
            JsonObject a = find(s.db.getAsJsonArray("social_audios"), "aid", req.get("aid"));
            if (a == null) {
                return new StubServer.Reply(7006, "作品不存在", null);
            }
            JsonObject me = Routes.user(s, req);
            JsonObject author = author(s, a.get("uid").getAsInt());
            JsonObject text = text(s, a);
            JsonObject data = new JsonObject();
            data.addProperty("is_star", me != null && has(a.getAsJsonArray("stars"), uid(me)) ? 1 : 0);
            data.add("audio_path", a.get("audio_path"));
            data.add("user_content", text.get("user_content"));
            data.add("kwurl", a.get("kwurl"));
            data.add("material_id", a.get("material_id"));
            data.add("uid", a.get("uid"));
            data.add("kewen", text.get("KEWEN"));
            data.add("nickname", author.get("nickname"));
            data.addProperty("share", String.valueOf(a.get("share").getAsInt()));
            data.addProperty("share_url", s.db.getAsJsonObject("social_share").get("url").getAsString() + "?aid="
                    + a.get("aid").getAsString());
            data.add("avatar", author.get("avatar"));
            data.add("bg_image_url", a.get("bg_image_url"));
            data.add("point", a.get("point"));
            data.addProperty("reply_count", String.valueOf(a.getAsJsonArray("replies").size()));
            data.addProperty("star", String.valueOf(a.getAsJsonArray("stars").size()));
            return data;
        });
        s.route(old + "/audio/reply/list", req -> {
            JsonObject a = find(s.db.getAsJsonArray("social_audios"), "aid", req.get("aid"));
            if (a == null) {
                return new StubServer.Reply(7006, "作品不存在", null);
            }
            List<JsonObject> replies = new ArrayList<>();
            JsonArray all = a.getAsJsonArray("replies");
            for (int i = all.size() - 1; i >= 0; i--) {
                replies.add(all.get(i).getAsJsonObject());
            }
            int page = Math.max(1, parse(req.get("page"), 1));
            JsonArray list = new JsonArray();
            for (JsonObject r : page(replies, page, 10)) {
                JsonObject author = author(s, r.get("uid").getAsInt());
                JsonObject row = new JsonObject();
                row.add("avatar", author.get("avatar"));
                row.add("nickname", author.get("nickname"));
                row.add("add_time", r.get("add_time"));
                row.add("title", r.get("title"));
                row.add("uid", r.get("uid"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("has_next", page * 10 < replies.size() ? 1 : 0);
            data.addProperty("reply_count", replies.size());
            data.add("list", list);
            return data;
        });
        s.route(old + "/audio/digg", req -> Routes.signedIn(s, req, me -> {
            JsonObject a = find(s.db.getAsJsonArray("social_audios"), "aid", req.get("aid"));
            if (a == null) {
                return new StubServer.Reply(7006, "作品不存在", null);
            }
            JsonArray stars = a.getAsJsonArray("stars");
            boolean liked = has(stars, uid(me));
            if ("1".equals(req.get("method"))) {
                if (liked) {
                    return new StubServer.Reply(7002, "已经点过赞了", null);
                }
                stars.add(uid(me));
            } else {
                if (!liked) {
                    return new StubServer.Reply(7003, "已经取消点赞了", null);
                }
                remove(stars, uid(me));
            }
            JsonObject data = new JsonObject();
            data.addProperty("point", a.get("point").getAsString());
            data.addProperty("star", String.valueOf(stars.size()));
            return data;
        }));
        s.route(old + "/audio/reply/add", req -> Routes.signedIn(s, req, me -> {
            JsonObject a = find(s.db.getAsJsonArray("social_audios"), "aid", req.get("aid"));
            if (a == null) {
                return new StubServer.Reply(7006, "作品不存在", null);
            }
            if (req.get("title").trim().isEmpty()) {
                return new StubServer.Reply(7008, "内容不能为空", null);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("uid", uid(me));
            reply.addProperty("title", req.get("title").trim());
            reply.addProperty("add_time", LocalDateTime.now().format(TIME));
            a.getAsJsonArray("replies").add(reply);
            JsonObject data = new JsonObject();
            data.addProperty("reply_count", String.valueOf(a.getAsJsonArray("replies").size()));
            return data;
        }));
        s.route(old + "/audio/share", req -> {
            JsonObject a = find(s.db.getAsJsonArray("social_audios"), "aid", req.get("aid"));
            if (a == null) {
                return new StubServer.Reply(7006, "作品不存在", null);
            }
            a.addProperty("share", a.get("share").getAsInt() + 1);
            JsonObject data = new JsonObject();
            data.addProperty("share", a.get("share").getAsInt());
            return data;
        });
        s.route(old + "/audio/ranking", req -> {
            JsonObject t = findText(s, req.get("kwurl"));
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("social_audios")) {
                JsonObject a = e.getAsJsonObject();
                if (t != null && a.get("kwurl").getAsString().equals(t.get("KWURL").getAsString())) {
                    ranked.add(a);
                }
            }
            if (ranked.isEmpty()) {
                return new StubServer.Reply(7001, "还没有人朗读这篇课文", null);
            }
            ranked.sort((x, y) -> Double.compare(point(y), point(x)));
            JsonObject me = Routes.user(s, req);
            double myPoint = 0;
            int myTop = 0;
            for (int i = 0; i < ranked.size(); i++) {
                if (me != null && ranked.get(i).get("uid").getAsInt() == uid(me) && point(ranked.get(i)) > myPoint) {
                    myPoint = point(ranked.get(i));
                    myTop = i + 1;
                }
            }
            int page = Math.max(1, parse(req.get("page"), 1));
            int pages = (ranked.size() + 9) / 10;
            JsonArray list = new JsonArray();
            for (JsonObject a : page(ranked, page, 10)) {
                JsonObject author = author(s, a.get("uid").getAsInt());
                JsonObject row = new JsonObject();
                row.addProperty("uid", a.get("uid").getAsString());
                row.add("nickname", author.get("nickname"));
                row.add("avatar", author.get("avatar"));
                row.addProperty("aid", a.get("aid").getAsInt());
                row.addProperty("point", point(a));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("current_page", String.valueOf(page));
            data.addProperty("has_next", page < pages ? 1 : 0);
            data.addProperty("total_page", String.valueOf(pages));
            data.addProperty("pk", (myTop > 0 ? (ranked.size() - myTop) * 100 / ranked.size() : 0) + "%");
            data.addProperty("my_point", myPoint);
            data.addProperty("my_top", myTop > 0 ? String.valueOf(myTop) : "");
            data.add("list", list);
            return data;
        });

        // ---- messages ----
        s.route(api + "/message/my", req -> messages(s, req, "my"));
        s.route(api + "/message/me", req -> messages(s, req, "me"));
        s.route(api + "/message/system", req -> messages(s, req, "system"));
        s.route(api + "/message/user/read", req -> Routes.signedIn(s, req, me -> {
            JsonArray read = list(me, "social_read");
            if (!read.contains(new com.google.gson.JsonPrimitive(req.get("msg_id")))) {
                read.add(req.get("msg_id"));
            }
            return null;
        }));
        s.route(api + "/message/clear/unread", req -> Routes.signedIn(s, req, me -> {
            String type = "1".equals(req.get("msg_type")) ? "system" : "2".equals(req.get("msg_type")) ? "my"
                    : "3".equals(req.get("msg_type")) ? "me" : null;
            if (type == null) {
                return new StubServer.Reply(1008, "消息类型不正确", null);
            }
            JsonArray read = list(me, "social_read");
            for (JsonObject m : mine(s, me, type)) {
                JsonElement id = m.get("message_id");
                if (!read.contains(id)) {
                    read.add(id);
                }
            }
            return null;
        }));
        s.route(api + "/message/teacher/index", req -> s.db.get("social_teacher_index").deepCopy());
        s.route(api + "/message/teacher/replyList", req -> Routes.signedIn(s, req, me -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : newestFirst(s.db.getAsJsonArray("social_posts"), "tid")) {
                if (p.get("uid").getAsInt() == uid(me) && p.has("teacher_reply")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("sns_id", p.get("tid").getAsString());
                    row.addProperty("star", String.valueOf(p.getAsJsonArray("stars").size()));
                    row.add("image", p.has("wall") ? p.getAsJsonObject("wall").get("show_img_url")
                            : p.getAsJsonArray("img").get(0).getAsJsonObject().get("small_image_path"));
                    list.add(row);
                }
            }
            return list;
        }));
    }

    /** One page of the writing circle feed (posts the filter keeps, newest first), as the viewer sees it. */
    private static Object feed(StubServer s, StubServer.Req req, Predicate<JsonObject> keep) {
        JsonObject me = Routes.user(s, req);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : newestFirst(s.db.getAsJsonArray("social_posts"), "tid")) {
            if (keep.test(p)) {
                posts.add(p);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : page(posts, req, 15)) {
            JsonObject row = post(s, p, me);
            row.addProperty("tid", p.get("tid").getAsString());
            row.addProperty("view_count", p.get("view_count").getAsString());
            row.addProperty("reply_count", String.valueOf(p.getAsJsonArray("replies").size()));
            row.addProperty("star", String.valueOf(p.getAsJsonArray("stars").size()));
            JsonObject author = author(s, p.get("uid").getAsInt());
            row.add("sub_title", author.get("school"));
            row.addProperty("is_follow", me != null && has(list(me, "social_follows"), p.get("uid").getAsInt()) ? "1" : "0");
            row.addProperty("share_url", s.db.getAsJsonObject("social_share").get("url").getAsString() + "?tid="
                    + p.get("tid").getAsString());
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** The fields of a post row both feeds share. */
    private static JsonObject post(StubServer s, JsonObject p, JsonObject me) {
        JsonObject author = author(s, p.get("uid").getAsInt());
        JsonObject row = new JsonObject();
        row.addProperty("uid", p.get("uid").getAsString());
        row.add("avatar", author.get("avatar"));
        row.add("nickname", author.get("nickname"));
        row.add("add_time", p.get("add_time"));
        row.add("title", p.get("title"));
        row.addProperty("is_star", me != null && has(p.getAsJsonArray("stars"), uid(me)) ? "1" : "0");
        row.add("img", p.get("img").deepCopy());
        return row;
    }

    /** A list of messages of one type with the user's read marks. */
    private static Object messages(StubServer s, StubServer.Req req, String type) {
        return Routes.signedIn(s, req, me -> {
            JsonArray read = list(me, "social_read");
            JsonArray out = new JsonArray();
            List<JsonObject> all = mine(s, me, type);
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject m = all.get(i).deepCopy();
                m.addProperty("isreader", read.contains(m.get("message_id")) ? "1" : "0");
                out.add(m);
            }
            return out;
        });
    }

    /** The messages of one type the user gets: every system message, of the others the user's own. */
    private static List<JsonObject> mine(StubServer s, JsonObject me, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonObject("social_messages").getAsJsonArray(type)) {
            JsonObject m = e.getAsJsonObject();
            if (type.equals("system") || m.get("uid").getAsInt() == uid(me)) {
                out.add(m);
            }
        }
        return out;
    }

    /** Whether a message the user gets is still unread (Home's dot). */
    static boolean unread(StubServer s, JsonObject me) {
        JsonArray read = list(me, "social_read");
        for (String type : new String[]{"my", "me", "system"}) {
            for (JsonObject m : mine(s, me, type)) {
                if (!read.contains(m.get("message_id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The profile a post or reply shows for a user: nickname, avatar, school, class, sign-in days. */
    private static JsonObject author(StubServer s, int uid) {
        JsonObject u = userById(s, uid);
        JsonObject out = s.db.getAsJsonObject("social_profile_defaults").deepCopy();
        out.addProperty("nickname", "用户" + uid);
        out.addProperty("avatar", s.baseUrl() + "/media/avatar.png");
        if (u != null) {
            for (String key : new String[]{"nickname", "avatar", "school", "banji_name", "total_signin"}) {
                if (u.has(key) && !u.get(key).isJsonNull() && !u.get(key).getAsString().isEmpty()) {
                    out.add(key, u.get(key));
                }
            }
        }
        return out;
    }

    private static JsonObject userById(StubServer s, int uid) {
        return find(s.db.getAsJsonArray("users"), "uid", String.valueOf(uid));
    }

    /** The read-aloud text of a material's lesson, or null when that material has no recording for it. */
    private static JsonObject textOf(StubServer s, String materialId, String kwurl) {
        JsonObject t = findText(s, kwurl);
        return t != null && t.get("material_id").getAsString().equals(materialId) ? t : null;
    }

    private static JsonObject findText(StubServer s, String kwurl) {
        return find(s.db.getAsJsonArray("social_texts"), "KWURL", kwurl);
    }

    private static JsonObject text(StubServer s, JsonObject audio) {
        JsonObject t = findText(s, audio.get("kwurl").getAsString());
        return t != null ? t : new JsonObject();
    }

    private static double point(JsonObject audio) {
        try {
            return Double.parseDouble(audio.get("point").getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int uid(JsonObject user) {
        return user.get("uid").getAsInt();
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean has(JsonArray ids, int id) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JsonArray ids, int id) {
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).getAsInt() == id) {
                ids.remove(i);
            }
        }
    }

    private static int nextId(JsonArray rows, String key) {
        int max = 0;
        for (JsonElement e : rows) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    private static List<JsonObject> newestFirst(JsonArray rows, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            out.add(e.getAsJsonObject());
        }
        out.sort((a, b) -> Integer.compare(b.get(key).getAsInt(), a.get(key).getAsInt()));
        return out;
    }

    /** The page the request asks for ("page" from 1, "page_size" or the given size). */
    private static List<JsonObject> page(List<JsonObject> rows, StubServer.Req req, int size) {
        return page(rows, Math.max(1, parse(req.get("page"), 1)), Math.max(1, parse(req.get("page_size"), size)));
    }

    private static List<JsonObject> page(List<JsonObject> rows, int page, int size) {
        int from = Math.min(rows.size(), (page - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }
}
