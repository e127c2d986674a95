package com.ludoparty.utils;

import android.annotation.SuppressLint;
import android.app.ActivityThread;
import android.content.Context;

/**
 * Part of the stand-in for the stat and network library (not served): the application that is
 * running, else the one given to init.
 */
public class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Context app;

    public static void init(Context context) {
        app = context.getApplicationContext();
    }

    public static Context getApp() {
        Context current = ActivityThread.currentApplication();
        return current != null ? current : app;
    }
}
