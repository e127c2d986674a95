package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TopOn ad SDK's entry point (an ad service, not rebuilt here). It keeps the app
 * id, key and log flag; ATSplashAd serves no ad until init has run.
 */
public class ATSDK {

    static String appId;
    static String appKey;
    static boolean networkLogDebug;

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
        Log.i("ATSDK", "init appId=" + id + " appKey=" + key);
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
        Log.i("ATSDK", "setNetworkLogDebug " + debug);
    }

    public static boolean isInitialised() {
        return appId != null && !appId.isEmpty();
    }
}
