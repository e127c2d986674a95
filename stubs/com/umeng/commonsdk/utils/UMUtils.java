package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;

/**
 * Part of the stand-in for Umeng's common SDK (not rebuilt here).
 */
public class UMUtils {

    public static boolean isMainProgress(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
