/*
 * Drives the legacy screens under Robolectric against the stub server. Each test builds an
 * activity with the extras its caller would pass, waits through Backend.await for server-filled
 * views, then asserts on text, colours, started intents, dialogs or toasts. setUp calls
 * Backend.start, consent and login in that order before every test. The shared helpers laidOut and
 * next are used throughout: laidOut forces a RecyclerView to create its rows, and next takes the
 * next started activity off the queue and checks its class. Tests that clear Constant.UID do so
 * themselves before building their screen.
 */
package com.dorvimex.newhanzigong;

import static com.dorvimex.newhanzigong.Backend.login;
import static com.dorvimex.newhanzigong.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvimex.newhanzigong.old_version.activity.AdvertisementActivity;
import com.dorvimex.newhanzigong.old_version.activity.DictionVideoPlayActivity;
import com.dorvimex.newhanzigong.old_version.activity.HomeActivity;
import com.dorvimex.newhanzigong.old_version.activity.KwPreviewActivity;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.activity.Pager2_PhotoActivity;
import com.dorvimex.newhanzigong.old_version.activity.ShareActivity;
import com.dorvimex.newhanzigong.old_version.activity.StartLoginActivity;
import com.dorvimex.newhanzigong.old_version.activity.VideoView1Activity;
import com.dorvimex.newhanzigong.old_version.activity.dictionpay.DictionOpenMemberActivity;
import com.dorvimex.newhanzigong.old_version.activity.dictionpay.DictionVideoPayActivity;
import com.dorvimex.newhanzigong.old_version.activity.news.NewsActivity;
import com.dorvimex.newhanzigong.old_version.activity.news.NewsInfoActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.ui.activity.NewShuFaJIChuActivity;
import com.dorvimex.newhanzigong.utils.MD5Util;
import com.dorvimex.newhanzigong.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The old screens nothing in the app starts (the manifest declares them): the old home shell and its
 * messages, the dictionary videos and their purchase, the promotions. Started the way their callers start them,
 * against stubs/server, as this area's seed user (seed-legacy.json, uid 40) so other areas' state is not touched.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyJobsTest {

    /**
     * Session token that every login call in this class pairs with uid "40".
     */
    private static final String TOKEN = "legacy-token-40";

    /**
     * Application context used to build intents, resolve colour resources and read or write SPUtil
     * preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every test starts with the backend started and the uid-40 login
     * done, whatever an earlier test changed.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.consent();
        login(TOKEN, "40");
    }

    /**
     * Robolectric never lays out a detached list by itself, and an unlaid RecyclerView has no
     * child views, so getChildAt would return null. A fixed 1080 x 5000 pixel pass binds the rows
     * these tests read, such as rows 0 and 1 of the message list.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    /**
     * Robolectric keeps started intents in a queue, so each call consumes one. It fails when
     * nothing was started or when the component class differs, and it returns the intent so
     * callers can check extras or build the target screen from it.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    // ---- old home shell, old messages ----

    @Test
    public void oldHomeShowsItsFourPagersAndSendsGuestsToLogin() throws Exception {
        // With no uid, the home screen must treat the user as a guest on the first tab switch
        // below.
        Constant.UID = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for the tab indicator so the pager assertions run on a fully built screen.
        Backend.await(() -> home.findViewById(R.id.magic_indicator7) != null);
        ViewPager pager = home.findViewById(R.id.vp_content);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // a guest tapping "my" is sent to login, and the home tab stays
        ((RadioGroup) home.findViewById(R.id.rg_group)).check(R.id.myself);
        assertEquals("login", next(home, LoginActivity.class).getStringExtra("flag"));
        assertEquals(0, pager.getCurrentItem());

        // Once a uid is set, the same check selects page 3, the last of the four. The guest test
        // therefore reads Constant.UID on each switch and does not cache it from creation.
        Constant.UID = "40";
        ((RadioGroup) home.findViewById(R.id.rg_group)).check(R.id.myself);
        assertEquals(3, pager.getCurrentItem());
    }

    /** The shown page's message list (activity messages), once the server's reply is in it. */
    private static RecyclerView messages(NewsActivity news) throws InterruptedException {
        // The null check on rv covers polls made before the content view holds the list; only
        // after that is the adapter tested. The adapter is what signals that the reply is applied.
        Backend.await(() -> {
            RecyclerView rv = news.findViewById(R.id.recycleView);
            return rv != null && rv.getAdapter() != null;
        });
        return laidOut(news.findViewById(R.id.recycleView));
    }

    @Test
    public void newsListsTheServersMessagesAndAnOpenedOneShowsAsRead() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = messages(news);
        // The stub returns two messages. Row 0 is opened below and row 1 is left unopened, which
        // gives the read and unread colours compared at the end.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("寒假练字打卡活动开始啦", first.getText().toString());

        // The detail screen is built from the very intent that was started, so it fetches message
        // 101 just as a real start would.
        list.getChildAt(0).performClick();
        Intent detail = next(news, NewsInfoActivity.class);
        assertEquals(101, detail.getIntExtra("msgId", 0));
        NewsInfoActivity info = Robolectric.buildActivity(NewsInfoActivity.class, detail).setup().get();
        Backend.await(() -> text(info, R.id.tvDes).length() > 0);
        assertEquals("每天练字打卡，连续七天送字帖一本。", text(info, R.id.tvDes));
        assertEquals("2026-01-10", text(info, R.id.tvDate));

        // the server keeps it read: a new list shows the first row read, the second unread
        RecyclerView list2 = messages(Robolectric.buildActivity(NewsActivity.class).setup().get());
        // A freshly built NewsActivity fetches the list again, so the colours can only reflect
        // server-side state changed by the detail fetch. Colours are resolved through
        // app.getColor: AEAEAE for read, tv78 for unread.
        int read = ((TextView) list2.getChildAt(0).findViewById(R.id.tv_title)).getCurrentTextColor();
        int unread = ((TextView) list2.getChildAt(1).findViewById(R.id.tv_title)).getCurrentTextColor();
        assertEquals(app.getColor(R.color.AEAEAE), read);
        assertEquals(app.getColor(R.color.tv78), unread);
    }

    // ---- dictionary videos and their purchase ----

    private DictionVideoPlayActivity dictionary(String word) {
        // The character travels in the result extra. Each call sets up a new activity, which
        // starts its own fetch.
        Intent intent = new Intent(app, DictionVideoPlayActivity.class).putExtra("result", word);
        return Robolectric.buildActivity(DictionVideoPlayActivity.class, intent).setup().get();
    }

    @Test
    public void aFreeWordShowsItsTeachingAndPlaysItsFirstVideo() throws Exception {
        DictionVideoPlayActivity a = dictionary("一");
        // Waits on the pinyin, because the fields checked next stay empty until the reply is
        // applied.
        Backend.await(() -> text(a, R.id.tv_pinyin).length() > 0);
        assertEquals("一字教学", text(a, R.id.tvBarTitle));
        assertEquals("yī", text(a, R.id.tv_pinyin));
        assertEquals("一个", text(a, R.id.tv_zuci1));
        assertEquals(View.GONE, a.findViewById(R.id.tvSwjz).getVisibility());
        // no gate: the first offered video (stroke order) is selected
        assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.tvBiShun)).getCurrentTextColor());
        // Null means no dialog of any kind was shown in this test, so no purchase gate was raised
        // for a free word.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPaidWordStaysLockedWhileItsPurchaseIsNotPaid() throws Exception {
        DictionVideoPlayActivity a = dictionary("永");
        // For a paid word the gate dialog is the readiness signal, and the combination text is
        // read only after it appears.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("永远", text(a, R.id.tv_zuci1));
        assertEquals("购买本字视频", text(a, R.id.tvPriceDes));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // buy this word (the price bar's button, as its click handler opens the pay screen): the pay screen shows the server's order, WeChat pay is asked for, nothing is paid
        a.findViewById(R.id.tvPayBtn).performClick();
        Intent payIntent = next(a, DictionVideoPayActivity.class);
        // The price extra is a double, so it is compared with a 0.001 tolerance. Its 2.0 matches
        // the ￥2.00 on the pay screen below.
        assertEquals(2.0, payIntent.getDoubleExtra("price", 0), 0.001);
        DictionVideoPayActivity pay = Robolectric.buildActivity(DictionVideoPayActivity.class, payIntent).setup().get();
        Backend.await(() -> text(pay, R.id.tvTitle).length() > 0);
        assertEquals("“永”字教学视频", text(pay, R.id.tvTitle));
        assertEquals("￥2.00", text(pay, R.id.tvPrice));
        pay.findViewById(R.id.imgPayBtn).performClick();
        // Drains pending work, gives the pay request 300 ms to return, then drains again. Without
        // this, the negative checks below could run before any reply and pass regardless.
        Backend.await(() -> true);
        Thread.sleep(300);
        Backend.await(() -> true);
        assertFalse(pay.isFinishing());
        // The flag stays at false, the default passed to getBoolean, so no reload flag was written
        // for the dictionary.
        assertFalse(SPUtil.getBoolean(app, "refershZiDian", false));

        // reset forgets earlier dialogs, so the await below waits for the new screen's gate and
        // not the first one's.
        ShadowDialog.reset();
        DictionVideoPlayActivity again = dictionary("永");
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        // the gate's other way out: the dictionary VIP goods (type 15), and the locked screen closes
        gate.findViewById(R.id.tv_go_open_vip).performClick();
        assertEquals(15, next(again, com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity.class)
                .getIntExtra("order_type", 0));
        assertTrue(again.isFinishing());
    }

    @Test
    public void memberPlansComeFromTheServerAndTheChosenOneIsOrdered() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("keyword", "5rC4");
        Intent intent = new Intent(app, DictionOpenMemberActivity.class).putExtras(extras);
        DictionOpenMemberActivity a = Robolectric.buildActivity(DictionOpenMemberActivity.class, intent).setup().get();
        // tvPrice3 is checked as the wait condition, and the other plan labels are read once it is
        // filled.
        Backend.await(() -> text(a, R.id.tvPrice3).length() > 0);
        assertEquals("月度会员", text(a, R.id.tvMember1));
        assertEquals("268", text(a, R.id.tvPrice3));
        assertEquals("365天\n全部汉字视频", text(a, R.id.tvDes3));

        // linLay2 selects the second plan. The popup then shows 78, that plan's price, not the 268
        // of plan 3 asserted above, so the selection really changed what is ordered.
        a.findViewById(R.id.linLay2).performClick();
        a.findViewById(R.id.imgPayBtn).performClick();
        // The confirmation comes up as a PopupWindow, not a Dialog, so it is read from the
        // application shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView confirm = pop.getContentView().findViewById(R.id.tvBtn);
        assertEquals("78元/确认支付", confirm.getText().toString());
        confirm.performClick();
        // Same drain, wait and drain pattern as the dictionary purchase, with 500 ms, so the
        // isFinishing check is made after any reply.
        Backend.await(() -> true);
        Thread.sleep(500);
        Backend.await(() -> true);
        // payment never completes here: the screen stays and nothing is unlocked
        assertFalse(a.isFinishing());
    }

    @Test
    public void anUnknownWordShowsTheServersMessage() throws Exception {
        // Only the toast matters, so the activity returned by dictionary is not kept.
        dictionary("龘");
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有找到这个字", ShadowToast.getTextOfLatestToast());
    }

    // ---- promotions ----

    @Test
    public void aSharedLinkIsCountedAndASecondShareTooSoonIsNot() throws Exception {
        // A second login with the same token and uid as setUp, made just before the share screen
        // is built.
        login(TOKEN, "40");
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("分享得好礼", text(a, R.id.tv_title));
        a.findViewById(R.id.share_fenxiang).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the share board. The count goes to 1 and the remaining number to 19, so the
        // two add up to 20.
        shadowOf(board).clickOnItem(0);
        Backend.await(() -> text(a, R.id.share_number).equals("1"));
        assertEquals("19", text(a, R.id.share_lack_number));

        a.findViewById(R.id.share_fenxiang).performClick();
        // A second share through item 1 straight after the first. The count must still read 1 once
        // the reply has had time to land.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Backend.await(() -> true);
        Thread.sleep(300);
        Backend.await(() -> true);
        assertEquals("1", text(a, R.id.share_number));
    }

    @Test
    public void oldStartLogsInWithTheStoredAccountAndShowsTheAd() throws Exception {
        // Starts with no uid and an empty token, so any uid found afterwards comes from the login
        // this screen performs.
        Constant.UID = null;
        Constant.TOKEN = "";
        // The account and password are stored through MD5Util.convertMD5, the form these
        // preference keys hold.
        SPUtil.putString(app, "UserInfo_ACC", MD5Util.convertMD5("13922220041"));
        SPUtil.putString(app, "UserInfo_PSW", MD5Util.convertMD5("zi4141"));
        StartLoginActivity a = Robolectric.buildActivity(StartLoginActivity.class).setup().get();
        // Waits for the start screen to finish, which is when it has decided where to go.
        Backend.await(a::isFinishing);
        Intent ad = next(a, AdvertisementActivity.class);
        assertTrue(ad.getStringExtra("url").endsWith("/media/ad.png"));
        // Uid 41 and the nickname come from the login reply, replacing the uid 40 session of
        // setUp.
        assertEquals("41", Constant.UID);
        assertEquals("小画", Constant.NICKNAME);
    }

    @Test
    public void oldStartWithAWrongStoredPasswordGoesHomeAsGuest() throws Exception {
        Constant.UID = null;
        SPUtil.putString(app, "UserInfo_ACC", MD5Util.convertMD5("13922220041"));
        SPUtil.putString(app, "UserInfo_PSW", MD5Util.convertMD5("wrong1"));
        StartLoginActivity a = Robolectric.buildActivity(StartLoginActivity.class).setup().get();
        Backend.await(a::isFinishing);
        // A failed stored login leads to the newer ui HomeActivity, not the old_version one
        // imported at the top, and leaves the uid null.
        next(a, com.dorvimex.newhanzigong.ui.activity.HomeActivity.class);
        assertNull(Constant.UID);
    }

    @Test
    public void courseVideosListTheServersLessons() throws Exception {
        // flag, list address, sz_id and grades are the extras this screen is started with. The
        // grades value reappears as the tv_text title.
        Intent intent = new Intent(app, VideoView1Activity.class)
                .putExtra("flag", "pager5")
                .putExtra("result", NewConstant.BASE_URL_SITE + "/old/shufaketang/list")
                .putExtra("sz_id", 32)
                .putExtra("grades", "书法课堂");
        VideoView1Activity a = Robolectric.buildActivity(VideoView1Activity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.educationpager1_videolist);
        // The adapter is set only when the lesson list arrives, and the stub sends 3 lessons.
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("书法课堂", text(a, R.id.tv_text));
    }

    @Test
    public void aLessonPhotoShowsThePictureAtItsAddress() throws Exception {
        Bundle extras = new Bundle();
        // i is zero-based: index 0 is shown as "1, " ahead of the title.
        extras.putString("wobi_url", NewConstant.BASE_URL_SITE + "/media/legacy_fenbi.png");
        extras.putString("wobi_title", "粉笔字");
        extras.putInt("i", 0);
        Intent intent = new Intent(app, Pager2_PhotoActivity.class).putExtras(extras);
        Pager2_PhotoActivity a = Robolectric.buildActivity(Pager2_PhotoActivity.class, intent).setup().get();
        assertEquals("1, 粉笔字", text(a, R.id.tv_title));
        ImageView photo = a.findViewById(R.id.pager2_imageView);
        // The picture loads asynchronously from the given address, so the test only waits for a
        // drawable to appear.
        Backend.await(() -> photo.getDrawable() != null);
    }

    @Test
    public void aGradeTappedAfterScrollingTheLessonPreviewsGradeListIsChosen() throws Exception {
        KwPreviewActivity a = Robolectric.buildActivity(KwPreviewActivity.class).setup().get();
        ListView grades = a.findViewById(R.id.cover_nianji);
        Backend.await(() -> grades.getChildCount() > 0);
        // The scroll of 200 px changes which grade sits at child index 2. The tap below therefore
        // proves the choice follows the touched row, not a position recorded before scrolling.
        a.findViewById(R.id.select_grade).performClick();
        grades.scrollListBy(200);
        View row = grades.getChildAt(2);
        String grade = ((TextView) row.findViewById(R.id.ll_cover)).getText().toString();
        // x is the row's horizontal centre (rows start at the list's left edge) and y its vertical
        // centre from getTop, both in list coordinates.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A real DOWN and, 50 ms later, UP go through ListView's own touch handling, so the tapped
        // position is computed from the scrolled layout.
        grades.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grades.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Backend.await(() -> grade.equals(text(a, R.id.select_grade)));
    }

    @Test
    public void calligraphyBasicsFillTheirGridsFromTheServer() throws Exception {
        NewShuFaJIChuActivity a = Robolectric.buildActivity(NewShuFaJIChuActivity.class).setup().get();
        RecyclerView bihua = a.findViewById(R.id.rc_bihua);
        RecyclerView bushou = a.findViewById(R.id.rc_bushou);
        // getAdapter is called without a null check, so both adapters must already be set after
        // setup. The wait is only for their items.
        Backend.await(() -> bihua.getAdapter().getItemCount() > 0 && bushou.getAdapter().getItemCount() > 0);
    }

}
