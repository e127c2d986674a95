package com.ludoparty.utils;

import android.content.Context;

/**
 * Part of the stand-in for the stat and network library (not served): what each request tells of
 * the app.
 */
public class NetworkRequestInfo {

    public final String packageName;

    public NetworkRequestInfo(Context context) {
        packageName = context.getPackageName();
    }
}
