/*
 * Keeps a stack of activity controllers with the top activity at its head. On each tick it builds
 * the intent that was started last, pausing and then stopping the one below it, and pops every
 * finishing activity from the top, resuming the one beneath before the finished one is stopped and
 * destroyed. It then runs the main looper for 100 ms and takes the next started intent. It stops
 * when no activity is left or after 100 ticks, about 10 seconds of looper time.
 */
package com.valletro.ctdpd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app as Android does, with Robolectric as the system: the application from the
 * manifest, then its launcher activity, then each activity the app starts, over the one below,
 * while the main looper runs for some seconds. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Prints what the application logged while it was created, before the stream was set.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        // From here on, every log line goes straight to standard output.
        ShadowLog.stream = System.out;
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int tick = 0; tick < 100; tick++) {
            if (next != null) {
                System.out.println("== starting " + next.getComponent().getShortClassName());
                if (!stack.isEmpty()) {
                    // As on a device, the old top pauses before the new activity is created and
                    // stops only after the new one is resumed.
                    stack.peek().pause();
                }
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> started = Robolectric.buildActivity(type, next).setup();
                if (!stack.isEmpty()) {
                    stack.peek().stop();
                }
                stack.push(started);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                System.out.println("== finished " + done.get().getLocalClassName());
                done.pause();
                if (!stack.isEmpty()) {
                    // The activity below comes back before the finished one is stopped and
                    // destroyed, matching the order of a back press.
                    stack.peek().restart().resume();
                }
                done.stop().destroy();
            }
            if (stack.isEmpty()) {
                System.out.println("== no activity on screen");
                return;
            }
            Looping.idle(100);
            // Only one started intent is taken per tick, so each further intent waits for a later
            // tick.
            next = shadowOf(app).getNextStartedActivity();
        }
    }
}
