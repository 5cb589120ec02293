package com.dorvimex.newhanzigong.old_version;

import android.app.Activity;
import android.app.Service;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.litepal.LitePalApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Application of the old screens: a LitePalApplication (so the static getContext() is this app) that
 * keeps the activities and services of old_version.base registered with it.
 */
public abstract class ShufaApplication extends LitePalApplication {

    private final List<Activity> mActivities = new ArrayList<>();
    private final List<Service> mServices = new ArrayList<>();

    /**
     * Start-up that needs the user's consent; MyApplication overrides it and calls it once consent
     * is given.
     */
    public void init() {
        // The old screens show images with Universal-Image-Loader (BaseUtils.imageLoader), which needs its configuration.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void addService(Service service) {
        mServices.add(service);
    }

    public void removeService(Service service) {
        mServices.remove(service);
    }
}
