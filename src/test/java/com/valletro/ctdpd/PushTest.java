/*
 * Robolectric tests of push handling. The test waits for the message and click handlers the app
 * installs at startup, then drives them with built messages. It checks that notification messages
 * are posted, that clicks open the launcher or the named activity, and that each delivery and
 * click is counted as a stat event while a dismissal is not. A second test checks that a game tag
 * reaches the push SDK.
 */
package com.valletro.ctdpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ludoparty.stat.StatEngine;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static UMessage message(String displayType, String afterOpen, String activity) throws Exception {
        // display_type decides how a message is delivered; after_open and activity decide what a
        // click opens.
        return new UMessage(new JSONObject().put("display_type", displayType).put("body", new JSONObject()
                .put("title", "Gift").put("text", "A gift waits").put("after_open", afterOpen).put("activity", activity)));
    }

    @Test
    public void deliveredMessagesAndClicksAreCounted() throws Exception {
        // The default handler is replaced on another thread during startup, so the test waits
        // until the class differs from the default.
        Looping.await(() -> UmengMessageHandler.class != PushAgent.getInstance(app).getMessageHandler().getClass());
        UmengMessageHandler messages = PushAgent.getInstance(app).getMessageHandler();
        UmengNotificationClickHandler clicks = PushAgent.getInstance(app).getNotificationClickHandler();
        messages.handleMessage(app, message("custom", "go_app", null));
        messages.handleMessage(app, message("notification", "go_app", null));
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Gift", shadowOf(posted).getContentTitle().toString());
        clicks.handleMessage(app, message("notification", "go_app", null));
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // go_activity opens the activity whose class name the message carries.
        clicks.handleMessage(app, message("notification", "go_activity", BrowserActivity.class.getName()));
        assertEquals(BrowserActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The expected stats have only two push_click events, so this dismissal must not be
        // counted.
        clicks.dismissNotification(app, message("notification", "go_app", null));

        StatEngine.INSTANCE.onReport();
        // The dot does not match newlines, so only the refer part of each line is cut off, leaving
        // event, action and label to compare.
        String stats = Logs.of("AliyunStat").replaceAll(" refer=.*", "");
        // The online event from startup comes first. Shows are labelled with the display_type, and
        // clicks with after_open minus its "go_" prefix, so "go_app" becomes "app".
        assertEquals("event=online action=null label=null\n"
                + "event=push_show action=null label=custom\nevent=push_show action=null label=notification\n"
                + "event=push_click action=null label=app\nevent=push_click action=null label=activity", stats);
    }

    @Test
    public void gameTagReachesPushSdk() {
        Robolectric.buildActivity(LauncherActivity.class).setup().get().addPushTag("vip");
        // Both the push SDK call and its success result must be logged.
        assertTrue(Logs.of("PushAgent").contains("addTags vip"));
        assertTrue(Logs.of("daren").contains("addPushTag vip success=true"));
    }
}
