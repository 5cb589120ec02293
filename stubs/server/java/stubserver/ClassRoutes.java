// Endpoints of the backend replacement for classes, homework, favourites, feedback.
// Content comes from seed-class.json: the classes (code, school, lock, capacity, members), the homework of each class
// with its characters, and one graded submission. State: class members (join/quit), the users' homework submissions
// (s.db "class_submissions", keyed "<uid>:<work id>": files, back_time, grading), the Qiniu upload tokens handed out
// and the files uploaded with them (s.db "class_upload_tokens", "class_uploads"), the feedback sent
// (s.db "class_feedback"). The favourite characters are the ones the sync classroom's OPERATE_COLLECTION keeps
// (s.db "sync_favourites", SyncRoutes).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

final class ClassRoutes {

    private ClassRoutes() {
    }

    static void register(StubServer s) {
        s.load("seed-class.json");
        String api = StubServer.API;
        String old = "/old";
        String pc = "/pc/student/homework";
        s.db.add("class_upload_tokens", new JsonArray());
        s.db.add("class_uploads", new JsonArray());
        s.db.add("class_feedback", new JsonArray());
        // this area's users, and their favourite characters among the sync classroom's ones
        s.seed("class_users").getAsJsonArray().forEach(s.db.getAsJsonArray("users")::add);
        if (!s.db.has("sync_favourites")) {
            s.db.add("sync_favourites", new JsonArray());
        }
        s.db.getAsJsonArray("class_favourites").forEach(s.db.getAsJsonArray("sync_favourites")::add);

        // my classes: "0" the classes the user joined, "1" the classes the user created
        s.route(api + "/user/class/list", req -> Routes.signedIn(s, req, user -> {
            boolean created = "1".equals(req.get("class_type"));
            JsonArray list = new JsonArray();
            for (JsonElement e : classes(s)) {
                JsonObject c = e.getAsJsonObject();
                if (created ? c.get("creator_uid").getAsInt() == uid(user) : memberIndex(c, uid(user)) >= 0) {
                    JsonObject row = new JsonObject();
                    row.add("bid", c.get("bid"));
                    row.add("banji_name", c.get("banji_name"));
                    list.add(row);
                }
            }
            return list;
        }));

        // one class: name, member count, invitation code, classmates (for its members and its creator)
        s.route(api + "/user/class/member", req -> Routes.signedIn(s, req, user -> {
            JsonObject c = classBy(s, "bid", req.get("bid"));
            if (c == null || memberIndex(c, uid(user)) < 0 && c.get("creator_uid").getAsInt() != uid(user)) {
                return new StubServer.Reply(1026, "你不在该班级中", null);
            }
            JsonObject data = new JsonObject();
            data.add("banji_name", c.get("banji_name"));
            data.addProperty("count", c.getAsJsonArray("members").size());
            data.add("banji_code", c.get("banji_code"));
            JsonArray mates = new JsonArray();
            for (JsonElement m : c.getAsJsonArray("members")) {
                JsonObject mate = new JsonObject();
                mate.add("avatar", m.getAsJsonObject().get("avatar"));
                mate.add("nickname", m.getAsJsonObject().get("nickname"));
                mate.add("studying", m.getAsJsonObject().get("studying"));
                mates.add(mate);
            }
            data.add("classmate", JsonParser.parseString(mates.toString().replace("{base}", s.baseUrl())));
            return data;
        }));

        s.route(api + "/user/class/quit", req -> Routes.signedIn(s, req, user -> {
            JsonObject c = classBy(s, "bid", req.get("bid"));
            int at = c == null ? -1 : memberIndex(c, uid(user));
            if (at < 0) {
                return new StubServer.Reply(1026, "你不在该班级中", null);
            }
            c.getAsJsonArray("members").remove(at);
            return null;
        }));

        // looks a class code up while it is typed: 1024 locked, 1025 full, 1023 no such code
        s.route(old + "/class/check", req -> {
            JsonObject c = classBy(s, "banji_code", req.get("banji_code").trim());
            StubServer.Reply refused = refusal(c);
            if (refused != null) {
                return refused;
            }
            JsonObject data = new JsonObject();
            data.add("banji_name", c.get("banji_name"));
            data.add("school_name", c.get("school_name"));
            return data;
        });

        // joins the class of a code under the given (real) name
        s.route(old + "/class/join", req -> Routes.signedIn(s, req, user -> {
            JsonObject c = classBy(s, "banji_code", req.get("banji_code").trim());
            if (c == null || memberIndex(c, uid(user)) < 0) {
                StubServer.Reply refused = refusal(c);
                if (refused != null) {
                    return refused;
                }
                if (req.get("nickname").trim().isEmpty()) {
                    return new StubServer.Reply(1027, "请输入真实姓名", null);
                }
                JsonObject member = new JsonObject();
                member.addProperty("uid", uid(user));
                member.addProperty("nickname", req.get("nickname").trim());
                member.add("avatar", user.has("avatar") ? user.get("avatar") : null);
                member.addProperty("studying", "");
                c.getAsJsonArray("members").add(member);
            }
            JsonObject data = new JsonObject();
            data.add("banji_code", c.get("banji_code"));
            data.add("bid", c.get("bid"));
            return data;
        }));

        // the user's classes that have homework
        s.route(api + "/student/homework/unfinished", req -> Routes.signedIn(s, req, user -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : classes(s)) {
                JsonObject c = e.getAsJsonObject();
                if (memberIndex(c, uid(user)) >= 0 && homeworkOf(s, c.get("bid").getAsString()).size() > 0) {
                    JsonObject row = new JsonObject();
                    row.add("bid", c.get("bid"));
                    row.add("banji_name", c.get("banji_name"));
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        }));

        // the homework of one class, paged, with the user's submission state
        s.route(pc + "/list", req -> Routes.signedIn(s, req, user -> {
            JsonObject c = classBy(s, "bid", req.get("bid"));
            if (c == null || memberIndex(c, uid(user)) < 0) {
                return new StubServer.Reply(1026, "你不在该班级中", null);
            }
            JsonArray all = homeworkOf(s, req.get("bid"));
            int page = Math.max(1, number(req.get("page"), 1));
            int size = Math.max(1, number(req.get("page_size"), 20));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                JsonObject w = all.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "kwbt", "banji_type", "type", "start_time", "end_time", "remark"}) {
                    row.add(key, w.get(key));
                }
                JsonObject sub = submission(s, user, w.get("id").getAsString(), false);
                row.addProperty("back_time", sub == null ? "" : sub.get("back_time").getAsString());
                row.addProperty("post_time", sub == null ? "" : sub.get("post_time").getAsString());
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        }));

        // one homework: its characters, the user's uploaded pages and the teacher's grading
        s.route(old + "/homework/detail", req -> Routes.signedIn(s, req, user -> {
            JsonObject w = work(s, user, req.get("work_id"));
            if (w == null) {
                return new StubServer.Reply(1028, "作业不存在", null);
            }
            JsonObject sub = submission(s, user, req.get("work_id"), false);
            JsonObject info = new JsonObject();
            info.addProperty("id", Integer.parseInt(w.get("id").getAsString()));
            info.add("arrange_remark", w.get("remark"));
            info.addProperty("star_rating", sub == null ? "0" : sub.get("star_rating").getAsString());
            info.addProperty("back_time", sub == null ? "" : sub.get("back_time").getAsString());
            info.addProperty("work_remark", sub == null ? "" : sub.get("work_remark").getAsString());
            info.addProperty("post_time", sub == null ? "" : sub.get("post_time").getAsString());
            JsonArray files = new JsonArray();
            if (sub != null) {
                for (JsonElement f : sub.getAsJsonArray("files")) {
                    JsonObject file = new JsonObject();
                    file.addProperty("id", f.getAsJsonObject().get("id").getAsString());
                    file.addProperty("fid", w.get("id").getAsString());
                    file.add("path", f.getAsJsonObject().get("path"));
                    file.addProperty("is_delete", "0");
                    files.add(file);
                }
            }
            JsonObject data = new JsonObject();
            data.add("info", info);
            data.addProperty("domain", s.baseUrl());
            data.add("list", files);
            data.add("sz_list", szList(w));
            return data;
        }));

        // removes uploaded pages (file ids as a JSON array text) while the homework is not graded
        s.route(old + "/homework/delete_file", req -> Routes.signedIn(s, req, user -> {
            JsonObject sub = work(s, user, req.get("work_id")) == null ? null : submission(s, user, req.get("work_id"), false);
            if (sub == null) {
                return new StubServer.Reply(1028, "作业不存在", null);
            }
            if (!sub.get("post_time").getAsString().isEmpty()) {
                return new StubServer.Reply(1029, "作业已批改，不能修改", null);
            }
            JsonArray ids;
            try {
                ids = JsonParser.parseString(req.get("file_ids")).getAsJsonArray();
            } catch (RuntimeException e) {
                return new StubServer.Reply(1030, "参数错误", null);
            }
            JsonArray files = sub.getAsJsonArray("files");
            int removed = 0;
            for (JsonElement id : ids) {
                for (int i = files.size() - 1; i >= 0; i--) {
                    if (files.get(i).getAsJsonObject().get("id").getAsString().equals(id.getAsString())) {
                        files.remove(i);
                        removed++;
                    }
                }
            }
            return removed == 0 ? new StubServer.Reply(1030, "图片不存在", null) : null;
        }));

        // a token for the Qiniu upload of homework pages
        s.route(pc + "/upload/token", req -> Routes.signedIn(s, req, user -> {
            String token = "class-upload-" + UUID.randomUUID();
            JsonObject t = new JsonObject();
            t.addProperty("token", token);
            t.addProperty("uid", uid(user));
            s.db.getAsJsonArray("class_upload_tokens").add(t);
            JsonObject data = new JsonObject();
            data.addProperty("upload_token", token);
            return data;
        }));

        // the Qiniu upload host's stand-in: stores the file under its key (given, else the content hash) and
        // answers as Qiniu does, {"hash", "key"} without the envelope; a token it did not hand out is refused
        s.route("/upload/qiniu", req -> {
            JsonObject owner = null;
            // Any token ever handed out is accepted here, no matter how old it is; a Qiniu upload
            // token stops being accepted once the deadline in its upload policy has passed.
            for (JsonElement t : s.db.getAsJsonArray("class_upload_tokens")) {
                if (t.getAsJsonObject().get("token").getAsString().equals(req.get("token"))) {
                    owner = t.getAsJsonObject();
                }
            }
            byte[] bytes = req.files.get("file");
            if (owner == null || bytes == null) {
                JsonObject error = new JsonObject();
                error.addProperty("error", owner == null ? "bad token" : "file is empty");
                return new StubServer.Raw(owner == null ? 401 : 400, error);
            }
            String name = req.fileNames.get("file");
            String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "";
            // The hash sent back is the plain SHA-1 in lowercase hex, whereas Qiniu answers with
            // its own etag, a URL-safe Base64 text derived from the SHA-1.
            String hash = sha1(bytes);
            // With no key the file is stored as class_hw_<sha1 hex><ext>; a given key has each
            // character other than letters, digits, _, . and - replaced by _, so a/b.jpg is stored
            // as a_b.jpg, while Qiniu keeps a given key as sent and, with none, uses the file's
            // hash alone as the key.
            String key = req.get("key").isEmpty() ? "class_hw_" + hash + ext : req.get("key").replaceAll("[^\\w.-]", "_");
            try {
                // A file already stored under the same key is silently overwritten; Qiniu, under a
                // token whose scope names only the bucket, refuses different content for a key
                // already taken, with status 614.
                Files.write(s.uploads.resolve(key), bytes);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("key", key);
            upload.add("uid", owner.get("uid"));
            s.db.getAsJsonArray("class_uploads").add(upload);
            JsonObject body = new JsonObject();
            body.addProperty("hash", hash);
            body.addProperty("key", key);
            return new StubServer.Raw(200, body);
        });

        // hands the homework in: the uploaded pages (Qiniu keys) join the user's submission
        s.route(pc + "/submit", req -> Routes.signedIn(s, req, user -> {
            if (work(s, user, req.get("work_id")) == null) {
                return new StubServer.Reply(1028, "作业不存在", null);
            }
            JsonArray keys;
            try {
                keys = JsonParser.parseString(req.get("paths")).getAsJsonArray();
            } catch (RuntimeException e) {
                keys = new JsonArray();
            }
            if (keys.size() == 0) {
                return new StubServer.Reply(1030, "请先上传作业图片", null);
            }
            for (JsonElement key : keys) {
                if (!uploadedBy(s, user, key.getAsString())) {
                    return new StubServer.Reply(1030, "图片未上传", null);
                }
            }
            JsonObject sub = submission(s, user, req.get("work_id"), true);
            if (!sub.get("post_time").getAsString().isEmpty()) {
                return new StubServer.Reply(1029, "作业已批改，不能修改", null);
            }
            for (JsonElement key : keys) {
                JsonObject file = new JsonObject();
                file.addProperty("id", nextFileId(s));
                file.addProperty("path", "uploads/" + key.getAsString());
                sub.getAsJsonArray("files").add(file);
            }
            sub.addProperty("back_time", String.valueOf(s.now()));
            return "提交成功";
        }));

        // the favourite characters of the user's textbook (a textbook id "0": none chosen, all of them)
        s.route(old + "/collection/list", req -> Routes.signedIn(s, req, user -> {
            JsonArray list = new JsonArray();
            JsonArray favs = s.db.has("sync_favourites") ? s.db.getAsJsonArray("sync_favourites") : new JsonArray();
            int material = number(req.get("material_id"), 0);
            for (JsonElement e : favs) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("uid").getAsInt() == uid(user) && (material <= 0 || f.get("material_id").getAsInt() == material)
                        && (!f.has("type") || f.get("type").getAsString().equals(req.get("fav_type")))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"course_id", "kw_sz", "material_id", "sz_id"}) {
                        row.add(key, f.get(key));
                    }
                    list.add(row);
                }
            }
            return list.size() == 0 ? new StubServer.Reply(1017, "暂无收藏", list) : list;
        }));

        s.route(old + "/feedback", req -> Routes.signedIn(s, req, user -> {
            if (req.get("content").isEmpty()) {
                return new StubServer.Reply(1031, "内容不能为空", null);
            }
            JsonObject f = new JsonObject();
            f.addProperty("uid", uid(user));
            f.addProperty("content", req.get("content"));
            f.addProperty("contact", req.get("contact"));
            f.addProperty("time", s.now());
            s.db.getAsJsonArray("class_feedback").add(f);
            return null;
        }));
    }

    private static JsonArray classes(StubServer s) {
        return s.db.getAsJsonArray("class_classes");
    }

    private static int uid(JsonObject user) {
        return user.get("uid").getAsInt();
    }

    private static JsonObject classBy(StubServer s, String field, String value) {
        for (JsonElement e : classes(s)) {
            if (e.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int memberIndex(JsonObject c, int uid) {
        JsonArray members = c.getAsJsonArray("members");
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getAsJsonObject().get("uid").getAsInt() == uid) {
                return i;
            }
        }
        return -1;
    }

    /** Why a class can't be joined (no such code, locked, full), or null. */
    private static StubServer.Reply refusal(JsonObject c) {
        if (c == null) {
            return new StubServer.Reply(1023, "该班级代码不存在", null);
        }
        if (c.get("locked").getAsBoolean()) {
            return new StubServer.Reply(1024, "班级被锁定", null);
        }
        if (c.getAsJsonArray("members").size() >= c.get("capacity").getAsInt()) {
            return new StubServer.Reply(1025, "班级人数已满", null);
        }
        return null;
    }

    private static JsonArray homeworkOf(StubServer s, String bid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.db.getAsJsonArray("class_homework")) {
            if (e.getAsJsonObject().get("bid").getAsString().equals(bid)) {
                list.add(e);
            }
        }
        return list;
    }

    /** The homework of that id in one of the user's classes, or null. */
    private static JsonObject work(StubServer s, JsonObject user, String id) {
        for (JsonElement e : s.db.getAsJsonArray("class_homework")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject c = classBy(s, "bid", w.get("bid").getAsString());
            if (w.get("id").getAsString().equals(id) && c != null && memberIndex(c, uid(user)) >= 0) {
                return w;
            }
        }
        return null;
    }

    private static JsonObject submission(StubServer s, JsonObject user, String workId, boolean create) {
        JsonObject all = s.db.getAsJsonObject("class_submissions");
        String key = uid(user) + ":" + workId;
        if (!all.has(key) && create) {
            JsonObject sub = new JsonObject();
            sub.addProperty("back_time", "");
            sub.addProperty("post_time", "");
            sub.addProperty("star_rating", "0");
            sub.addProperty("work_remark", "");
            sub.add("files", new JsonArray());
            all.add(key, sub);
        }
        return all.has(key) ? all.getAsJsonObject(key) : null;
    }

    /** The characters of a homework with every field the app's bean reads (absent ones empty). */
    private static JsonArray szList(JsonObject w) {
        String[] fields = {"KW_SZ", "ZUCI1", "KEWEN", "KW_TITLE", "SZURL", "KWURL", "ZXJG", "ZUCI2", "ZUCI3", "VIDEO_PATH",
                "PINYIN", "PINYIN2", "PINYIN3", "DUOYINZI", "BUSHOU", "ID", "is_fenbi", "is_maobi", "is_qianbi", "is_gangbi",
                "is_swjz"};
        JsonArray list = new JsonArray();
        for (JsonElement e : w.getAsJsonArray("sz_list")) {
            JsonObject row = new JsonObject();
            for (String f : fields) {
                JsonElement v = e.getAsJsonObject().get(f);
                row.addProperty(f, v == null ? "" : v.getAsString());
            }
            row.addProperty("KW_TITLE", w.get("kwbt").getAsString());
            list.add(row);
        }
        return list;
    }

    private static boolean uploadedBy(StubServer s, JsonObject user, String key) {
        for (JsonElement e : s.db.getAsJsonArray("class_uploads")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("key").getAsString().equals(key) && u.get("uid").getAsInt() == uid(user)) {
                return true;
            }
        }
        return false;
    }

    private static int nextFileId(StubServer s) {
        int id = s.db.get("class_next_file_id").getAsInt();
        s.db.addProperty("class_next_file_id", id + 1);
        return id;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
