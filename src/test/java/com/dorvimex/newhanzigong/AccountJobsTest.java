/*
 * Robolectric tests that drive the account screens end to end against a stub server started for
 * each test. Each test builds activities, types into their fields and clicks, then checks toasts,
 * finishing, stored preferences and the static Constant fields. setUp resets the login state so
 * tests do not leak into each other. Helpers follow started intents to the next screen, and waits
 * go through Backend.await because server replies arrive asynchronously. SMS codes are read from
 * the stub's stored state rather than from the UI.
 */
package com.dorvimex.newhanzigong;

import static com.dorvimex.newhanzigong.Backend.openMe;
import static com.dorvimex.newhanzigong.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvimex.newhanzigong.common.MyApplication;
import com.dorvimex.newhanzigong.old_version.activity.AccountActivity;
import com.dorvimex.newhanzigong.old_version.activity.BindPhoneActivity;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.activity.LoginMaterialAvtivity;
import com.dorvimex.newhanzigong.old_version.activity.MyMaterialActivity;
import com.dorvimex.newhanzigong.old_version.activity.MySelfActivity;
import com.dorvimex.newhanzigong.old_version.activity.RegisterActivity;
import com.dorvimex.newhanzigong.old_version.activity.ResetPswActivity;
import com.dorvimex.newhanzigong.old_version.activity.SelecteActivity;
import com.dorvimex.newhanzigong.old_version.activity.SettingActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.old_version.activity.SplashActivity;
import com.dorvimex.newhanzigong.ui.activity.AboutActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.ui.activity.ImageSelectActivity;
import com.dorvimex.newhanzigong.ui.fragment.MeFragment;
import com.dorvimex.newhanzigong.utils.MD5Util;
import com.dorvimex.newhanzigong.utils.SPUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

