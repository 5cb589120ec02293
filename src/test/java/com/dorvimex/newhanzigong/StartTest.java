/*
 * Robolectric tests that drive the app's start-up path, from the launcher intent to Home. On a
 * first start, the launcher activity shows a consent dialog. Accepting it stores the agreement
 * flag, shows the guide pager and then Home. Declining it ends the process with status 0. With
 * both flags already stored, the splash screen forwards to an ad screen whose image URL comes from
 * the server. Home's version check opens an update dialog whose cancelability follows the server's
 * force_upgrade value. The forced-update test edits the version entry Backend keeps and puts it
 * back in a finally block.
 */
package com.dorvimex.newhanzigong;

import static com.dorvimex.newhanzigong.Backend.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import com.dorvimex.newhanzigong.common.MyApplication;
import com.dorvimex.newhanzigong.old_version.activity.AdvertisementActivity;
import com.dorvimex.newhanzigong.old_version.activity.GuideActivity;
import com.dorvimex.newhanzigong.old_version.activity.SplashActivity;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.utils.SPUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

/** The start as the code sets it: consent, guide, splash ad, Home and its update check, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The Robolectric application context. Tests use it for SPUtil preference reads and writes and
     * for the package manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** Starts the manifest's launcher activity, as the device's launcher does. */
    private Activity launch() {
        // The launch intent carries the MAIN action and LAUNCHER category that a real launch has.
        // The activity class is still given explicitly on the next line.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // consent dialog is already showing when the method returns.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void firstStartGoesThroughConsentAndGuideToHome() {
        Activity splash = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertTrue(((TextView) consent.findViewById(R.id.tv_body)).getText().toString().contains("隐私协议"));
        // In this dialog btn_dis is the button that accepts: the assertion below checks the
        // agreement flag the click writes.
        consent.findViewById(R.id.btn_dis).performClick();
        assertTrue(SPUtil.getBoolean(app, SplashActivity.is_agree_authorization, false));

        // The guide must be the activity the splash started next.
        GuideActivity guide = follow(splash, GuideActivity.class);
        View into = guide.findViewById(R.id.tv_into);
        assertFalse(into.isShown());
        ViewPager pages = guide.findViewById(R.id.viewPage_gudide);
        // Jumps to the last page; with three pages, for example, getCount() - 1 selects index 2,
        // and only there does tv_into become visible.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        assertTrue(into.isShown());
        into.performClick();
        assertTrue(SPUtil.getBoolean(app, "is_user_guide_show", false));

        HomeActivity home = follow(guide, HomeActivity.class);
        BottomNavigationView navigation = home.findViewById(R.id.bv_home_navigation);
        assertEquals(4, navigation.getMenu().size());
        assertEquals("首页", navigation.getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void decliningConsentExits() {
        Activity splash = launch();
        // The previous manager is kept so the finally block can restore it; otherwise later tests
        // would run with exit blocked.
        SecurityManager before = System.getSecurityManager();
        // checkPermission is left empty so every other check passes and only checkExit intervenes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing stops System.exit and carries the status, so the catch block can check
                // that the exit code was 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.ditemerni).performClick();
            // Reached only if the click returns without the process trying to exit.
            fail("the process did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(splash.isFinishing());
        assertFalse(SPUtil.getBoolean(app, SplashActivity.is_agree_authorization, false));
    }

    @Test
    public void laterStartShowsTheServersAdThenHome() throws Exception {
        // Both flags are stored before the launch, so the splash skips the consent dialog and the
        // guide.
        SPUtil.putBoolean(app, SplashActivity.is_agree_authorization, true);
        SPUtil.putBoolean(app, "is_user_guide_show", true);
        // The application's onCreate runs again, now with the flags already in preferences.
        MyApplication.getInstance().onCreate();

        Activity splash = launch();
        // Waits until the splash finishes, then takes the ad screen it started.
        Backend.await(splash::isFinishing);
        AdvertisementActivity ad = follow(splash, AdvertisementActivity.class);
        assertTrue(ad.getIntent().getStringExtra("url").endsWith("/media/ad.png"));
    }

    /** Home after consent, and the update dialog its version check shows. */
    private static Dialog updateOffered() throws InterruptedException {
        // Consent is given first, so Home starts without the consent flow and its version check
        // runs.
        Backend.consent();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The update dialog appears only after the version check answers, so the helper waits for
        // it before returning it.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeOffersTheServersNewerVersion() throws Exception {
        Dialog update = updateOffered();
        assertEquals("1.1.0", ((TextView) update.findViewById(R.id.tv_update_name)).getText().toString());
        assertTrue(((TextView) update.findViewById(R.id.tv_update_content)).getText().toString().contains("修复已知问题"));
        assertTrue(shadowOf(update).isCancelable());
    }

    @Test
    public void aForcedUpdateCannotBeClosed() throws Exception {
        JsonObject version = Backend.stored("version").getAsJsonObject();
        // The value is the string "1", the same form the finally block uses for "0".
        version.addProperty("force_upgrade", "1");
        try {
            assertFalse(shadowOf(updateOffered()).isCancelable());
        } finally {
            version.addProperty("force_upgrade", "0");
        }
    }
}
