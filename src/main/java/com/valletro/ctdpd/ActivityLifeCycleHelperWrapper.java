/*
 * Counts started activities to tell when the app goes from none started to one, which is when it
 * comes to the foreground. On that change it stores a fresh random session id in
 * Utils.mAliYunSession and, unless the starting activity is itself a SplashActivity, starts a
 * SplashActivity over it. One shared instance comes from Companion.getInstance. Only
 * onActivityStarted and onActivityStopped touch the counter, so the count holds only if that
 * instance gets every start and stop callback.
 */
package com.valletro.ctdpd;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Counts the started activities. Each time the app comes to the foreground it starts a new stat
 * session and shows the splash ad over the activity that starts.
 */
public class ActivityLifeCycleHelperWrapper implements Application.ActivityLifecycleCallbacks {

    public static final Companion Companion = new Companion();

    private int mStarted;

    public static final class Companion {
        private ActivityLifeCycleHelperWrapper instance;

        /**
         * Synchronized so that two threads calling at once cannot each create an instance, and so
         * a counter, of their own.
         */
        public synchronized ActivityLifeCycleHelperWrapper getInstance() {
            if (instance == null) {
                instance = new ActivityLifeCycleHelperWrapper();
            }
            return instance;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so this runs only for the first start. For
        // example, the launcher starting takes 0 to 1 and triggers, a second activity takes 1 to 2
        // and does not, and once both stop the next start triggers again.
        if (mStarted++ == 0) {
            Utils.mAliYunSession = UUID.randomUUID().toString();
            // A splash that is the first activity started would otherwise start another splash on
            // top of itself.
            if (!(activity instanceof SplashActivity)) {
                activity.startActivity(new Intent(activity, SplashActivity.class));
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pairs with the increment, so the count returns to 0 once every started activity has
        // stopped.
        mStarted--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
