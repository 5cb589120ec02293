// The endpoints of the backend replacement. Each computes its answer from the
// server's data (seed content and the state that users' actions change).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Function;

final class Routes {

    private Routes() {
    }

    static void register(StubServer s) {
        String api = StubServer.API;
        s.load("seed.json");

        // start: splash ad, version check, group-buy activity, push token, me info, home feed, ticker, service
        s.route(api + "/system/ad/show", req -> s.seed("ad"));
        s.route(api + "/system/check/version", req -> {
            JsonObject latest = s.seed("version").getAsJsonObject();
            return newer(latest.get("app_version").getAsString(), req.get("app_version")) ? latest : null;
        });
        s.route(api + "/system/ad/pinpinle", req -> s.seed("pinpinle_ad"));
        s.route(api + "/user/edit/device_push_token", req -> signedIn(s, req, user -> {
            user.addProperty("device_push_token", req.get("device_push_token"));
            return null;
        }));
        s.route(api + "/user/info", req -> signedIn(s, req, user -> {
            JsonObject info = s.seed("me_defaults").getAsJsonObject();
            for (String key : user.keySet()) {
                if (!key.equals("password") && !key.equals("token")) {
                    info.add(key, user.get(key));
                }
            }
            return info;
        }));
        // the home feed; its unread dot is the caller's: "1" while a message the caller gets is unread
        s.route(api + "/home/index", req -> {
            JsonObject home = s.seed("home").getAsJsonObject();
            JsonObject user = user(s, req);
            home.addProperty("show_dot", user != null && SocialRoutes.unread(s, user) ? "1" : "0");
            return home;
        });
        s.route(api + "/index/message/system", req -> {
            JsonObject data = new JsonObject();
            data.add("list", s.seed("ticker"));
            return data;
        });
        s.route(api + "/home/service", req -> s.seed("service"));

        AccountRoutes.register(s);
        SocialRoutes.register(s);
        ContentRoutes.register(s);
        SyncRoutes.register(s);
        PointsRoutes.register(s);
        OrderRoutes.register(s);
        ClassRoutes.register(s);
        LegacyRoutes.register(s);
    }

    /** The user whose token the request carries, or null. */
    static JsonObject user(StubServer s, StubServer.Req req) {
        return byToken(s, req.get("token"));
    }

    static JsonObject byToken(StubServer s, String token) {
        return token.isEmpty() ? null : find(s.db.getAsJsonArray("users"), "token", token);
    }

    /** The body's answer for the request's user, or code 1004 when the request carries no known token. */
    static Object signedIn(StubServer s, StubServer.Req req, Function<JsonObject, Object> body) {
        JsonObject user = user(s, req);
        return user == null ? new StubServer.Reply(1004, "请先登录", null) : body.apply(user);
    }

    /** The first row whose key holds value, or null. */
    static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The owner's array under key, created empty when missing. */
    static JsonArray list(JsonObject owner, String key) {
        if (!owner.has(key)) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    /** Whether dotted version a is newer than b ("1.2.0" > "1.1.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
