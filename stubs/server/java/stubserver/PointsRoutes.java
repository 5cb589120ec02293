// Endpoints of the backend replacement for sign-in, tasks, points, exchange, money.
// Each user's points and wallet live in s.db "points_state" (by uid), made on first use from the seed accounts
// (seed-points.json "points_accounts"; "days_ago" values are turned into dates relative to today).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Registers the points, sign-in, exchange and wallet routes. Every handler runs through withState,
 * so it needs a signed-in user and changes that user's state under a lock on s.db. Days are
 * epoch-day numbers in the server's zone, and times are the values of s.now() read as unix
 * seconds.
 */
final class PointsRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /**
     * The server's default zone decides where a day ends for sign-in and share limits, which month
     * an entry falls in, and the shown clock times.
     */
    private static final ZoneId ZONE = ZoneId.systemDefault();

    private PointsRoutes() {
    }

    static void register(StubServer s) {
        s.load("seed-points.json");
        String api = StubServer.API;
        // This needs "users" to exist in s.db already (AccountRoutes.register adds it); otherwise
        // users is null and the add fails.
        JsonArray users = s.db.getAsJsonArray("users");
        for (JsonElement u : s.db.getAsJsonArray("points_users")) {
            // Deep copies keep later changes to these users, such as user_point, apart from the
            // points_users entries.
            users.add(u.deepCopy());
        }
        // Starts with no states; each user's state is built on first use by state().
        s.db.add("points_state", new JsonObject());

        // sign-in center: points, tasks, goods and this cycle's sign-in days
        s.route(api + "/signin/center", req -> withState(s, req, st -> {
            JsonObject rules = s.seed("points_rules").getAsJsonObject();
            JsonArray dayJifen = rules.getAsJsonArray("day_jifen");
            long today = today();
            int streak = streak(st);
            // If today is signed, a streak of 7 shows all seven days and 8 shows one. If not, 7
            // days ending yesterday show none, since today opens a new cycle. Example: streak 9
            // signed today gives (8 % 7) + 1 = 2 marked days.
            int shown = signed(st, today) ? (streak - 1) % 7 + 1 : streak % 7;
            JsonArray signin = new JsonArray();
            for (int i = 0; i < 7; i++) {
                JsonObject day = new JsonObject();
                day.addProperty("continue_sign", i < shown ? i + 1 : 0);
                // day_jifen must hold at least seven entries, one per day of the cycle.
                day.addProperty("sign_jifen", "+" + dayJifen.get(i).getAsInt());
                day.addProperty("week_name", "第" + (i + 1) + "天");
                signin.add(day);
            }
            JsonArray tasks = s.seed("points_tasks").getAsJsonArray();
            for (JsonElement t : tasks) {
                JsonObject task = t.getAsJsonObject();
                // Only the task with code "7" (the share task) can show as finished, and only when
                // it was shared today; every other task always reports "0".
                boolean done = "7".equals(task.get("code").getAsString()) && st.get("share_day").getAsLong() == today;
                task.addProperty("is_finish", done ? "1" : "0");
            }
            JsonArray goods = new JsonArray();
            for (JsonElement g : s.seed("points_goods").getAsJsonArray()) {
                // Only the first four goods go on the sign-in page.
                if (goods.size() < 4) {
                    goods.add(g);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("user_jifen", st.get("jifen").getAsInt());
            data.addProperty("signin_rule_web_url", rules.get("signin_rule_web_url").getAsString());
            data.addProperty("is_can_reward", rewardDue(st) > 0 ? "1" : "0");
            data.add("jifen_task", tasks);
            data.add("jifen_goods", goods);
            data.add("signin", signin);
            return data;
        }));
        // sign in today: once per day; the points of the streak's day in the 7-day cycle
        s.route(api + "/signin/day", req -> withState(s, req, st -> {
            long today = today();
            if (signed(st, today)) {
                return new StubServer.Reply(1021, "今天已经签到过了", null);
            }
            // Today is recorded before streak() runs, so the streak counts today. Streak 1 takes
            // day_jifen[0], streak 7 takes [6], and streak 8 wraps back to [0].
            st.getAsJsonArray("signed").add(today);
            int day = (streak(st) - 1) % 7;
            int jifen = s.seed("points_rules").getAsJsonObject().getAsJsonArray("day_jifen").get(day).getAsInt();
            addJifen(s, st, req, "签到第" + (day + 1) + "天", jifen);
            JsonObject data = new JsonObject();
            data.addProperty("jifen", jifen);
            // continue_sign here is the whole streak, not its place in the 7-day cycle.
            data.addProperty("continue_sign", streak(st));
            return data;
        }));
        // claim the reward of a completed 7-day streak, once per completed cycle
        s.route(api + "/signin/collect", req -> withState(s, req, st -> {
            // due is the last day of the completed cycle; 0 means no unclaimed cycle.
            long due = rewardDue(st);
            if (due == 0) {
                return new StubServer.Reply(1022, "连续签到满7天才能领取奖励", null);
            }
            // Storing that day makes a second claim for the same cycle give 1022.
            st.getAsJsonArray("claimed").add(due);
            int reward = s.seed("points_rules").getAsJsonObject().get("streak_reward").getAsInt();
            addJifen(s, st, req, "连续签到7天奖励", reward);
            return null;
        }));
        // a sign-in share: the share task's points, once per day
        s.route(api + "/signin/share/callback", req -> withState(s, req, st -> {
            long today = today();
            if (st.get("share_day").getAsLong() == today) {
                return new StubServer.Reply(1021, "今天的分享奖励已领取", null);
            }
            // share_day is set before the points are added. Every task with code "7" pays out, so
            // duplicate codes would each add their points.
            st.addProperty("share_day", today);
            for (JsonElement t : s.seed("points_tasks").getAsJsonArray()) {
                if ("7".equals(t.getAsJsonObject().get("code").getAsString())) {
                    addJifen(s, st, req, t.getAsJsonObject().get("name").getAsString(),
                            t.getAsJsonObject().get("jifen").getAsInt());
                }
            }
            return null;
        }));
        // one month's totals (year, month "1".."12")
        s.route(api + "/jifen/bill", req -> withState(s, req, st -> {
            // sums[0] is the month's gain and sums[1] its spending as a negative total, so
            // jifen_pay reads e.g. "-30".
            int[] sums = monthSums(st, req);
            JsonObject data = new JsonObject();
            data.addProperty("jifen_total", st.get("jifen").getAsInt());
            data.addProperty("jifen_gain", String.valueOf(sums[0]));
            data.addProperty("jifen_pay", sums[1] == 0 ? "0" : String.valueOf(sums[1]));
            return data;
        }));
        // one month's entries of one kind (jifen_type "0" gained / "1" spent), newest first
        s.route(api + "/jifen/detail", req -> withState(s, req, st -> {
            boolean pay = "1".equals(req.get("jifen_type"));
            int[] sums = monthSums(st, req);
            JsonArray list = new JsonArray();
            JsonArray ledger = st.getAsJsonArray("ledger");
            // The ledger is appended in time order (dated sorts it oldest first, and addJifen
            // appends now), so reading it backwards gives newest first.
            for (int i = ledger.size() - 1; i >= 0; i--) {
                JsonObject e = ledger.get(i).getAsJsonObject();
                int jifen = e.get("jifen").getAsInt();
                // jifen_type "1" picks negative entries; "0" picks the rest, zero included.
                if (inMonth(e.get("time").getAsLong(), req) && (jifen < 0) == pay) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", e.get("name").getAsString());
                    item.addProperty("create_time", format(e.get("time").getAsLong()));
                    // Positive values get "+" and negatives keep their own "-", so entries read
                    // "+10" or "-500".
                    item.addProperty("jifen", (jifen > 0 ? "+" : "") + jifen);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("jifen_gain", String.valueOf(sums[0]));
            data.addProperty("jifen_pay", sums[1] == 0 ? "0" : String.valueOf(sums[1]));
            data.add("jifen_detail", list);
            return data;
        }));

        // exchange points for goods
        s.route(api + "/jifen/goods/list", req -> withState(s, req, st -> {
            JsonObject data = new JsonObject();
            data.addProperty("jifen_total", st.get("jifen").getAsInt());
            data.add("jifen_goods_list", s.seed("points_goods"));
            return data;
        }));
        s.route(api + "/jifen/exchange", req -> withState(s, req, st -> {
            JsonObject goods = null;
            for (JsonElement g : s.seed("points_goods").getAsJsonArray()) {
                // There is no break, so if ids repeat the last matching goods wins.
                if (g.getAsJsonObject().get("jifen_goods_id").getAsString().equals(req.get("jifen_goods_id"))) {
                    goods = g.getAsJsonObject();
                }
            }
            if (goods == null) {
                return new StubServer.Reply(1002, "商品不存在", null);
            }
            int cost = goods.get("jifen").getAsInt();
            if (st.get("jifen").getAsInt() < cost) {
                // The message shows the shortfall, e.g. cost 500 with 320 points gives 180.
                return new StubServer.Reply(1020, "积分不足，还差" + (cost - st.get("jifen").getAsInt()) + "积分", null);
            }
            // A negative amount records the spend in the ledger and lowers jifen.
            addJifen(s, st, req, "兑换" + goods.get("name").getAsString(), -cost);
            JsonArray history = st.getAsJsonArray("exchanges");
            long now = s.now();
            JsonObject item = new JsonObject();
            item.addProperty("name", goods.get("name").getAsString());
            // The current time and the next exchange count are joined as text: now 1000 with two
            // earlier exchanges gives "JF10003".
            item.addProperty("card_no", "兑换码：JF" + now + (history.size() + 1));
            item.addProperty("discount_amount", goods.get("discount_amount").getAsString());
            item.addProperty("remarks", goods.get("remarks").getAsString());
            item.addProperty("image_url", goods.get("image_url").getAsString());
            item.addProperty("state", "0");
            item.addProperty("type", goods.get("type").getAsString());
            item.addProperty("create_time", format(now));
            history.add(item);
            return null;
        }));
        s.route(api + "/jifen/goods/exchangeList", req -> withState(s, req, st -> {
            JsonArray list = new JsonArray();
            JsonArray history = st.getAsJsonArray("exchanges");
            // Returns a bare array, newest exchange first.
            for (int i = history.size() - 1; i >= 0; i--) {
                list.add(history.get(i));
            }
            return list;
        }));

        // wallet: balance and records, withdraw amounts, withdraw, bind WeChat
        s.route(api + "/pinpinle/cash/index", req -> withState(s, req, st -> {
            JsonArray list = new JsonArray();
            JsonArray cash = st.getAsJsonArray("cash_list");
            for (int i = cash.size() - 1; i >= 0; i--) {
                // The stored item is copied, so its numeric "time" stays for later requests; only
                // the answer gets the formatted create_time.
                JsonObject item = cash.get(i).getAsJsonObject().deepCopy();
                item.addProperty("create_time", format(item.remove("time").getAsLong()));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("balance", st.get("balance").getAsString());
            data.addProperty("is_bind_weixin_openid", st.get("bind_weixin").getAsString());
            data.add("cash_list", list);
            return data;
        }));
        s.route(api + "/pinpinle/cash/amountlist", req -> withState(s, req, st -> {
            JsonObject data = s.seed("points_cash_rules").getAsJsonObject();
            // The balance is sent as text with the "元" unit added.
            data.addProperty("can_cash_balance", st.get("balance").getAsString() + "元");
            return data;
        }));
        s.route(api + "/pinpinle/cash/launch", req -> withState(s, req, st -> {
            // The match is on the string: amount_list entries must be JSON strings equal to the
            // request text, so "10" matches "10" but not the number 10.
            if (!s.seed("points_cash_rules").getAsJsonObject().getAsJsonArray("amount_list")
                    .contains(new com.google.gson.JsonPrimitive(req.get("amount")))) {
                return new StubServer.Reply(1002, "请选择提现金额", null);
            }
            if (!"1".equals(st.get("bind_weixin").getAsString())) {
                return new StubServer.Reply(1030, "请先绑定微信", null);
            }
            // setScale(2) turns "10" into 10.00, so the record reads "-10.00" and balance "25.50"
            // becomes "15.50".
            BigDecimal amount = new BigDecimal(req.get("amount")).setScale(2);
            BigDecimal balance = new BigDecimal(st.get("balance").getAsString());
            // compareTo compares by value, so 10.00 and 10.0 count as equal.
            if (amount.compareTo(balance) > 0) {
                return new StubServer.Reply(1031, "可提现金额不足", null);
            }
            st.addProperty("balance", balance.subtract(amount).setScale(2).toPlainString());
            JsonObject item = new JsonObject();
            item.addProperty("title", "提现");
            item.addProperty("balance", "-" + amount.toPlainString());
            item.addProperty("state", "0");
            item.addProperty("examine_state", "0");
            // The raw time is stored here; cash/index formats it when listing.
            item.addProperty("time", s.now());
            st.getAsJsonArray("cash_list").add(item);
            return null;
        }));
        s.route(api + "/pinpinle/open/bind", req -> withState(s, req, st -> {
            // Any non-empty openid marks the wallet as bound to WeChat.
            if (req.get("openid").isEmpty()) {
                return new StubServer.Reply(1002, "微信授权信息无效", null);
            }
            st.addProperty("bind_weixin", "1");
            st.addProperty("openid", req.get("openid"));
            return null;
        }));
    }

    /** Runs the handler with the request's user's points state, or answers "please log in". */
    private static Object withState(StubServer s, StubServer.Req req, java.util.function.Function<JsonObject, Object> f) {
        // Holding the s.db lock keeps reading and changing a state in one step against other
        // handlers that lock s.db.
        return Routes.signedIn(s, req, user -> {
            synchronized (s.db) {
                return f.apply(state(s, user));
            }
        });
    }

    /** The user's points state, made from the seed account (or empty) on first use. */
    private static JsonObject state(StubServer s, JsonObject user) {
        String uid = user.get("uid").getAsString();
        JsonObject all = s.db.getAsJsonObject("points_state");
        // States are keyed by the uid as a string.
        if (all.has(uid)) {
            return all.getAsJsonObject(uid);
        }
        // A uid with no seed account starts with 0 points, balance "0.00", no WeChat binding and
        // empty lists.
        JsonObject seed = s.db.getAsJsonObject("points_accounts").has(uid)
                ? s.seed("points_accounts").getAsJsonObject().getAsJsonObject(uid) : new JsonObject();
        long today = today();
        long now = s.now();
        JsonObject st = new JsonObject();
        st.addProperty("jifen", seed.has("jifen") ? seed.get("jifen").getAsInt() : 0);
        JsonArray signed = new JsonArray();
        if (seed.has("signed_days_ago")) {
            // Each "days ago" becomes an epoch day: [1, 2, 3] with today T gives T-1..T-3, a 3-day
            // streak ending yesterday.
            seed.getAsJsonArray("signed_days_ago").forEach(d -> signed.add(today - d.getAsLong()));
        }
        st.add("signed", signed);
        st.add("claimed", new JsonArray());
        // -1 matches no day from today(), so today's share is still open.
        st.addProperty("share_day", -1);
        st.add("ledger", dated(seed, "ledger", now));
        st.add("exchanges", new JsonArray());
        st.addProperty("balance", seed.has("balance") ? seed.get("balance").getAsString() : "0.00");
        st.addProperty("bind_weixin", seed.has("bind_weixin") ? seed.get("bind_weixin").getAsString() : "0");
        st.add("cash_list", dated(seed, "cash_list", now));
        all.add(uid, st);
        // The points are copied onto the user as a string user_point.
        user.addProperty("user_point", String.valueOf(st.get("jifen").getAsInt()));
        return st;
    }

    /** A seed list whose entries' "days_ago" become a "time" (unix seconds), oldest first. */
    private static JsonArray dated(JsonObject seed, String key, long now) {
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                // Each entry needs "days_ago", or getAsLong on the removed null throws. Example: 2
                // days ago gives now - 172800.
                item.addProperty("time", now - item.remove("days_ago").getAsLong() * 86400);
                items.add(item);
            }
        }
        // Oldest first, so entries added later at now stay in time order.
        items.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
        JsonArray sorted = new JsonArray();
        items.forEach(sorted::add);
        return sorted;
    }

    private static void addJifen(StubServer s, JsonObject st, StubServer.Req req, String name, int jifen) {
        // amount may be negative for spending; the ledger keeps it signed.
        st.addProperty("jifen", st.get("jifen").getAsInt() + jifen);
        JsonObject entry = new JsonObject();
        entry.addProperty("name", name);
        entry.addProperty("jifen", jifen);
        entry.addProperty("time", s.now());
        st.getAsJsonArray("ledger").add(entry);
        // The requesting user is looked up again so user_point follows every change.
        JsonObject user = Routes.user(s, req);
        if (user != null) {
            user.addProperty("user_point", String.valueOf(st.get("jifen").getAsInt()));
        }
    }

    private static long today() {
        return LocalDate.now(ZONE).toEpochDay();
    }

    private static boolean signed(JsonObject st, long day) {
        for (JsonElement d : st.getAsJsonArray("signed")) {
            if (d.getAsLong() == day) {
                return true;
            }
        }
        return false;
    }

    /** Days signed in a row, ending today (or yesterday when today is not signed yet). */
    private static int streak(JsonObject st) {
        // Counting starts from yesterday when today is not signed yet, so an unsigned today does
        // not end the run until the day is over.
        long day = signed(st, today()) ? today() : today() - 1;
        int n = 0;
        while (signed(st, day - n)) {
            n++;
        }
        return n;
    }

    /** The last day of the streak's latest completed 7-day cycle when its reward is not claimed yet, else 0. */
    private static long rewardDue(JsonObject st) {
        int streak = streak(st);
        if (streak < 7) {
            return 0;
        }
        long last = signed(st, today()) ? today() : today() - 1;
        // This is the streak's first day plus 7 times the full cycles, minus 1. With last day 100
        // and streak 10: 91 + 7 - 1 = 97. With streak 14: 87 + 14 - 1 = 100.
        long cycleEnd = last - streak + 1 + (streak / 7) * 7L - 1;
        for (JsonElement c : st.getAsJsonArray("claimed")) {
            if (c.getAsLong() == cycleEnd) {
                return 0;
            }
        }
        // The reward stays claimable until the streak reaches the next multiple of 7 or it breaks.
        return cycleEnd;
    }

    private static boolean inMonth(long time, StubServer.Req req) {
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochSecond(time), ZONE);
        // year and month are compared as plain decimal text, so month "3" matches but "03" does
        // not.
        return String.valueOf(t.getYear()).equals(req.get("year"))
                && String.valueOf(t.getMonthValue()).equals(req.get("month"));
    }

    /** The points gained and spent (negative) in the requested month. */
    private static int[] monthSums(JsonObject st, StubServer.Req req) {
        int[] sums = new int[2];
        for (JsonElement e : st.getAsJsonArray("ledger")) {
            JsonObject entry = e.getAsJsonObject();
            if (inMonth(entry.get("time").getAsLong(), req)) {
                int jifen = entry.get("jifen").getAsInt();
                // Zero entries count as gains. Example: +10, +5 and -30 give {15, -30}.
                sums[jifen < 0 ? 1 : 0] += jifen;
            }
        }
        return sums;
    }

    private static String format(long time) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(time), ZONE).format(TIME);
    }
}
