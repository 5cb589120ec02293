/*
 * Covers VIP and course purchase, the order list, both group-buy flows and study cards under
 * Robolectric against the stub server. Tests open screens directly or through follow on the intent
 * another screen started, and wait through Backend.await for lists, toasts or popups. They then
 * assert on row text, prices and next intents. The helpers count, row, toast, popup and
 * popupMessage read that state. row lays a list out so its holders exist, and popup ignores popups
 * already dismissed. setUp zeroes two static Constant timers before each test, so the VIP test can
 * treat a later non-zero value as the result of its own server check.
 */
package com.dorvimex.newhanzigong;

import static com.dorvimex.newhanzigong.Backend.follow;
import static com.dorvimex.newhanzigong.Backend.login;
import static com.dorvimex.newhanzigong.Backend.openMe;
import static com.dorvimex.newhanzigong.Backend.shownDialogWith;
import static com.dorvimex.newhanzigong.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.old_version.activity.OrderStatusActivity;
import com.dorvimex.newhanzigong.old_version.activity.PinPinLeOrderStatusActivity;
import com.dorvimex.newhanzigong.old_version.activity.PinTuanOrderStatusActivity;
import com.dorvimex.newhanzigong.old_version.activity.StudyCardsActivity;
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;
import com.dorvimex.newhanzigong.old_version.activity.order.PinPinLeOrderPayActivity;
import com.dorvimex.newhanzigong.old_version.activity.order.PinTuanOrderPayActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.OrderEvent;
import com.dorvimex.newhanzigong.ui.activity.CouponActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.ui.activity.PrimarySchoolSynActivity;
import com.dorvimex.newhanzigong.ui.activity.VipMemberManangerActivity;
import com.dorvimex.newhanzigong.ui.fragment.MeFragment;
import com.dorvimex.newhanzigong.utils.HttpRequestToServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Buying VIP goods (payment never completes here: no WeChat / Alipay app), my orders, the two group
 * buys and study cards, against stubs/server. Each test logs in as its own seed user (seed-order.json).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Application context used to build the intents that open screens directly.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.consent();
        // Both timers are static and would keep values from an earlier test. Zeroing them lets the
        // VIP test read SERVER_TIMER_STEAP > 0 as its signal that the check after payment has been
        // applied.
        Constant.SERVER_TIMER_STEAP = 0;
        Constant.TBKT_END_TIMER_STEAP = 0;
    }

    /**
     * Returns 0 while the adapter is not yet set, so awaits can poll before the reply arrives
     * without a NullPointerException.
     */
    private static int count(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The row views of a list, laid out so they are bound. */
    private static View row(Activity a, int id, int position) {
        // findViewHolderForAdapterPosition returns null for positions that have not been laid out,
        // and .itemView would then throw. The 20000 pixel height binds holders far down each list.
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Text of the latest toast in this test, or null if none was shown.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The content of the popup window (BasePopup) showing last, or null. */
    private static View popup() {
        // A dismissed popup is still the latest one, so isShowing is checked to return null for
        // it.
        android.widget.PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return latest != null && latest.isShowing() ? latest.getContentView() : null;
    }

    private static String popupMessage() {
        View pop = popup();
        // Message line of the showing popup, or null when no popup is up.
        return pop == null ? null : text(pop, R.id.tv_popup_message);
    }

    // ---- buy VIP / course ----

    @Test
    public void vipGoodsAreOrderedAndPaymentReachesAlipayButTheOrderStaysUnpaid() throws Exception {
        login("order-vip", "3201");
        VipMemberManangerActivity vip = Robolectric.buildActivity(VipMemberManangerActivity.class).setup().get();
        // Four goods rows. Row 3 is the one still closed for this user and is bought below.
        Backend.await(() -> count(vip, R.id.rc_view) == 4);
        View syncRow = row(vip, R.id.rc_view, 3);
        assertEquals("同步课堂", text(syncRow, R.id.tv_title));
        assertEquals("未开通", text(syncRow, R.id.tv_timer));
        syncRow.findViewById(R.id.tv_go).performClick();

        OrderPayActivity pay = follow(vip, OrderPayActivity.class);
        Backend.await(() -> count(pay, R.id.rc_view) == 2);
        assertEquals(" ¥ 99.00", text(pay, R.id.tv_price)); // the recommended goods is preselected
        row(pay, R.id.rc_view, 1).findViewById(R.id.re_view).performClick();
        // Choosing row 1 drops the price from 99.00 to 59.00. The order created below is for this
        // 59.00 goods, as the order list at the end confirms.
        assertEquals(" ¥ 59.00", text(pay, R.id.tv_price));

        pay.findViewById(R.id.zhifubao_pay).performClick();
        pay.findViewById(R.id.confirm_pay).performClick();
        // the order is created, its Alipay request goes to the pay SDK, which has no Alipay app to pay with
        Backend.await(() -> "支付失败".equals(toast()));
        // The failure shows twice: as a toast and as the popup whose confirm button is used below.
        Backend.await(() -> "支付失败".equals(popupMessage()));

        // even a pay app reporting success is checked with the server, which answers unpaid: VIP stays closed
        EventBus.getDefault().post(new OrderEvent("支付成功"));
        // The timer moves off the 0 set in setUp once the server's answer is applied. The end
        // timer staying 0 means no VIP period was set.
        Backend.await(() -> Constant.SERVER_TIMER_STEAP > 0);
        assertEquals(0, Constant.TBKT_END_TIMER_STEAP);

        // The failure popup's confirm button leads from the pay screen to the order list.
        popup().findViewById(R.id.ditemerni).performClick();
        OrderStatusActivity orders = follow(pay, OrderStatusActivity.class);
        Backend.await(() -> count(orders, R.id.rc_view) == 1);
        View order = row(orders, R.id.rc_view, 0);
        // The single order is the 59.00 goods chosen earlier, listed with its 6 month term.
        assertEquals("同步课堂 6个月", text(order, R.id.tv_name));
        assertEquals("¥ 59.00", text(order, R.id.tv_price));
    }

    @Test
    public void withoutTheWeChatAppNoOrderIsCreated() throws Exception {
        login("order-vip", "3201");
        // order_type 1 offers two goods, the first with WeChat selected by default.
        Intent intent = new Intent(app, OrderPayActivity.class).putExtra("order_type", 1);
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        Backend.await(() -> count(pay, R.id.rc_view) == 2);
        pay.findViewById(R.id.confirm_pay).performClick(); // WeChat is preselected
        Backend.await(() -> "请安装微信后再尝试支付".equals(toast()));
        // The refused attempt leaves confirm_pay clickable, so the user can retry with another
        // payment method.
        assertTrue(pay.findViewById(R.id.confirm_pay).isClickable());
    }

    @Test
    public void aCouponLowersThePriceAndAUsedOneIsRefused() throws Exception {
        login("order-vip", "3201");
        // order_type 2 offers a single goods, which the coupon is applied to.
        Intent intent = new Intent(app, OrderPayActivity.class).putExtra("order_type", 2);
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        Backend.await(() -> count(pay, R.id.rc_view) == 1);
        pay.findViewById(R.id.re_coupon).performClick();
        // The coupon screen is started for a result, so its choice can come back below through
        // receiveResult with this same intent.
        Intent toCoupons = shadowOf(pay).getNextStartedActivityForResult().intent;
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, toCoupons).setup().get();
        Backend.await(() -> count(coupons, R.id.rc_view) == 2);
        // Row 1 is marked used, and tapping it must be refused without closing the screen.
        assertEquals("已使用", text(row(coupons, R.id.rc_view, 1), R.id.tv_use));
        row(coupons, R.id.rc_view, 1).performClick();
        Backend.await(() -> "优惠券已使用".equals(toast()));

        // Row 0 is accepted: the coupon screen finishes with a result intent, which is handed back
        // as the answer to the request in toCoupons.
        row(coupons, R.id.rc_view, 0).performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(pay).receiveResult(toCoupons, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // 39.9 after a 10 yuan coupon, so the goods cost 49.9 before it. The formatting here
        // differs from the " ¥ 99.00" seen in the VIP test.
        assertEquals("¥ 39.9", text(pay, R.id.tv_price));
        assertEquals("-10元", text(pay, R.id.tv_coupon_price));
    }

    // ---- my orders ----

    @Test
    public void myOrdersListPaidAndUnpaidAndAnUnpaidOneIsCancelled() throws Exception {
        login("order-list", "3202");
        OrderStatusActivity orders = Robolectric.buildActivity(OrderStatusActivity.class).setup().get();
        // the screen asks for the paid list twice (its first tab, then onResume): both replies come before the next tab
        Field client = HttpRequestToServer.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        // A zero running count means both paid-list calls have returned, so a late paid reply
        // cannot overwrite the unpaid tab opened next.
        Backend.await(() -> count(orders, R.id.rc_view) == 1 && calls.runningCallsCount() == 0);
        assertEquals("订单号: HZG20240101000001", text(row(orders, R.id.rc_view, 0), R.id.tv_order_no));
        assertEquals("拼音点读 12个月", text(row(orders, R.id.rc_view, 0), R.id.tv_name));

        // The wait also checks the order number, since a count of 1 alone is already true while
        // the paid list is still shown.
        orders.findViewById(R.id.buy_no).performClick();
        Backend.await(() -> count(orders, R.id.rc_view) == 1
                && text(row(orders, R.id.rc_view, 0), R.id.tv_order_no).endsWith("HZG20240301000002"));
        View unpaid = row(orders, R.id.rc_view, 0);
        assertEquals("汉字学习动画 12个月", text(unpaid, R.id.tv_name));

        // Paying an unpaid order starts the pay screen with order_type 4 and the existing order
        // number, not a new order.
        unpaid.findViewById(R.id.tv_go_pay).performClick();
        Intent again = shadowOf(orders).getNextStartedActivity();
        assertEquals(4, again.getIntExtra("order_type", 0));
        assertEquals("HZG20240301000002", again.getStringExtra(Constant.ORDER_NO_KEY));

        // Cancelling asks for confirmation in a popup. After it is confirmed, the toast and an
        // empty list show the order was removed.
        unpaid.findViewById(R.id.tv_cancel).performClick();
        Backend.await(() -> "确定要取消订单吗？".equals(popupMessage()));
        popup().findViewById(R.id.ditemerni).performClick();
        Backend.await(() -> "取消成功".equals(toast()));
        assertEquals(0, count(orders, R.id.rc_view));

        // A new screen opened with the ORDER_PAY_FAIL extra shows order_tip, and its list is
        // empty.
        OrderStatusActivity reopened = Robolectric.buildActivity(OrderStatusActivity.class,
                new Intent(app, OrderStatusActivity.class).putExtra(Constant.ORDER_PAY_FAIL, "fail")).setup().get();
        Backend.await(() -> reopened.findViewById(R.id.order_tip).getVisibility() == View.VISIBLE);
        assertEquals(0, count(reopened, R.id.rc_view));
    }

    @Test
    public void aPaidOrderIsNotPaidAgain() throws Exception {
        login("order-list", "3202");
        // Reuses the paid order's number and goods id, so the server recognises that order and
        // reports it as already paid.
        Intent intent = new Intent(app, OrderPayActivity.class).putExtra("order_type", 1)
                .putExtra(Constant.ORDER_NO_KEY, "HZG20240101000001").putExtra(Constant.ORDER_GOODS_ID_KEY, "101");
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        Backend.await(() -> count(pay, R.id.rc_view) == 2);
        pay.findViewById(R.id.confirm_pay).performClick();
        Backend.await(() -> "订单已支付".equals(toast()));
    }

    // ---- 拼拼乐 ----

    @Test
    public void pinPinLeStartsAGroupAndJoiningOneReachesThePaySdkButStaysUnpaid() throws Exception {
        login("order-ppl", "3203");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.await(() -> home.findViewById(R.id.img_act) != null && home.findViewById(R.id.img_act).isShown());
        home.findViewById(R.id.img_act).performClick();   // Home's 拼拼乐 image
        PinPinLeOrderPayActivity ppl = follow(home, PinPinLeOrderPayActivity.class);
        Backend.await(() -> text(ppl, R.id.tv_total_num).length() > 0);
        // Number of open groups before this test starts one, parsed by groups.
        int before = groups(ppl);
        assertEquals("¥ 19.90", text(ppl, R.id.tv_price));
        View group = row(ppl, R.id.rc_pinke, 0);
        assertEquals("小红,小刚,", text(group, R.id.tv_names));

        ppl.findViewById(R.id.lin_btn_pay).performClick(); // WeChat preselected, no WeChat app
        Backend.await(() -> "请安装微信后再尝试支付".equals(toast()));
        // With Alipay selected, the order goes through and the share dialog asks for 5 more
        // people.
        ppl.findViewById(R.id.zhifubao_pay).performClick();
        ppl.findViewById(R.id.lin_btn_pay).performClick();
        Backend.await(() -> shownDialogWith(R.id.tv_wechat_friend) != null);
        Dialog share = shownDialogWith(R.id.tv_wechat_friend);
        assertEquals("还差5人,赶快邀请好友来拼单吧", text(share.getWindow().getDecorView(), R.id.tv_title));
        share.findViewById(R.id.img_close).performClick();
        // Closing the share dialog refreshes the list, and the count is one higher than before.
        Backend.await(() -> groups(ppl) == before + 1);

        // joining the first group, paying with Alipay: the SDK has no Alipay app, the order stays unpaid
        row(ppl, R.id.rc_pinke, 0).findViewById(R.id.tv_go_pinke).performClick();
        // The join menu opens as a dialog. Its child at index 1 is the entry clicked, and index 0
        // is never used here.
        ViewGroup menu = (ViewGroup) shownDialogWith(R.id.ll_menu_items).findViewById(R.id.ll_menu_items);
        menu.getChildAt(1).performClick();
        Backend.await(() -> "支付失败".equals(toast()));

        PinPinLeOrderStatusActivity mine = Robolectric.buildActivity(PinPinLeOrderStatusActivity.class,
                new Intent(app, PinPinLeOrderStatusActivity.class).putExtra(Constant.ORDER_PAY_FAIL, "fail")).setup().get();
        // Two entries: the joined group at row 0 and the group this user started at row 1.
        Backend.await(() -> count(mine, R.id.rc_view) == 2);
        View joined = row(mine, R.id.rc_view, 0);
        assertEquals("小红,小刚,", text(joined, R.id.tv_names)); // not a member until paid
        assertEquals("¥19.90", text(joined, R.id.tv_price_desc));
        assertEquals("乐拼小三,", text(row(mine, R.id.rc_view, 1), R.id.tv_names)); // the group this user started
    }

    @Test
    public void aSharedPinPinLeCodeShowsItsGroupAndOneCannotJoinOnesOwnGroup() throws Exception {
        // A different uid from the first group-buy test, so the group it joins or starts here is
        // separate.
        login("order-ppl2", "3206");
        Intent intent = new Intent(app, PinPinLeOrderPayActivity.class).putExtra("pinpin_le_token_key", "PPL1CODE");
        PinPinLeOrderPayActivity ppl = Robolectric.buildActivity(PinPinLeOrderPayActivity.class, intent).setup().get();
        // Opening with a shared code shows the invite dialog before the page itself.
        Backend.await(() -> shownDialogWith(R.id.tv_other) != null);
        Dialog invite = shownDialogWith(R.id.tv_other);
        assertEquals("小红发起的拼拼乐", text(invite.getWindow().getDecorView(), R.id.tv_title));
        invite.findViewById(R.id.img_close).performClick();
        Backend.await(() -> text(ppl, R.id.tv_total_num).length() > 0);

        ppl.findViewById(R.id.zhifubao_pay).performClick();
        ppl.findViewById(R.id.lin_btn_pay).performClick();
        Backend.await(() -> shownDialogWith(R.id.tv_wechat_friend) != null);
        shownDialogWith(R.id.tv_wechat_friend).findViewById(R.id.img_close).performClick();
        // findRowTitled returns -1 until a row carrying that name is bound, so the await repeats
        // the search.
        Backend.await(() -> findRowTitled(ppl, "乐拼小六") >= 0);
        row(ppl, R.id.rc_pinke, findRowTitled(ppl, "乐拼小六")).findViewById(R.id.tv_go_pinke).performClick();
        ((ViewGroup) shownDialogWith(R.id.ll_menu_items).findViewById(R.id.ll_menu_items)).getChildAt(1).performClick();
        // Joining a group this user already belongs to is refused with a toast, before any
        // payment.
        Backend.await(() -> "您已在这个团里了".equals(toast()));
    }

    /**
     * Takes the text up to the first 个 and parses it, so "1个团正在拼单…" gives 1. With no 个, indexOf
     * returns -1 and substring throws, so callers wait for non-empty text first.
     */
    private static int groups(Activity a) {
        String total = text(a, R.id.tv_total_num);
        return Integer.parseInt(total.substring(0, total.indexOf('个')));
    }

    /**
     * Goes through row, which lays the list out again on every index. It matches with contains on
     * tv_names and returns the first match, or -1.
     */
    private static int findRowTitled(Activity a, String name) {
        for (int i = 0; i < count(a, R.id.rc_pinke); i++) {
            if (text(row(a, R.id.rc_pinke, i), R.id.tv_names).contains(name)) {
                return i;
            }
        }
        return -1;
    }

    // ---- 拼团 ----

    @Test
    public void pinTuanOrderGoesToThePaySdkAndStaysUnpaid() throws Exception {
        login("order-pt", "3204");
        // defaultTextbook runs before openClassroom so the classroom opens on a known textbook,
        // with row 3 being a locked lesson.
        Backend.defaultTextbook();
        PrimarySchoolSynActivity room = Backend.openClassroom();
        row(room, R.id.rv_view, 3).findViewById(R.id.tv_synchroclassroom_study).performClick();   // a locked lesson
        PinTuanOrderPayActivity pt = follow(room, PinTuanOrderPayActivity.class);
        // The "1个团" prefix is the readiness signal, and it holds the count checked again at the
        // end.
        Backend.await(() -> text(pt, R.id.tv_total_num).startsWith("1个团"));
        assertEquals("¥ 199.00", text(pt, R.id.tv_money));
        // One price for buying alone (199.00) and two group prices (149.00 for 2 people, 99.00 for
        // 10).
        assertEquals("¥:149.00", text(pt, R.id.tv_pinke_2));
        assertEquals("¥:99.00", text(pt, R.id.tv_pinke_10));

        // The 2-person group is ordered twice: first refused with WeChat, then with Alipay, where
        // it reaches the SDK and fails.
        pt.findViewById(R.id.lin_pinke_2).performClick();
        Backend.await(() -> "请安装微信后再尝试支付".equals(toast()));
        pt.findViewById(R.id.zhifubao_pay).performClick();
        pt.findViewById(R.id.lin_pinke_2).performClick();
        Backend.await(() -> "支付失败".equals(toast()));

        PinTuanOrderStatusActivity mine = Robolectric.buildActivity(PinTuanOrderStatusActivity.class,
                new Intent(app, PinTuanOrderStatusActivity.class).putExtra(Constant.ORDER_PAY_FAIL, "fail")).setup().get();
        Backend.await(() -> count(mine, R.id.rc_view) == 1);
        View order = row(mine, R.id.rc_view, 0);
        assertEquals("2人团", text(order, R.id.tv_people_num));
        assertEquals("¥149.00", text(order, R.id.tv_price_desc));

        // an unpaid group has nobody in it, so it is not offered to others
        PinTuanOrderPayActivity again = Robolectric.buildActivity(PinTuanOrderPayActivity.class).setup().get();
        Backend.await(() -> text(again, R.id.tv_total_num).length() > 0);
        // Still 1 group, so the unpaid 2-person group made above did not raise the count.
        assertEquals("1个团正在拼单，可直接参与", text(again, R.id.tv_total_num));
    }

    @Test
    public void aSharedPinTuanCodeShowsItsGroup() throws Exception {
        login("order-pt", "3204");
        Intent intent = new Intent(app, PinTuanOrderPayActivity.class).putExtra("pintuan_token_key", "PT1CODE");
        // The activity is not kept; only the invite dialog's title is checked.
        Robolectric.buildActivity(PinTuanOrderPayActivity.class, intent).setup();
        Backend.await(() -> shownDialogWith(R.id.tv_other) != null);
        assertTrue(text(shownDialogWith(R.id.tv_other).getWindow().getDecorView(), R.id.tv_title).contains("王老师"));
    }

    // ---- study cards ----

    @Test
    public void studyCardsAreAlwaysRefusedAndOpenNothing() throws Exception {
        login("order-card", "3205");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MeFragment me = openMe(home);
        // The study cards entry on the Me page starts StudyCardsActivity from the home activity.
        me.getView().findViewById(R.id.my_studycards).performClick();
        StudyCardsActivity cards = follow(home, StudyCardsActivity.class);
        Backend.await(() -> text(cards, R.id.tv_des).contains("只能激活一次"));

        cards.findViewById(R.id.my_cards_activation).performClick();
        // Read right after the click, with no await, so the empty-field check runs synchronously
        // on the screen itself.
        assertEquals("学习卡账号或密码不能为空", toast());
        ((EditText) cards.findViewById(R.id.my_cards_name)).setText("HZG2026123456");
        ((EditText) cards.findViewById(R.id.my_cards_password)).setText("123456");
        cards.findViewById(R.id.my_cards_activation).performClick();
        // A filled-in card goes to the server, which answers that the card is invalid.
        Backend.await(() -> "学习卡无效".equals(toast()));

        me.getView().findViewById(R.id.tv_vipmanager).performClick();
        VipMemberManangerActivity vip = follow(home, VipMemberManangerActivity.class);
        Backend.await(() -> count(vip, R.id.rc_view) == 4);
        // After the refused card, the VIP screen's row 3 still reads 未开通, so nothing was opened.
        assertEquals("未开通", text(row(vip, R.id.rc_view, 3), R.id.tv_timer));
    }
}
