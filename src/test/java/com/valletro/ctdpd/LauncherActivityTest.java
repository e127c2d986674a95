/*
 * Robolectric tests of the launcher activity and the bridge methods that the game calls on it:
 * splash and session handling, web pages, permissions, stats, ad reports, device facts, config
 * lookup, app installs, vibration and toasts. Most tests start the launcher through start(), which
 * drains any intents already started so later checks see only what the test triggers. The
 * lifecycle counter is a static singleton, so tests that depend on a fresh foreground reset it
 * first.
 */
package com.valletro.ctdpd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valletro.ctdpd.Looping.await;
import static com.valletro.ctdpd.Looping.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sntech.event.SNEvent;
import com.unity3d.player.UnityPlayer;
import com.valletro.ctdpd.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent launchIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

    /**
     * Runs the launcher up to resumed and hands back its controller.
     */
    private ActivityController<LauncherActivity> start() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, launchIntent).setup();
        // Each call removes one queued intent, so the empty loop runs until the queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the splash screen started over it is another test's concern
        }
        return controller;
    }

    private LauncherActivity launcher() {
        return start().get();
    }

    /** Statics outlive each test's app: let this one come to the foreground afresh. */
    private static void backgroundApp() throws Exception {
        // Reflection is needed because the field is private; setting it to 0 makes the next
        // onActivityStarted count as the first.
        Field started = ActivityLifeCycleHelperWrapper.class.getDeclaredField("mStarted");
        started.setAccessible(true);
        started.setInt(ActivityLifeCycleHelperWrapper.Companion.getInstance(), 0);
    }

    @Test
    public void launcherShowsGameStartsSplashAndTellsGameAfter500ms() throws Exception {
        backgroundApp();
        assertEquals(LauncherActivity.class.getName(), launchIntent.getComponent().getClassName());
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, launchIntent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // The splash comes from the lifecycle helper, because the launcher is the first activity
        // started after the reset.
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // splashFinish is posted with a 500 ms delay: after 499 ms it has not run, and one more
        // millisecond runs it.
        idle(499);
        assertFalse(Logs.of("UnityPlayer").contains("splashFinish"));
        idle(1);
        // An exact match on the whole log shows that this was the only message sent to Unity.
        assertEquals("UnitySendMessage Scene_Loading.splashFinish(\"0\")", Logs.of("UnityPlayer"));
    }

    @Test
    public void homeKeyFinishesButNotRightAfterRecentApps() {
        LauncherActivity activity = launcher();
        // A homekey reason that arrives right after recentapps is ignored; only the second homekey
        // finishes the launcher.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        assertFalse(activity.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void relaunchBroughtToFrontFinishesAtOnce() {
        Intent relaunch = new Intent(launchIntent).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Only create is run, so the launcher must already finish in onCreate when relaunched with
        // BROUGHT_TO_FRONT.
        assertTrue(Robolectric.buildActivity(LauncherActivity.class, relaunch).create().get().isFinishing());
    }

    @Test
    public void newStatSessionEachTimeAppComesToForeground() throws Exception {
        backgroundApp();
        ActivityController<LauncherActivity> controller = start();
        String first = controller.get().getALiYunSession();
        assertFalse(first.isEmpty());
        // Stopping takes the counter back to 0, so the restart is a new foreground, which brings a
        // new session id and a new splash.
        controller.pause().stop().restart().resume();
        assertNotEquals(first, controller.get().getALiYunSession());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openWebShowsTitleAndPageUntilClosed() {
        launcher().openWeb("https://example.com/help", "Help");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The browser is built from the intent that openWeb started, so its title and URL come
        // only through that intent's extras.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("Help", ((TextView) browser.findViewById(R.id.text_browser)).getText().toString());
        WebView web = browser.findViewById(R.id.browser_webview);
        assertEquals("https://example.com/help", shadowOf(web).getLastLoadedUrl());
        ProgressBar bar = browser.findViewById(R.id.browser_progressbar);
        // Below 100 the bar is shown with the page's progress; at 100 it is hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        browser.findViewById(R.id.close).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void permissionAnswerOfAnyKindGoesToMain() {
        LauncherActivity activity = launcher();
        activity.requestPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // All four permissions are asked for in one request.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertFalse(Logs.of("UnityPlayer").contains("goMain"));
        // Even an answer that denies every permission still sends goMain, and goMain is not sent
        // before the answer arrives.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED});
        assertTrue(Logs.of("UnityPlayer").contains("UnitySendMessage Main.goMain(\"\")"));
    }

    @Test
    public void grantedStorageGoesStraightToMain() {
        // With write storage already granted, nothing is requested and goMain is sent at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LauncherActivity activity = launcher();
        activity.requestPermission();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(Logs.of("UnityPlayer").contains("UnitySendMessage Main.goMain(\"\")"));
    }

    @Test
    public void gameStatsAreSentWhenThePausePendingEventsFlush() {
        ActivityController<LauncherActivity> controller = start();
        // The four-argument form logs extra=null, while the eight-argument form fills extra
        // through extra3.
        controller.get().statEngine("level", "win", "l3", "home");
        controller.get().statEngine("shop", "buy", "gem", "store", "e0", "e1", "e2", "e3");
        // Game events are held back until the pause flushes them.
        assertFalse(Logs.of("AliyunStat").contains("event=level"));
        controller.pause();
        String stats = Logs.of("AliyunStat");
        assertTrue(stats, stats.contains("event=level action=win label=l3 refer=home extra=null"));
        assertTrue(stats, stats.contains("event=shop action=buy label=gem refer=store extra=e0 extra1=e1 extra2=e2 extra3=e3"));
    }

    @Test
    public void pageResumeAndPauseReachAnalytics() {
        start().pause().resume();
        // Each resume and pause is reported with the activity's simple class name, in order.
        assertEquals("onResume LauncherActivity\nonPause LauncherActivity\nonResume LauncherActivity", Logs.of("MobclickAgent"));
    }

    @Test
    public void adReportsReachSnWithPlatformTypeAndUser() {
        LauncherActivity activity = launcher();
        // The user id set first is attached to every later report.
        activity.snAdsSetUserId("u7");
        // The test expects 8 with 2 to report GDT BANNER, and 15 with 9 to report CSJ
        // REWARD_VIDEO.
        activity.snShowAd("ad1", "top1", 8, 2, 1.5);
        activity.snClickAd("ad2", 15, 9);
        activity.snWithdraw("acc", 0.5f, "o1");
        String sn = Logs.of("SNADS");
        assertTrue(sn, sn.contains("showAd user=u7 GDT BANNER SHOW adId=ad1"));
        assertTrue(sn, sn.contains("onTopOnAdShow user=u7 GDT BANNER topOn=top1 adId=ad1 ecpm=1.5"));
        assertTrue(sn, sn.contains("clickAd user=u7 CSJ REWARD_VIDEO CLICK adId=ad2"));
        assertTrue(sn, sn.contains("onWithdraw user=u7 WECHAT account=acc amount=0.5 order=o1"));
    }

    @Test
    public void adTypeNumbersMapToSnTypes() {
        LauncherActivity activity = launcher();
        assertEquals(SNEvent.AdType.REWARD_VIDEO, activity.GetAdType(0));
        assertEquals(SNEvent.AdType.INTERSTITIAL, activity.GetAdType(1));
        assertEquals(SNEvent.AdType.BANNER, activity.GetAdType(2));
        assertEquals(SNEvent.AdType.NATIVE, activity.GetAdType(3));
        assertEquals(SNEvent.AdType.FULL_SCREEN_VIDEO, activity.GetAdType(4));
        assertEquals(SNEvent.AdType.REWARD_VIDEO, activity.GetAdType(5));
    }

    @Test
    public void placementIdsComeFromTheConfiguredNumbers() {
        LauncherActivity activity = launcher();
        assertEquals("reward_video_1", activity.getSNRewardId());
        assertEquals("interstitial_2", activity.getSNInterstitialId());
        assertEquals("banner_3", activity.getSNBannerId());
        assertEquals("native_4", activity.getSNNativeId());
        assertEquals("splash_5", activity.getSNSplashId());
    }

    @Test
    public void installApkHandsAContentUriToTheInstaller() throws Exception {
        LauncherActivity activity = launcher();
        File apk = new File(app.getExternalFilesDir(null), "update.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Two bytes are enough for the file to exist at the path handed to the installer.
            out.write(new byte[]{'P', 'K'});
        }
        activity.InstallApk(apk.getPath());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's file provider along with a read grant,
        // not a file URI.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.valletro.ctdpd.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/update.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deviceFactsAreReadFromTheDevice() throws Exception {
        LauncherActivity activity = launcher();
        // The id is set after the launcher has started, so getAndroidId has to read it on each
        // call; it returns the id lower-cased, "AbC123" giving "abc123".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "AbC123");
        assertEquals("abc123", activity.getAndroidId());
        ShadowBuild.setBrand("HONOR");
        assertEquals("honor", activity.getBrand());
        String cpu = Files.readAllLines(Paths.get("/proc/cpuinfo")).get(0);
        // The CPU name is the text after the first colon of the first line of /proc/cpuinfo,
        // trimmed.
        assertEquals(cpu.substring(cpu.indexOf(':') + 1).trim(), activity.getCpuName());
        // The device info must be "Linux", then the kernel version, then a single token with no
        // spaces.
        assertTrue(activity.getDeviceInfo(), activity.getDeviceInfo().matches("Linux " + System.getProperty("os.version") + " \\S+"));
        String oaid = app.getSharedPreferences("mdid_device", Context.MODE_PRIVATE).getString("oaid", null);
        assertEquals(oaid, activity.getUDD());
    }

    @Test
    public void simCardStates() {
        LauncherActivity activity = launcher();
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // Absent and unknown mean no SIM; PIN required and not ready count as a SIM whatever the
        // country.
        tm.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(activity.hsaSimCard());
        tm.setSimState(TelephonyManager.SIM_STATE_UNKNOWN);
        assertFalse(activity.hsaSimCard());
        tm.setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        assertTrue(activity.hsaSimCard());
        tm.setSimState(TelephonyManager.SIM_STATE_NOT_READY);
        assertTrue(activity.hsaSimCard());
        // In the ready state, only the country "cn" counts; "us" and an empty country do not.
        tm.setSimState(TelephonyManager.SIM_STATE_READY);
        tm.setSimCountryIso("cn");
        assertTrue(activity.hsaSimCard());
        tm.setSimCountryIso("us");
        assertFalse(activity.hsaSimCard());
        tm.setSimCountryIso("");
        assertFalse(activity.hsaSimCard());
    }

    @Test
    public void appConfigComesFromResourcesAndManifest() {
        LauncherActivity activity = launcher();
        // Resource strings are looked up by name; a manifest key that is missing gives "" rather
        // than null.
        assertEquals("3", activity.getNativeResVal("sn_banner_id"));
        assertEquals("com.valletro.ctdpd", activity.getNativeResVal("package_name"));
        assertEquals("toutiao", activity.getManifestInfo("UMENG_CHANNEL"));
        assertEquals("", activity.getManifestInfo("NO_SUCH_KEY"));
    }

    @Test
    public void installedAppsAreRescannedOnInstall() throws Exception {
        LauncherActivity activity = launcher();
        // The installed app list is built off the main thread, so even the app's own package has
        // to be waited for.
        await(() -> activity.appIsInstall(app.getPackageName()));
        assertFalse(activity.appIsInstall("com.example.other"));
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        // After PACKAGE_ADDED the list is scanned again, and the new package shows up without
        // restarting the activity.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        await(() -> activity.appIsInstall("com.example.other"));
    }

    @Test
    public void vibrateRunsForTheGivenTime() {
        launcher().vibrator(120);
        // The argument is the vibration time in milliseconds.
        assertEquals(120, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void toastShowsUnlessFinishing() {
        LauncherActivity activity = launcher();
        // true gives LENGTH_SHORT and false gives LENGTH_LONG.
        activity.showToast("hello", true);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        activity.showToast("long", false);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        activity.finish();
        // Once the activity is finishing no toast is shown, so the latest toast is still "long".
        activity.showToast("late", true);
        assertEquals("long", ShadowToast.getTextOfLatestToast());
    }
}
