package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's common SDK (analytics and push, a service with its own servers, not
 * rebuilt here): keeps the app key, channel and push secret.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    static String appKey;
    static String channel;
    static String pushSecret;
    static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        Log.i("UMConfigure", "preInit key=" + key + " channel=" + channelName);
    }

    public static void init(Context context, String key, String channelName, int deviceType, String secret) {
        appKey = key;
        channel = channelName;
        pushSecret = secret;
        Log.i("UMConfigure", "init key=" + key + " channel=" + channelName + " deviceType=" + deviceType);
    }
}
