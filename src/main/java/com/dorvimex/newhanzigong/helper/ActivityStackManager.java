/*
 * Tracks activities in one process-wide list, adding each in onActivityCreated and removing it in
 * onActivityDestroyed, once init has registered the singleton with the Application. The list
 * answers the home-screen check and drives finishAllActivities. Activities created before init
 * runs are never recorded.
 */
package com.dorvimex.newhanzigong.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dorvimex.newhanzigong.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of created activities through Application.ActivityLifecycleCallbacks.
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityStackManager() {}

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Call this once: a second registration would deliver every callback twice and add each
     * activity twice.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * True while the home screen (ui.activity.HomeActivity) exists.
     */
    public boolean isHomeLive() {
        for (Activity activity : mActivities) {
            if (activity instanceof HomeActivity) {
                return true;
            }
        }
        return false;
    }

    public void finishAllActivities() {
        // Loops over a copy, so the list can change while activities finish without breaking the
        // iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Empties the list at once. The later onActivityDestroyed calls then find nothing to
        // remove.
        mActivities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Keeps creation order and does no duplicate check.
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
