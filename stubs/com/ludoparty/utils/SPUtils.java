package com.ludoparty.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Part of the stand-in for the stat and network library (not served): the app's SharedPreferences.
 */
public class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void put(String key, long value, boolean isCommit) {
        SharedPreferences.Editor editor = prefs().edit().putLong(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
