package com.valletro.ctdpd;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * Id of the current stat session, renewed each time the app comes to the foreground.
     */
    public static String mAliYunSession = "";

    public static boolean isFinish(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The application's meta-data value for key, or "" when there is none.
     */
    public static String getManifestInfo(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
