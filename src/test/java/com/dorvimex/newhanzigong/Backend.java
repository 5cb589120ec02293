package com.dorvimex.newhanzigong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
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
}