/** Log in, quick login + bind phone, register, passwords, settings, profile, textbook. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Robolectric's application is the same Context the screens use, so preferences written here
     * are the ones they read.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh stub server for each test; the avatar test reads its base URL from this field.
        server = Backend.start();
        // The agreement flag is stored under SplashActivity's key as true before the application's
        // onCreate is run again by hand.
        SPUtil.putBoolean(app, SplashActivity.is_agree_authorization, true);
        MyApplication.getInstance().onCreate();
        // Static login state survives between tests in one JVM, so the token is emptied, the uid
        // set to null and both textbook lists cleared.
        Constant.TOKEN = "";
        Constant.UID = null;
        Constant.String_list.clear();
        Constant.Integer_list.clear();
    }

    /** Stores a login the way LoginActivity does after the server's login. */
    private void loggedIn(String token, String uid) {
        // These are the preference keys the password-login test checks after a real login.
        SPUtil.putString(app, "login_token_key", token);
        SPUtil.putString(app, "uid", uid);
        Constant.TOKEN = token;
        Constant.UID = uid;
    }

    /** The next screen the activity started (the runtime-permission requests some screens make are passed over). */
    private static Intent next(Activity from) {
        Intent next;
        // Intents without a component (implicit ones such as permission requests) are skipped. The
        // loop stops at the first explicit intent, or returns null when none is left.
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = next(from);
        assertNotNull("nothing started from " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the intent that was
        // actually started.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so an earlier toast with the same text no longer
        // counts once another one has followed it.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets replies that should not come (or come late) arrive. */
    private static void settle() throws InterruptedException {
        // 25 rounds of 20 ms give about half a second of both main-looper time and real time, so
        // network callbacks can post their results and run.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Home's "me" tab; without a login its gate opens LoginActivity instead. */
    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static void selectMe(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
    }

    private static String meName(MeFragment me) {
        return ((TextView) me.getView().findViewById(R.id.myselfpager_username2)).getText().toString();
    }

    /** The view with this text under root (e.g. a title bar's side action). */
    private static View withText(View root, String text) {
        // Searches depth-first with children in order and returns the first match, or null.
        // contentEquals compares the text whatever its CharSequence type.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Asks for an SMS code on the screen and reads the code the server stored for the phone. */
    private String sendCode(Activity screen, int phoneField, int sendButton, String phone) throws InterruptedException {
        type(screen, phoneField, phone);
        screen.findViewById(sendButton).performClick();
        awaitToast("验证码发送成功");
        // The code is read from the stub's stored account_sms_codes object, keyed by phone number.
        JsonElement code = Backend.stored("account_sms_codes").getAsJsonObject().get(phone);
        assertNotNull("no code sent", code);
        return code.getAsString();
    }

    // ---- log in with phone + password ----

    @Test
    public void meTabGateLogsInWithPhoneAndPasswordAndOpensHome() throws Exception {
        HomeActivity home = home();
        selectMe(home);
        LoginActivity login = follow(home, LoginActivity.class);
        // The gate passes flag login, the same extra the later tests set when they open
        // LoginActivity directly.
        assertEquals("login", login.getIntent().getStringExtra("flag"));

        type(login, R.id.et_loginaccount, "13911110001");
        type(login, R.id.et_loginpwd, "abc123");
        login.findViewById(R.id.bn_login).performClick();
        Backend.await(login::isFinishing);

        String token = SPUtil.getString(app, "login_token_key", "");
        assertFalse(token.isEmpty());
        assertEquals("2", SPUtil.getString(app, "uid", ""));
        // On the stub this phone belongs to uid 2, and the token must be the same in preferences
        // and in Constant.TOKEN.
        assertEquals(token, Constant.TOKEN);
        // the fresh token is the user's now: Home's "me" page shows the user
        HomeActivity next = follow(login, HomeActivity.class);
        MeFragment me = openMe(next);
        Backend.await(() -> "小红".equals(meName(me)));
    }

    @Test
    public void loginChecksTheElevenDigitPhoneBeforeAsking() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("flag", "login")).setup().get();
        // Ten digits, one short, fail the local check, so the toast is there right after the click
        // with no wait.
        type(login, R.id.et_loginaccount, "1391111000");
        type(login, R.id.et_loginpwd, "abc123");
        login.findViewById(R.id.bn_login).performClick();
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());
        // settle gives any request time to finish, which shows that nothing logs in.
        settle();
        assertFalse(login.isFinishing());
        assertEquals("", Constant.TOKEN);
    }

    @Test
    public void wrongPasswordShowsTheAppsMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("flag", "login")).setup().get();
        type(login, R.id.et_loginaccount, "13911110001");
        type(login, R.id.et_loginpwd, "wrong99");
        login.findViewById(R.id.bn_login).performClick();
        // A wrong password leaves the screen open and the button label restored, and no token key
        // is stored at all (null, not empty).
        awaitToast("对不起，账户不存在或密码有误");
        assertFalse(login.isFinishing());
        assertEquals("登录", text(login, R.id.bn_login));
        assertNull(SPUtil.getString(app, "login_token_key", null));
    }

    @Test
    public void textbookFieldOffersTheServersTextbooks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("flag", "login")).setup().get();
        // The field starts with a default textbook. Clicking it fills Constant.String_list from
        // the server before SelecteActivity is started.
        assertEquals("部编人教版", text(login, R.id.et_material));
        login.findViewById(R.id.et_material).performClick();
        Backend.await(() -> Constant.String_list.size() == 4);
        assertEquals(Arrays.asList("部编人教版", "苏教版", "北师大版", "语文S版"), Constant.String_list);
        Intent pick = next(login);
        assertEquals(SelecteActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is checked only by its started intent and its type extra.
        assertEquals(291, pick.getIntExtra("type", 0));
    }

    // ---- quick login (WeChat, one-click); bind phone ----

    /** Like follow, for a screen started once a reply has come. */
    private static <T extends Activity> T followLater(Activity from, Class<T> expected) throws InterruptedException {
        // The one-slot array lets the lambda keep the intent it found, because locals captured by
        // a lambda must be effectively final.
        Intent[] started = new Intent[1];
        Backend.await(() -> (started[0] = next(from)) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    @Test
    public void weChatLoginBindsANewPhoneThenLogsStraightIn() throws Exception {
        HomeActivity home = home();
        selectMe(home);
        LoginActivity login = follow(home, LoginActivity.class);
        login.findViewById(R.id.fl_wechat).performClick();
        // this device's WeChat account is bound to no one yet (5001): bind a new phone to it
        BindPhoneActivity bind = followLater(login, BindPhoneActivity.class);
        // The SMS code goes into etqq_registerpwd and the new password into etqq_verifyfirst,
        // matching how the register tests use their fields.
        String sms = sendCode(bind, R.id.etqq_registeraccount, R.id.bnqq_register_getverify, "13933330001");
        type(bind, R.id.etqq_registerpwd, sms);
        type(bind, R.id.etqq_verifyfirst, "bind123");
        bind.findViewById(R.id.bnqq_register_ok).performClick();
        // the textbook screen confirms the saved textbook by itself and opens Home, logged in
        LoginMaterialAvtivity material = followLater(bind, LoginMaterialAvtivity.class);
        followLater(material, HomeActivity.class);
        String uid = SPUtil.getString(app, "uid", "");
        assertFalse(SPUtil.getString(app, "login_token_key", "").isEmpty());

        // logged out, WeChat again goes straight to Home as the same account
        loggedIn("", "");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("flag", "login")).setup().get();
        again.findViewById(R.id.fl_wechat).performClick();
        followLater(again, HomeActivity.class);
        // A uid equal to the one saved at binding shows that the second quick login reached the
        // same account.
        assertEquals(uid, SPUtil.getString(app, "uid", ""));
        assertFalse(Constant.TOKEN.isEmpty());
    }

    @Test
    public void oneClickLoginLogsInTheDevicesNumber() throws Exception {
        // Robolectric's TelephonyManager shadow supplies the device's number, which the fl_phone
        // button logs in with; on the stub that number is uid 2, as in the password login.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13911110001");
        HomeActivity home = home();
        selectMe(home);
        LoginActivity login = follow(home, LoginActivity.class);
        login.findViewById(R.id.fl_phone).performClick();
        Backend.await(login::isFinishing);
        assertEquals("2", SPUtil.getString(app, "uid", ""));
        // Unlike the password test, this reads the me page of the first HomeActivity, and no new
        // Home is followed.
        MeFragment me = openMe(home);
        Backend.await(() -> "小红".equals(meName(me)));
    }

    @Test
    public void bindingAnotherUsersPhoneNeedsItsPassword() throws Exception {
        // The intent carries type 2, an openId and isClick. The phone already belongs to a user,
        // so the third field must be that user's password.
        Intent intent = new Intent(app, BindPhoneActivity.class).putExtra("type", 2).putExtra("openId", "qq-open-2")
                .putExtra("isClick", "qq");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        String sms = sendCode(bind, R.id.etqq_registeraccount, R.id.bnqq_register_getverify, "13911110001");
        type(bind, R.id.etqq_registerpwd, sms);
        type(bind, R.id.etqq_verifyfirst, "notmine1");
        bind.findViewById(R.id.bnqq_register_ok).performClick();
        awaitToast("你输入的密码有误，请重新输入");
        // A wrong password for the phone's owner keeps the bind screen open.
        assertFalse(bind.isFinishing());
    }

    // ---- register ----

    @Test
    public void registerSendsACodeCountsDownAndLogsTheNewUserIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("flag", "login")).setup().get();
        login.findViewById(R.id.bn_login_register).performClick();
        RegisterActivity register = follow(login, RegisterActivity.class);
        // The register button passes flagIntent 3, the value the next test uses to open
        // registration directly.
        assertEquals(3, register.getIntent().getIntExtra("flagIntent", 0));

        String sms = sendCode(register, R.id.et_registeraccount, R.id.bn_register_getverify, "13922220001");
        // the 60 s countdown replaces the send button
        assertEquals(View.VISIBLE, register.findViewById(R.id.ll_progress).getVisibility());
        // Checked right after the code toast, before the countdown can run out.
        assertEquals(View.GONE, register.findViewById(R.id.bn_register_getverify).getVisibility());

        type(register, R.id.et_registerpwd, sms);
        type(register, R.id.et_verifyfirst, "pass1234");
        register.findViewById(R.id.bn_register_ok).performClick();
        Backend.await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A new registration logs in at once: a token is stored and the textbook screen opens
        // next.
        assertFalse(SPUtil.getString(app, "login_token_key", "").isEmpty());
        follow(register, LoginMaterialAvtivity.class);
    }

    @Test
    public void registeringARegisteredPhoneIsRefused() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("flagIntent", 3)).setup().get();
        // No code is requested here. The refusal checked is the already-registered toast, and the
        // button keeps its register label.
        type(register, R.id.et_registeraccount, "13800000000");
        type(register, R.id.et_registerpwd, "123456");
        type(register, R.id.et_verifyfirst, "pass1234");
        register.findViewById(R.id.bn_register_ok).performClick();
        awaitToast("手机号已经注册");
        assertEquals("注册", text(register, R.id.bn_register_ok));
        assertFalse(register.isFinishing());
    }

    // ---- forgot / change password ----

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("flag", "login")).setup().get();
        login.findViewById(R.id.tv_forgot_pwd).performClick();
        RegisterActivity forgot = follow(login, RegisterActivity.class);
        // Forgot-password reuses RegisterActivity, and the test tells it apart by the confirm
        // button's label.
        assertEquals("确认修改", text(forgot, R.id.bn_register_ok));

        String sms = sendCode(forgot, R.id.et_registeraccount, R.id.bn_register_getverify, "13911110002");
        type(forgot, R.id.et_registerpwd, sms);
        type(forgot, R.id.et_verifyfirst, "newpw789");
        forgot.findViewById(R.id.bn_register_ok).performClick();
        Backend.await(forgot::isFinishing);
        // The flow finishes itself and starts LoginActivity, where the new password is tried next.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        LoginActivity again = follow(forgot, LoginActivity.class);
        type(again, R.id.et_loginaccount, "13911110002");
        type(again, R.id.et_loginpwd, "newpw789");
        again.findViewById(R.id.bn_login).performClick();
        Backend.await(again::isFinishing);
        // uid 3 shows the login reached the account of that phone.
        assertEquals("3", SPUtil.getString(app, "uid", ""));
    }

    @Test
    public void changePasswordFromAccountAndSecurity() throws Exception {
        loggedIn("acct-token-4", "4");
        // The account and password are stored through MD5Util.convertMD5's XOR transform, the form
        // the app keeps them in.
        SPUtil.putString(app, "UserInfo_ACC", MD5Util.convertMD5("13911110003"));
        SPUtil.putString(app, "UserInfo_PSW", MD5Util.convertMD5("oldpw123"));
        HomeActivity home = home();
        withText(openMe(home).getView(), "设置").performClick();
        SettingActivity settings = follow(home, SettingActivity.class);
        settings.findViewById(R.id.tv_setting_account).performClick();
        AccountActivity account = follow(settings, AccountActivity.class);
        account.findViewById(R.id.ll_modify_password).performClick();
        ResetPswActivity reset = follow(account, ResetPswActivity.class);

        // The fields take the old password, the new one and its repeat; success finishes the
        // screen and leads to LoginActivity with flag login.
        type(reset, R.id.reset_pwd1, "oldpw123");
        type(reset, R.id.reset_pwd2, "newpw456");
        type(reset, R.id.reset_pwd3, "newpw456");
        reset.findViewById(R.id.reset_confirm).performClick();
        Backend.await(reset::isFinishing);
        assertEquals("修改密码成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("login", follow(reset, LoginActivity.class).getIntent().getStringExtra("flag"));
    }

    @Test
    public void changePasswordWithAnOutdatedOldPasswordIsRefusedByTheServer() throws Exception {
        loggedIn("acct-token-4", "4");
        SPUtil.putString(app, "UserInfo_ACC", MD5Util.convertMD5("13911110003"));
        // the password this device remembers is no longer the account's (changed elsewhere)
        SPUtil.putString(app, "UserInfo_PSW", MD5Util.convertMD5("stale999"));
        ResetPswActivity reset = Robolectric.buildActivity(ResetPswActivity.class).setup().get();
        type(reset, R.id.reset_pwd1, "stale999");
        type(reset, R.id.reset_pwd2, "newpw000");
        type(reset, R.id.reset_pwd3, "newpw000");
        reset.findViewById(R.id.reset_confirm).performClick();
        // No toast yet right after the click: the refusal awaited next comes from the server's
        // reply, not from a check on the screen.
        assertNull(ShadowToast.getTextOfLatestToast());
        awaitToast("对不起,修改密码失败,请确认密码是否输入正确");
        assertFalse(reset.isFinishing());
    }

    // ---- settings, log out, clear account, about ----

    @Test
    public void settingsFromMeSwitchPushOpenAboutAndLogOut() throws Exception {
        loggedIn("acct-token-5", "5");
        HomeActivity home = home();
        MeFragment me = openMe(home);
        withText(me.getView(), "设置").performClick();
        SettingActivity settings = follow(home, SettingActivity.class);

        Switch push = settings.findViewById(R.id.sw_setting_push);
        // Push starts on, and one click stores false under app_notice_states.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(SPUtil.getBoolean(app, "app_notice_states", true));

        settings.findViewById(R.id.tv_setting_about).performClick();
        // Only the started intent is checked; the about screen is never built.
        assertEquals(AboutActivity.class.getName(), next(settings).getComponent().getClassName());

        settings.findViewById(R.id.tv_setting_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", ((TextView) confirm.findViewById(R.id.tv_message_message)).getText().toString());
        confirm.findViewById(R.id.tv_message_confirm).performClick();
        Backend.await(settings::isFinishing);
        assertEquals("", Constant.TOKEN);
        // Logging out leaves an empty token key rather than removing it, so the null default is
        // not what comes back here.
        assertEquals("", SPUtil.getString(app, "login_token_key", null));
        assertEquals("login", follow(settings, LoginActivity.class).getIntent().getStringExtra("flag"));
        // Home goes back to its first tab, which needs no login
        assertEquals(R.id.menu_home, ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).getSelectedItemId());
    }

    @Test
    public void clearingTheAccountRemovesItFromTheServer() throws Exception {
        loggedIn("acct-token-6", "6");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_setting_clear).performClick();
        // Confirms the clear-account dialog. Afterwards the cleared user's phone and password no
        // longer log in.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        Backend.await(settings::isFinishing);
        assertEquals("", Constant.TOKEN);

        LoginActivity login = follow(settings, LoginActivity.class);
        type(login, R.id.et_loginaccount, "13911110005");
        type(login, R.id.et_loginpwd, "abc123");
        login.findViewById(R.id.bn_login).performClick();
        // Getting the same toast as for a bad password shows the account is gone from the stub.
        awaitToast("对不起，账户不存在或密码有误");
    }

    // ---- profile view / edit ----

    @Test
    public void profileEditsShowOnTheMePage() throws Exception {
        loggedIn("acct-token-8", "8");
        HomeActivity home = home();
        MeFragment me = openMe(home);
        // The me page loads the profile asynchronously, so the name is awaited before the avatar
        // is clicked.
        Backend.await(() -> "小芳".equals(meName(me)));
        me.getView().findViewById(R.id.myselfpager_circleImageView2).performClick();
        MySelfActivity profile = follow(home, MySelfActivity.class);
        Backend.await(() -> "小芳".equals(text(profile, R.id.name)));
        assertEquals("女", text(profile, R.id.ll_sex));
        // Sex and birthday come from the stub's profile of uid 8 and appear as labels.
        assertEquals("2013年6月20日", text(profile, R.id.ll_birthday));

        type(profile, R.id.name, "芳芳");
        profile.findViewById(R.id.confirm_myself).performClick();
        Backend.await(profile::isFinishing);
        assertEquals("个人信息保存成功", ShadowToast.getTextOfLatestToast());
        // The saved name reaches the me page that is still open in home, without the test
        // reloading it.
        Backend.await(() -> "芳芳".equals(meName(me)));
    }

    @Test
    public void aNicknameOutsideTheRuleIsNotSaved() throws Exception {
        loggedIn("acct-token-8", "8");
        MySelfActivity profile = Robolectric.buildActivity(MySelfActivity.class).setup().get();
        Backend.await(() -> !text(profile, R.id.name).isEmpty());
        // Latin letters break the nickname rule; settle then shows the screen stays open.
        type(profile, R.id.name, "Fang");
        profile.findViewById(R.id.confirm_myself).performClick();
        awaitToast("昵称只能是二到五个中文字符");
        settle();
        assertFalse(profile.isFinishing());
    }

    @Test
    public void anUploadedAvatarIsSavedWithTheProfile() throws Exception {
        loggedIn("acct-token-9", "9");
        MySelfActivity profile = Robolectric.buildActivity(MySelfActivity.class).setup().get();
        Backend.await(() -> "小文".equals(text(profile, R.id.name)));
        profile.findViewById(R.id.ll_touxiang).performClick();
        ImageSelectActivity picker = follow(profile, ImageSelectActivity.class);
        // the device's picker hands back a picture
        File picture = new File(app.getCacheDir(), "picked.png");
        byte[] png;
        // The PNG bytes come from the stub server, so the final comparison can prove the same
        // bytes came back after the upload.
        try (InputStream in = new URL(server.baseUrl() + "/media/avatar.png").openStream()) {
            png = in.readAllBytes();
        }
        Files.write(picture.toPath(), png);
        // The picker asked for ACTION_GET_CONTENT, and the test answers with a file URI as if the
        // user had picked that file.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A dialog is shown while the picture is handled; waiting until the latest one is
        // dismissed marks that handling as done.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        profile.findViewById(R.id.confirm_myself).performClick();
        Backend.await(profile::isFinishing);

        // the profile now hands out the uploaded picture, served by the server
        Robolectric.buildActivity(MySelfActivity.class).setup();
        // A fresh profile screen refreshes user_avatar_url in preferences; the wait ends once the
        // URL contains /uploads/ on the stub's base URL.
        Backend.await(() -> SPUtil.getString(app, "user_avatar_url", "").contains("/uploads/"));
        String avatar = SPUtil.getString(app, "user_avatar_url", "");
        assertTrue(avatar.startsWith(server.baseUrl()));
        try (InputStream in = new URL(avatar).openStream()) {
            assertTrue(Arrays.equals(png, in.readAllBytes()));
        }
    }

    // ---- choose textbook ----

    @Test
    public void myTextbookListsTheServersTextbooksAndSavesTheChoice() throws Exception {
        loggedIn("acct-token-7", "7");
        SPUtil.putString(app, "material", "苏教版");
        // Saving textbook id 16 makes row 1 show as ticked; choosing row 2 later saves id 17.
        SPUtil.putInt(app, "material_id", 16);
        HomeActivity home = home();
        MeFragment me = openMe(home);
        me.getView().findViewById(R.id.my_material).performClick();
        MyMaterialActivity material = follow(home, MyMaterialActivity.class);
        ListView list = material.findViewById(R.id.lv_material);
        Backend.await(() -> list.getAdapter() != null);
        // Four textbooks, the same number the login screen's textbook list receives.
        assertEquals(4, list.getAdapter().getCount());
        // the saved textbook is ticked
        assertEquals(R.mipmap.btn_tick_h, tick(list, 1));
        // Unselected rows show the other icon.
        assertEquals(R.mipmap.icon_xuanze_n, tick(list, 0));

        // Clicking position 2 (id 2) ticks that row at once; clicking text_list then saves the
        // choice and finishes the screen.
        list.performItemClick(null, 2, 2);
        assertEquals(R.mipmap.btn_tick_h, tick(list, 2));
        material.findViewById(R.id.text_list).performClick();
        assertTrue(material.isFinishing());
        assertEquals("北师大版", SPUtil.getMaterial(app));
        // Row 2 is the third textbook in the server's order, saved together with its id.
        assertEquals(17, SPUtil.getMaterialId(app));
    }

    private static int tick(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // The icon is identified through the drawable's shadow, by the resource id the drawable
        // was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.material_icon)).getDrawable()).getCreatedFromResId();
    }
}
