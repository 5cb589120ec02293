package com.dorvimex.newhanzigong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's run command (mvn -B test -Dtest=RunApp): starts stubs/server on this machine, launches the app from its
 * manifest's launcher activity under Robolectric and follows the screens it starts, printing the visible texts of each.
 * A dialog that asks for consent is agreed to; a screen whose only way on is a button is moved on by that button.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /** Buttons that lead on from a screen or dialog of the start: consent's agree, the guide's entry. */
    private static final int[] ONWARD = {R.id.btn_dis, R.id.tv_into};

    @Test
    public void run() throws Exception {
        System.out.println("backend: " + Backend.start().baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; next != null && screens < 8; screens++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            pause();
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   [dialog]");
                print(dialog.getWindow().getDecorView());
            }
            next = shadowOf(activity).getNextStartedActivity();
            ViewPager guide = activity.findViewById(R.id.viewPage_gudide);
            if (guide != null) {
                guide.setCurrentItem(guide.getAdapter().getCount() - 1); // the guide's entry shows on its last page
            }
            for (int id : ONWARD) {
                View button = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : activity.findViewById(id);
                if (next == null && button != null && button.getVisibility() == View.VISIBLE) {
                    System.out.println("   -> " + ((TextView) button).getText());
                    button.performClick();
                    pause();
                    next = shadowOf(activity).getNextStartedActivity();
                }
            }
        }
    }

    private static void pause() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        Backend.await(() -> System.currentTimeMillis() > end);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
