package com.ludoparty.utils;

import android.annotation.SuppressLint;
import android.app.ActivityThread;
import android.content.Context;

/**
 * Part of the stand-in for the stat and network library (not served): holds the application.
 * Before init it finds the application that is running.
 */
public class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Context app;

    public static void init(Context context) {
        app = context.getApplicationContext();
    }

    public static Context getApp() {
        return app != null ? app : ActivityThread.currentApplication();
    }
}
