package com.dorvimex.newhanzigong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.newhanzigong.common.MyApplication;
import com.dorvimex.newhanzigong.old_version.activity.LoginActivity;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.ui.activity.HomeActivity;
import com.dorvimex.newhanzigong.ui.activity.PrimarySchoolSynActivity;
import com.dorvimex.newhanzigong.ui.fragment.MeFragment;
import com.dorvimex.newhanzigong.utils.SPUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The backend replacement for the tests: started once, on the address the app's setting (newhanzigong.server) names. */
public final class Backend {

    private static StubServer server;

    private Backend() {
    }

    /**
     * Also pauses the choreographer, so frames run only as the clock moves: Home's tiles sway forever
     * (NavigationItemAdapter), which an unpaused choreographer would run without end. And it gives the test a fresh
     * default EventBus: screens of earlier tests in this JVM are never destroyed and stay registered with it.
     */
    public static synchronized StubServer start() throws IOException, ReflectiveOperationException {
        ShadowChoreographer.setPaused(true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        if (server == null) {
            String url = System.getProperty("newhanzigong.server");
            server = StubServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
        return server;
    }

    /**
     * Runs the main looper, moving its clock, until the condition holds: replies arrive from the network threads,
     * and the paused choreographer's frames (layout passes that hold later messages back) run as the clock moves.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The consent stored as the consent dialog stores it, and the app's start with it (which then runs init()). */
    public static void consent() {
        SPUtil.putBoolean(RuntimeEnvironment.getApplication(), "is_agree_authorization", true);
        MyApplication.getInstance().onCreate();
    }

    /** Stores the login the way the app does after logging in. */
    public static void login(String token, String uid) {
        Context app = RuntimeEnvironment.getApplication();
        SPUtil.putString(app, "login_token_key", token);
        SPUtil.putString(app, "uid", uid);
        Constant.TOKEN = token;
        Constant.UID = uid;
    }

    /** The textbook the app keeps for a new user: the default (部编人教版) LoginActivity's first creation stores. */
    public static void defaultTextbook() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("flag", "login")).create();
    }

    /** A value the server keeps under this name (its data is package-private to stubserver). */
    public static JsonElement stored(String name) {
        try {
            Field db = StubServer.class.getDeclaredField("db");
            db.setAccessible(true);
            return ((JsonObject) db.get(server)).get(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen from starts next, which must be of the expected type, started the way the app starts it. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Home's Me tab, selected the way the user does, once its view is there. */
    public static MeFragment openMe(HomeActivity home) throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        MeFragment[] me = new MeFragment[1];
        await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MeFragment && f.getView() != null) {
                    me[0] = (MeFragment) f;
                }
            }
            return me[0] != null;
        });
        return me[0];
    }

    /** Home → 同步课堂, once the classroom lists its four lessons. */
    public static PrimarySchoolSynActivity openClassroom() throws InterruptedException {
        PrimarySchoolSynActivity room = follow(tapHomeIcon("同步课堂"), PrimarySchoolSynActivity.class);
        RecyclerView rv = room.findViewById(R.id.rv_view);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
        return room;
    }

    /** Home, and a tap on its icon with the title once the server's icons are shown. */
    public static HomeActivity tapHomeIcon(String title) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> findText(home.getWindow().getDecorView(), title) != null);
        View icon = findText(home.getWindow().getDecorView(), title);
        while (!(icon.getParent() instanceof RecyclerView)) {
            icon = (View) icon.getParent();
        }
        icon.performClick();
        return home;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The newest showing dialog that holds the view id, or null. */
    public static Dialog shownDialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The first text view below root that shows the text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
