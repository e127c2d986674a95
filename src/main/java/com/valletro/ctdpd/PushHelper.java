/*
 * Wires the app into the Umeng push SDK and reports push traffic to StatEngine. Callers run
 * preInit first, which reads the debug_log flag and pre-configures Umeng. They then run init,
 * which completes SDK setup with the app and message keys and installs the message and click
 * handlers. The static isDebug flag gates every debug log in the handlers and in addPushTag.
 * Arrival callbacks record "push_show" and open callbacks record "push_click", each labelled by
 * how the push was delivered or handled.
 */
package com.valletro.ctdpd;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.ludoparty.stat.StatEngine;
import com.ludoparty.stat.StatEntity;
import com.valletro.ctdpd.demo.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class PushHelper {

    /**
     * Assigned only in preInit, so it stays false and debug logging stays off if init is called
     * without preInit.
     */
    private static boolean isDebug;

    public static void preInit(Context context, final String channel) {
        // Debug logging is on only when the debug_log resource is exactly "1"; any other value,
        // such as "true", leaves it off.
        isDebug = "1".equals(context.getResources().getString(R.string.debug_log));
        UMConfigure.preInit(context, context.getResources().getString(R.string.umKey), channel);
    }

    public static void init(Context context, final String channel) {
        UMConfigure.init(context, context.getResources().getString(R.string.umKey), channel, UMConfigure.DEVICE_TYPE_PHONE, context.getResources()
                .getString(R.string.umMsgKey));
        // The handlers are installed only through init, right after UMConfigure.init receives the
        // keys.
        pushSetting(context);
    }

    private static void pushSetting(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setDisplayNotificationNumber(0);
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Calling super first keeps the SDK's default handling; the "custom" label
                // separates these from notification arrivals, which share the "push_show" event.
                super.dealWithCustomMessage(context, msg);
                if (isDebug) {
                    Log.d("daren", "custom receiver:" + msg.getRaw().toString());
                }
                StatEngine.INSTANCE.onEvent("push_show", new StatEntity("custom"));
            }

            /**
             * 自定义通知栏样式的回调方法
             */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Delegates unchanged, so notifications keep the SDK's default style.
                return super.getNotification(context, msg);
            }

            /**
             * 通知的回调方法（通知送达时会回调）
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                if (isDebug) {
                    Log.d("daren", "notification receiver:" + msg.getRaw().toString());
                }
                StatEngine.INSTANCE.onEvent("push_show", new StatEntity("notification"));
            }
        });

        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(final Context context, final UMessage msg) {
                super.launchApp(context, msg);
                if (isDebug) {
                    Log.d("daren", "click launchApp: " + msg.getRaw().toString());
                }
                // launchApp and openActivity both count as "push_click", labelled "app" and
                // "activity"; dismissNotification below records no event.
                StatEngine.INSTANCE.onEvent("push_click", new StatEntity("app"));
            }

            @Override
            public void openActivity(final Context context, final UMessage msg) {
                super.openActivity(context, msg);
                if (isDebug) {
                    Log.d("daren", "click openActivity: " + msg.getRaw().toString());
                }
                StatEngine.INSTANCE.onEvent("push_click", new StatEntity("activity"));
            }

            @Override
            public void dismissNotification(final Context context, final UMessage msg) {
                super.dismissNotification(context, msg);
                if (isDebug) {
                    Log.d("daren", "click dismissNotification: " + msg.getRaw().toString());
                }
            }
        });
    }

    public static void addPushTag(final Context context, final String tag) {
        // The result callback only logs, and only in debug mode, so a failed tag add is not
        // reported to the caller.
        PushAgent.getInstance(context).getTagManager().addTags((isSuccess, result) -> {
            if (isDebug) {
                Log.d("daren", "addPushTag " + tag + " success=" + isSuccess + " " + result);
            }
        }, tag);
    }
}
