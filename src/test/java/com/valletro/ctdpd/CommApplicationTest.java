/*
 * Robolectric tests of what the application does at startup: the SDK setup it logs, the activation
 * time it stores, and the WeChat registration it repeats on a refresh broadcast. Results are read
 * from the messages logged under one tag each.
 */
package com.valletro.ctdpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ludoparty.stat.StatEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommApplicationTest {

    @Test
    public void startSetsUpSdksStatsAndSendsOnline() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // in the main process, push init runs on a thread of its own
        Looping.await(() -> Logs.of("UMConfigure").contains("\ninit "));
        assertTrue(app instanceof CommApplication);
        assertTrue(Logs.of("ATSDK").contains("init appId=a000000000000a appKey=k0000000000000000000000000000000"));
        String umeng = Logs.of("UMConfigure");
        // With (?s) the dot also matches newlines, so preInit must be logged before init, and both
        // must carry the manifest's channel.
        assertTrue(umeng, umeng.matches("(?s)preInit .* channel=toutiao\ninit .* channel=toutiao.*"));
        assertNotNull(CommApplication.wxApi());

        // Forces a report so that the queued online event is logged now.
        StatEngine.INSTANCE.onReport();
        String oaid = app.getSharedPreferences("whd_sp", Context.MODE_PRIVATE).getString(LauncherActivity.KEY_UDD, "");
        String stats = Logs.of("AliyunStat");
        // The online event must carry the oaid the app stored under KEY_UDD; the non-empty check
        // keeps a bare "oaid=" from passing.
        assertTrue(stats, stats.startsWith("event=online ") && stats.contains("pkg=com.valletro.ctdpd")
                && stats.contains("version=1.0.1") && stats.contains("oaid=" + oaid) && !oaid.isEmpty());
    }

    @Test
    public void activationTimeIsStoredOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // 0 is the default when the key is absent, so a positive value shows that startup wrote
        // it.
        long first = app.getSharedPreferences("sp_utils", Context.MODE_PRIVATE).getLong("activate", 0);
        assertTrue(first > 0);
        // Running onCreate a second time must leave the first activation time in place.
        app.onCreate();
        assertEquals(first, app.getSharedPreferences("sp_utils", Context.MODE_PRIVATE).getLong("activate", 0));
    }

    @Test
    public void weChatRegistersAgainOnRefresh() {
        Application app = RuntimeEnvironment.getApplication();
        // Splitting gives one piece more than there are occurrences, so a single new registration
        // raises the count by exactly 1.
        int before = Logs.of("MicroMsg.SDK.WXApiImplV10").split("register app").length;
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The refresh receiver runs on the main looper, so it has to be idled before the count is
        // read.
        Looping.idle(0);
        assertEquals(before + 1, Logs.of("MicroMsg.SDK.WXApiImplV10").split("register app").length);
    }
}
