// Endpoints of the backend replacement for log in, register, passwords, settings, profile, textbook.
// Users live in s.db "users" (seed.json's user plus seed-account.json's "account_users"); logging in, registering
// or binding a phone gives the user a fresh token; a new user gets the next id of s.db "account_next_uid" (above every
// id in the seed data, never given twice). SMS codes are kept per mobile in s.db "account_sms_codes"; the SMS gateway's
// stand-in prints each on the server's console ("SMS to <phone>: <code>").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

final class AccountRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        String api = StubServer.API;
        String old = "/old";
        s.load("seed-account.json");
        // The users' URLs point back at this server ("{base}" resolved once, so every answer hands them out as is).
        JsonArray users = s.seed("users").getAsJsonArray();
        s.seed("account_users").getAsJsonArray().forEach(users::add);
        s.db.add("users", users);
        s.db.add("account_sms_codes", new JsonObject());

        // log in with phone + password (LoginActivity); 1010 no such user, 1011 wrong password
        s.route(old + "/login", req -> {
            JsonObject user = byName(s, req.get("username"));
            if (user == null) {
                return new StubServer.Reply(1010, "账户不存在", null);
            }
            if (!req.get("password").equals(password(user))) {
                return new StubServer.Reply(1011, "密码错误", null);
            }
            return loginData(s, user);
        });
        // one-click login: the token stands for the device's number (the JVerification stand-in hands out its Base64;
        // the real backend asks the carrier); that number's account logs in, a number with no account gets 1010
        s.route(old + "/login/phone", req -> {
            JsonObject user = byName(s, new String(Base64.getDecoder().decode(req.get("login_token")), StandardCharsets.UTF_8));
            return user == null ? new StubServer.Reply(1010, "账户不存在", null) : loginData(s, user);
        });
        // WeChat/QQ login: 200 when the openid is bound to a user, else 5001 (bind a phone first)
        s.route(old + "/login/third", req -> {
            JsonObject user = byOpenId(s, req.get("login_type"), req.get("openid"));
            return user == null ? new StubServer.Reply(5001, "请绑定手机号", null) : loginData(s, user);
        });
        // bind a phone to an openid: an existing phone's password must match (1011); a new phone becomes a user
        s.route(old + "/login/third/bind_phone", req -> {
            String mobile = req.get("username");
            if (!takeCode(s, mobile, req.get("verify_code"))) {
                return new StubServer.Reply(1012, "验证码错误", null);
            }
            JsonObject user = byName(s, mobile);
            if (user == null) {
                user = newUser(s, mobile, req.get("password"));
            } else if (!req.get("password").equals(password(user))) {
                return new StubServer.Reply(1011, "密码错误", null);
            }
            user.addProperty("openid_" + req.get("login_type"), req.get("openid"));
            return loginData(s, user);
        });
        s.route(old + "/sms/code", req -> {
            String mobile = req.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return new StubServer.Reply(1014, "手机号码格式有误", null);
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            s.db.getAsJsonObject("account_sms_codes").addProperty(mobile, code);
            System.out.println("SMS to " + mobile + ": " + code);
            return new JsonObject();
        });
        // register: 1009 phone already registered, 1012 wrong code; the new user is logged in
        s.route(old + "/register", req -> {
            String mobile = req.get("username");
            if (byName(s, mobile) != null) {
                return new StubServer.Reply(1009, "手机号已注册", null);
            }
            if (!takeCode(s, mobile, req.get("verify_code"))) {
                return new StubServer.Reply(1012, "验证码错误", null);
            }
            if (req.get("password").length() < 6) {
                return new StubServer.Reply(1004, "密码不能少于6个字符", null);
            }
            JsonObject user = newUser(s, mobile, req.get("password"));
            JsonObject data = new JsonObject();
            data.add("uid", user.get("uid"));
            data.addProperty("login_token", freshToken(user));
            return data;
        });
        // forgot password: a new password through an SMS code; 1010 no such user, 1011 wrong code (reset failed)
        s.route(old + "/password/forgot", req -> {
            JsonObject user = byName(s, req.get("username"));
            if (user == null) {
                return new StubServer.Reply(1010, "用户不存在", null);
            }
            if (!takeCode(s, req.get("username"), req.get("verify_code"))) {
                return new StubServer.Reply(1011, "验证码错误，密码重置失败", null);
            }
            user.addProperty("password", req.get("password"));
            return new JsonObject();
        });
        // change the password while logged in; 1023 wrong old password
        s.route(old + "/password/reset", req -> Routes.signedIn(s, req, user -> {
            if (!req.get("password").equals(password(user))) {
                return new StubServer.Reply(1023, "原密码错误", null);
            }
            user.addProperty("password", req.get("newpassword"));
            return new JsonObject();
        }));
        s.route(old + "/profile", req -> Routes.signedIn(s, req, user -> {
            JsonObject data = new JsonObject();
            for (String key : new String[] {"avatar", "nickname", "sign", "gender", "birthyear", "birthmonth", "birthday"}) {
                data.add(key, user.get(key));
            }
            return data;
        }));
        // save the profile: 1004 incomplete (no nickname), -1 nothing changed
        s.route(old + "/profile/save", req -> {
            JsonObject user = Routes.user(s, req);
            if (user == null) {
                return new StubServer.Reply(1002, "请先登录", null);
            }
            if (req.get("nickname").isEmpty()) {
                return new StubServer.Reply(1004, "个人信息不完整", null);
            }
            JsonObject changed = new JsonObject();
            changed.addProperty("gender", "1".equals(req.get("gender")) ? 1 : 2);
            for (String key : new String[] {"birthyear", "birthmonth", "birthday", "nickname"}) {
                changed.addProperty(key, req.get(key));
            }
            changed.addProperty("sign", req.get("user_sign"));
            if (!req.get("avatar_url").isEmpty()) {
                changed.addProperty("avatar", req.get("avatar_url"));
            }
            boolean same = true;
            for (Map.Entry<String, JsonElement> e : changed.entrySet()) {
                same &= e.getValue().equals(user.get(e.getKey()));
            }
            if (same) {
                return new StubServer.Reply(-1, "个人信息没有改动", null);
            }
            changed.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
            return new JsonObject();
        });
        s.route(old + "/material/list", req -> s.seed("account_materials"));
        // LogoutApi's path has no leading slash, so the app posts to ".../api/v1user/logout"
        s.route(api + "user/logout", req -> Routes.signedIn(s, req, user -> {
            user.remove("token");
            return null;
        }));
        s.route(api + "/user/account/cancel", req -> Routes.signedIn(s, req, user -> {
            s.db.getAsJsonArray("users").remove(user);
            return null;
        }));
        // the avatar upload (/system/upload, UPLOAD_BEAN) is SocialRoutes' route, shared by every uploader
    }

    private static boolean takeCode(StubServer s, String mobile, String code) {
        JsonObject codes = s.db.getAsJsonObject("account_sms_codes");
        if (code.isEmpty() || !codes.has(mobile) || !codes.get(mobile).getAsString().equals(code)) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    private static JsonObject byName(StubServer s, String username) {
        return Routes.find(s.db.getAsJsonArray("users"), "username", username);
    }

    private static String password(JsonObject user) {
        return user.has("password") ? user.get("password").getAsString() : null; // no password: no password login
    }

    private static JsonObject byOpenId(StubServer s, String loginType, String openid) {
        if (openid.isEmpty()) {
            return null;
        }
        return Routes.find(s.db.getAsJsonArray("users"), "openid_" + loginType, openid);
    }

    private static JsonObject newUser(StubServer s, String mobile, String password) {
        int uid = s.db.get("account_next_uid").getAsInt();
        s.db.addProperty("account_next_uid", uid + 1);
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("username", mobile);
        user.addProperty("password", password);
        user.addProperty("nickname", "");
        user.addProperty("avatar", s.baseUrl() + "/media/avatar.png");
        user.addProperty("sign", "");
        user.addProperty("gender", 0);
        user.addProperty("birthyear", "0");
        user.addProperty("birthmonth", "0");
        user.addProperty("birthday", "0");
        s.db.getAsJsonArray("users").add(user);
        return user;
    }

    private static String freshToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        return token;
    }

    /** LOGIN_DATA: a fresh token, the uid, the expiry times and share link, the profile (avatar, sign, nickname). */
    private static JsonObject loginData(StubServer s, JsonObject user) {
        JsonObject data = s.seed("me_defaults").getAsJsonObject();
        for (String key : user.keySet()) {
            if (!key.equals("password") && !key.equals("token") && !key.startsWith("openid_")) {
                data.add(key, user.get(key));
            }
        }
        data.add("shareurl", data.get("share_register_url"));
        data.addProperty("login_token", freshToken(user));
        return data;
    }
}
