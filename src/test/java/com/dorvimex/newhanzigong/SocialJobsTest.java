/*
 * Exercises the social screens under Robolectric against the local stub server: Home's banners,
 * ticker and three tabs, the works wall and its detail, the writing circle and authors' pages,
 * publishing posts, read-aloud recordings and works, messages, and opening a push. Most tests log
 * in with Backend.login, build or follow activities, poll with Backend.await until the server's
 * data shows, then click and assert on visible text. Some checks go around the screens. ask posts
 * a form straight to the server, and Backend.stored gives the server's data so a test can change
 * it mid-test. setUp clears the app's static login, timer and push fields and lets Robolectric's
 * media player accept any source.
 */
package com.dorvimex.newhanzigong;

import static com.dorvimex.newhanzigong.Backend.follow;
import static com.dorvimex.newhanzigong.Backend.login;
import static com.dorvimex.newhanzigong.Backend.shownDialogWith;
import static com.dorvimex.newhanzigong.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.http.response.HomeFragmentBean.DataBean.TopBannerBean;
import com.dorvimex.newhanzigong.jiguang.demo.jpush.OpenClickActivity;
import com.dorvimex.newhanzigong.old_version.activity.AdvertisementActivity;
import com.dorvimex.newhanzigong.old_version.activity.DetailInfoActivity;
import com.dorvimex.newhanzigong.old_version.activity.FaBuActivity;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.activity.MyInfoActivity;
import com.dorvimex.newhanzigong.old_version.activity.RankingActivity;
import com.dorvimex.newhanzigong.old_version.activity.ReadDetailActivity;
import com.dorvimex.newhanzigong.old_version.activity.ReadOverActivity;
import com.dorvimex.newhanzigong.old_version.activity.ReadingActivity;
import com.dorvimex.newhanzigong.old_version.activity.ReadyActivity;
import com.dorvimex.newhanzigong.old_version.activity.SplashActivity;
import com.dorvimex.newhanzigong.old_version.activity.WorksActivity;
import com.dorvimex.newhanzigong.old_version.activity.order.PinTuanOrderPayActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.global.DynamicEvent;
import com.dorvimex.newhanzigong.old_version.global.NewConstant;
import com.dorvimex.newhanzigong.ui.activity.AppMessageActivity;
import com.dorvimex.newhanzigong.ui.activity.BrowserActivity;
import com.dorvimex.newhanzigong.ui.activity.DynamicInfoActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.ui.activity.ImageSelectActivity;
import com.dorvimex.newhanzigong.ui.activity.MessageItemActivity;
import com.dorvimex.newhanzigong.ui.activity.TeacherCommentWorkActivity;
import com.dorvimex.newhanzigong.ui.fragment.ClassAloudFragment;
import com.dorvimex.newhanzigong.ui.fragment.HomeFragment;
import com.dorvimex.newhanzigong.ui.fragment.SnsMessageFragment;
import com.dorvimex.newhanzigong.ui.fragment.StudyWordSnsFragment;
import com.dorvimex.newhanzigong.ui.fragment.TopShowFragment;
import com.dorvimex.newhanzigong.utils.SPUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The Home feed, works wall, writing circle, publishing a post, read-aloud feed and recordings, messages
 * and push, against stubs/server. Each test logs in as its own seed user (seed-social.json), so one test's likes,
 * posts and read marks do not reach another.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The Constant and NewConstant fields are static and outlive an activity, so clearing them
     * stops one test's token, uid or push tag from reaching the next.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.consent();
        Constant.TOKEN = "";
        Constant.UID = "";
        Constant.SERVER_TIMER_STEAP = 0;
        Constant.TBKT_END_TIMER_STEAP = 0;
        NewConstant.PUSH_TAG = "";
        // The device's player can play whatever the server serves (Robolectric's player needs to be told so).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
    }

    /** The row at a position of a list, laid out so it has its views. */
    private static View row(RecyclerView rv, int position) {
        // Lays the list out at a fixed 1080×20000 so its holders exist, then looks the row up by
        // adapter position rather than child index, which stays right after a scroll. Fails with
        // the position in the message when no row is bound there.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * Null-safe, so it can be polled before the list or its adapter exists, and returns 0 then.
     */
    private static int count(RecyclerView rv) {
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * The latest toast. The app's toasts are posted to the main thread, behind the layout pass a paused
     * choreographer holds back, so the clock is moved a frame first.
     */
    private static String toast() {
        // idleFor advances Robolectric's main-looper clock by 100 ms and runs whatever falls due,
        // which includes a posted toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent started(Activity from, Class<?> expected) {
        // Takes the next intent off the activity's queue of started intents, so each call uses it
        // up. Class names are compared because the component holds only the name.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A tab of Home's first page. */
    private static <T extends Fragment> T homeTab(HomeActivity home, Class<T> type) throws InterruptedException {
        // Polls until the tab exists and has built its view, because list() reads getView() and
        // would fail on a fragment without one.
        Backend.await(() -> findTab(home, type) != null && findTab(home, type).getView() != null);
        return findTab(home, type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T findTab(HomeActivity home, Class<T> type) {
        // Looks only among the child fragments of HomeFragment, where the first page's tabs live,
        // and returns the first instance of the type or null.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(tab)) {
                        return (T) tab;
                    }
                }
            }
        }
        return null;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // Like homeTab, but among the activity's top-level fragments, and waits until the view
        // exists.
        Backend.await(() -> findFragment(activity, type) != null && findFragment(activity, type).getView() != null);
        return findFragment(activity, type);
    }

    private static <T extends Fragment> T findFragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment f) {
        // The three Home tabs share this list id, so one helper serves all of them.
        return f.getView().findViewById(R.id.rv_status_list);
    }

    /** The content views of the popup windows now showing (PopupWindow has no dialog to look it up by). */
    @SuppressWarnings("unchecked")
    private static View popupWith(int id) throws Exception {
        // A PopupWindow adds its view to the window manager without leaving a Dialog for
        // ShadowDialog to record, so the root views are read from WindowManagerGlobal's mViews by
        // reflection. The list is copied before it is searched.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) views.get(instance));
        // Searches from the newest root backwards so the topmost popup wins. It returns the whole
        // root view, and only one that is shown.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null && roots.get(i).isShown()) {
                return roots.get(i);
            }
        }
        return null;
    }

    /** Lets the replies of requests already sent arrive (for paths that show nothing when they end). */
    private static void settle() throws InterruptedException {
        // The deadline is fixed before polling, so this waits about 1.5 s however the screens
        // behave.
        long until = System.currentTimeMillis() + 1500;
        Backend.await(() -> System.currentTimeMillis() > until);
    }

    /** A finger put on the middle of the view, dragged by dy (downward when positive), and lifted. */
    private static void drag(View view, int dy) {
        // All events share down time t, with event times 10 ms apart, as one gesture. The first
        // move covers a tenth of dy and the second the full distance. For example, dy 400 ends 400
        // px below the middle, which pulls the refresh layout down, and −400 pushes it up to load
        // more.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 10f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Asks the server directly (a form POST), the way a second device would see the data. */
    private static JsonObject ask(String path, String... params) throws Exception {
        // Arguments are read as name, value pairs, so ("token", "x") becomes the field token=x.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // A new OkHttpClient is used, separate from the app's own client, so the request carries
        // only the given form.
        Request request = new Request.Builder().url(NewConstant.BASE_URL_SITE + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // try-with-resources closes the response, and the body must be a JSON object or
            // parsing throws.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * setup() runs create, start and resume, so Home's fragments and first requests start.
     */
    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    // ---------------------------------------------------------------- home feed

    @Test
    public void homeShowsTheServersBannersTickerAndTheThreeTabsRows() throws Exception {
        // The guide is marked as seen, and the run then goes splash, ad, Home as followed below.
        SPUtil.putBoolean(app, "is_user_guide_show", true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The splash finishes itself, and the test then follows the activity it started.
        Backend.await(splash::isFinishing);
        AdvertisementActivity ad = follow(splash, AdvertisementActivity.class);
        // Tapping to_activity goes to Home before the ad's own timer runs out.
        ad.findViewById(R.id.to_activity).performClick();
        HomeActivity home = follow(ad, HomeActivity.class);
        // the ad's own four seconds pass: Home is not started a second time
        for (int i = 0; i < 50; i++) {
            // 50 steps of 100 ms move the main looper 5 s on, past the ad's four seconds, so a
            // delayed start from its timer would have been recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // null means nothing further was started after the tap.
        assertNull(shadowOf(ad).getNextStartedActivity());

        View feed = fragment(home, HomeFragment.class).getView();
        Banner<?, ?> banner = feed.findViewById(R.id.ban_banner);
        ViewFlipper ticker = feed.findViewById(R.id.view_flipper);
        // Polls until two banners and two ticker views exist, both filled from the server.
        Backend.await(() -> banner.getRealCount() == 2 && ticker.getChildCount() == 2);
        // getData(1) is the second banner's bean, whose image path ends with the server's media
        // file.
        assertTrue(((TopBannerBean) banner.getAdapter().getData(1)).getImg().endsWith("/media/banner2.png"));
        assertEquals("寒假练字打卡活动开始啦", text(ticker.getChildAt(0), R.id.rt_message));
        assertEquals("新课程：硬笔楷书上线", text(ticker.getChildAt(1), R.id.rt_message));

        TabLayout tabs = feed.findViewById(R.id.tl_home_tab);
        assertEquals("作品上墙", tabs.getTabAt(0).getText().toString());
        // position() throws if no row shows the name, so the call itself is the assertion.
        RecyclerView wall = list(homeTab(home, TopShowFragment.class));
        Backend.await(() -> count(wall) >= 2);
        position(wall, R.id.tv_name, "小明");
        assertEquals("作品广场", tabs.getTabAt(1).getText().toString());
        // ViewPager keeps the page next to the current one alive, so the second tab has a view
        // without being selected. The third needs select() first.
        RecyclerView circle = list(homeTab(home, StudyWordSnsFragment.class));
        Backend.await(() -> count(circle) >= 3);
        position(circle, R.id.tv_text, "第一次在田字格里写“天地人”");
        assertEquals("课文朗读", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        RecyclerView aloud = list(homeTab(home, ClassAloudFragment.class));
        Backend.await(() -> count(aloud) >= 3);
        position(aloud, R.id.tv_body, "日月明");
    }

    // ---------------------------------------------------------------- works wall

    @Test
    public void worksWallOpensTheTeachersVideoLikesAndShares() throws Exception {
        login("social-test-1", "3111");
        HomeActivity home = home();
        TopShowFragment wall = homeTab(home, TopShowFragment.class);
        Backend.await(() -> count(list(wall)) >= 2);
        RecyclerView rv = list(wall);
        // The row for the name is taken from position 0 or position 1, since either of the first
        // two rows may hold it.
        int at = "小红".equals(text(row(rv, 0), R.id.tv_name)) ? 0 : 1;
        View item = row(rv, at);
        assertEquals("小红", text(item, R.id.tv_name));
        // The streak days and on-wall count come from the seed.
        assertEquals("25天", text(item, R.id.tv_continu_day));
        assertEquals("3次", text(item, R.id.tv_topshow_day));
        item.performClick();

        DynamicInfoActivity detail = follow(home, DynamicInfoActivity.class);
        Backend.await(() -> "小红".equals(text(detail, R.id.tv_student_name)));
        assertEquals("一年级(2)班", text(detail, R.id.tv_class));
        assertEquals("坚持25天", text(detail, R.id.tv_continu_num));
        assertEquals("王老师", text(detail, R.id.tv_name));
        // The like count is kept as text so the toggling below can be checked against it.
        String stars = text(detail, R.id.tv_digg);

        // A first tap adds one like and a second takes it away, back to the starting value.
        detail.findViewById(R.id.tv_digg).performClick();
        Backend.await(() -> String.valueOf(Integer.parseInt(stars) + 1).equals(text(detail, R.id.tv_digg)));
        detail.findViewById(R.id.tv_digg).performClick();
        Backend.await(() -> stars.equals(text(detail, R.id.tv_digg)));

        detail.findViewById(R.id.tv_share).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first share item hands off to the system chooser. Its wrapped send intent carries
        // the share link with the work's tid 2.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/web/social_share.html?tid=2"));
        assertEquals("分享成功", toast());
    }

    @Test
    public void workDetailWithoutAnIdCloses() {
        // Built with no extras. The screen finishes during setup and shows the missing-id toast,
        // so both are checked without waiting.
        DynamicInfoActivity detail = Robolectric.buildActivity(DynamicInfoActivity.class).setup().get();
        assertTrue(detail.isFinishing());
        assertEquals("无作品ID", toast());
    }

    /** Clicks the view that shows the text (e.g. a title bar's right title). */
    private static void clickText(View root, String shown) {
        View view = findText(root, shown);
        assertNotNull("nothing shows " + shown, view);
        view.performClick();
    }

    private static View findText(View root, String shown) {
        // Only a TextView with exactly the given text and a click listener matches, so a label
        // with the same text but no listener is skipped. The search is depth-first and the first
        // match wins.
        if (root instanceof TextView && shown.equals(((TextView) root).getText().toString()) && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The position of the first row whose view with the id shows the text. */
    private static int position(RecyclerView rv, int id, String shown) {
        // Each step binds a row through row(), which lays the list out again. If nothing matches
        // it throws AssertionError rather than returning −1.
        for (int i = 0; i < count(rv); i++) {
            if (shown.equals(text(row(rv, i), id))) {
                return i;
            }
        }
        throw new AssertionError("no row showing " + shown);
    }

    // ---------------------------------------------------------------- writing circle

    @Test
    public void writingCircleLikesFollowsAndOpensTheAuthorsPage() throws Exception {
        login("social-test-2", "3112");
        HomeActivity home = home();
        StudyWordSnsFragment circle = homeTab(home, StudyWordSnsFragment.class);
        Backend.await(() -> count(list(circle)) >= 3);
        RecyclerView rv = list(circle);
        int at = position(rv, R.id.tv_name, "小刚");
        assertEquals("育才小学", text(row(rv, at), R.id.tv_school));
        assertEquals("“永”字八法练了一周，请大家指点", text(row(rv, at), R.id.tv_text));
        // Reads the current likes so the next wait can expect one more.
        int stars = Integer.parseInt(text(row(rv, at), R.id.tv_digg));
        row(rv, at).findViewById(R.id.tv_digg).performClick();
        // The row is looked up again in each poll because the adapter binds it afresh after the
        // reply.
        Backend.await(() -> String.valueOf(stars + 1).equals(text(row(rv, at), R.id.tv_digg)));

        // Follows the author, which the success toast confirms.
        row(rv, at).findViewById(R.id.img_follow).performClick();
        Backend.await(() -> "关注成功！".equals(toast()));
        // Opening the author's page after following shows the unfollow label at once.
        row(rv, at).performClick();
        MyInfoActivity page = follow(home, MyInfoActivity.class);
        assertEquals("取消关注", text(page, R.id.tv_follow));
        // Waits for the post count label, which shows one post.
        Backend.await(() -> "(1条)".equals(text(page, R.id.tv_dissnumber)));
        assertEquals("小刚", text(page, R.id.tv_name));
        // Tapping again unfollows, the label returns to its follow text, and the toast confirms
        // it.
        page.findViewById(R.id.tv_follow).performClick();
        Backend.await(() -> "+关注".equals(text(page, R.id.tv_follow)));
        assertEquals("已取消关注！", toast());

        EventBus.getDefault().post(new DynamicEvent("0")); // what a page's list posts after a deletion
        // Gives any reload the event triggers time to finish before the page is checked.
        settle();
        // After the event the page must still show its list, the author's name and the same count.
        assertEquals("list hidden", View.VISIBLE, page.findViewById(R.id.recycle_info).getVisibility());
        assertEquals("小刚", text(page, R.id.tv_name));
        assertEquals("(1条)", text(page, R.id.tv_dissnumber));
    }

    @Test
    public void anAuthorsPageClosedBeforeItsPostsArriveLetsGo() throws Exception {
        login("social-test-2", "3112");
        // create() runs alone, without start or resume, and destroy follows at once while the
        // posts request is still out.
        ActivityController<MyInfoActivity> page = Robolectric.buildActivity(MyInfoActivity.class,
                new Intent(app, MyInfoActivity.class).putExtra("flag", "your").putExtra("uid", 3102)).create();
        page.destroy(); // before the posts arrive
        // The page must have unregistered from EventBus on destroy, even though its posts never
        // came.
        assertFalse("still registered with the event bus", EventBus.getDefault().isRegistered(page.get()));
        // Gives the pending reply time to reach the destroyed page.
        settle();
    }

    @Test
    public void myPageShowsWhatIPublishAfterAPullAndLoadsMoreBelowWhereIAm() throws Exception {
        login("social-test-6", "3116");
        MyInfoActivity page = Robolectric.buildActivity(MyInfoActivity.class,
                new Intent(app, MyInfoActivity.class).putExtra("flag", "my")).setup().get();
        RecyclerView rv = page.findViewById(R.id.recycle_info);
        // This user has no posts yet, so the list starts hidden.
        Backend.await(() -> rv.getVisibility() == View.GONE);
        page.findViewById(R.id.icon_fabu).performClick();
        FaBuActivity fabu = follow(page, FaBuActivity.class);
        ((EditText) fabu.findViewById(R.id.edit_text)).setText("我的楷书练习");
        // Publishes one post, and the publish screen finishing means the server accepted it.
        clickText(fabu.getWindow().getDecorView(), "发布");
        Backend.await(fabu::isFinishing);
        // Appends ten copies of the first stored post straight into the server's store for this
        // user, with tids −1 to −10. With the new post the user has 11.
        JsonArray posts = Backend.stored("social_posts").getAsJsonArray();
        for (int i = 1; i <= 10; i++) { // older posts of the same user, behind everyone's in the circle
            JsonObject older = posts.get(0).getAsJsonObject().deepCopy();
            older.addProperty("tid", -i);
            older.addProperty("uid", 3116);
            posts.add(older);
        }

        View refresh = page.findViewById(R.id.smart_refresh);
        // A 400 px pull down refreshes. The first page holds 10 of the 11, with the new post at
        // position 0, and the count label shows all 11.
        drag(refresh, 400);
        Backend.await(() -> count(rv) == 10);
        assertEquals("list hidden", View.VISIBLE, rv.getVisibility());
        assertEquals("(11条)", text(page, R.id.tv_dissnumber));
        Backend.await(() -> rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("我的楷书练习", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_content));

        LinearLayoutManager lines = (LinearLayoutManager) rv.getLayoutManager();
        // Scrolls to the last loaded row and waits until the list cannot scroll further, so the
        // load-more below starts from the bottom.
        rv.scrollToPosition(9);
        Backend.await(() -> lines.findFirstVisibleItemPosition() > 0 && !rv.canScrollVertically(1));
        RecyclerView.Adapter<?> shown = rv.getAdapter();
        // Pushing up loads the eleventh post. The same adapter must remain, and the first visible
        // position stays above 0, so appending kept the scroll position.
        drag(refresh, -400);
        Backend.await(() -> count(rv) == 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the longer list out
        assertTrue("the list went back to its top", lines.findFirstVisibleItemPosition() > 0);
        assertSame(shown, rv.getAdapter());
    }

    @Test
    public void postDetailTakesACommentAndRefusesASecondLike() throws Exception {
        login("social-test-2", "3112");
        HomeActivity home = home();
        StudyWordSnsFragment circle = homeTab(home, StudyWordSnsFragment.class);
        Backend.await(() -> count(list(circle)) >= 3);
        RecyclerView rv = list(circle);
        // tv_transpond on that author's row opens the post detail.
        row(rv, position(rv, R.id.tv_name, "小红")).findViewById(R.id.tv_transpond).performClick();

        DetailInfoActivity detail = follow(home, DetailInfoActivity.class);
        Backend.await(() -> "小红".equals(text(detail, R.id.tv_detail_name)));
        assertEquals("实验小学", text(detail, R.id.tv_school));
        RecyclerView comments = detail.findViewById(R.id.recycle_diss);
        // The count is taken once the seeded comments are in, as the base for the new one.
        Backend.await(() -> count(comments) >= 2);
        int before = count(comments);
        detail.findViewById(R.id.edit_content).performClick();
        // The comment input is a PopupWindow, so it is found among the window roots.
        View pop = popupWith(R.id.send_msg);
        assertNotNull(pop);
        ((TextView) pop.findViewById(R.id.reply)).setText("结构很匀称");
        pop.findViewById(R.id.send_msg).performClick();
        // Both the comment list and the count label grow by one, and the new comment is at the
        // top.
        Backend.await(() -> count(comments) == before + 1);
        assertEquals(String.valueOf(before + 1), text(detail, R.id.tv_number));
        assertEquals("结构很匀称", text(row(comments, 0), R.id.tv_content));

        int stars = Integer.parseInt(text(detail, R.id.tv_goodnumber));
        // The first like adds one. The second is refused with a toast and is not counted again.
        detail.findViewById(R.id.icon_good).performClick();
        Backend.await(() -> String.valueOf(stars + 1).equals(text(detail, R.id.tv_goodnumber)));
        detail.findViewById(R.id.icon_good).performClick();
        Backend.await(() -> "你已经点过赞了！".equals(toast()));
    }

    // ---------------------------------------------------------------- publish a post

    @Test
    public void publishingAPostWithAPhotoShowsItInTheCircle() throws Exception {
        login("social-test-3", "3113");
        FaBuActivity fabu = Robolectric.buildActivity(FaBuActivity.class).setup().get();
        fabu.findViewById(R.id.fabu_add_icon).performClick();
        ImageSelectActivity select = follow(fabu, ImageSelectActivity.class);
        // The image picker asks the system for content, and the test answers that request itself.
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Copies an image from the stub server's data folder, found relative to the working
        // directory, into the app cache as the picked file.
        byte[] png = Files.readAllBytes(new File("stubs/server/data/media/social_work1.png").toPath());
        File photo = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png);
        }
        // receiveResult hands the file's URI back as the chosen content, and the publish grid then
        // holds one image.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, ((android.widget.GridView) fabu.findViewById(R.id.fabu_recyclerview)).getAdapter().getCount());

        ((EditText) fabu.findViewById(R.id.edit_text)).setText("我的第一幅硬笔作品");
        clickText(fabu.getWindow().getDecorView(), "发布");
        Backend.await(fabu::isFinishing);
        assertEquals("发布成功", toast());

        HomeActivity home = home();
        StudyWordSnsFragment circle = homeTab(home, StudyWordSnsFragment.class);
        // Waits for at least four rows, and the new post is expected first, under this user's name
        // with one image.
        Backend.await(() -> count(list(circle)) >= 4);
        View first = row(list(circle), 0);
        assertEquals("我的第一幅硬笔作品", text(first, R.id.tv_text));
        assertEquals("豆豆", text(first, R.id.tv_name));
        RecyclerView images = first.findViewById(R.id.rc_view);
        assertEquals(1, count(images));
        // Asks the server for the first page of works and takes the first post's first image path.
        String url = ask("/api/v1/works/list", "page", "1", "page_size", "15").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("img").get(0).getAsJsonObject()
                .get("source_image_path").getAsString();
        // Downloads that image and compares it byte for byte with the picked file, so the upload
        // kept the image unchanged.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(java.util.Arrays.equals(png, in.readAllBytes()));
        }
    }

    @Test
    public void publishingWithoutTextIsRefused() throws Exception {
        login("social-test-3", "3113");
        FaBuActivity fabu = Robolectric.buildActivity(FaBuActivity.class).setup().get();
        // Both the refusal toast and the still-open screen are checked without waiting.
        clickText(fabu.getWindow().getDecorView(), "发布");
        assertEquals("必须要有文字内容才可以发布", toast());
        assertTrue(!fabu.isFinishing());
    }

    // ---------------------------------------------------------------- read-aloud feed and a recording

    private ClassAloudFragment aloudTab(HomeActivity home) throws InterruptedException {
        // Moves Home's pager to the third page so the read-aloud tab builds its view, then waits
        // for at least three rows.
        HomeFragment homeFragment = fragment(home, HomeFragment.class);
        ((androidx.viewpager.widget.ViewPager) homeFragment.getView().findViewById(R.id.vp_home_pager)).setCurrentItem(2);
        ClassAloudFragment aloud = homeTab(home, ClassAloudFragment.class);
        Backend.await(() -> count(list(aloud)) >= 3);
        return aloud;
    }

    @Test
    public void readAloudFeedOpensARecordingToLikeCommentAndShare() throws Exception {
        login("social-test-4", "3114");
        HomeActivity home = home();
        RecyclerView rv = list(aloudTab(home));
        int at = position(rv, R.id.tv_class_title, "天地人");
        View item = row(rv, at);
        assertEquals("小红", text(item, R.id.tv_nickname));
        assertEquals("我读得可认真了", text(item, R.id.tv_body));
        assertEquals("一年级上册", text(item, R.id.tv_class_lever));
        item.performClick();

        ReadDetailActivity detail = follow(home, ReadDetailActivity.class);
        Backend.await(() -> "小红".equals(text(detail, R.id.tv_name)));
        assertEquals("天地人", text(detail, R.id.tv_name_title));
        assertEquals("78分", text(detail, R.id.tv_fraction));
        // Starts from one like, and a tap on the star raises it to two.
        assertEquals("1", text(detail, R.id.tv_goodnumber));

        detail.findViewById(R.id.btn_star).performClick();
        Backend.await(() -> "2".equals(text(detail, R.id.tv_goodnumber)));

        detail.findViewById(R.id.btn_diss).performClick();
        // The comments panel is a popup. Its count label starts at one, and after sending, the
        // label and the list both show two.
        View comments = popupWith(R.id.smart_refresh);
        assertNotNull(comments);
        Backend.await(() -> "评论(1)".equals(text(comments, R.id.tv_dissnumber)));
        comments.findViewById(R.id.edit_content).performClick();
        View edit = popupWith(R.id.send_msg);
        ((TextView) edit.findViewById(R.id.reply)).setText("读得很有感情");
        edit.findViewById(R.id.send_msg).performClick();
        Backend.await(() -> "评论(2)".equals(text(comments, R.id.tv_dissnumber)));
        Backend.await(() -> count(comments.findViewById(R.id.recycle_diss)) == 2);

        // Sharing is tried only after the app's share config has arrived.
        Backend.await(() -> NewConstant.shareConfigBean != null);
        String shares = text(detail, R.id.tv_share);
        detail.findViewById(R.id.btn_share).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
        // Each share raises the share count by one.
        Backend.await(() -> String.valueOf(Integer.parseInt(shares) + 1).equals(text(detail, R.id.tv_share)));

        item.performClick(); // opened again, the recording shows as liked: a tap takes the like back
        ReadDetailActivity again = follow(home, ReadDetailActivity.class);
        Backend.await(() -> "天地人".equals(text(again, R.id.tv_name_title)));
        again.findViewById(R.id.btn_star).performClick();
        // The second visit shows the recording as liked, so the tap brings the likes from 2 back
        // to 1.
        Backend.await(() -> "1".equals(text(again, R.id.tv_goodnumber)));
    }

    @Test
    public void recordingFromADetailIsFreeForTheFirstLessonsOnly() throws Exception {
        login("social-test-4", "3114");
        // Lesson aid 1 is free, so recording starts ReadyActivity with that lesson's kwurl and
        // materialId.
        Bundle free = new Bundle();
        free.putInt("aid", 1);
        ReadDetailActivity first = Robolectric.buildActivity(ReadDetailActivity.class,
                new Intent(app, ReadDetailActivity.class).putExtras(free)).setup().get();
        Backend.await(() -> "天地人".equals(text(first, R.id.tv_name_title)));
        first.findViewById(R.id.btn_record).performClick();
        // peek waits without using up the intent, and started() then takes it.
        Backend.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent ready = started(first, ReadyActivity.class);
        assertEquals("k11_01", ready.getStringExtra("kwurl"));
        assertEquals("15", ready.getStringExtra("materialId"));

        Bundle paid = new Bundle();
        // Lesson aid 3 is not free, so recording leads to the group-buy pay screen instead.
        paid.putInt("aid", 3);
        ReadDetailActivity later = Robolectric.buildActivity(ReadDetailActivity.class,
                new Intent(app, ReadDetailActivity.class).putExtras(paid)).setup().get();
        Backend.await(() -> "日月明".equals(text(later, R.id.tv_name_title)));
        later.findViewById(R.id.btn_record).performClick();
        Backend.await(() -> shadowOf(later).peekNextStartedActivity() != null);
        started(later, PinTuanOrderPayActivity.class);
    }

    // ---------------------------------------------------------------- record, publish, manage

    @Test
    public void readyShowsTheTextRankingAndPassesTheRecordingSetupToReading() throws Exception {
        login("social-test-5", "3115");
        ReadyActivity ready = Robolectric.buildActivity(ReadyActivity.class, new Intent(app, ReadyActivity.class)
                .putExtra("kwurl", "k11_01").putExtra("materialId", "15")).setup().get();
        Backend.await(() -> "天地人".equals(text(ready, R.id.tv_name_title)));
        // The lyrics view holds the lesson text once it has loaded.
        assertTrue(text(ready, R.id.tv_lrc).contains("你 我 他"));

        ready.findViewById(R.id.iv_ranking).performClick();
        RankingActivity ranking = follow(ready, RankingActivity.class);
        Backend.await(() -> "小红".equals(text(ranking, R.id.tv_top1)));

        // The record button needs RECORD_AUDIO. With it granted, the tap goes on to the
        // background-choice dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ready.findViewById(R.id.ibtn_recoed).performClick();
        Dialog backgrounds = shownDialogWith(R.id.tv_ok);
        assertNotNull(backgrounds);
        // Confirming the background starts ReadingActivity with the lesson id, title and chosen
        // background's URL.
        backgrounds.findViewById(R.id.tv_ok).performClick();
        Intent reading = started(ready, ReadingActivity.class);
        assertEquals("k11_01", reading.getStringExtra("kwUrl"));
        assertEquals("天地人", reading.getStringExtra("kewen"));
        assertTrue(reading.getStringExtra("bg_url").endsWith("/media/social_aloud_bg1.png"));
        ReadingActivity read = Robolectric.buildActivity(ReadingActivity.class, reading).setup().get();
        assertEquals("天地人", text(read, R.id.tv_name_title));
    }

    /** What ReadingActivity hands ReadOverActivity when the reading ends (the recorder writes nothing here). */
    private Intent readOver() throws Exception {
        // Writes a file at the recording path ReadOverActivity reads. The extras add one timed
        // lyric line from 0.5 s to 3 s, the lesson ids, and the background URL on the test server.
        File recording = new File(app.getCacheDir(), "1klxzrecorder.mp3");
        Files.write(recording.toPath(), "recorded voice".getBytes(StandardCharsets.UTF_8));
        Bundle b = new Bundle();
        b.putString("filePath", recording.getPath());
        b.putString("lrcContent", "[00:00.50]天地人[00:03.00]");
        b.putString("kwUrl", "k11_01");
        b.putString("kewen", "天地人");
        b.putString("materialId", "15");
        b.putString("bg_url", NewConstant.BASE_URL_SITE + "/media/social_aloud_bg1.png");
        return new Intent(app, ReadOverActivity.class).putExtras(b);
    }

    @Test
    public void publishingARecordingListsItInMyWorksUntilDeleted() throws Exception {
        login("social-test-5", "3115");
        ReadOverActivity over = Robolectric.buildActivity(ReadOverActivity.class, readOver()).setup().get();
        assertEquals("《天地人》", text(over, R.id.tv_body_title));
        over.findViewById(R.id.iv_post).performClick();
        // The post button opens an input dialog for a message to go with the recording.
        Backend.await(() -> shownDialogWith(R.id.tv_input_confirm) != null);
        Dialog say = shownDialogWith(R.id.tv_input_confirm);
        ((TextView) say.findViewById(R.id.et_input_message)).setText("我读得好吗");
        say.findViewById(R.id.tv_input_confirm).performClick();
        Backend.await(over::isFinishing);
        assertEquals("发布成功", toast());
        // A successful publish finishes the screen and opens the recording's detail.
        started(over, ReadDetailActivity.class);

        WorksActivity works = Robolectric.buildActivity(WorksActivity.class).setup().get();
        RecyclerView rv = works.findViewById(R.id.recycle_works);
        // My works lists exactly this one recording, with its title and grade.
        Backend.await(() -> count(rv) == 1);
        assertEquals("天地人", text(row(rv, 0), R.id.tv_text));
        assertEquals("一年级上册", text(row(rv, 0), R.id.tv_grade));
        // Tapping tv_time on the row removes it. With nothing left, the screen shows the
        // empty-works toast.
        row(rv, 0).findViewById(R.id.tv_time).performClick();
        Backend.await(() -> "没有作品快去录音吧！".equals(toast()));
    }

    @Test
    public void savingADraftKeepsItInUnpublishedWorks() throws Exception {
        login("social-test-5", "3115");
        ReadOverActivity over = Robolectric.buildActivity(ReadOverActivity.class, readOver()).setup().get();
        // The toast and the finish are checked at once, with no wait, right after the tap.
        over.findViewById(R.id.tv_download).performClick();
        assertEquals("保存成功", toast());
        assertTrue(over.isFinishing());

        WorksActivity works = Robolectric.buildActivity(WorksActivity.class).setup().get();
        // tv_unfabu switches to the unpublished works, which holds exactly the saved draft,
        // counted without waiting.
        works.findViewById(R.id.tv_unfabu).performClick();
        RecyclerView rv = works.findViewById(R.id.recycle_works);
        assertEquals(1, count(rv));
    }

    // ---------------------------------------------------------------- messages

    @Test
    public void messageTabNeedsLoginThenListsAndMarksMessagesRead() throws Exception {
        HomeActivity home = home();
        BottomNavigationView nav = home.findViewById(R.id.bv_home_navigation);
        // Without a login, choosing the message tab starts the login screen.
        nav.setSelectedItemId(R.id.home_message);
        started(home, LoginActivity.class);

        login("social-test-1", "3111");
        // The dot is visible while system messages are still unread.
        assertEquals(View.VISIBLE, homeDot()); // the system messages are unread
        nav.setSelectedItemId(R.id.home_message);
        SnsMessageFragment messages = fragment(home, SnsMessageFragment.class);
        messages.getView().findViewById(R.id.img_sys).performClick();
        MessageItemActivity system = follow(home, MessageItemActivity.class);
        RecyclerView rv = system.findViewById(R.id.rc_view);
        // Two system messages, with the maintenance notice first.
        Backend.await(() -> count(rv) == 2);
        assertEquals("系统维护通知", text(row(rv, 0), R.id.tv_title));
        row(rv, 0).performClick();
        // Opening a message starts the browser on the message page. After the settle, the server
        // shows only that message as read.
        assertTrue(started(system, BrowserActivity.class).getStringExtra("url").endsWith("/web/social_message.html"));
        settle();
        com.google.gson.JsonArray list = ask("/api/v1/message/system", "token", "social-test-1").getAsJsonArray("data");
        assertEquals("1", list.get(0).getAsJsonObject().get("isreader").getAsString());
        assertEquals("0", list.get(1).getAsJsonObject().get("isreader").getAsString());

        // Marking all as read updates the second message too, and a fresh Home then hides the dot.
        clickText(system.getWindow().getDecorView(), "全部已读");
        settle();
        list = ask("/api/v1/message/system", "token", "social-test-1").getAsJsonArray("data");
        assertEquals("1", list.get(1).getAsJsonObject().get("isreader").getAsString());
        assertEquals(View.GONE, homeDot()); // nothing the user gets is unread
    }

    /** The unread-messages dot of a Home started now, once the server's answer is in. */
    private int homeDot() throws InterruptedException {
        // Cleared first so the wait below knows this new Home's reply has arrived before the dot
        // is read.
        NewConstant.shareConfigBean = null;
        HomeActivity home = home();
        Backend.await(() -> NewConstant.shareConfigBean != null);
        return home.findViewById(R.id.tv_msg_hint).getVisibility();
    }

    @Test
    public void teacherCommentsOpenTheCommentedWork() throws Exception {
        login("test-token-1", "1");
        // no comment yet: the empty hint shows; the teacher comments, and a tap on the hint shows the list
        JsonObject work = null;
        // Finds the stored post with tid 3. If several match, the last one wins.
        for (JsonElement p : Backend.stored("social_posts").getAsJsonArray()) {
            if ("3".equals(p.getAsJsonObject().get("tid").getAsString())) {
                work = p.getAsJsonObject();
            }
        }
        // Takes its teacher reply out of the server's store so the list starts empty, and keeps
        // the reply to put back.
        JsonElement comment = work.remove("teacher_reply");
        TeacherCommentWorkActivity works = Robolectric.buildActivity(TeacherCommentWorkActivity.class).setup().get();
        RecyclerView rv = works.findViewById(R.id.rc_view);
        Backend.await(() -> Backend.findText(works.getWindow().getDecorView(), "暂无数据") != null);
        // The parent of the empty-hint text is the view that is tapped to reload.
        View hint = (View) Backend.findText(works.getWindow().getDecorView(), "暂无数据").getParent();
        // The reply goes back before the tap, so the reload finds one commented work and hides the
        // hint.
        work.add("teacher_reply", comment);
        hint.performClick();
        Backend.await(() -> count(rv) == 1);
        assertEquals(View.GONE, hint.getVisibility());
        row(rv, 0).performClick();
        DynamicInfoActivity detail = follow(works, DynamicInfoActivity.class);
        Backend.await(() -> "小明".equals(text(detail, R.id.tv_student_name)));
        assertEquals("王老师", text(detail, R.id.tv_name));
    }

    @Test
    public void appMessagesOpenTheMessagesLink() throws Exception {
        login("social-test-6", "3116");
        AppMessageActivity messages = Robolectric.buildActivity(AppMessageActivity.class).setup().get();
        RecyclerView rv = messages.findViewById(R.id.rv_status_list);
        Backend.await(() -> count(rv) == 1);
        row(rv, 0).performClick();
        assertTrue(started(messages, BrowserActivity.class).getStringExtra("url").endsWith("/web/social_message.html"));
        // rd_system switches the list to the two system messages.
        messages.findViewById(R.id.rd_system).performClick();
        Backend.await(() -> count(rv) == 2);
    }

    // ---------------------------------------------------------------- push

    private static final String PUSH = "{\"msg_id\":\"1001\",\"rom_type\":0,\"n_title\":\"拼课成功\",\"n_content\":\"课程已开通\","
            + "\"n_extras\":{\"data\":{\"type\":\"pinpinle\"}}}";

    @Test
    public void homeSendsThePushIdAndAPushOpensMessages() throws Exception {
        // Finishes every activity the stack manager holds, so no Home from an earlier test is open
        // when the push arrives.
        com.dorvimex.newhanzigong.helper.ActivityStackManager.getInstance().finishAllActivities();
        login("social-test-6", "3116");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home must send JPush's registration id, and the server's user info is polled until
        // device_push_token equals it.
        String id = cn.jpush.android.api.JPushInterface.getRegistrationID(app);
        Backend.await(() -> {
            try {
                JsonObject me = ask("/api/v1/user/info", "token", "social-test-6").getAsJsonObject("data");
                return me.has("device_push_token") && id.equals(me.get("device_push_token").getAsString());
            } catch (Exception e) {
                // ask throws checked exceptions that the lambda cannot, so they are rethrown as
                // AssertionError.
                throw new AssertionError(e);
            }
        });
        // With Home running, opening the push starts the messages screen directly and the push
        // screen finishes.
        OpenClickActivity open = Robolectric.buildActivity(OpenClickActivity.class,
                new Intent(app, OpenClickActivity.class).putExtra("JMessageExtra", PUSH)).setup().get();
        started(open, AppMessageActivity.class);
        assertTrue(open.isFinishing());
        home.pause().stop().destroy();
    }

    @Test
    public void aPushWithoutHomeStartsTheAppThenOpensMessages() throws Exception {
        // Clears the stack so no Home exists when the push is opened.
        com.dorvimex.newhanzigong.helper.ActivityStackManager.getInstance().finishAllActivities();
        login("social-test-6", "3116");
        OpenClickActivity open = Robolectric.buildActivity(OpenClickActivity.class,
                new Intent(app, OpenClickActivity.class).putExtra("JMessageExtra", PUSH)).setup().get();
        // With no Home, the push starts the splash and leaves the push's type in
        // NewConstant.PUSH_TAG.
        started(open, SplashActivity.class);
        assertEquals("pinpinle", NewConstant.PUSH_TAG);
        HomeActivity home = home();
        // The next Home reads the tag, opens the messages screen, and resets the tag to empty.
        started(home, AppMessageActivity.class);
        assertEquals("", NewConstant.PUSH_TAG);
    }
}
