/*
 * Robolectric tests that drive the app's class, homework, favourites, feedback, contact and share
 * screens against the stub server, checking both what the screens show and what the server keeps.
 * Each test stores a login, builds a first screen, then follows the intents each click starts,
 * with Backend.follow or next, into the next screen. Replies come from network threads, so every
 * check on loaded data waits in Backend.await or settle, which run the paused main looper until
 * the view shows the result. setUp must run first: it starts or reuses the server, gives the test
 * a fresh EventBus and restarts the application with consent stored.
 */
package com.dorvimex.newhanzigong;

import static com.dorvimex.newhanzigong.Backend.follow;
import static com.dorvimex.newhanzigong.Backend.openMe;
import static com.dorvimex.newhanzigong.Backend.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.common.MyApplication;
import com.dorvimex.newhanzigong.old_version.activity.AddClassActivity;
import com.dorvimex.newhanzigong.old_version.activity.CollectionActivity;
import com.dorvimex.newhanzigong.old_version.activity.DeletePicActivity;
import com.dorvimex.newhanzigong.old_version.activity.FeedBackActivity;
import com.dorvimex.newhanzigong.old_version.activity.HomeWorkActivity;
import com.dorvimex.newhanzigong.old_version.activity.MyClassInfoActivity;
import com.dorvimex.newhanzigong.old_version.activity.SplashActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.zxing.MipcaActivityCapture;
import com.dorvimex.newhanzigong.ui.activity.BrowserActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeWorkListActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeWrokClassListActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeworkPicActivity;
import com.dorvimex.newhanzigong.ui.activity.ImageSelectActivity;
import com.dorvimex.newhanzigong.ui.activity.NewMyClassActivity;
import com.dorvimex.newhanzigong.ui.fragment.MeFragment;
import com.dorvimex.newhanzigong.utils.SPUtil;
import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

