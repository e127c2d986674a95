package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/**
 * Part of the stand-in for Umeng push (not rebuilt here): what a delivered message does. A
 * notification is built from the message's title and text and posted; a custom message is only
 * handed on.
 */
public class UmengMessageHandler {

    static final String CHANNEL_ID = "push";
    private static int nextId;

    /** Called by the push SDK for each message it receives. */
    public void handleMessage(Context context, UMessage msg) {
        if ("custom".equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
        Log.i("PushAgent", "custom message " + msg.getRaw());
    }

    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        int icon = context.getApplicationInfo().icon;
        return builder.setContentTitle(msg.title).setContentText(msg.text)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon).setAutoCancel(true).build();
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(++nextId, getNotification(context, msg));
        Log.i("PushAgent", "notification posted: " + msg.title);
    }
}
