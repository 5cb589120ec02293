// Endpoints of the backend replacement for the old screens that nothing in the app starts: the old home shell, the dictionary videos and their purchase, promotions.
package stubserver;

import static stubserver.Routes.list;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class LegacyRoutes {

    /** Two reported shares must be at least this many seconds apart (code 2008). */
    static final long SHARE_GAP = 15 * 60;
    /** Shares needed before the share gift may be claimed (ShareActivity's limit). */
    static final int SHARES_FOR_GIFT = 20;

    private LegacyRoutes() {
    }

    static void register(StubServer s) {
        s.load("seed-legacy.json");
        s.db.add("legacy_dict_orders", new JsonArray());
        // this area's own users (one keeps a fixed token for the old screens' tests, one logs in on the old start screen)
        s.seed("legacy_users").getAsJsonArray().forEach(s.db.getAsJsonArray("users")::add);
        String old = "/old";

        // old message lists (NewsFragment) and one message (NewsInfoActivity); opening a message marks it read
        s.route(old + "/message/activity", req -> messages(s, req, "activity"));
        s.route(old + "/message/system", req -> messages(s, req, "system"));
        s.route(old + "/message/detail", req -> Routes.signedIn(s, req, user -> {
            for (JsonElement e : s.seed("legacy_messages").getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("message_id").getAsString().equals(req.get("id"))) {
                    JsonArray read = list(user, "legacy_read_messages");
                    if (!read.contains(m.get("message_id"))) {
                        read.add(m.get("message_id"));
                    }
                    JsonObject data = new JsonObject();
                    for (String key : new String[] {"message_content", "add_time", "image"}) {
                        data.add(key, m.get(key));
                    }
                    return data;
                }
            }
            return new StubServer.Reply(2001, "消息不存在", null);
        }));

        // dictionary: one character's teaching videos; paystatus.pay_status 1 = locked (not bought, no member)
        s.route(old + "/dictionary/word", req -> {
            JsonObject word = word(s, req.get("keyword"));
            if (word == null) {
                return new StubServer.Reply(2001, "没有找到这个字", null);
            }
            JsonObject pay = s.seed("legacy_dict_paystatus").getAsJsonObject();
            pay.addProperty("pay_status", unlocked(s, Routes.user(s, req), word) ? 0 : 1);
            word.add("paystatus", pay);
            return word;
        });
        s.route(old + "/dictionary/vip_price", req -> {
            JsonArray plans = s.seed("legacy_dict_plans").getAsJsonArray();
            plans.forEach(p -> p.getAsJsonObject().remove("days"));
            return plans;
        });
        // an order for one character (order_type 0) or a member plan; the price is the server's, not the client's
        s.route(old + "/dictionary/order", req -> Routes.signedIn(s, req, user -> {
            JsonObject order = new JsonObject();
            String type = req.get("order_type");
            if (type.equals("0")) {
                JsonObject word = word(s, req.get("keyword"));
                if (word == null) {
                    return new StubServer.Reply(2001, "没有找到这个字", null);
                }
                order.addProperty("goods_name", "“" + word.get("kw_sz").getAsString() + "”字教学视频");
                order.addProperty("goods_price", String.format("%.2f", word.get("price").getAsDouble()));
                order.add("kw_sz", word.get("kw_sz"));
            } else {
                JsonObject plan = null;
                for (JsonElement e : s.seed("legacy_dict_plans").getAsJsonArray()) {
                    if (e.getAsJsonObject().get("order_type").getAsString().equals(type)) {
                        plan = e.getAsJsonObject();
                    }
                }
                if (plan == null) {
                    return new StubServer.Reply(2002, "没有这个会员套餐", null);
                }
                order.addProperty("goods_name", "汉字学习字典" + plan.get("txt").getAsString());
                order.add("goods_price", plan.get("price"));
                order.add("days", plan.get("days"));
            }
            JsonArray orders = s.db.getAsJsonArray("legacy_dict_orders");
            order.addProperty("out_trade_no", "ZD" + s.now() + String.format("%04d", orders.size() + 1));
            order.add("uid", user.get("uid"));
            order.addProperty("order_type", type);
            order.addProperty("status", "unpaid");
            orders.add(order);
            JsonObject data = new JsonObject();
            for (String key : new String[] {"out_trade_no", "goods_name", "goods_price"}) {
                data.add(key, order.get(key));
            }
            return data;
        }));
        // payment parameters for WeChat (1) or Alipay (2); the order stays unpaid until a payment notice, which never comes here
        s.route(old + "/dictionary/pay", req -> Routes.signedIn(s, req, user -> {
            JsonObject order = null;
            for (JsonElement e : s.db.getAsJsonArray("legacy_dict_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("out_trade_no").getAsString().equals(req.get("out_trade_no")) && o.get("uid").equals(user.get("uid"))) {
                    order = o;
                }
            }
            if (order == null) {
                return new StubServer.Reply(2003, "订单不存在", null);
            }
            String no = order.get("out_trade_no").getAsString();
            JsonObject data = new JsonObject();
            if (req.get("payment").equals("1")) {
                JsonObject wx = new JsonObject();
                wx.addProperty("partnerid", "1900000109");
                wx.addProperty("prepayid", "wx" + no);
                wx.addProperty("noncestr", Integer.toHexString(no.hashCode()));
                wx.addProperty("timestamp", String.valueOf(s.now()));
                wx.addProperty("package", "Sign=WXPay");
                // In this stub the sign is just the upper-case hex of Java's String.hashCode over
                // the order number and the server time, and the prepayid is made locally from the
                // order number. WeChat Pay instead issues the prepay id from its own order call
                // and expects a sign computed over the parameters with the merchant's key, so the
                // WeChat client will not accept these parameters.
                wx.addProperty("sign", Integer.toHexString((no + s.now()).hashCode()).toUpperCase());
                data.add("app_response", wx);
            } else if (req.get("payment").equals("2")) {
                data.addProperty("app_response", "out_trade_no=" + no + "&total_amount=" + order.get("goods_price").getAsString()
                        + "&subject=" + order.get("goods_name").getAsString());
            } else {
                return new StubServer.Reply(2004, "不支持的支付方式", null);
            }
            order.addProperty("status", "paying");
            order.addProperty("payment", req.get("payment"));
            return data;
        }));

        // share counter (uid + accesstoken); 2008 when the last counted share was less than 15 minutes ago
        s.route(old + "/share/success", req -> {
            JsonObject user = Routes.byToken(s, req.get("accesstoken"));
            if (user == null || !user.get("uid").getAsString().equals(req.get("uid"))) {
                return new StubServer.Reply(1001, "请先登录", null);
            }
            long last = user.has("legacy_last_share") ? user.get("legacy_last_share").getAsLong() : 0;
            int count = user.has("legacy_share_count") ? user.get("legacy_share_count").getAsInt() : 0;
            JsonObject data = new JsonObject();
            if (s.now() - last < SHARE_GAP) {
                data.addProperty("count", count);
                return new StubServer.Reply(2008, "两次分享间隔时间不能少于十五分钟", data);
            }
            user.addProperty("legacy_last_share", s.now());
            user.addProperty("legacy_share_count", count + 1);
            data.addProperty("count", count + 1);
            return data;
        });
        // the share gift (ShareActivity): 1024 too few shares, 1021 already claimed
        s.route(old + "/gift/receive", req -> {
            JsonObject user = Routes.user(s, req);
            if (user == null) {
                return new StubServer.Reply(1001, "请先登录", null);
            }
            JsonArray gifts = list(user, "legacy_gifts");
            for (JsonElement g : gifts) {
                if (g.getAsJsonObject().get("gift_type").getAsString().equals(req.get("gift_type"))) {
                    return new StubServer.Reply(1021, "已经领取过了", null);
                }
            }
            if (!user.has("legacy_share_count") || user.get("legacy_share_count").getAsInt() < SHARES_FOR_GIFT) {
                return new StubServer.Reply(1024, "分享数量没有达到要求", null);
            }
            JsonObject gift = new JsonObject();
            gift.addProperty("gift_type", req.get("gift_type"));
            gift.addProperty("time", s.now());
            gifts.add(gift);
            return null;
        });

        // old splash ad (StartLoginActivity)
        s.route(old + "/splash/ad", req -> s.seed("legacy_splash_ad"));
        // calligraphy course lessons (VideoView1Activity GETs the URL handed to it in the "result" extra)
        s.route(old + "/shufaketang/list", req -> s.seed("legacy_course_videos"));
    }

    private static Object messages(StubServer s, StubServer.Req req, String kind) {
        return Routes.signedIn(s, req, user -> {
            JsonArray read = list(user, "legacy_read_messages");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.seed("legacy_messages").getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("kind").getAsString().equals(kind)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[] {"message_id", "title", "add_time", "image"}) {
                        row.add(key, m.get(key));
                    }
                    row.addProperty("isreader", read.contains(m.get("message_id")) ? 1 : 0);
                    out.add(row);
                }
            }
            return out;
        });
    }

    /** The dictionary entry whose character's Base64 (UTF-8) is the keyword the app sends, or null. */
    private static JsonObject word(StubServer s, String keyword) {
        for (JsonElement e : s.seed("legacy_dictionary").getAsJsonArray()) {
            JsonObject w = e.getAsJsonObject();
            String b64 = Base64.getEncoder().encodeToString(w.get("kw_sz").getAsString().getBytes(StandardCharsets.UTF_8));
            if (!keyword.isEmpty() && b64.endsWith(keyword)) {
                return w;
            }
        }
        return null;
    }

    /** Whether the user may watch the word: it is free, bought, or the user's dictionary membership runs. */
    private static boolean unlocked(StubServer s, JsonObject user, JsonObject word) {
        if (word.get("price").getAsDouble() <= 0) {
            return true;
        }
        if (user == null) {
            return false;
        }
        if (user.has("legacy_dict_vip_expire_time") && user.get("legacy_dict_vip_expire_time").getAsLong() > s.now()) {
            return true;
        }
        return list(user, "legacy_dict_words").contains(word.get("kw_sz"));
    }

}