/** Scanning a class code, my class, homework, favourites, feedback / contact / share app. */
@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {

    /**
     * The Robolectric application, used for preferences, intents and the cache directory the
     * uploaded picture is written to.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp; the tests use it for the server's base URL, which they compare against URLs
     * the screens produce.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Backend.start also pauses the choreographer and replaces the default EventBus, so
        // screens from earlier tests do not receive this test's events.
        server = Backend.start();
        // Consent must be stored before onCreate runs, because the application's start is what
        // runs init() once consent is there.
        SPUtil.putBoolean(app, SplashActivity.is_agree_authorization, true);
        // Reruns the application's start on the existing instance, now with consent stored.
        MyApplication.getInstance().onCreate();
    }

    /** Stores a login the way the app does after logging in (the class area's users of seed-class.json). */
    private void loggedIn(String token, String uid) {
        // Sets both the stored preferences and the static Constant fields, so code that reads
        // either one sees the same token and uid.
        SPUtil.putString(app, "login_token_key", token);
        SPUtil.putString(app, "uid", uid);
        Constant.TOKEN = token;
        Constant.UID = uid;
    }

    // ---- my class ----

    @Test
    public void joiningWithAClassCodeListsTheClassAndQuittingRemovesIt() throws Exception {
        // This test and two others log in as the class-joiner user.
        loggedIn("class-joiner", "3902");
        HomeActivity home = home();
        openMe(home).getView().findViewById(R.id.my_class).performClick();
        // The controller is kept, not just the activity, so the test can pause and resume the
        // screen later to make it load its list again.
        ActivityController<NewMyClassActivity> classes = Robolectric.buildActivity(NewMyClassActivity.class,
                next(home, NewMyClassActivity.class)).setup();
        RecyclerView joined = classes.get().findViewById(R.id.rc_join_view);
        // An empty list gives await nothing to wait for, since "loaded and empty" looks the same
        // as "not loaded yet", so settle runs the looper a fixed number of rounds first.
        settle();
        assertEquals(0, joined.getAdapter().getItemCount());

        classes.get().findViewById(R.id.tv_join).performClick();
        AddClassActivity add = follow(classes.get(), AddClassActivity.class);
        // type uses setText, which fires the field's text watchers just as typing would.
        type(add, R.id.nick_name, "陈小乐");
        // Entering the code is enough to start the lookup; no button is pressed, so the test waits
        // for the class name to appear.
        type(add, R.id.et_class_code, "HZG1023");
        Backend.await(() -> text(add, R.id.registerok_grade).equals("班级:书法兴趣班"));
        assertEquals("学校:实验小学", text(add, R.id.registerok_school));
        add.findViewById(R.id.btn_start).performClick();
        // The join screen finishes only after the server accepts the join, so isFinishing marks
        // the reply having arrived.
        Backend.await(add::isFinishing);
        assertEquals("加入班级成功", ShadowToast.getTextOfLatestToast());

        // The class info screen is the activity the join screen started as it finished.
        MyClassInfoActivity info = follow(add, MyClassInfoActivity.class);
        // The member count is the value that changes once the join is on the server, so the test
        // waits on it.
        Backend.await(() -> text(info, R.id.myclass_banji_count).equals("班级成员：2人"));
        assertEquals("书法兴趣班", text(info, R.id.myclass_banji_name));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_quite_class).getVisibility());

        // back on my classes, the list is loaded again and shows the class
        classes.pause().resume();
        // The resume reloads the list; one row means the server now reports the joined class.
        Backend.await(() -> joined.getAdapter().getItemCount() == 1);
        item(joined, 0).performClick();
        MyClassInfoActivity again = follow(classes.get(), MyClassInfoActivity.class);
        Backend.await(() -> text(again, R.id.myclass_banji_name).equals("书法兴趣班"));
        again.findViewById(R.id.tv_quite_class).performClick();
        // The quit confirmation is the newest dialog, and its confirm view sends the quit request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        Backend.await(again::isFinishing);

        // A second pause and resume reloads the list after the quit, and settle is used again
        // because the expected list is empty.
        classes.pause().resume();
        settle();
        assertEquals(0, joined.getAdapter().getItemCount());
    }

    @Test
    public void lockedAndUnknownClassCodesAreRefused() throws Exception {
        loggedIn("class-joiner", "3902");
        // Opened directly with type 0 rather than through My classes, so the test starts on the
        // code field.
        AddClassActivity add = Robolectric.buildActivity(AddClassActivity.class,
                new Intent(app, AddClassActivity.class).putExtra("type", 0)).setup().get();
        type(add, R.id.et_class_code, "HZG1034");
        awaitToast("班级被锁定，暂时无法加入，请联系老师");
        // A locked class leaves the start button disabled, so joining it cannot be attempted.
        assertFalse(add.findViewById(R.id.btn_start).isEnabled());

        type(add, R.id.et_class_code, "HZG9999");
        awaitToast("该班级代码不存在");
        // An unknown code leaves the class details hidden (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, add.findViewById(R.id.class_message).getVisibility());

        type(add, R.id.et_class_code, "HZG1023"); // corrected to a class one can join
        Backend.await(() -> text(add, R.id.registerok_grade).equals("班级:书法兴趣班"));
        // The same screen recovers after a refused code: a valid code enables the button again.
        assertTrue(add.findViewById(R.id.btn_start).isEnabled());
    }

    @Test
    public void aCreatedClassShowsItsInvitationCode() throws Exception {
        loggedIn("class-pupil", "3901");
        NewMyClassActivity classes = Robolectric.buildActivity(NewMyClassActivity.class).setup().get();
        // The create tab switches to the list of classes this user created, which is loaded from
        // the server.
        classes.findViewById(R.id.rd_create).performClick();
        RecyclerView created = classes.findViewById(R.id.rc_create_view);
        assertEquals(View.VISIBLE, created.getVisibility());
        Backend.await(() -> created.getAdapter().getItemCount() == 1);
        View row = item(created, 0);
        assertEquals("亲子练字班", ((TextView) row.findViewById(R.id.tv_class_name)).getText().toString());
        row.performClick();

        MyClassInfoActivity info = follow(classes, MyClassInfoActivity.class);
        Backend.await(() -> text(info, R.id.myclass_banji_name).equals("亲子练字班"));
        assertEquals("HZG1056", text(info, R.id.myclass_code));
        assertEquals("我的学生", text(info, R.id.tv_class_title));
        assertEquals(View.GONE, info.findViewById(R.id.tv_quite_class).getVisibility());
        assertNotNull(((ImageView) info.findViewById(R.id.myclass_icon_code)).getDrawable());
    }

    // ---- scan a QR code ----

    /** The host (Robolectric) stands in for the device's camera: one back camera, and the frame its preview shows. */
    @Test
    public void aScannedClassCodeFillsTheCodeFieldAndIsLookedUp() throws Exception {
        // Camera setup must come before the scanner starts, because the scanner opens the camera
        // the host reports.
        loggedIn("class-joiner", "3902");
        // the host's one camera (facing back), the focus modes it reports, and the permission to use it
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The camera is opened only to set the focus modes its parameters report, then released
        // before the scanner opens it.
        Camera device = Camera.open(0);
        shadowOf(device.getParameters()).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO,
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        device.release();
        // With the permission granted up front, no permission request interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = home();
        openMe(home).getView().findViewById(R.id.my_class).performClick();
        NewMyClassActivity classes = follow(home, NewMyClassActivity.class);
        classes.findViewById(R.id.tv_join).performClick();
        AddClassActivity add = follow(classes, AddClassActivity.class);
        add.findViewById(R.id.scan).performClick();
        MipcaActivityCapture scanner = follow(add, MipcaActivityCapture.class);

        // the preview's surface is created, the scanner's camera shows one frame holding the class's QR code
        SurfaceView preview = (SurfaceView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        // The test calls each callback the scanner registered on the fake holder, as a real
        // surface would when created, so the scanner opens its camera.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(preview).getFakeSurfaceHolder();
        surface.getCallbacks().forEach(callback -> callback.surfaceCreated(surface));
        // The scanner's own Camera is read from its private field, because the frame has to be fed
        // to that instance's preview callback.
        Field opened = MipcaActivityCapture.class.getDeclaredField("mCamera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(scanner);
        // The frame is built at the preview size the scanner set, so its byte count and layout
        // match what the decoder expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // One preview frame goes through the scanner's callback; decoding it is what makes the
        // scanner finish.
        shadowOf(camera).invokePreviewCallback(frameShowing("HZG1012", size.width, size.height));
        Backend.await(scanner::isFinishing);
        // The decoded text comes back to the join screen's code field, which then starts the same
        // lookup as typing.
        assertEquals("HZG1012", text(add, R.id.et_class_code));
        Backend.await(() -> text(add, R.id.registerok_grade).equals("班级:实验小学一年级(2)班"));
    }

    /** An NV21 preview frame of the size given whose picture is a QR code of the text on white. */
    private static byte[] frameShowing(String text, int width, int height) throws WriterException {
        // The code is asked for as a square half the frame height on a side: a 480-pixel-high
        // frame asks for 240 by 240.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height / 2, height / 2);
        // NV21 holds a full luminance plane of width times height bytes followed by chroma at a
        // quarter of that size for each of two channels, so 640 by 480 needs 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Every byte starts at 0xff, so the luminance plane, the first width times height bytes
        // that a luminance decoder reads, is all white.
        Arrays.fill(frame, (byte) 0xff);
        // Centres the code: with 640 by 480 and a 240 code, left is (640 - 240) / 2 = 200 and top
        // is (480 - 240) / 2 = 120.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Dark modules become luminance 0 at row (top + y) and column (left + x) of
                    // the luminance plane.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    // ---- homework ----

    @Test
    public void homeworkOfAClassIsListedAndAnUploadedPageIsHandedIn() throws Exception {
        // The class-pupil user is the one with a class and homework in these tests.
        loggedIn("class-pupil", "3901");
        HomeActivity home = home();
        openMe(home).getView().findViewById(R.id.my_homework).performClick();
        HomeWrokClassListActivity classes = follow(home, HomeWrokClassListActivity.class);
        RecyclerView classList = classes.findViewById(R.id.rv_status_list);
        Backend.await(() -> classList.getAdapter().getItemCount() == 1);
        View classRow = item(classList, 0);
        assertEquals("实验小学一年级(2)班", ((TextView) classRow.findViewById(R.id.tv_class_name)).getText().toString());
        classRow.performClick();

        HomeWorkListActivity works = follow(classes, HomeWorkListActivity.class);
        RecyclerView workList = works.findViewById(R.id.rv_status_list);
        // The class's four homework rows; rows 1 and 2 are checked for their statuses before row 0
        // is opened.
        Backend.await(() -> workList.getAdapter().getItemCount() == 4);
        assertEquals("已批改", text(item(workList, 1), R.id.complete));
        assertEquals("已过期", text(item(workList, 2), R.id.complete));
        View first = item(workList, 0);
        assertEquals("天地人", text(first, R.id.homework_lv_kwbt));
        assertEquals("生字书写", text(first, R.id.homework_writer_word));
        assertEquals("去完成", text(first, R.id.complete));
        // The tap goes to the status view, not the row, because that view starts the homework
        // screen.
        first.findViewById(R.id.complete).performClick();

        HomeWorkActivity work = follow(works, HomeWorkActivity.class);
        // The progress view turning GONE marks the homework details as loaded.
        Backend.await(() -> work.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("生字书写", text(work, R.id.sz_homework_type));
        assertEquals(3, ((GridView) work.findViewById(R.id.sz_homework_gv)).getAdapter().getCount());
        // The handed-in pictures area stays hidden until a page has been handed in.
        assertEquals(View.GONE, work.findViewById(R.id.homework_icons).getVisibility());
        work.findViewById(R.id.update_homework).performClick();

        HomeworkPicActivity upload = follow(work, HomeworkPicActivity.class);
        upload.findViewById(R.id.homework_add_icon).performClick();
        ImageSelectActivity picker = follow(upload, ImageSelectActivity.class);
        // A picture fetched from the server gives the test real image bytes to upload and later to
        // compare with what the server serves back.
        byte[] page = fetch(server.baseUrl() + "/media/class_hw1.png");
        File picture = new File(app.getCacheDir(), "homework-page.png");
        Files.write(picture.toPath(), page);
        // The picker started an activity for a result; the test answers that request with a file
        // URI to the written picture, as a gallery would.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        RecyclerView pages = upload.findViewById(R.id.homework_recyclerview);
        // One page in the upload list means the picked picture was accepted.
        Backend.await(() -> pages.getAdapter().getItemCount() == 1);
        upload.findViewById(R.id.btn_update).performClick();
        Backend.await(upload::isFinishing);
        // The success toast may be shown after the screen finishes, so it is awaited separately.
        awaitToast("上传成功");

        // the homework screen reloads: the handed-in page is shown, served back by the server
        RecyclerView handedIn = work.findViewById(R.id.szhomework_recyclerview);
        // The homework screen left open underneath reloads once the upload finishes; one row means
        // the server now lists the page.
        Backend.await(() -> handedIn.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, work.findViewById(R.id.homework_icons).getVisibility());
        item(handedIn, 0).findViewById(R.id.recycleview_icon).performClick();
        Intent view = next(work, DeletePicActivity.class);
        // The viewer receives the served URL, and the bytes fetched from it must equal the
        // uploaded bytes.
        assertArrayEquals(page, fetch(view.getStringArrayListExtra("icon_url").get(0)));

        // and the list shows it handed in
        works.finish();
        // A new instance built from the same intent loads the list from the server again; the
        // first row now offers "去修改" instead of "去完成".
        HomeWorkListActivity reopened = Robolectric.buildActivity(HomeWorkListActivity.class,
                works.getIntent()).setup().get();
        RecyclerView reList = reopened.findViewById(R.id.rv_status_list);
        Backend.await(() -> reList.getAdapter().getItemCount() == 4);
        assertEquals("去修改", text(item(reList, 0), R.id.complete));
    }

    @Test
    public void homeworkGivenAfterAnEmptyListShowsOnATapOfTheHint() throws Exception {
        loggedIn("class-pupil", "3901");
        // The test empties the server's own homework array, keeping the items, so the first load
        // gets no homework; it relies on these edits reaching the server's replies.
        JsonArray homework = Backend.stored("class_homework").getAsJsonArray();
        JsonArray given = new JsonArray();
        while (homework.size() > 0) {
            given.add(homework.remove(0));
        }
        // Opened directly on the homework list of class "101", skipping the class list.
        HomeWorkListActivity works = Robolectric.buildActivity(HomeWorkListActivity.class,
                new Intent(app, HomeWorkListActivity.class).putExtra("go_homework_key", "101")).setup().get();
        Backend.await(() -> Backend.findText(works.getWindow().getDecorView(), "暂无数据") != null);
        // The click is handled by the hint's parent view, not by the text view itself.
        View hint = (View) Backend.findText(works.getWindow().getDecorView(), "暂无数据").getParent();

        // The items are put back before the tap, so the reload the tap starts returns all four
        // again.
        homework.addAll(given);
        hint.performClick();
        RecyclerView workList = works.findViewById(R.id.rv_status_list);
        Backend.await(() -> workList.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void gradedHomeworkShowsStarsAndRemarkAndCanNoLongerBeChanged() throws Exception {
        loggedIn("class-pupil", "3901");
        // Opens homework "202" directly with the extras HomeWorkActivity reads, as a list row
        // would start it.
        HomeWorkActivity work = homework("202", "金木水火土", 2, "1", false);
        Backend.await(() -> work.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("组词听写", text(work, R.id.sz_homework_type));
        assertEquals("评语：字迹工整，继续加油", text(work, R.id.tv_score));
        // Stars are told apart by the mipmap their drawable was made from: star 4 uses one mipmap
        // and star 5 the other.
        assertEquals(R.mipmap.homework_star, star(work, R.id.img_star4));
        assertEquals(R.mipmap.homework_star2, star(work, R.id.img_star5));
        // Both the upload and start buttons are hidden for this homework, so nothing more can be
        // handed in.
        assertEquals(View.GONE, work.findViewById(R.id.update_homework).getVisibility());
        assertEquals(View.GONE, work.findViewById(R.id.start_homework).getVisibility());
    }

    @Test
    public void aHandedInPageCanBeDeleted() throws Exception {
        loggedIn("class-pupil", "3901");
        HomeWorkActivity work = homework("204", "课外练习", 3, "2", false);
        RecyclerView handedIn = work.findViewById(R.id.szhomework_recyclerview);
        // Two pages already handed in are listed before one is deleted.
        Backend.await(() -> handedIn.getAdapter().getItemCount() == 2);
        assertEquals("在家练习硬笔字一页", text(work, R.id.tv_xiaowai_work));
        item(handedIn, 0).findViewById(R.id.recycleview_icon).performClick();

        DeletePicActivity delete = follow(work, DeletePicActivity.class);
        // The title reads "position / count"; it starts at the first of the two pages.
        assertEquals("1 / 2", text(delete, R.id.tv_title));
        delete.findViewById(R.id.iv_base_signature).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the deletion the count in the title drops to 1; the negative button of the
        // confirmation is the one that deletes here.
        Backend.await(() -> text(delete, R.id.tv_title).equals("1 / 1"));
        // the homework screen reloads with the page gone
        Backend.await(() -> handedIn.getAdapter().getItemCount() == 1);
    }

    @Test
    public void handingInWithoutPagesIsRefused() throws Exception {
        loggedIn("class-pupil", "3901");
        // Opened directly with a homework id and no pages picked.
        HomeworkPicActivity upload = Robolectric.buildActivity(HomeworkPicActivity.class,
                new Intent(app, HomeworkPicActivity.class).putExtra("save_work_id_key", "201")).setup().get();
        upload.findViewById(R.id.btn_update).performClick();
        awaitToast("请先选择要上传的作业！");
        // The refusal keeps the screen open for the user to add pages.
        assertFalse(upload.isFinishing());
    }

    // ---- favourites ----

    @Test
    public void favouritesShowTheUsersCharactersAndRemovingOneIsKept() throws Exception {
        loggedIn("class-fav", "3903");
        // Stores the textbook a new user has by default before the favourites are loaded.
        Backend.defaultTextbook();
        HomeActivity home = home();
        openMe(home).getView().findViewById(R.id.my_collection).performClick();
        CollectionActivity favourites = follow(home, CollectionActivity.class);
        ListView list = favourites.findViewById(R.id.collection_lv);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Rows are made straight from the adapter rather than taken from the list's layout, so no
        // layout pass is needed to read them.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("天", text(row, R.id.one));
        assertEquals("水", text(list.getAdapter().getView(1, null, list), R.id.one));

        row.findViewById(R.id.one).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_video).performClick();
        // The row disappears locally at once; settle then gives the removal request time to reach
        // the server.
        assertEquals(1, list.getAdapter().getCount());
        settle();

        // A fresh screen loads from the server, which shows the removal was kept there and not
        // only in the old adapter.
        CollectionActivity reopened = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView again = reopened.findViewById(R.id.collection_lv);
        Backend.await(() -> again.getAdapter() != null);
        assertEquals(1, again.getAdapter().getCount());
        assertEquals("地", text(again.getAdapter().getView(0, null, again), R.id.one));
    }

    @Test
    public void noFavouritesShowsTheEmptyNote() throws Exception {
        loggedIn("class-joiner", "3902");
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // The progress view turning GONE marks the load as done, after which the empty note
        // replaces the list.
        Backend.await(() -> favourites.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.no_collection).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.collection_lv).getVisibility());
    }

    // ---- feedback, contact, share the app ----

    @Test
    public void feedbackIsSentAndKeptByTheServer() throws Exception {
        loggedIn("class-pupil", "3901");
        HomeActivity home = home();
        openMe(home).getView().findViewById(R.id.my_feedback).performClick();
        FeedBackActivity feedback = follow(home, FeedBackActivity.class);
        type(feedback, R.id.feed_back, "希望增加更多书法视频");
        type(feedback, R.id.contact_information, "13800003901");
        feedback.findViewById(R.id.send_klxz).performClick();
        Backend.await(feedback::isFinishing);
        assertEquals("意见反馈已提交成功", ShadowToast.getTextOfLatestToast());
        // Checks the JSON text the server keeps, with content and contact side by side in that
        // order.
        assertTrue(Backend.stored("class_feedback").toString().contains("\"content\":\"希望增加更多书法视频\",\"contact\":\"13800003901\""));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        loggedIn("class-pupil", "3901");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.send_klxz).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void contactUsOpensTheServersPageAndShareHandsTheLinkToTheChooser() throws Exception {
        loggedIn("class-pupil", "3901");
        // The share URL is stored before Home starts, so the share text can be checked against it.
        SPUtil.putString(app, "shareUrl", server.baseUrl() + "/web/share.html");
        HomeActivity home = home();
        MeFragment me = openMe(home);
        // The contact URL arrives in preferences from the server after Me opens; the contact tap
        // needs it first.
        Backend.await(() -> !SPUtil.getString(app, "user_contactus_url", "").isEmpty());

        me.getView().findViewById(R.id.my_contact).performClick();
        Intent browser = next(home, BrowserActivity.class);
        assertEquals(server.baseUrl() + "/web/contact.html", browser.getStringExtra("url"));
        // Also builds the browser screen from that intent, so a failure to open the page would
        // fail the test.
        Robolectric.buildActivity(BrowserActivity.class, browser).setup();

        me.getView().findViewById(R.id.my_share).performClick();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // The share board lists three targets; item 0 leads to the system chooser.
        assertEquals(3, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which carries the link in its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "/web/share.html"));
        awaitToast("分享成功");
    }

    // ---- helpers ----

    private HomeWorkActivity homework(String id, String title, int type, String banjiType, boolean ended) {
        // Puts in exactly the extras the homework screen reads: id, title, type, class type and
        // whether it has ended.
        Intent intent = new Intent(app, HomeWorkActivity.class).putExtra("work_id", id).putExtra("kwbt", title)
                .putExtra("type", type).putExtra("homework_go_detail_key", banjiType).putExtra("work_end_key", ended);
        return Robolectric.buildActivity(HomeWorkActivity.class, intent).setup().get();
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Like Backend.follow, but returns the intent without building the screen, for tests that only
     * inspect it or build it themselves.
     */
    private static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static View item(RecyclerView rv, int position) throws InterruptedException {
        // Scrolling first makes the list bind a holder for that position; await then runs the
        // looper until a layout pass has created it.
        rv.scrollToPosition(position);
        Backend.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static int star(Activity activity, int id) {
        // Robolectric records the resource id a drawable was made from, which is how the stars'
        // images are compared.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole response from the stub server over plain HTTP on the test thread.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Compares against the newest toast only, so an earlier toast with the same text does not
        // count once a later one has shown.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets pending replies arrive. */
    private static void settle() throws InterruptedException {
        // 25 rounds of 20 ms looper time plus 20 ms of real sleep each, about half a second of
        // each, for cases with no condition to wait on.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
