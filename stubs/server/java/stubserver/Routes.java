// The endpoints of the backend replacement, added with the jobs that call them. Each computes its answer from the
// server's data (seed content and the state that users' actions change).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        s.route(api + "/user/edit/device_push_token", req -> {
            JsonObject user = user(s, req);
            if (user == null) {
                return new StubServer.Reply(1004, "请先登录", null);
            }
            user.addProperty("device_push_token", req.get("device_push_token"));
            return null;
        });
        s.route(api + "/user/info", req -> {
            JsonObject user = user(s, req);
            if (user == null) {
                return new StubServer.Reply(1004, "请先登录", null);
            }
            JsonObject info = s.seed("me_defaults").getAsJsonObject();
            for (String key : user.keySet()) {
                if (!key.equals("password") && !key.equals("token")) {
                    info.add(key, user.get(key));
                }
            }
            return info;
        });
        s.route(api + "/home/index", req -> s.seed("home"));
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
        String token = req.get("token");
        if (token.isEmpty()) {
            return null;
        }
        for (JsonElement e : s.db.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("token") && token.equals(u.get("token").getAsString())) {
                return u;
            }
        }
        return null;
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
