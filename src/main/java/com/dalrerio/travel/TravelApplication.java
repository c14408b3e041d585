/*
 * Sets up process-wide services when the app starts and keeps static handles to the application
 * context and to the activity most recently created or resumed, so code without a Context of its
 * own can reach one. onCreate stores the context before it starts the map SDK, the image loader,
 * the default loading-view adapter and the database manager, so any of them that read the static
 * context find it already set.
 */
package com.dalrerio.travel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.dalrerio.travel.base.ui.load.Gloading;
import com.dalrerio.travel.base.ui.load.adapter.SpecialAdapter;
import com.dalrerio.travel.base.util.FrescoUtil;
import com.dalrerio.travel.db.gen.GreenDaoManager;

public class TravelApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Written only in onCreate; getContext and getAppContext both return it, and both give null
     * before onCreate runs.
     */
    private static Context context;
    private static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(this);
        SDKInitializer.initialize(this);
        FrescoUtil.initFresco(this);
        Gloading.initDefault(new SpecialAdapter());
        GreenDaoManager.getInstance();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check leaves a newer activity alone when it was resumed before the old one
        // is destroyed.
        if (currentActivity == activity) currentActivity = null;
    }
}
