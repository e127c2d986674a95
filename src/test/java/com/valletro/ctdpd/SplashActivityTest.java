/*
 * Robolectric tests of the splash activity. The ad loads on the main looper; a shown ad is
 * reported to ads and stats, and the splash finishes on a click, on a timer, or at once when no ad
 * comes. The ad's info is handed to the launcher for the game to read a single time.
 */
package com.valletro.ctdpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valletro.ctdpd.Looping.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ludoparty.stat.StatEngine;
import com.valletro.ctdpd.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashShowsAdReportsItAndFinishesOnDismiss() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.ad_container);
        DisplayMetrics screen = splash.getResources().getDisplayMetrics();
        // The container is taller than the screen by 29 dp rounded to pixels, so at density 2 it
        // is heightPixels + 58.
        assertEquals(screen.heightPixels + Math.round(29 * screen.density), container.getLayoutParams().height);
        // The ad is added only once the looper runs.
        idle(0);
        assertEquals(1, container.getChildCount());
        assertTrue(Logs.of("SNADS").contains("OTHER SPLASH SHOW adId=splash_5"));
        StatEngine.INSTANCE.onReport();
        assertTrue(Logs.of("AliyunStat").contains("event=splash_show"));
        // The splash is still up after 2000 ms and finishes by 3000 ms.
        idle(2000);
        assertFalse(splash.isFinishing());
        idle(1000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void clickIsReportedAndDismisses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(0);
        ((ViewGroup) splash.findViewById(R.id.ad_container)).getChildAt(0).performClick();
        assertTrue(Logs.of("SNADS").contains("OTHER SPLASH CLICK adId=splash_5"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noAdFinishesAtOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network no ad is added, and the splash finishes without waiting for the
        // timer.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(0);
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.ad_container)).getChildCount());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void shownSplashInfoReachesTheGameOnce() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(0);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher gets the shown ad's placement and a non-empty show id as JSON.
        JsonObject info = JsonParser.parseString(launcher.getSplashATAdInfo()).getAsJsonObject();
        assertEquals("splash_5", info.get("mTopOnPlacementId").getAsString());
        assertFalse(info.get("mShowId").getAsString().isEmpty());
        // A second read gives "", so the game receives the info only once.
        assertEquals("", launcher.getSplashATAdInfo());
    }
}
