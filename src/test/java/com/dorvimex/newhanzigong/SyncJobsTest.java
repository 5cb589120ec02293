/*
 * Robolectric tests for the sync-classroom features: the lesson list and character page,
 * favourites, search, calligraphy appreciation, the writing pad, dictation with TTS, voice
 * settings, copybook e-mails and the free video lists. setUp starts the backend, gives consent and
 * logs in a user. It stores the token and uid both in preferences and in Constant's static fields,
 * selects a textbook and grade 11, and zeroes the paid-until timestamps so the user counts as
 * unpaid. The row helper waits until an adapter holds a position, then lays the window out at
 * 1080x1920 so the RecyclerView binds a view holder for it. Effects on the server are checked
 * through the lists Backend.stored returns (sync_mails, sync_likes), by comparing their sizes
 * before and after an action.
 */
package com.dorvimex.newhanzigong;

import static com.dorvimex.newhanzigong.Backend.follow;
import static com.dorvimex.newhanzigong.Backend.openClassroom;
import static com.dorvimex.newhanzigong.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.old_version.activity.AppreciateActivity;
import com.dorvimex.newhanzigong.old_version.activity.DictationActivity;
import com.dorvimex.newhanzigong.old_version.activity.DictationTextActivity;
import com.dorvimex.newhanzigong.old_version.activity.LZActivity;
import com.dorvimex.newhanzigong.old_version.activity.SearchSZActivity;
import com.dorvimex.newhanzigong.old_version.activity.SelecteActivity;
import com.dorvimex.newhanzigong.old_version.activity.SynchroVideoPlay;
import com.dorvimex.newhanzigong.old_version.activity.TtsSettings;
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;
import com.dorvimex.newhanzigong.old_version.activity.order.PinTuanOrderPayActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.ui.activity.HanZiVideoListActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeFreeVideoListActivity;
import com.dorvimex.newhanzigong.ui.activity.PrimarySchoolSynActivity;
import com.dorvimex.newhanzigong.ui.activity.SWJZlistActivity;
import com.dorvimex.newhanzigong.ui.activity.ZiLiZiYuanActivity;
import com.dorvimex.newhanzigong.ui.activity.ZiTieActivity;
import com.dorvimex.newhanzigong.ui.fragment.ClassRoomFragment;
import com.dorvimex.newhanzigong.ui.fragment.LunYuNarrateFragment;
import com.dorvimex.newhanzigong.utils.SPUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Sync classroom, writing pad, dictation with TTS, copybooks by e-mail, the free video lists. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.consent();
        // The same token and uid go into both preferences and the Constant statics, so code that
        // reads either source sees the same logged-in user.
        SPUtil.putString(app, "login_token_key", "test-token-1");
        SPUtil.putString(app, "uid", "1");
        Constant.TOKEN = "test-token-1";
        Constant.UID = "1";
        Backend.defaultTextbook();
        // Grade id 11 is paired with the grade name stored next; the classroom test expects that
        // name in tv_class.
        SPUtil.putGradeId(app, 11);
        SPUtil.putString(app, "grade", "一年级(上)");
        // the user has not paid for the sync class (tbkt) or the TV videos
        Constant.SERVER_TIMER_STEAP = 0;
        Constant.TBKT_END_TIMER_STEAP = 0;
        Constant.TV_HZJZ_TIMER_STEAP = 0;
        Constant.VIP_END_TIMER_STEAP = 0;
        Constant.ISTOFERSH = "first";
        // A speech synthesizer is created once and destroyed right away, before any screen in the
        // tests uses speech.
        SpeechSynthesizer.createSynthesizer(app, null).destroy();
        // the device plays the server's media; a player started before it has a source goes to its error state
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    // ---- helpers ----

    private static Intent started(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next one or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        return next;
    }

    private static void layout(Activity a) {
        // Robolectric does not measure or lay out the window here on its own. The decor view is
        // measured EXACTLY at 1080x1920 and laid out so RecyclerViews create and bind their item
        // views.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The item view at a position of a RecyclerView, laid out. */
    private static View row(Activity a, RecyclerView rv, int position) throws Exception {
        // Waits until the adapter holds more items than the position: position 0 needs at least
        // one item, position 1 at least two.
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        layout(a);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // A row outside the laid-out area has no holder yet. Scrolling to it and laying out again
        // binds it; if it is still missing, the assertion below fails and names the position.
        if (h == null) {
            rv.scrollToPosition(position);
            layout(a);
            h = rv.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    private static void awaitText(Activity a, int id, String expected) throws Exception {
        // Waits until the view's text equals the expected string. Server answers arrive
        // asynchronously, so a plain assertEquals could run before the view is filled.
        Backend.await(() -> expected.equals(text(a, id)));
    }

    private static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the classroom and the first lesson's first character in SynchroVideoPlay. */
    private SynchroVideoPlay openFirstCharacter() throws Exception {
        PrimarySchoolSynActivity room = openClassroom();
        // The tv_sz button of the first lesson row opens that lesson's characters; "天" is the
        // first character of the lesson "天地人".
        row(room, room.findViewById(R.id.rv_view), 0).findViewById(R.id.tv_sz).performClick();
        SynchroVideoPlay play = follow(room, SynchroVideoPlay.class);
        awaitText(play, R.id.calligraphy_appreciate, "天");
        return play;
    }

    /** A list the server keeps. */
    private static JsonArray serverList(String name) {
        return Backend.stored(name).getAsJsonArray();
    }

    // ---- sync classroom ----

    @Test
    public void classroomListsTheGradesLessonsAndOpensACharacterWithItsVideos() throws Exception {
        PrimarySchoolSynActivity room = openClassroom();
        RecyclerView rv = room.findViewById(R.id.rv_view);
        assertEquals("一年级(上)", text(room, R.id.tv_class));
        assertEquals("天地人", ((TextView) row(room, rv, 0).findViewById(R.id.tv_synchroclassroom_item_content)).getText().toString());
        // setUp set this to 0, so a positive value shows that loading the classroom recorded the
        // server's time.
        assertTrue(Constant.SERVER_TIMER_STEAP > 0);

        row(room, rv, 0).findViewById(R.id.tv_sz).performClick();
        SynchroVideoPlay play = follow(room, SynchroVideoPlay.class);
        awaitText(play, R.id.calligraphy_appreciate, "天");
        assertEquals("tiān", text(play, R.id.ping_yin));
        assertEquals("天空", text(play, R.id.phrase_one));
        // "1" is the character's position and "3" the number of characters in "天地人".
        assertEquals("1", text(play, R.id.sz_number));
        assertEquals("3", text(play, R.id.text_size));
        assertEquals("天地人", text(play, R.id.tv_text));
        // The stroke-order URL is the server's sync video URL with type=bishun appended.
        assertTrue(Constant.TYPE_STROKE_URL.endsWith("/media/sync_video.mp4?type=bishun"));

        // the classroom's own title bar: its search opens the character search
        TitleBar bar = ((ClassRoomFragment) room.getSupportFragmentManager().findFragmentByTag("ClassRoomFragment"))
                .getTitleBar();
        assertEquals("同步课堂", bar.getTitleView().getText().toString());
        // The title bar's third child is the view whose click opens the character search.
        bar.getChildAt(2).performClick();
        follow(room, SearchSZActivity.class);
    }

    @Test
    public void favouriteACharacterCountsOnTheServer() throws Exception {
        SynchroVideoPlay play = openFirstCharacter();
        // The count before the click is read from the screen, so the test does not depend on how
        // many favourites the server already holds.
        int others = Integer.parseInt(text(play, R.id.tv_collection_number));
        play.findViewById(R.id.ll_collection).performClick();
        awaitText(play, R.id.tv_collection_number, String.valueOf(others + 1));
        Backend.await(() -> "收藏成功".equals(lastToast()));
        // A second click takes the favourite back, and the count returns to the value read before
        // the first click.
        play.findViewById(R.id.ll_collection).performClick();
        awaitText(play, R.id.tv_collection_number, String.valueOf(others));
    }

    @Test
    public void searchFindsTheCharacterButTheUnpaidSyncClassGoesToPayment() throws Exception {
        openClassroom(); // the server's time is known from here on
        SearchSZActivity search = Robolectric.buildActivity(SearchSZActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("木");
        search.findViewById(R.id.sz_tv_search).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so started() below can still
        // take it.
        Backend.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals("木", text(search, R.id.search_keystore));
        assertEquals("mù", text(search, R.id.ping_yin));
        // With every paid-until timestamp at 0, a found character leads to the group-buy payment
        // screen instead of its videos.
        assertEquals(PinTuanOrderPayActivity.class.getName(), started(search).getComponent().getClassName());
    }

    @Test
    public void searchForACharacterNotInTheTextbookSaysSo() throws Exception {
        SearchSZActivity search = Robolectric.buildActivity(SearchSZActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("龙");
        search.findViewById(R.id.sz_tv_search).performClick();
        // "龙" is not in the selected textbook, so the search shows only a toast.
        Backend.await(() -> "对不起,没有搜索到该生字".equals(lastToast()));
    }

    @Test
    public void appreciationShowsTheCharactersCalligraphy() throws Exception {
        SynchroVideoPlay play = openFirstCharacter();
        play.findViewById(R.id.calligraphy_appreciate).performClick();
        AppreciateActivity appreciate = follow(play, AppreciateActivity.class);
        // "1/2" shows the first of two calligraphy pages.
        awaitText(appreciate, R.id.tv_number, "1/2");

        View root = appreciate.findViewById(R.id.lin_root); // a leftward fling pages forward
        long t = SystemClock.uptimeMillis();
        // The finger moves from x=300 to x=100 at constant y within 20 ms: a 200-pixel leftward
        // fling.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        awaitText(appreciate, R.id.tv_number, "2/2");
    }

    // ---- writing pad ----

    @Test
    public void writingPadLoadsTheCharacterAndTakesTheFingersStrokes() throws Exception {
        SynchroVideoPlay play = openFirstCharacter();
        play.findViewById(R.id.ll_text).performClick();
        LZActivity lz = follow(play, LZActivity.class);
        awaitText(lz, R.id.lz_copy, "天");
        // "1/3": the pad starts at the first of the lesson's three characters.
        assertEquals("1/3", text(lz, R.id.tv_number));
        assertEquals("天空", text(lz, R.id.lz_pinyin_one));

        // Confirming with an empty pad is refused with a toast.
        lz.findViewById(R.id.lz_queding).performClick();
        Backend.await(() -> "你还没有写字哦".equals(lastToast()));

        // The pad is laid out before the touches so it has a size to draw on.
        layout(lz);
        View pad = lz.findViewById(R.id.lz_huaban);
        long t = SystemClock.uptimeMillis();
        // One stroke from (40,40) through (120,90) to (160,140); getFirstx() then reports the
        // stroke's start, which is above 0.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160, 140, 0));
        assertTrue(((com.dorvimex.newhanzigong.old_version.view.PaletteView) pad).getFirstx() > 0);

        // lz_you moves to the next character, "地", and the counter becomes "2/3".
        lz.findViewById(R.id.lz_you).performClick();
        awaitText(lz, R.id.lz_copy, "地");
        assertEquals("2/3", text(lz, R.id.tv_number));
    }

    // ---- dictation with TTS ----

    @Test
    public void dictationOfALessonShowsTheFirstCharactersClues() throws Exception {
        PrimarySchoolSynActivity room = openClassroom();
        // Row 1 is the second lesson; its listen button opens the dictation.
        row(room, room.findViewById(R.id.rv_view), 1).findViewById(R.id.tv_listen).performClick();
        DictationTextActivity dictation = follow(room, DictationTextActivity.class);
        dictation.findViewById(R.id.iv_pre).performClick(); // before the words arrive
        awaitText(dictation, R.id.tv_pinyin, "jīn");
        // The clue shows the word with the character replaced by "_", plus its structure.
        assertEquals("_子", text(dictation, R.id.tv_ci));
        assertEquals("上下结构，", text(dictation, R.id.tv_gou));

        // the time choice: tapping the box of the chosen row keeps it chosen
        dictation.findViewById(R.id.edit_photo_btn).performClick();
        // The time choice opens as a popup window, which is found through the shadow application's
        // latest popup.
        RecyclerView times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycle_music);
        Backend.await(() -> times.findViewHolderForAdapterPosition(0) != null);
        CheckBox chosen = times.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_icon);
        // Row 0 starts checked, and clicking its box again does not uncheck it.
        assertTrue(chosen.isChecked());
        chosen.performClick();
        assertTrue(chosen.isChecked());
    }

    @Test
    public void homeworkDictationSpeaksEachWordAndGoesOnAfterAWordFinishes() throws Exception {
        // Declaring Locale.CHINA available lets the shadow TTS engine accept Chinese.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        Intent intent = new Intent(app, DictationActivity.class)
                .putExtra("cizu", new String[]{"天空", "土地"}).putExtra("kwbt", "天地人");
        DictationActivity dictation = Robolectric.buildActivity(DictationActivity.class, intent).setup().get();
        assertEquals("2", text(dictation, R.id.dictation_sum));
        // The instance before the click is remembered, so the wait below can detect the new engine
        // that the start button creates.
        TextToSpeech before = ShadowTextToSpeech.getLastTextToSpeechInstance();
        dictation.findViewById(R.id.dictation_start).performClick();
        Backend.await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != before);
        // the device's speech engine finishes starting
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The introductory sentence is spoken before any word.
        Backend.await(() -> "下面开始进行词组听写,请准备".equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // the engine finishes the utterance: the SDK reports onCompleted(null); the dictation goes on
        shadowOf(tts).getUtteranceProgressListener().onDone("utterance-1");
        // Fifteen seconds of main-looper time let delayed steps run, such as the pause before the
        // next word.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));
        Backend.await(() -> "天空".equals(shadowOf(tts).getLastSpokenText()));
        // After the first word is spoken, the word counter shows "1".
        assertEquals("1", text(dictation, R.id.dictation_number));
    }

    @Test
    public void voiceSettingsPickAVoiceAndReturnThemToTheDictation() throws Exception {
        TtsSettings settings = Robolectric.buildActivity(TtsSettings.class).setup().get();
        settings.findViewById(R.id.select_voicer).performClick();
        SelecteActivity select = follow(settings, SelecteActivity.class);
        assertEquals("请选择发音人", text(select, R.id.sel_title));
        settings.findViewById(R.id.tts_confirm).performClick();
        // The settings close with result code 873. With no stored voice, the default "xiaoyan" is
        // returned and saved under "voicer".
        assertEquals(873, shadowOf(settings).getResultCode());
        assertEquals("xiaoyan", shadowOf(settings).getResultIntent().getStringExtra("voicer"));
        assertEquals("xiaoyan", SPUtil.getString(app, "voicer", null));

        SPUtil.putString(app, "voicer", "xiaoyu"); // a voice chosen before stays when the settings open again
        TtsSettings again = Robolectric.buildActivity(TtsSettings.class).setup().get();
        again.findViewById(R.id.tts_confirm).performClick();
        assertEquals("xiaoyu", shadowOf(again).getResultIntent().getStringExtra("voicer"));
    }

    // ---- copybooks by e-mail ----

    @Test
    public void lessonCopybookIsEmailedFromTheClassroom() throws Exception {
        PrimarySchoolSynActivity room = openClassroom();
        // The new mail is expected at index before, that is, appended after the existing ones.
        int before = serverList("sync_mails").size();
        row(room, room.findViewById(R.id.rv_view), 0).findViewById(R.id.tv_zt).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        android.view.ViewGroup options = menu.findViewById(R.id.ll_menu_items);
        // The first option of the copybook menu is the lesson copybook, "同步字帖".
        assertEquals("同步字帖", ((TextView) options.getChildAt(0)).getText().toString());
        options.getChildAt(0).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.edt_email)).setText("parent@example.com");
        email.findViewById(R.id.btn_confirm).performClick();
        // After a successful send, the first confirm button and the e-mail field are hidden and
        // btn_confirm2 is shown.
        Backend.await(() -> email.findViewById(R.id.btn_confirm).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, email.findViewById(R.id.btn_confirm2).getVisibility());
        assertEquals(View.GONE, email.findViewById(R.id.edt_email).getVisibility());
        JsonObject mail = serverList("sync_mails").get(before).getAsJsonObject();
        assertEquals("parent@example.com", mail.get("email").getAsString());
        assertEquals("lesson:天地人", mail.get("what").getAsString());
    }

    @Test
    public void customCopybookOfTypedCharactersIsEmailed() throws Exception {
        ZiTieActivity zitie = Robolectric.buildActivity(ZiTieActivity.class).setup().get();
        RecyclerView templates = zitie.findViewById(R.id.rc_shengzi_mode);
        // The copybook templates load from the server; two are expected.
        Backend.await(() -> templates.getAdapter().getItemCount() == 2);
        ((EditText) zitie.findViewById(R.id.ed_text)).setText("天地人");
        // Three typed characters against a limit of 80 give "3/80".
        assertEquals("3/80", text(zitie, R.id.tv_hint_count));
        int before = serverList("sync_mails").size();
        zitie.findViewById(R.id.tv_submit).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.edt_email)).setText("parent@example.com");
        email.findViewById(R.id.btn_confirm).performClick();
        Backend.await(() -> email.findViewById(R.id.btn_confirm).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, email.findViewById(R.id.btn_confirm2).getVisibility());
        // The server records what was sent as the string "sheng_zi:天地人:1".
        assertEquals("sheng_zi:天地人:1", serverList("sync_mails").get(before).getAsJsonObject().get("what").getAsString());
    }

    @Test
    public void aWrongEmailIsRefusedBeforeSending() throws Exception {
        ZiTieActivity zitie = Robolectric.buildActivity(ZiTieActivity.class).setup().get();
        // The e-mail dialog opens even with no characters typed, so the address check can be
        // tested on its own.
        zitie.findViewById(R.id.tv_submit).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.edt_email)).setText("parent-at-example");
        email.findViewById(R.id.btn_confirm).performClick();
        Backend.await(() -> "你输入的邮箱不正确!".equals(lastToast()));
        // A refused address leaves the first confirm button showing, so the user can correct the
        // address.
        assertEquals(View.VISIBLE, email.findViewById(R.id.btn_confirm).getVisibility());
    }

    // ---- video lists ----

    @Test
    public void freeVideoCategoriesOpenTheirVideos() throws Exception {
        ZiLiZiYuanActivity res = Robolectric.buildActivity(ZiLiZiYuanActivity.class).setup().get();
        // Each list is found through the fragment tag the host activity registers.
        RecyclerView categories = res.getSupportFragmentManager().findFragmentByTag("FreeVideoFragment")
                .getView().findViewById(R.id.rv_status_list);
        View first = row(res, categories, 0);
        assertEquals("硬笔书法入门", ((TextView) first.findViewById(R.id.tv_main_title)).getText().toString());
        first.performClick();
        HomeFreeVideoListActivity list = follow(res, HomeFreeVideoListActivity.class);
        RecyclerView videos = list.findViewById(R.id.rc_view);
        // The first category lists three videos.
        Backend.await(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 3);
    }

    @Test
    public void hanziSeriesEpisodesAfterTheFreeOnesNeedTheTvVip() throws Exception {
        ZiLiZiYuanActivity res = Robolectric.buildActivity(ZiLiZiYuanActivity.class).setup().get();
        RecyclerView series = res.getSupportFragmentManager().findFragmentByTag("GetMoreVideoFragment")
                .getView().findViewById(R.id.rv_status_list);
        row(res, series, 0).performClick();
        HanZiVideoListActivity list = follow(res, HanZiVideoListActivity.class);
        assertTrue(text(list, R.id.tv_video_title).endsWith("第一季   识字篇"));
        // The series has 17 episodes.
        awaitText(list, R.id.tv_total_title, "全剧集 (17)");
        // itemClick(15) opens the sixteenth episode, one of the episodes after the free ones; with
        // TV_HZJZ_TIMER_STEAP at 0 it leads to the order payment screen.
        list.itemClick(15);
        assertEquals(OrderPayActivity.class.getName(), started(list).getComponent().getClassName());
    }

    @Test
    public void lunyuNarrationsListAndALikeCounts() throws Exception {
        ZiLiZiYuanActivity host = Robolectric.buildActivity(ZiLiZiYuanActivity.class).setup().get();
        LunYuNarrateFragment fragment = LunYuNarrateFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "lunyu").commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_status_list);
        View first = row(host, list, 0);
        assertEquals("5", ((TextView) first.findViewById(R.id.tv_digg)).getText().toString());
        // A like raises the count from 5 to 6, and the server stores one like.
        fragment.clickDigg(0);
        Backend.await(() -> "点赞成功！".equals(lastToast()));
        assertEquals("6", ((TextView) row(host, list, 0).findViewById(R.id.tv_digg)).getText().toString());
        assertEquals(1, serverList("sync_likes").size());
    }

    @Test
    public void shuowenjieziListScreenOpens() {
        SWJZlistActivity a = Robolectric.buildActivity(SWJZlistActivity.class).setup().get();
        // Only checks that the list fragment is attached under its tag and has built its view.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("SWJZ_VideoListFragment").getView());
    }
}
