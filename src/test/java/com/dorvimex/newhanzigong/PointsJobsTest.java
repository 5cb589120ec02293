/*
 * Drives the sign-in center, points detail, exchange list and history, wallet and withdrawal
 * screens under Robolectric against the local stub server, and asserts on what the screens show
 * once the server has answered. Each test logs in with Backend.login and then builds or follows
 * activities. Because replies arrive asynchronously, each test polls with Backend.await until an
 * expected text or list size appears. Helpers lay lists out at a fixed size so their rows exist,
 * read adapter counts, read the latest toast, and wait a fixed time where a path shows nothing
 * when it ends. setUp starts the backend and records consent before every test.
 */
package com.dorvimex.newhanzigong;

import static com.dorvimex.newhanzigong.Backend.findText;
import static com.dorvimex.newhanzigong.Backend.follow;
import static com.dorvimex.newhanzigong.Backend.login;
import static com.dorvimex.newhanzigong.Backend.shownDialogWith;
import static com.dorvimex.newhanzigong.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.ui.activity.ExchangeHistoryListActivity;
import com.dorvimex.newhanzigong.ui.activity.ExchangeListActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.ui.activity.IntegralDetailActivity;
import com.dorvimex.newhanzigong.ui.activity.MoneyTiXianActivity;
import com.dorvimex.newhanzigong.ui.activity.MyMoneyActivity;
import com.dorvimex.newhanzigong.ui.activity.SignInCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Daily sign-in and points, exchanging points, the wallet and withdrawing, against stubs/server.
 * Each test logs in as its own seed user (seed-points.json), so the server's state of one test does not reach another.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Backend.start comes first because login and every screen talk to the server it starts.
     * Backend.consent is called before any activity is built, so it holds for every screen the
     * test opens.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.consent();
    }

    /**
     * Measures and lays out the list with exact specs of 1080 by 20000 pixels so the RecyclerView
     * binds and attaches its rows. Without this pass getChildAt finds no children and the
     * child-index lookups in the tests fail. The tall height attaches every row of these short
     * lists at once, so child i is the row at position i as long as the list sits at its top.
     */
    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /**
     * Reads only the adapter's item count and does no layout. It returns 0 while no adapter is
     * set, so it can be polled inside await before the screen has wired up its list.
     */
    private static int count(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Robolectric keeps a record of shown toasts, and this returns the text of the newest one, or
     * null if none has been shown. That is why the polling checks put the expected literal on the
     * left of equals.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the replies of requests already sent arrive (for paths that show nothing when they end). */
    private static void settle() throws InterruptedException {
        // The deadline is fixed before polling starts and does not depend on any screen, so the
        // call returns after about 1.5 s. Tests use it before checking that something did not
        // change.
        long until = System.currentTimeMillis() + 1500;
        Backend.await(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void homeSignInTileSignsInOnceAndTheCenterAndDetailShowThePoints() throws Exception {
        login("points-sign", "2901"); // 30 points, signed in the last two days
        // setup() runs create, start and resume, so Home begins loading its tiles before the wait
        // below.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // The tile text comes from the server, so the test polls for it. The lookup is repeated on
        // the next line because the lambda cannot hand its result out.
        Backend.await(() -> findText(root, "每日签到") != null);
        View tile = findText(root, "每日签到");
        // Climbs from the matched text view up to the view whose parent is the RecyclerView, which
        // is the row item that gets the click.
        while (!(tile.getParent() instanceof RecyclerView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        SignInCenterActivity center = follow(home, SignInCenterActivity.class);
        // The center takes its title from the navigation_name_key extra, and the tile passes its
        // own label there.
        assertEquals("每日签到", center.getIntent().getStringExtra("navigation_name_key"));

        // the screen signs in by itself after 1.2 s: day 3 of the streak gives 10 points
        Backend.await(() -> "已连续签到3天".equals(text(center, R.id.tv_lianxu)));
        // The toast is read after the streak text appears, so it belongs to the automatic sign-in.
        assertEquals("签到成功", toast());
        // 30 seeded points plus 10 for day 3 gives 40.
        assertEquals("可用积分：40", text(center, R.id.tv_sing_num));
        RecyclerView days = list(center, R.id.rc_sign);
        // One cell per day of the seven-day streak. Cell index 2 is the third day.
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("第3天", text(days.getChildAt(2), R.id.tv_sign_name));
        // The task list is only counted here, not laid out.
        assertEquals(4, count(center, R.id.rc_renwu));

        // a second sign-in today is refused: no success message, the points stay
        int toasts = ShadowToast.shownToastCount();
        // Clicking the fourth day cell tries another sign-in. The toast count is compared rather
        // than the latest text, because the latest text would still be the earlier success and
        // could not show that nothing new appeared.
        days.getChildAt(3).performClick();
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        center.findViewById(R.id.tv_jife_detail).performClick();
        IntegralDetailActivity detail = follow(center, IntegralDetailActivity.class);
        // Polls for both the row count and the total, since either may fill in first.
        Backend.await(() -> count(detail, R.id.rc_view) > 0 && "40".equals(text(detail, R.id.tv_total_num)));
        RecyclerView rows = list(detail, R.id.rc_view);
        assertEquals("签到第3天", text(rows.getChildAt(0), R.id.tv_type_name));
        assertEquals("+10", text(rows.getChildAt(0), R.id.tv_num));
        // Exactly one row, so the refused second attempt added no entry.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void sevenDaysInARowUnlockTheRewardOnce() throws Exception {
        login("points-streak", "2902"); // signed in the last six days, 0 points
        SignInCenterActivity center = Robolectric.buildActivity(SignInCenterActivity.class).setup().get();
        // Opening the screen signs in automatically and makes the seventh day. With 0 seeded
        // points, the 20 shown is that day's award.
        Backend.await(() -> "已连续签到7天".equals(text(center, R.id.tv_lianxu)));
        assertEquals("可用积分：20", text(center, R.id.tv_sing_num));

        // The top cover image claims the streak reward. The first claim raises 20 to 70, a reward
        // of 50.
        center.findViewById(R.id.img_top_cover).performClick();
        Backend.await(() -> "可用积分：70".equals(text(center, R.id.tv_sing_num)));
        assertEquals("领取成功", toast());

        // A second claim is refused with the toast about needing seven days in a row, and the
        // balance stays 70, so the reward is paid once.
        center.findViewById(R.id.img_top_cover).performClick();
        Backend.await(() -> "连续签到满7天才能领取奖励".equals(toast()));
        assertEquals("可用积分：70", text(center, R.id.tv_sing_num));
    }

    @Test
    public void sharingTheSignInPageFinishesTheShareTaskOncePerDay() throws Exception {
        login("points-share", "2906"); // 60 points, signed in yesterday
        // The controller is kept so the test can pause and resume the screen, which is when it
        // reports the finished share.
        ActivityController<SignInCenterActivity> controller = Robolectric.buildActivity(SignInCenterActivity.class).setup();
        SignInCenterActivity center = controller.get();
        Backend.await(() -> "可用积分：65".equals(text(center, R.id.tv_sing_num))); // day 2 of the streak: +5
        // The first task row is the share task, and before sharing its status is the to-do text.
        View share = list(center, R.id.rc_renwu).getChildAt(0);
        assertEquals("分享签到", text(share, R.id.tv_main_title));
        assertEquals("去完成", text(share, R.id.tv_status));

        share.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // WeChat: handed on to Android's share
        // Only the chooser intent is recorded and nothing is actually shared. Returning from
        // sharing is simulated later by pause and resume.
        Intent chooser = shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Gives any request sent during sharing time to complete before the return is simulated.
        settle();
        controller.pause().resume(); // back from sharing
        // 65 plus 5 for the share task gives 70, and the task row then reads done.
        Backend.await(() -> "可用积分：70".equals(text(center, R.id.tv_sing_num)));
        assertEquals("已完成", text(list(center, R.id.rc_renwu).getChildAt(0), R.id.tv_status));

        // sharing again the same day gives nothing more
        list(center, R.id.rc_renwu).getChildAt(0).performClick();
        // The second share goes through the same dialog item. The settles on both sides of the
        // resume give the share report and any refresh time to arrive, after which the balance
        // must still be 70.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        controller.pause().resume();
        settle();
        assertEquals("可用积分：70", text(center, R.id.tv_sing_num));
    }

    @Test
    public void exchangeDeductsPointsAndTheHistoryListsIt() throws Exception {
        login("points-exchange", "2903"); // 150 points
        ExchangeListActivity exchange = Robolectric.buildActivity(ExchangeListActivity.class).setup().get();
        // The own-points label shows the 150 seeded points once the server has answered.
        Backend.await(() -> "150分".equals(text(exchange, R.id.tv_self_num)));
        RecyclerView goods = list(exchange, R.id.rc_view);
        // Four goods, and the first costs 100 points.
        assertEquals(4, goods.getAdapter().getItemCount());
        assertEquals("100积分", text(goods.getChildAt(0), R.id.tv_num));

        goods.getChildAt(0).performClick();
        // The confirm dialog is found by its confirm button id, and confirming sends the exchange.
        shownDialogWith(R.id.tv_message_confirm).findViewById(R.id.tv_message_confirm).performClick();
        // Waits for both the success dialog with its history link and the new balance, 150 − 100 =
        // 50.
        Backend.await(() -> shownDialogWith(R.id.tv_go_exchange_history) != null
                && "50分".equals(text(exchange, R.id.tv_self_num)));
        shownDialogWith(R.id.tv_go_exchange_history).findViewById(R.id.tv_go_exchange_history).performClick();
        ExchangeHistoryListActivity history = follow(exchange, ExchangeHistoryListActivity.class);
        // The history holds exactly the one exchange just made.
        Backend.await(() -> count(history, R.id.rc_view) == 1);
        View row = list(history, R.id.rc_view).getChildAt(0);
        assertEquals("10元课程优惠券", text(row, R.id.tv_name));
        assertEquals("¥10", text(row, R.id.tv_price));

        // 500 points with 50 left: refused with the server's message, nothing deducted
        list(exchange, R.id.rc_view).getChildAt(2).performClick();
        // The third goods, at index 2, costs 500. With 50 left the server refuses, and the toast
        // carries the shortfall, 500 − 50 = 450.
        shownDialogWith(R.id.tv_message_confirm).findViewById(R.id.tv_message_confirm).performClick();
        Backend.await(() -> "积分不足，还差450积分".equals(toast()));
        // A fresh exchange screen reads the points again from the server, so 50 here shows the
        // server deducted nothing, not just the old screen.
        ExchangeListActivity again = Robolectric.buildActivity(ExchangeListActivity.class).setup().get();
        Backend.await(() -> "50分".equals(text(again, R.id.tv_self_num)));
    }

    @Test
    public void withdrawLowersTheBalanceAndMoreThanTheBalanceIsRefused() throws Exception {
        login("points-money", "2904"); // 25.00 in the wallet, WeChat bound
        ActivityController<MyMoneyActivity> controller = Robolectric.buildActivity(MyMoneyActivity.class).setup();
        MyMoneyActivity money = controller.get();
        // Waits for the balance and for the single record the wallet list starts with.
        Backend.await(() -> "25.00".equals(text(money, R.id.tv_money_num)) && count(money, R.id.rv_view) == 1);

        money.findViewById(R.id.tv_money).performClick();
        MoneyTiXianActivity tixian = follow(money, MoneyTiXianActivity.class);
        // Five amount options, and the available-amount text includes the 25.00 balance.
        Backend.await(() -> count(tixian, R.id.rc_view) == 5);
        assertTrue(text(tixian, R.id.tv_may_money).contains("25.00元"));
        RecyclerView amounts = list(tixian, R.id.rc_view);
        CheckBox agree = tixian.findViewById(R.id.checkbox);

        amounts.getChildAt(4).performClick(); // 50
        // Withdrawing before agreeing is refused with the agree-to-the-rules toast, and nothing
        // else is checked at this step.
        tixian.findViewById(R.id.tv_tixian).performClick();
        Backend.await(() -> "请同意提现规则".equals(toast()));
        // setChecked sets the box directly without a click.
        agree.setChecked(true);
        tixian.findViewById(R.id.tv_tixian).performClick();
        // 50 is more than the 25.00 balance, so the request is refused and the screen stays open.
        Backend.await(() -> "可提现金额不足".equals(toast()));
        assertFalse(tixian.isFinishing());

        // 10 fits within the balance, and a successful request finishes the screen.
        list(tixian, R.id.rc_view).getChildAt(2).performClick(); // 10
        tixian.findViewById(R.id.tv_tixian).performClick();
        Backend.await(tixian::isFinishing);
        assertEquals("提现申请已提交", toast());

        // Pause and resume make the wallet load again. 25.00 − 10 = 15.00, and the list gains the
        // new record at its top, shown as −10.00 with the pending status asserted below.
        controller.pause().resume();
        Backend.await(() -> "15.00".equals(text(money, R.id.tv_money_num)) && count(money, R.id.rv_view) == 2);
        View latest = list(money, R.id.rv_view).getChildAt(0);
        assertEquals("-10.00", text(latest, R.id.tv_num));
        assertEquals("审核中", text(latest, R.id.tv_status));
    }

    @Test
    public void withdrawWithoutWeChatBoundAsksToBindThenWithdraws() throws Exception {
        login("points-nobind", "2905");
        ActivityController<MyMoneyActivity> controller = Robolectric.buildActivity(MyMoneyActivity.class).setup();
        MyMoneyActivity money = controller.get();
        Backend.await(() -> "8.00".equals(text(money, R.id.tv_money_num)));

        // With WeChat not bound, the withdraw button opens a message dialog that mentions binding
        // WeChat, instead of the withdrawal screen.
        money.findViewById(R.id.tv_money).performClick();
        Dialog bind = shownDialogWith(R.id.tv_message_confirm);
        assertTrue(((TextView) bind.findViewById(R.id.tv_message_message)).getText().toString().contains("绑定微信"));
        // Confirming binds and shows the success toast, and the next press on tv_money reaches the
        // withdrawal screen.
        bind.findViewById(R.id.tv_message_confirm).performClick();
        Backend.await(() -> "绑定成功".equals(toast()));

        money.findViewById(R.id.tv_money).performClick();
        MoneyTiXianActivity tixian = follow(money, MoneyTiXianActivity.class);
        Backend.await(() -> count(tixian, R.id.rc_view) == 5); // the first amount, 1, is chosen
        ((CheckBox) tixian.findViewById(R.id.checkbox)).setChecked(true);
        // Withdraws the preselected amount of 1 after agreeing.
        tixian.findViewById(R.id.tv_tixian).performClick();
        Backend.await(tixian::isFinishing);
        controller.pause().resume();
        // 8.00 − 1 = 7.00, and the wallet list then holds one record.
        Backend.await(() -> "7.00".equals(text(money, R.id.tv_money_num)) && count(money, R.id.rv_view) == 1);
    }
}
