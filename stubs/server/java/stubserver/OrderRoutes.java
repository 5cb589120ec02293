// Endpoints of the backend replacement for VIP and course orders, group buys, study cards.
// Content (VIP goods, coupons, group-buy goods and open groups, the study card notes) comes from seed-order.json;
// orders live in s.db "orders", groups in "order_groups". Payment never completes here: the pay endpoints hand out the
// WeChat / Alipay request the app passes to the pay SDK, and no endpoint marks an order paid (there is no payment
// provider to notify the server), so orders stay unpaid and VIP stays closed. A study card is a purchase check: this
// replacement refuses every card and grants nothing.
package stubserver;

import static stubserver.Routes.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

final class OrderRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.systemDefault());
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final String[] EXPIRE_FIELDS = {"expire_time", "pyd_expire_time", "shufa_expire_time",
            "tv_expire_time", "tbkt_expire_time", "seks_expire_time", "ybks_expire_time", "kbxl_expire_time",
            "szsx_expire_time", "bhxl_expire_time", "ppbs_expire_time", "ywsx_expire_time", "jmtf_expire_time",
            "xkxl_expire_time", "syss_expire_time"};

    private OrderRoutes() {
    }

    static void register(StubServer s) {
        s.load("seed-order.json");
        String api = StubServer.API;
        for (JsonElement u : s.db.getAsJsonArray("order_users")) {
            s.db.getAsJsonArray("users").add(u.deepCopy());
        }
        for (JsonElement e : s.db.getAsJsonArray("order_groups")) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("expire_time", s.now() + g.remove("hours_left").getAsLong() * 3600);
        }

        // ---- VIP goods and orders (old-style: the caller passes token) ----
        s.route("/old/order/goods", req -> locked(s, () -> {
            JsonObject common = s.seed("order_goods_common").getAsJsonObject();
            JsonArray goods = new JsonArray();
            for (JsonElement e : s.seed("order_goods").getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                if (req.get("price_type").equals(g.get("price_type").getAsString())) {
                    g.addProperty("img", common.get("img").getAsString());
                    goods.add(g);
                }
            }
            JsonObject data = new JsonObject();
            data.add("service_agreement_url", common.get("service_agreement_url"));
            data.add("goods", goods);
            return data;
        }));
        s.route("/old/order/create", req -> withUser(s, req, user -> {
            JsonObject goods = vipGoods(s, req.get("goods_id"));
            if (goods == null) {
                return new StubServer.Reply(2001, "商品不存在", null);
            }
            BigDecimal price = new BigDecimal(goods.get("price").getAsString());
            JsonObject order = newOrder(s, user, "vip", goods.get("goods_id").getAsString());
            if (!req.get("coupon_id").isEmpty()) {
                JsonObject coupon = find(s.db.getAsJsonArray("order_coupons"), "id", req.get("coupon_id"));
                if (coupon == null || !uid(user).equals(coupon.get("uid").getAsString())
                        || !"0".equals(coupon.get("status").getAsString())) {
                    return new StubServer.Reply(2002, "优惠券不可用", null);
                }
                BigDecimal amount = new BigDecimal(coupon.get("amount").getAsString());
                if (amount.compareTo(price) > 0) {
                    return new StubServer.Reply(2003, "优惠券金额不能大于商品价格", null);
                }
                price = price.subtract(amount);
                order.addProperty("coupon_id", req.get("coupon_id"));
            }
            order.addProperty("price", price.toPlainString());
            s.db.getAsJsonArray("orders").add(order);
            JsonObject data = new JsonObject();
            data.add("out_trade_no", order.get("out_trade_no"));
            return data;
        }));
        s.route("/old/order/update", req -> withUser(s, req, user -> {
            JsonObject order = userOrder(s, user, "vip", req.get("out_trade_no"));
            if (order == null) {
                return new StubServer.Reply(2005, "订单不存在", null);
            }
            if (order.get("pay_status").getAsInt() != 0) {
                return new StubServer.Reply(2006, order.get("pay_status").getAsInt() == 1 ? "订单已支付" : "订单已取消", null);
            }
            if ("2".equals(req.get("pay_status"))) {
                order.addProperty("pay_status", 2);
            } else if ("0".equals(req.get("pay_status"))) {
                JsonObject goods = vipGoods(s, req.get("goods_id"));
                if (goods == null) {
                    return new StubServer.Reply(2001, "商品不存在", null);
                }
                if (!goods.get("goods_id").getAsString().equals(order.get("goods_id").getAsString())) {
                    order.addProperty("goods_id", goods.get("goods_id").getAsString());
                    order.addProperty("price", goods.get("price").getAsString());
                    order.remove("coupon_id");
                }
            } else {
                return new StubServer.Reply(2007, "订单状态不能这样修改", null);
            }
            return null;
        }));
        s.route("/old/order/pay", req -> withUser(s, req, user -> pay(s, userOrder(s, user, "vip",
                req.get("out_trade_no")), req.get("pay_way"))));
        s.route("/old/order/check", req -> withUser(s, req, user -> {
            JsonObject order = userOrder(s, user, "vip", req.get("out_trade_no"));
            if (order == null) {
                return new StubServer.Reply(2005, "订单不存在", null);
            }
            JsonObject data = new JsonObject();
            data.add("pay_status", order.get("pay_status"));
            data.add("user_info", expires(s, user));
            return data;
        }));
        s.route("/old/order/list", req -> withUser(s, req, user -> {
            JsonArray list = new JsonArray();
            JsonArray orders = s.db.getAsJsonArray("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (o.get("kind").getAsString().equals("vip") && uid(user).equals(o.get("uid").getAsString())
                        && o.get("pay_status").getAsString().equals(req.get("pay_status"))) {
                    JsonObject goods = vipGoods(s, o.get("goods_id").getAsString());
                    JsonObject item = new JsonObject();
                    item.add("out_trade_no", o.get("out_trade_no"));
                    item.add("goods_id", o.get("goods_id"));
                    item.add("goods_name", goods.get("name"));
                    item.add("goods_price", o.get("price"));
                    item.addProperty("goods_price_type", goods.get("price_type").getAsString());
                    item.add("goods_thumbnail", s.seed("order_goods_common").getAsJsonObject().get("img"));
                    item.add("goods_remark", goods.get("open_tips"));
                    list.add(item);
                }
            }
            return list;
        }));

        // ---- VIP center and coupons (new-style) ----
        s.route(api + "/user/vip/list", req -> withUser(s, req, user -> {
            JsonObject info = expires(s, user);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("order_vip_types")) {
                JsonObject t = e.getAsJsonObject();
                long expire = info.get(t.get("field").getAsString()).getAsLong();
                JsonObject item = new JsonObject();
                item.add("title", t.get("title"));
                item.addProperty("expire_time", expire > s.now()
                        ? DAY.format(Instant.ofEpochSecond(expire)) + " 到期" : "未开通");
                item.add("type", t.get("type"));
                list.add(item);
            }
            return list;
        }));
        s.route(api + "/user/order/coupon", req -> withUser(s, req, user -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("order_coupons")) {
                if (uid(user).equals(e.getAsJsonObject().get("uid").getAsString())) {
                    list.add(e.deepCopy());
                }
            }
            return list;
        }));

        // ---- group buys: 拼拼乐 (6 people, the starter is in the group at once) and 拼团 (2 or 10, members pay) ----
        s.route(api + "/pinpinle/index", req -> withUser(s, req, user -> {
            JsonObject data = s.seed("order_pinpinle").getAsJsonObject();
            data.add("order", openGroups(s, "pinpinle", "pinpinle_total"));
            return data;
        }));
        s.route(api + "/pintuan/pay/center", req -> withUser(s, req, user -> {
            JsonObject data = s.seed("order_pintuan").getAsJsonObject();
            data.add("order", openGroups(s, "pintuan", "pintuan_total"));
            return data;
        }));
        s.route(api + "/pinpinle/info", req -> withUser(s, req, user -> {
            JsonObject g = find(s.db.getAsJsonArray("order_groups"), "code", req.get("code"));
            if (g == null || !"pinpinle".equals(g.get("kind").getAsString())) {
                return new StubServer.Reply(2010, "拼单不存在", null);
            }
            JsonObject data = new JsonObject();
            data.add("pinpinle_id", g.get("id"));
            data.addProperty("share_url", shareUrl(s, g));
            data.addProperty("remaining_people_number", String.valueOf(remaining(g)));
            data.add("user_data", members(s, g));
            return data;
        }));
        s.route(api + "/pintuan/info", req -> withUser(s, req, user -> {
            JsonObject g = find(s.db.getAsJsonArray("order_groups"), "code", req.get("code"));
            if (g == null || !"pintuan".equals(g.get("kind").getAsString())) {
                return new StubServer.Reply(2010, "拼团不存在", null);
            }
            JsonObject data = new JsonObject();
            data.add("pintuan_id", g.get("id"));
            data.addProperty("share_url", shareUrl(s, g));
            data.addProperty("people_number", g.get("people_number").getAsString());
            data.add("user_data", members(s, g));
            return data;
        }));
        s.route(api + "/pinpinle/order/create", req -> withUser(s, req, user ->
                createGroup(s, user, "pinpinle", req.get("goods_id"), req.get("people_number"))));
        s.route(api + "/pintuan/order/create", req -> withUser(s, req, user ->
                createGroup(s, user, "pintuan", req.get("goods_id"), req.get("people_number"))));
        s.route(api + "/pinpinle/order/join", req -> withUser(s, req, user ->
                joinGroup(s, user, "pinpinle", req.get("pinpinle_id"))));
        s.route(api + "/pintuan/order/join", req -> withUser(s, req, user ->
                joinGroup(s, user, "pintuan", req.get("pintuan_id"))));
        s.route(api + "/pinpinle/order/paying", req -> withUser(s, req, user ->
                pay(s, userOrder(s, user, "pinpinle", req.get("out_trade_no")), req.get("pay_way"))));
        s.route(api + "/pintuan/order/paying", req -> withUser(s, req, user ->
                pay(s, userOrder(s, user, "pintuan", req.get("out_trade_no")), req.get("pay_way"))));
        s.route(api + "/pinpinle/order/info", req -> withUser(s, req, user ->
                payStatus(userOrder(s, user, "pinpinle", req.get("out_trade_no")))));
        s.route(api + "/pintuan/order/info", req -> withUser(s, req, user ->
                payStatus(userOrder(s, user, "pintuan", req.get("out_trade_no")))));
        s.route(api + "/pinpinle/order/list", req -> withUser(s, req, user ->
                groupOrders(s, user, "pinpinle", req.get("pinpinle_status"))));
        s.route(api + "/pintuan/order/list", req -> withUser(s, req, user ->
                groupOrders(s, user, "pintuan", req.get("pintuan_status"))));

        // ---- study cards (old-style) ----
        s.route("/old/study_card/info", req -> locked(s, () -> {
            JsonObject data = new JsonObject();
            data.add("array", s.seed("study_card_info"));
            return data;
        }));
        s.route("/old/study_card/activate", req -> locked(s, () -> {
            JsonObject user = Routes.user(s, req);
            if (user == null) {
                return new StubServer.Reply(1001, "当前token不可用,请重新登录", null);
            }
            return new StubServer.Reply(2004, "学习卡无效", null);
        }));
    }

    // ---- helpers ----

    private static Object locked(StubServer s, java.util.function.Supplier<Object> body) {
        synchronized (s.db) {
            return body.get();
        }
    }

    private static Object withUser(StubServer s, StubServer.Req req, Function<JsonObject, Object> body) {
        synchronized (s.db) {
            JsonObject user = Routes.user(s, req);
            if (user == null) {
                return new StubServer.Reply(1001, "当前token不可用,请重新登录", new JsonArray());
            }
            return body.apply(user);
        }
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static JsonObject vipGoods(StubServer s, String goodsId) {
        return find(s.db.getAsJsonArray("order_goods"), "goods_id", goodsId);
    }

    /** The user's 15 expiry times (unix seconds; 0 when never opened). */
    private static JsonObject expires(StubServer s, JsonObject user) {
        JsonObject info = new JsonObject();
        for (String f : EXPIRE_FIELDS) {
            info.addProperty(f, user.has(f) ? user.get(f).getAsLong() : 0L);
        }
        return info;
    }

    private static JsonObject newOrder(StubServer s, JsonObject user, String kind, String goodsId) {
        JsonObject order = new JsonObject();
        order.addProperty("out_trade_no", "HZG" + s.now() + String.format("%04d", SEQ.incrementAndGet()));
        order.add("uid", user.get("uid"));
        order.addProperty("kind", kind);
        order.addProperty("goods_id", goodsId);
        order.addProperty("pay_status", 0);
        order.addProperty("created", s.now());
        return order;
    }

    private static JsonObject userOrder(StubServer s, JsonObject user, String kind, String outTradeNo) {
        JsonObject o = find(s.db.getAsJsonArray("orders"), "out_trade_no", outTradeNo);
        return o != null && kind.equals(o.get("kind").getAsString()) && uid(user).equals(o.get("uid").getAsString())
                ? o : null;
    }

    /** The pay request for an unpaid order: what the WeChat / Alipay SDK gets. Paying happens in those apps. */
    private static Object pay(StubServer s, JsonObject order, String payWay) {
        if (order == null) {
            return new StubServer.Reply(2005, "订单不存在", null);
        }
        if (order.get("pay_status").getAsInt() != 0) {
            return new StubServer.Reply(2006, order.get("pay_status").getAsInt() == 1 ? "订单已支付" : "订单已取消", null);
        }
        String no = order.get("out_trade_no").getAsString();
        JsonObject data = new JsonObject();
        if ("1".equals(payWay)) {
            JsonObject wx = new JsonObject();
            // The partner id and the sign are fixed strings in this stub; a real WeChat Pay app
            // request carries the merchant's partner id and a signature computed over these
            // fields, which the WeChat SDK needs before it will pay.
            wx.addProperty("partnerid", "stub-partner");
            wx.addProperty("prepayid", "wx-" + no);
            wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("timestamp", String.valueOf(s.now()));
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("sign", "unsigned");
            data.add("app_response", wx);
        } else if ("2".equals(payWay)) {
            // This order string has no sign parameter; a real Alipay app payment string also
            // carries one, signed by the merchant's server.
            data.addProperty("app_response", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + no
                    + "&total_amount=" + order.get("price").getAsString());
        } else {
            return new StubServer.Reply(2008, "不支持的支付方式", null);
        }
        order.addProperty("pay_way", payWay);
        return data;
    }

    private static Object payStatus(JsonObject order) {
        if (order == null) {
            return new StubServer.Reply(2005, "订单不存在", null);
        }
        JsonObject data = new JsonObject();
        data.add("pay_status", order.get("pay_status"));
        return data;
    }

    private static int remaining(JsonObject g) {
        return g.get("people_number").getAsInt() - g.getAsJsonArray("members").size();
    }

    private static String shareUrl(StubServer s, JsonObject g) {
        return s.baseUrl() + "/web/order_group.html?code=" + g.get("code").getAsString();
    }

    private static JsonArray members(StubServer s, JsonObject g) {
        JsonArray list = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("members")) {
            JsonObject m = new JsonObject();
            m.add("nickname", e.getAsJsonObject().get("nickname"));
            m.addProperty("avatar", e.getAsJsonObject().get("avatar").getAsString().replace("{base}", s.baseUrl()));
            list.add(m);
        }
        return list;
    }

    private static JsonObject groupGoods(StubServer s, String kind) {
        return s.seed("order_" + kind).getAsJsonObject().getAsJsonObject("goods");
    }

    /** Groups still open to join: not full, not expired, with someone in them. */
    private static JsonObject openGroups(StubServer s, String kind, String totalKey) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.db.getAsJsonArray("order_groups")) {
            JsonObject g = e.getAsJsonObject();
            if (kind.equals(g.get("kind").getAsString()) && remaining(g) > 0 && g.getAsJsonArray("members").size() > 0
                    && g.get("expire_time").getAsLong() > s.now()) {
                JsonObject item = new JsonObject();
                item.add("pintuan_id", g.get("id"));
                item.addProperty("share_url", shareUrl(s, g));
                item.addProperty("people_number", g.get("people_number").getAsString());
                item.addProperty("remaining_people_number", String.valueOf(remaining(g)));
                item.addProperty("expire_time", g.get("expire_time").getAsString());
                item.add("pintuan_user", members(s, g));
                list.add(item);
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty(totalKey, String.valueOf(list.size()));
        order.add("list", list);
        return order;
    }

    private static String groupPrice(StubServer s, String kind, int people) {
        JsonObject goods = groupGoods(s, kind);
        String key = "pinpinle".equals(kind) ? "goods_pinpinle_six_price"
                : people == 2 ? "goods_pintuan_two_price" : "goods_pintuan_ten_price";
        return goods.get(key).getAsString();
    }

    private static Object createGroup(StubServer s, JsonObject user, String kind, String goodsId, String people) {
        JsonObject goods = groupGoods(s, kind);
        if (!goods.get("goods_id").getAsString().equals(goodsId)) {
            return new StubServer.Reply(2001, "商品不存在", null);
        }
        boolean ok = "pinpinle".equals(kind) ? "6".equals(people) : "2".equals(people) || "10".equals(people);
        if (!ok) {
            return new StubServer.Reply(2009, "不支持的拼单人数", null);
        }
        JsonObject g = new JsonObject();
        g.addProperty("id", kind + "-" + SEQ.incrementAndGet());
        g.addProperty("kind", kind);
        g.addProperty("code", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
        g.addProperty("goods_id", goodsId);
        g.addProperty("people_number", Integer.parseInt(people));
        g.add("owner", user.get("uid"));
        g.addProperty("expire_time", s.now() + 24 * 3600);
        JsonArray members = new JsonArray();
        if ("pinpinle".equals(kind)) {
            members.add(member(user));
        }
        g.add("members", members);
        s.db.getAsJsonArray("order_groups").add(g);
        JsonObject order = newOrder(s, user, kind, goodsId);
        order.add("group_id", g.get("id"));
        order.addProperty("price", groupPrice(s, kind, Integer.parseInt(people)));
        s.db.getAsJsonArray("orders").add(order);
        JsonObject data = new JsonObject();
        data.add("out_trade_no", order.get("out_trade_no"));
        data.addProperty("share_url", shareUrl(s, g));
        return data;
    }

    private static JsonObject member(JsonObject user) {
        JsonObject m = new JsonObject();
        m.add("uid", user.get("uid"));
        m.add("nickname", user.has("nickname") ? user.get("nickname") : user.get("username"));
        m.add("avatar", user.has("avatar") ? user.get("avatar") : new com.google.gson.JsonPrimitive(""));
        return m;
    }

    private static Object joinGroup(StubServer s, JsonObject user, String kind, String groupId) {
        JsonObject g = find(s.db.getAsJsonArray("order_groups"), "id", groupId);
        if (g == null || !kind.equals(g.get("kind").getAsString())) {
            return new StubServer.Reply(2010, "拼单不存在", null);
        }
        if (find(g.getAsJsonArray("members"), "uid", uid(user)) != null) {
            return new StubServer.Reply(2011, "您已在这个团里了", null);
        }
        if (remaining(g) <= 0) {
            return new StubServer.Reply(2012, "该团已满，请参与其他拼单", null);
        }
        if (g.get("expire_time").getAsLong() <= s.now()) {
            return new StubServer.Reply(2013, "拼单已结束", null);
        }
        JsonObject order = null;
        for (JsonElement e : s.db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("group_id") && groupId.equals(o.get("group_id").getAsString())
                    && uid(user).equals(o.get("uid").getAsString()) && o.get("pay_status").getAsInt() == 0) {
                order = o;
            }
        }
        if (order == null) {
            order = newOrder(s, user, kind, g.get("goods_id").getAsString());
            order.add("group_id", g.get("id"));
            order.addProperty("price", groupPrice(s, kind, g.get("people_number").getAsInt()));
            s.db.getAsJsonArray("orders").add(order);
        }
        JsonObject data = new JsonObject();
        data.add("out_trade_no", order.get("out_trade_no"));
        return data;
    }

    /** The user's group-buy orders whose group is complete ("1") or still in progress ("0"). */
    private static JsonArray groupOrders(StubServer s, JsonObject user, String kind, String status) {
        JsonObject goods = groupGoods(s, kind);
        JsonArray list = new JsonArray();
        JsonArray orders = s.db.getAsJsonArray("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (!kind.equals(o.get("kind").getAsString()) || !uid(user).equals(o.get("uid").getAsString())
                    || o.get("pay_status").getAsInt() == 2) {
                continue;
            }
            JsonObject g = find(s.db.getAsJsonArray("order_groups"), "id", o.get("group_id").getAsString());
            if ((remaining(g) == 0) != "1".equals(status)) {
                continue;
            }
            JsonObject goodsData = new JsonObject();
            goodsData.add("goods_name", goods.get("goods_name"));
            goodsData.add("goods_price", goods.get("goods_price"));
            goodsData.add("goods_thumbnail", goods.get("goods_thumbnail"));
            goodsData.add("out_trade_no", o.get("out_trade_no"));
            goodsData.addProperty("pay_status", o.get("pay_status").getAsString());
            goodsData.add("real_price", o.get("price"));
            JsonObject groupData = new JsonObject();
            groupData.addProperty("people_number", g.get("people_number").getAsString());
            groupData.addProperty("remaining_people_number", String.valueOf(remaining(g)));
            groupData.addProperty("share_url", shareUrl(s, g));
            groupData.add(kind + "_user", members(s, g));
            JsonObject item = new JsonObject();
            item.add("goods_data", goodsData);
            item.add(kind + "_data", groupData);
            list.add(item);
        }
        return list;
    }
}
