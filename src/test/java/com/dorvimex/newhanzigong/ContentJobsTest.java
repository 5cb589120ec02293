/*
 * Robolectric tests that drive the app's screens through the Backend helpers and check what they
 * show, which video they play and when they send the user to the pay page. setUp stores one
 * logged-in user with every subscription end time at 0 before each test. The helpers start
 * activities, wait until a RecyclerView holds a given number of laid-out items, gather visible
 * texts and read the player's URL. Most tests follow a UI path from screen to screen with
 * follow(). The Analects tests open the same chapter twice, so the second visit shows what the
 * first one left on the server.
 */
package com.dorvimex.newhanzigong;

import static com.dorvimex.newhanzigong.Backend.findText;
import static com.dorvimex.newhanzigong.Backend.follow;
import static com.dorvimex.newhanzigong.Backend.tapHomeIcon;
import static com.dorvimex.newhanzigong.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.ui.activity.BasicStrokeActivity;
import com.dorvimex.newhanzigong.ui.activity.BiHuaStudyItemActivity;
import com.dorvimex.newhanzigong.ui.activity.BiHuaStudyVideoBasicsActivity;
import com.dorvimex.newhanzigong.ui.activity.FullShowVideoActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeSearchActivity;
import com.dorvimex.newhanzigong.ui.activity.NavigationImageBaseActivity;
import com.dorvimex.newhanzigong.ui.activity.NavigationVideoListActivity;
import com.dorvimex.newhanzigong.ui.activity.PinYinListActivity;
import com.dorvimex.newhanzigong.ui.activity.ShuFaBuShouVideoActivity;
import com.dorvimex.newhanzigong.ui.activity.ShuFaZiShiVideoActivity;
import com.dorvimex.newhanzigong.ui.activity.YanShuoListActivity;
import com.dorvimex.newhanzigong.ui.activity.YanShuoVideoListActivity;
import com.dorvimex.newhanzigong.ui.activity.ZiLiZiYuanActivity;
import com.dorvimex.newhanzigong.ui.fragment.ServiceFragment;
import com.dorvimex.newhanzigong.utils.SPUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.superplayer.library.SuperPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Search, service tab, navigation courses, strokes, radicals, pinyin, the Analects. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    /**
     * Robolectric's application context, used by setUp for SPUtil storage and by the service-tab
     * test to reach the content resolver.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each test begins with the same user and end times, whatever an
     * earlier test left in the static Constant fields.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.consent();
        // The token and uid go both into SPUtil storage and into Constant, so the two places hold
        // the same user.
        SPUtil.putString(app, "login_token_key", "test-token-1");
        SPUtil.putString(app, "uid", "1");
        Constant.TOKEN = "test-token-1";
        Constant.UID = "1";
        // no VIP of any kind: every end time at 0, the server time now
        Constant.SERVER_TIMER_STEAP = (int) (System.currentTimeMillis() / 1000);
        // With the server time set from the clock, an end time of 0 lies before it, so every end
        // time below reads as already passed when compared with the server time.
        Constant.VIP_END_TIMER_STEAP = 0;
        Constant.PYD_END_TIMER_STEAP = 0;
        Constant.SEKS_EXPIRE_TIMER_STEAP = 0;
        Constant.BHXL_EXPIRE_TIMER_STEAP = 0;
        Constant.PPBS_EXPIRE_TIMER_STEAP = 0;
        Constant.SYSS_EXPIRE_TIMER_STEAP = 0;
    }

    // ---------------------------------------------------------------- helpers

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible, so the views exist and are laid out
        // before a test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from) {
        // Robolectric records started intents instead of launching them; this takes the next one,
        // or null when nothing was started, which lets tests prove a click opened nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Passes only when the very next started activity is the order pay page with the expected
     * order_type; the default of -1 makes a missing extra fail instead of matching a real type.
     */
    private static void assertPay(Activity from, int type) {
        Intent pay = next(from);
        assertNotNull("no pay page", pay);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(type, pay.getIntExtra("order_type", -1));
    }

    /** Waits until the list holds n items and lays them out. */
    private static RecyclerView list(Activity a, int id, int n) throws InterruptedException {
        RecyclerView rv = a.findViewById(id);
        return list(rv, n);
    }

    private static RecyclerView list(RecyclerView rv, int n) throws InterruptedException {
        try {
            // The wait also needs at least one child view, so the items are laid out and not just
            // counted, and item() and texts() can find them.
            Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && rv.getChildCount() > 0);
        } catch (AssertionError e) {
            throw new AssertionError("list: " + (rv.getAdapter() == null ? "no adapter" : rv.getAdapter().getItemCount())
                    + " items, " + rv.getChildCount() + " shown, size " + rv.getWidth() + "x" + rv.getHeight() + " " + texts(rv));
        }
        return rv;
    }

    private static View item(RecyclerView rv, int position) throws InterruptedException {
        // Only positions that are laid out have a view holder, so the list scrolls first and then
        // waits for the holder before returning its item view.
        rv.scrollToPosition(position);
        Backend.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of every item of the list, scrolling to each. */
    private static List<String> all(RecyclerView rv) throws InterruptedException {
        List<String> out = new ArrayList<>();
        // Each position is scrolled into view in turn, so items past the first screen are read
        // too; texts() on the list alone sees only attached children.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.addAll(texts(item(rv, i)));
        }
        return out;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Only visible TextViews count, so hidden labels never enter a comparison; the walk is
        // depth first, so texts come out in layout order.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static String playing(Activity a) {
        // Tests compare only the end of this URL, whose query names the video that was loaded.
        return ((SuperPlayer) a.findViewById(R.id.view_super_player)).getPlayUrl();
    }

    private static HomeSearchActivity search(String keyword) throws InterruptedException {
        // The screen starts with no extras, and the keyword is typed and the search button
        // clicked, so the results come from the search request itself.
        HomeSearchActivity search = start(HomeSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.ed_input)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
        return search;
    }

    // ---------------------------------------------------------------- home search

    @Test
    public void searchShowsTheServersVideosAndKeepsTheKeyword() throws Exception {
        HomeSearchActivity search = search("笔画");
        RecyclerView results = list(search, R.id.rc_result_view, 3);
        assertEquals(List.of("永字八法", "横的写法", "竖的写法"), all(results));
        // Once results show, the history block must be gone.
        assertEquals(View.GONE, search.findViewById(R.id.lin_history).getVisibility());

        // The second result is clicked, so the URL checked next must belong to that result and not
        // to the first.
        item(results, 1).performClick();
        FullShowVideoActivity video = follow(search, FullShowVideoActivity.class);
        assertTrue(playing(video).endsWith("/media/content_video.mp4?v=search_heng"));

        // the keyword is kept: the next visit lists it in the history, the bin clears it
        HomeSearchActivity again = start(HomeSearchActivity.class, new Intent());
        // A fresh search screen is a second visit; its history list must hold exactly the one
        // keyword searched before.
        RecyclerView history = list(again, R.id.rc_view, 1);
        assertEquals(List.of("笔画"), texts(history));
        again.findViewById(R.id.img_del).performClick();
        // The bin empties the adapter of the list found before the click, so its count is read
        // without looking the list up again.
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void searchGatesAUserWithoutTheSearchVip() throws Exception {
        HomeSearchActivity search = search("木");
        list(search, R.id.rc_result_view, 1);
        // The hint dialog may show after the results do, so the test waits for it to be showing
        // instead of reading the latest dialog at once.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.tv_go_open_vip).performClick();
        assertPay(search, 15);
        // The hint stays open while the pay page starts; only its close button finishes the search
        // screen.
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.tv_close).performClick();
        assertTrue(search.isFinishing());
    }

    // ---------------------------------------------------------------- service tab

    @Test
    public void serviceTabShowsTheServersPicturesAndOffersToSaveThem() throws Exception {
        HomeActivity home = start(HomeActivity.class, new Intent());
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_found);
        // Selecting the bottom navigation item switches tabs; waiting for the tab's heading makes
        // sure the fragment's view exists before its list is read.
        Backend.await(() -> findText(home.getWindow().getDecorView(), "客服服务") != null);
        RecyclerView pictures = null;
        // The list is taken from the ServiceFragment's own view; if no such fragment is attached,
        // pictures stays null and item() throws.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceFragment) {
                pictures = list((RecyclerView) f.getView().findViewById(R.id.rc_view), 1);
            }
        }

        // the mini program needs WeChat, which this device lacks: nothing opens
        shadowOf(home).clearNextStartedActivities();
        // Intents left from earlier steps are cleared first, so the null below refers only to this
        // click.
        item(pictures, 0).findViewById(R.id.tv_go).performClick();
        assertNull(next(home));

        // A long press opens the save dialog, which must offer the save-to-album choice.
        item(pictures, 0).performLongClick();
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(texts(save.getWindow().getDecorView()).contains("保存到相册"));
        Album album = new Album();
        // The fake provider goes under the media store authority and a stream is bound to the Uri
        // it returns, so confirming writes the picture into this in-memory buffer.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, album);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(Album.SAVED, picture);
        save.findViewById(R.id.tv_message_confirm).performClick();
        // Both the toast and at least one written byte are awaited, since saving may finish after
        // the click returns.
        Backend.await(() -> "已保存！".equals(ShadowToast.getTextOfLatestToast()) && picture.size() > 0);
        assertEquals("image/*", album.values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // A PNG file begins with byte 0x89; masking with 0xff turns the signed byte -119 into 137,
        // which equals 0x89.
        assertEquals(0x89, picture.toByteArray()[0] & 0xff);   // written as PNG
    }

    /** The device's media store, as far as saving a picture to the album goes. */
    static final class Album extends ContentProvider {
        /**
         * The one Uri every insert returns; the test binds its output stream to it, so the written
         * bytes reach the test's buffer.
         */
        static final Uri SAVED = Uri.parse("content://media/external/images/media/1");
        /**
         * Values of the last insert; null until insert runs, so a query before any insert throws a
         * NullPointerException.
         */
        ContentValues values;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row whose data column holds a path built from the inserted display name,
            // e.g. a name of a.png gives /sdcard/Pictures/a.png.
            MatrixCursor file = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            file.addRow(new Object[]{"/sdcard/Pictures/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)});
            return file;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any Uri.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A new ContentValues is built from the caller's values, so the test checks what was
            // passed at insert time.
            this.values = new ContentValues(values);
            return SAVED;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports that no rows were removed.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one changed row, so a caller updating the saved entry sees it succeed.
            return 1;
        }
    }

    // ---------------------------------------------------------------- navigation video courses

    @Test
    public void homeIconOpensTheWritingPostureCourse() throws Exception {
        HomeActivity home = tapHomeIcon("写字姿势");
        NavigationImageBaseActivity cover = follow(home, NavigationImageBaseActivity.class);
        cover.findViewById(R.id.tv_operate).performClick();
        // The cover's button opens the lesson list; the first lesson is playing before any click.
        ShuFaZiShiVideoActivity course = follow(cover, ShuFaZiShiVideoActivity.class);

        RecyclerView lessons = list(course, R.id.rc_view, 3);
        assertEquals(List.of("正确的坐姿", "正确的握笔", "纸张的摆放"), all(lessons));
        assertEquals("正确的坐姿", text(course, R.id.tv_title_name2));
        assertTrue(playing(course).endsWith("?v=zishi1"));
        // The click goes to the third row's status text, not the row, and must switch both the
        // title and the video.
        item(lessons, 2).findViewById(R.id.tv_status_text).performClick();
        assertEquals("纸张的摆放", text(course, R.id.tv_title_name2));
        assertTrue(playing(course).endsWith("?v=zishi3"));
    }

    @Test
    public void homeShowsItsIconsAgainWhenTheSystemRecreatesIt() throws Exception {
        // The controller is kept so the same instance can be paused, stopped, saved and destroyed
        // in the order the system uses.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Backend.await(() -> findText(home.get().getWindow().getDecorView(), "写字姿势") != null);
        Bundle saved = new Bundle();
        home.pause().stop().saveInstanceState(saved).destroy();
        // setup(saved) hands the Bundle to the new instance, which must rebuild from it and show
        // the home icons again.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup(saved).get();
        Backend.await(() -> findText(again.getWindow().getDecorView(), "写字姿势") != null);
    }

    /**
     * Builds the extras the cover screen is started with: route path, name, an empty image and the
     * enter flag as a string, e.g. "0" for a course that cannot be entered.
     */
    private static Intent route(String route, String name, String isClick) {
        Intent intent = new Intent();
        intent.putExtra("navigation_path_key", route);
        intent.putExtra("navigation_name_key", name);
        intent.putExtra("navigation_image_key", "");
        intent.putExtra("navigation_is_into", isClick);
        return intent;
    }

    @Test
    public void courseListPlaysFreeLessonsAndSendsLockedOnesToPay() throws Exception {
        NavigationImageBaseActivity cover = follow(tapHomeIcon("少儿楷书"), NavigationImageBaseActivity.class);
        // An open course's button reads as enter-study before it is clicked.
        assertEquals("进入学习", text(cover, R.id.tv_operate));
        cover.findViewById(R.id.tv_operate).performClick();
        NavigationVideoListActivity course = follow(cover, NavigationVideoListActivity.class);

        RecyclerView lessons = list(course, R.id.rc_view, 5);
        assertEquals("少儿楷书", text(course, R.id.tv_title_hint));
        assertEquals("少儿楷书第1课 坐姿与握笔", text(course, R.id.tv_title_name2));
        // The first lesson plays as soon as the list loads.
        assertTrue(playing(course).endsWith("?v=shaoer1"));

        item(lessons, 2).performClick();   // 0-2 are free
        assertEquals("少儿楷书第3课 竖", text(course, R.id.tv_title_name2));
        assertTrue(playing(course).endsWith("?v=shaoer3"));

        item(lessons, 3).performClick();   // the rest needs the children's regular script VIP
        assertPay(course, 6);
        // After the pay page starts, the player still holds lesson 3, so a locked lesson does not
        // replace the video.
        assertTrue(playing(course).endsWith("?v=shaoer3"));
    }

    @Test
    public void aClosedCourseShowsItIsBeingUpdated() {
        // Started directly with a route instead of through a home icon, with the enter flag "0".
        NavigationImageBaseActivity cover = start(NavigationImageBaseActivity.class, route("/app/xingkai_study", "行楷", "0"));
        assertEquals("正在更新中", text(cover, R.id.tv_operate));
        cover.findViewById(R.id.tv_operate).performClick();
        // Clicking the button of a closed course starts no activity.
        assertNull(next(cover));
    }

    @Test
    public void resourcesIconOpensTheResourcesScreen() throws Exception {
        ZiLiZiYuanActivity resources = follow(tapHomeIcon("字里字源"), ZiLiZiYuanActivity.class);
        assertEquals("字里字源", resources.getTitleBar().getTitleView().getText().toString());
    }

    // ---------------------------------------------------------------- stroke training

    @Test
    public void strokeTrainingPlaysTheStrokesOfAFreeGroup() throws Exception {
        // Extra value 1 picks the stroke section of this screen; the radical test starts the same
        // class with 2.
        BasicStrokeActivity strokes = start(BasicStrokeActivity.class, new Intent().putExtra("sfjc_into_key", 1));
        Backend.await(() -> findText(strokes.getWindow().getDecorView(), "基本笔画") != null);
        View basic = findText(strokes.getWindow().getDecorView(), "基本笔画");
        // The label sits inside an item layout; climbing parents until the direct child of the
        // RecyclerView reaches the item view, which is the one clicked.
        while (!(basic.getParent() instanceof RecyclerView)) {
            basic = (View) basic.getParent();
        }
        basic.performClick();
        BiHuaStudyItemActivity groups = follow(strokes, BiHuaStudyItemActivity.class);
        RecyclerView grid = list(groups, R.id.rc_view, 5);

        item(grid, 1).performClick();   // 横 and 竖 are free
        BiHuaStudyVideoBasicsActivity video = follow(groups, BiHuaStudyVideoBasicsActivity.class);
        RecyclerView names = list(video, R.id.rc_view, 2);
        assertEquals(List.of("垂露竖", "悬针竖"), texts(names));
        assertEquals("竖", text(video, R.id.tv_title_name2));
        assertTrue(playing(video).endsWith("?v=shu_fb1"));
        // The second row's status text switches to that stroke's second video.
        item(names, 1).findViewById(R.id.tv_status_text).performClick();
        assertTrue(playing(video).endsWith("?v=shu_fb2"));
        ((android.widget.RadioGroup) video.findViewById(R.id.video_rg_group)).check(R.id.video_image_g);
        assertTrue(playing(video).endsWith("?v=shu_yb2"));

        // The groups screen is still alive under the video screen, so its grid is clicked again
        // and the pay intent is read from groups.
        item(grid, 2).performClick();   // 撇 needs the stroke-training VIP
        assertPay(groups, 10);
    }

    // ---------------------------------------------------------------- radicals

    @Test
    public void radicalsPlayTheFreeGroupAndGateTheOthers() throws Exception {
        BasicStrokeActivity radicals = start(BasicStrokeActivity.class, new Intent().putExtra("sfjc_into_key", 2));
        // The screen counts as ready once the first group's label appears; the list is then
        // awaited at three groups.
        Backend.await(() -> findText(radicals.getWindow().getDecorView(), "三点水 两点水") != null);
        RecyclerView groups = (RecyclerView) radicals.findViewById(R.id.rv_status_list);
        list(groups, 3);

        // The second group is gated before the first is opened, so the pay intent is checked while
        // the radical screen is still on top.
        item(groups, 1).performClick();
        assertPay(radicals, 11);

        item(groups, 0).performClick();
        ShuFaBuShouVideoActivity video = follow(radicals, ShuFaBuShouVideoActivity.class);
        // Two radical rows; all() gathers the text of both, the radicals and their example
        // characters.
        RecyclerView parts = list(video, R.id.rc_view, 2);
        List<String> shown = all(parts);
        assertTrue(shown.toString(), shown.containsAll(List.of("亻", "你", "信", "彳", "街")));
        assertTrue(playing(video).endsWith("?v=ppbs_dr_fb"));
        ((View) findText(parts, "彳").getParent()).performClick();   // the group's head
        assertTrue(playing(video).endsWith("?v=ppbs_sr_fb"));
    }

    // ---------------------------------------------------------------- pinyin

    @Test
    public void pinyinPlaysTheFreeLettersFullScreenAndGatesTheRest() throws Exception {
        PinYinListActivity pinyin = start(PinYinListActivity.class, new Intent());
        // Ten letters are expected; the second must show o.
        RecyclerView letters = list(pinyin, R.id.rv_status_list, 10);
        assertTrue(texts(item(letters, 1)).contains("o"));

        // The play icon, not the whole row, opens the full-screen video.
        item(letters, 1).findViewById(R.id.img_play_action).performClick();
        FullShowVideoActivity video = follow(pinyin, FullShowVideoActivity.class);
        assertTrue(playing(video).endsWith("?v=pyd_o"));

        item(letters, 2).findViewById(R.id.img_play_action).performClick();
        assertPay(pinyin, 2);
    }

    // ---------------------------------------------------------------- the Analects

    /** The play counts the open video showed, in order. */
    private final List<Integer> plays = new ArrayList<>();

    /** Opens the first chapter and waits for the counted play of its first video. */
    private YanShuoVideoListActivity firstChapter() throws InterruptedException {
        // Each call starts a fresh chapter list, so a second call is a new visit.
        YanShuoListActivity chapters = start(YanShuoListActivity.class, new Intent());
        RecyclerView grid = list(chapters, R.id.rv_status_list, 3);
        // The three chapter titles are checked on every visit, before the first is opened.
        assertEquals(List.of("学而篇", "为政篇", "八佾篇"), all(grid));
        item(grid, 0).performClick();
        YanShuoVideoListActivity videos = follow(chapters, YanShuoVideoListActivity.class);
        // plays is cleared and the listener added on the new screen's view, so the list holds only
        // this visit's counts.
        plays.clear();
        ((TextView) videos.findViewById(R.id.tv_playnum)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each new text drops its first two characters before parsing, e.g. two label
                // characters followed by 12 give 12; a text not ending in digits would throw
                // inside the listener.
                plays.add(Integer.parseInt(s.toString().substring(2)));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list(videos, R.id.rc_view, 3);
        // Two changes are awaited: the count shown at first and the count after this play.
        Backend.await(() -> plays.size() >= 2);
        return videos;
    }

    @Test
    public void analectsChapterPlaysItsVideosAndCountsEachPlay() throws Exception {
        YanShuoVideoListActivity videos = firstChapter();
        assertEquals("学而时习之", text(videos, R.id.tv_video_title));
        // The total label reflects the three videos of the chapter.
        assertEquals("共3期 >", text(videos, R.id.tv_total_num));
        assertTrue(playing(videos).endsWith("?v=lunyu1"));
        // The second shown count must be exactly one more than the first.
        int counted = plays.get(0) + 1;
        assertEquals(counted, (int) plays.get(1));

        // the server kept that play: the next visit starts from it
        firstChapter();
        // The second visit must show exactly the earlier count and one more, proving the server
        // kept the first increment.
        assertEquals(List.of(counted, counted + 1), plays);
    }

    @Test
    public void likingAVideoIsKeptByTheServer() throws Exception {
        YanShuoVideoListActivity videos = firstChapter();
        // The like count starts at 1; the click must both raise it and show the success toast.
        assertEquals("点赞1", text(videos, R.id.tv_diggnum));
        videos.findViewById(R.id.tv_diggnum).performClick();
        Backend.await(() -> text(videos, R.id.tv_diggnum).equals("点赞2")
                && "点赞成功".equals(ShadowToast.getTextOfLatestToast()));

        YanShuoVideoListActivity again = firstChapter();
        // A new visit reads the like back from the server as 2.
        assertEquals("点赞2", text(again, R.id.tv_diggnum));
        again.findViewById(R.id.tv_diggnum).performClick();   // liked already: this takes it back
        // Taking the like back must bring the count down to 1 with the cancel toast.
        Backend.await(() -> text(again, R.id.tv_diggnum).equals("点赞1")
                && "取消点赞".equals(ShadowToast.getTextOfLatestToast()));
    }
}
