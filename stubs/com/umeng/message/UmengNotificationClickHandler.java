package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/**
 * Part of the stand-in for Umeng push (not rebuilt here): what a click on a push notification
 * opens, by the message's after_open ("go_app" or "go_activity").
 */
public class UmengNotificationClickHandler {

    /** Called by the push SDK when its notification is clicked. */
    public void handleMessage(Context context, UMessage msg) {
        if ("go_activity".equals(msg.after_open)) {
            openActivity(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void openActivity(Context context, UMessage msg) {
        Intent intent = new Intent().setClassName(context, msg.activity);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void dismissNotification(Context context, UMessage msg) {
        Log.i("PushAgent", "notification dismissed: " + msg.title);
    }
}
