/*
 * Hosts the Unity game and connects it to Android and third-party services. onCreate returns early
 * when the launch brings an existing task to the front. Otherwise it starts a background scan of
 * installed packages into allPackages, registers HomeHelper, schedules a 15-second riskUser call,
 * and after 500 ms calls mainStart. mainStart removes any splash view and tells Unity the splash
 * is finished. The splash-ad listener callbacks for a timeout, an error or a dismissal also end in
 * mainStart. The public methods are called from the game to report stats and ad events, read
 * device, package and stored values, start WeChat login and sharing, open a browser and install an
 * APK. A package receiver registered in onStart refreshes allPackages until onDestroy.
 */
package com.valletro.ctdpd;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.ludoparty.stat.StatEngine;
import com.ludoparty.stat.StatEntity;
import com.valletro.ctdpd.demo.R;
import com.sntech.ads.SNADS;
import com.sntech.event.SNEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements HomeHelper.OnKeyListener, which goes to onHome and finishes the activity, and
 * ATSplashAdListener, which receives the splash-ad callbacks further down.
 */
public class LauncherActivity extends UnityPlayerActivity implements HomeHelper.OnKeyListener, ATSplashAdListener {

    static {
        // Runs once when the class loads, before any instance exists. stringFromJNI and therefore
        // getDeviceInfo depend on this library being loaded, and would throw UnsatisfiedLinkError
        // without it.
        System.loadLibrary("native-lib");
    }

    /**
     * Created and registered in onCreate and unregistered in onDestroy. It stays null when
     * onCreate returns early, so onDestroy checks for null.
     */
    private HomeHelper helper;
    /**
     * Created while the activity is constructed on the main thread, so its callbacks run on that
     * thread. onDestroy clears every pending callback.
     */
    private Handler mHandler = new Handler();
    /**
     * Edge length in pixels of the square thumbnail that share builds for WeChat.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Holds installed package names. It stays empty until the background scan has run, so
     * appIsInstall returns false before then. The scan thread fills it while the game reads it, so
     * it is synchronized.
     */
    private List<String> allPackages = Collections.synchronizedList(new ArrayList<>());
    /**
     * onStart runs on every return to the foreground, so this flag limits registration to the
     * first start. Nothing resets it.
     */
    private boolean receiverRegistered;

    /**
     * Stays false until the end of onCreate, where it is set from the debug_log string resource
     * being "1". It gates the debug log calls.
     */
    private boolean isDebug = false;
    /**
     * Set to the current time in onCreate and again in riskUser.
     */
    private long mTime;
    /**
     * Set only by riskUser(true, false) and never cleared. It is read by the delayed task posted
     * in onCreate.
     */
    private boolean mRiskCallFailed;
    /**
     * mSplashAd, mAdContainer and splashView are assigned only in initSplashView. mainStart checks
     * splashView for null so that it also works when no splash was shown.
     */
    private ATSplashAd mSplashAd;
    private ConstraintLayout mAdContainer;
    private View splashView;
    /**
     * Cache for getAndroidId. An empty string means no value has been read yet.
     */
    private String mAndroidId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检测是否属于回到主界面，如果属于则删除该Activity
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.d("TAG", "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            finish();
            // Returning here leaves helper null, posts nothing to mHandler and registers no
            // receiver. onDestroy is written to tolerate all three.
            return;
        }
        // getAllAppList only starts a thread, so this catch covers starting it. Errors inside the
        // scan thread are not caught here.
        try {
            //获取当前已经安装应用列表
            getAllAppList();
        } catch (Exception e) {
            System.out.println("app==>" + e.getMessage());
        }
        // The helper gets this activity as its key listener, and its home callback finishes the
        // activity through onHome.
        helper = new HomeHelper(this);
        helper.register(this);
        // After 15 s this calls riskUser(false, false), unless riskUser(true, false) has already
        // set mRiskCallFailed. onDestroy removes the callback if it is still pending.
        mHandler.postDelayed(() -> {
            if(!mRiskCallFailed)
                riskUser(false, false);
        }, 15000);
        // Start time used by riskUser.
        mTime = System.currentTimeMillis();

        // Posting to the Unity player view runs mainStart on the UI thread after 500 ms, whether
        // or not a splash ad exists.
        mUnityPlayer.postDelayed(() -> mainStart(), 500);
        isDebug = "1".equals(getResources().getString(R.string.debug_log));
    }

    /**
     * Inflates the splash layout without attaching it, then sizes the ad container to the screen
     * width and the screen height plus 50 dp. Example: a 1080x2340 screen at density 3 gives 1080
     * by 2340+150=2490. Those sizes go to the ad as the local extras key_width and key_height. The
     * ad is shown at once if it is ready; otherwise loading starts, and the result arrives in
     * onAdLoaded, onAdLoadTimeout or onNoAdError.
     */
    private void initSplashView() {
        splashView = getLayoutInflater().inflate(R.layout.splash_ad_show, mUnityPlayer, false);
        mAdContainer = splashView.findViewById(R.id.ad_container);
        ViewGroup.LayoutParams params = mAdContainer.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels + dpToPx(50);
        mSplashAd = new ATSplashAd(this, getSNSplashId(), null, this, 5000);

        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", params.width);
        localMap.put("key_height", params.height);
        mSplashAd.setLocalExtra(localMap);

        if (mSplashAd.isAdReady()) {
            Log.d("splash", "SplashAd is ready to show.");
            mSplashAd.show(this, mAdContainer);
        } else {
            Log.d("splash", "SplashAd isn't ready to show, start to request.");
            mSplashAd.loadAd();
        }
        // The splash view is placed over the game in both branches. mainStart later hides and
        // removes it.
        mUnityPlayer.addView(splashView);
    }

    /**
     * 获取当前已经安装应用列表
     */
    private void getAllAppList() {
        new Thread(() -> {
            allPackages.clear();
            List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
            for (PackageInfo packageInfo : packageInfos) {
                // 获取到安装包的包名
                String packageName = packageInfo.packageName;
                System.out.println("app==>" + packageName);
                allPackages.add(packageName);
            }
        }).start();
    }

    /**
     * Public entry point for the game. The package receiver also uses it after an install or
     * removal.
     */
    public void refreshAppList() {
        getAllAppList();
    }

    /**
     * Exact, case-sensitive match on the full package name, such as com.example.app, against the
     * latest scan.
     */
    public boolean appIsInstall(String packageName) {
        return allPackages.contains(packageName);
    }

    /**
     * Only delegates to the superclass. The new intent is not stored, so getIntent still returns
     * the intent that launched the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks StatEngine to report on every pause, so events queued while in the foreground are
        // reported when the game leaves the screen.
        StatEngine.INSTANCE.onReport();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED); // 添加安装事件
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match neither action.
        filter.addDataScheme("package");
        // Registered once, on the first start, and kept until onDestroy, so installs made while the
        // game is in the background still refresh the list.
        if (!receiverRegistered) {
            registerReceiver(installedReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * Runs on the main thread. refreshAppList moves the scan to a background thread, so onReceive
     * returns quickly. Package updates also deliver ACTION_PACKAGE_ADDED, so they trigger a rescan
     * too.
     */
    private final BroadcastReceiver installedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
                    || intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                //安装或卸载了应用，刷新app列表
                refreshAppList();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending 15-second riskUser task, so it cannot run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (helper != null)
            helper.unRegister();
        if (installedReceiver != null) {
            try {
                unregisterReceiver(installedReceiver);
            } catch (IllegalArgumentException e) {
                // 未注册（onCreate中提前结束时onStart未执行）
            }
        }
    }

    /**
     * Shows nothing when Utils.isFinish reports this activity as finished. isShort selects
     * LENGTH_SHORT; otherwise LENGTH_LONG is used.
     */
    public void showToast(String msg, boolean isShort) {
        if (!Utils.isFinish(this)) {
            if (isShort) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 获取应用权限
     */
    public void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 111);
        } else {
            goNext();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            // grantResults[0] is the storage write result because it is first in the requested
            // array. An interrupted request delivers empty arrays.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isDebug) {
                    Log.e("daren", "onRequestPermissionsResult PERMISSION_GRANTED");
                }
            }
            // Called whether or not the permission was granted, so a denial does not block the
            // game. Only the debug log depends on the grant.
            goNext();
        }
    }

    /**
     * Uses UnitySendMessage(gameObject, method, message) to call goMain on the Unity object named
     * Main with an empty message.
     */
    private void goNext() {
        if (isDebug) {
            Log.d("daren", "goNext");
        }
        UnityPlayer.UnitySendMessage("Main", "goMain", "");
    }

    /**
     * 上报数据
     */
    public void statEngine(String event, String action, String label, String refer) {
        if (isDebug) {
            Log.e("daren", "statEngine1 " + event + " action=" + action);
        }
        StatEntity statEntity = new StatEntity();
        statEntity.setAction(action);
        statEntity.setLabel(label);
        statEntity.setRefer(refer);
        StatEngine.INSTANCE.onEvent(event, statEntity);
    }

    /**
     * Same as the four-argument overload but also fills extra to extra3.
     */
    public void statEngine(String event, String action, String label, String refer, String extra, String extra1, String extra2, String extra3) {
        if (isDebug) {
            Log.e("daren", "statEngine2 " + event + " action=" + action);
        }
        StatEntity statEntity = new StatEntity();
        statEntity.setAction(action);
        statEntity.setLabel(label);
        statEntity.setRefer(refer);
        statEntity.setExtra(extra);
        statEntity.setExtra1(extra1);
        statEntity.setExtra2(extra2);
        statEntity.setExtra3(extra3);
        StatEngine.INSTANCE.onEvent(event, statEntity);
    }

    public void snAdsSetUserId(String userId) {
        SNADS.setUserId(userId);
    }

    /**
     * The network firm id is mapped to an ad platform through SNEvent, and type is mapped through
     * GetAdType. Two reports are sent: a SHOW event, then a TopOn show with the placement ids and
     * cpm.
     */
    public void snShowAd(String adId, String topOnPlaceId, int netWorkFirmId, int type, double cpm) {
        if (isDebug) {
            Log.e("daren", "SNADS snShowAd adId=" + adId + " topOn=" + topOnPlaceId + " firmId=" + netWorkFirmId + " type=" + type + " ecpm=" + cpm);
        }
        SNEvent.AdPlatform platform = SNEvent.getTopOnRealAdPlatform(netWorkFirmId);
        SNEvent.AdType adType = GetAdType(type);
        SNADS.showAd(null, platform, adId, adType, SNEvent.AdEvent.SHOW);
        SNADS.onTopOnAdShow(platform, adType, topOnPlaceId, adId, cpm);
    }

    /**
     * Reports a CLICK event with the same platform and type mapping as snShowAd.
     */
    public void snClickAd(String adId, int netWorkFirmId, int type) {
        if (isDebug) {
            Log.e("daren", "SNADS snClickAd adId=" + adId + " firmId=" + netWorkFirmId + " type=" + type);
        }
        SNEvent.AdPlatform platform = SNEvent.getTopOnRealAdPlatform(netWorkFirmId);
        SNADS.clickAd(platform, adId, GetAdType(type), SNEvent.AdEvent.CLICK);
    }

    /**
     * The withdraw channel is always WECHAT, whatever the account.
     */
    public void snWithdraw(String account, float num, String orderId) {
        if (isDebug) {
            Log.e("daren", "snWithdraw " + account + " " + num + " " + orderId);
        }
        SNADS.onWithdraw(account, num, SNEvent.WithdrawChannel.WECHAT, orderId);
    }

    /**
     * The five placement getters read their base id from a string resource as an integer. A
     * resource that is not a decimal integer throws NumberFormatException, which they do not
     * catch.
     */
    public String getSNRewardId() {
        return SNADS.getRewardVideoPlacementId(Integer.parseInt(getString(R.string.sn_reward_id)));
    }

    public String getSNInterstitialId() {
        return SNADS.getInterstitialPlacementId(Integer.parseInt(getString(R.string.sn_inter_id)));
    }

    public String getSNBannerId() {
        return SNADS.getBannerPlacementId(Integer.parseInt(getString(R.string.sn_banner_id)));
    }

    public String getSNNativeId() {
        return SNADS.getNativePlacementId(Integer.parseInt(getString(R.string.sn_native_id)));
    }

    public String getSNSplashId() {
        return SNADS.getSplashPlacementId(Integer.parseInt(getString(R.string.sn_splash_id)));
    }

    /**
     * 震动
     */
    public void vibrator(int time) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }

    /**
     * 微信授权登录
     */
    public void loginWx() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "whd";
        CommApplication.wxApi().sendReq(req);
    }

    /**
     * 打开web
     *
     * @param url   地址
     * @param title 标题
     */
    public void openWeb(String url, String title) {
        Intent browserIntent = new Intent(this, BrowserActivity.class);
        browserIntent.putExtra("title", title);
        browserIntent.putExtra("url", url);
        startActivity(browserIntent);
    }

    /**
     * 获取String
     */
    public String getNativeResVal(String key) {
        Resources res = getResources();
        String packageName = getPackageName();
        int id = res.getIdentifier(key, "string", packageName);
        return res.getString(id);
    }

    public String getManifestInfo(String key) {
        return Utils.getManifestInfo(this, key);
    }

    /**
     * Read-once value: it returns the stored splash ad info and removes it, so a second call
     * returns an empty string until something stores it again. apply writes to disk
     * asynchronously, but the in-memory removal takes effect at once.
     */
    public String getSplashATAdInfo() {
        SharedPreferences sp = getSharedPreferences("whd_sp", Context.MODE_PRIVATE);
        String adInfo = sp.getString(KEY_SPLASH_INFO, "");
        sp.edit().remove(KEY_SPLASH_INFO).apply();
        return adInfo;
    }

    /**
     * Caches the lower-cased ANDROID_ID after the first successful read. A failure returns an
     * empty string without caching it, so the next call tries again.
     */
    public String getAndroidId() {
        if (!TextUtils.isEmpty(mAndroidId)) {
            return mAndroidId;
        }
        try {
            return mAndroidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID).toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns Utils.mAliYunSession unchanged and logs it on every call.
     */
    public String getALiYunSession() {
        Log.e("daren", "获取阿里云session=" + Utils.mAliYunSession);
        return Utils.mAliYunSession;
    }

    /**
     * Shares an image file to WeChat and shows a toast instead when the path does not exist.
     */
    public void share(String filePath, int scene) {
        File file = new File(filePath);
        if (!file.exists()) {
            showToast("文件不存在", true);
            return;
        }
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(filePath);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        // The thumbnail is forced to 150x150 whatever the aspect ratio, which keeps thumbData
        // small. The full bitmap is recycled right after scaling, unless it already was 150x150 and
        // so is the thumbnail itself.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        if (thumbBmp != bmp)
            bmp.recycle();
        message.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = message;
        // Scene 0 selects a chat session, and any other value selects the timeline. For example,
        // scene 1 gives WXSceneTimeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        CommApplication.wxApi().sendReq(req);
    }

    /**
     * Shares a web link to WeChat, using the browser_toolbar_back drawable as its thumbnail. Any
     * exception is only printed, so the game gets no sign of failure. Scene follows the same 0
     * rule as share.
     */
    public void shareWeb(String title, String description, String webUrl, int scene, String userOpenId) {
        try {
            System.out.println("shareWeb");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.browser_toolbar_back);
            msg.thumbData = Util.bmpToByteArray(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            req.userOpenId = userOpenId;
            CommApplication.wxApi().sendReq(req);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private void shareSys(String title, String imagePath) {
        try {
            Intent shareIntent = new Intent();
            File shareFile = new File(imagePath);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                    FileProvider.getUriForFile(getApplicationContext(),
                            getString(R.string.package_name) + ".fileprovider", shareFile) :
                    Uri.fromFile(shareFile));
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "分享到："));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Makes a transaction id that differs per millisecond: the type followed by the current time
     * in milliseconds, or just the time when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Opens the system installer for the APK at path. FLAG_ACTIVITY_NEW_TASK starts it in its own
     * task. From Android N a FileProvider URI with a read grant is required. getUriForFile throws
     * IllegalArgumentException for files outside the provider's configured paths; this is caught
     * and only printed.
     */
    public void InstallApk(String path) {
        try {
            Log.e("daren", "Android下载地址：" + path);
            File apkFile = new File(path);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(getApplicationContext(),
                        getResources().getString(R.string.package_name) + ".fileprovider", apkFile);
                Log.e("daren", "Android下载地址：" + apkUri);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                install.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
            }
            startActivity(install);
        } catch (Exception e) {
            System.out.println("Android下载地址：e==" + e.getMessage());
        }
    }

    /**
     * Returns the text after the first colon and its following whitespace on the first line of
     * /proc/cpuinfo. For example, "key\t: value" gives "value". An empty file or a line without
     * such a colon causes an exception, which is caught, and the method returns null.
     */
    public String getCpuName() {
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr)) {
            String text = br.readLine();
            String[] array = text.split(":\\s+", 2);
            return array[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Absent and unknown SIM states give false, and the locked states give true. A ready SIM gives
     * true only when its country ISO code is exactly "cn". For example, a ready SIM with "us"
     * gives false. Every other state, and a missing TelephonyManager, give true.
     */
    public boolean hsaSimCard() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (tm != null) {
            int simState = tm.getSimState();
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    return false;

                case TelephonyManager.SIM_STATE_UNKNOWN:
                    return false;

                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    return true;

                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    return true;

                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    return true;

                case TelephonyManager.SIM_STATE_READY:
                    String country = tm.getSimCountryIso();
                    return !TextUtils.isEmpty(country) && country.equals("cn");
            }
        }
        return true;
    }

    public String getBrand() {
        return Build.BRAND.toLowerCase();
    }

    /**
     * Returns the string built by native-lib through stringFromJNI.
     */
    public String getDeviceInfo() {
        return stringFromJNI();
    }

    /**
     * Reads KEY_UDD from the same whd_sp preferences as getSplashATAdInfo and returns an empty
     * string if it was never stored. Unlike that method, it leaves the value in place.
     */
    public String getUDD() {
        SharedPreferences sp = getSharedPreferences("whd_sp", Context.MODE_PRIVATE);
        String udd = sp.getString(KEY_UDD, "");
        System.out.println("获取第三方id=" + udd);
        return udd;
    }

    @Override
    public void onHome() {
        finish();
    }

    /**
     * Called by the delayed task from onCreate with call=false, and callable from the game. After
     * the call, mTime holds the current time.
     */
    public void riskUser(boolean call, boolean success) {
        mTime = System.currentTimeMillis() - mTime;
        mTime = System.currentTimeMillis();
        // Only call=true together with success=false sets mRiskCallFailed.
        if(call && !success)
            mRiskCallFailed = true;
    }

    /**
     * Maps 1 to interstitial, 2 to banner, 3 to native and 4 to full-screen video. Any other
     * value, including 0 and negatives, falls back to REWARD_VIDEO.
     */
    public SNEvent.AdType GetAdType(int type) {
        SNEvent.AdType adType = SNEvent.AdType.REWARD_VIDEO;
        switch (type) {
            case 1:
                adType = SNEvent.AdType.INTERSTITIAL;
                break;
            case 2:
                adType = SNEvent.AdType.BANNER;
                break;
            case 3:
                adType = SNEvent.AdType.NATIVE;
                break;
            case 4:
                adType = SNEvent.AdType.FULL_SCREEN_VIDEO;
                break;
        }
        return adType;
    }

    /**
     * Preference keys in whd_sp, read by getSplashATAdInfo and getUDD.
     */
    public static final String KEY_SPLASH_INFO = "key_splash_info";
    public static final String KEY_UDD = "key_udd";

    /**
     * 开屏广告回调
     */
    @Override
    public void onAdLoaded(boolean isTimeout) {
        if (isDebug) {
            Log.e("splash", "onAdLoaded " + isTimeout);
        }
        // Without a timeout the ad is shown in mAdContainer. After a timeout the splash is skipped
        // and the game proceeds.
        if (!isTimeout) {
            mSplashAd.show(this, mAdContainer);
        } else {
            mainStart();
        }
    }

    @Override
    public void onAdLoadTimeout() {
        if (isDebug) {
            Log.e("splash", "onAdLoadTimeout");
        }
        mainStart();
    }

    @Override
    public void onNoAdError(AdError adError) {
        if (isDebug) {
            Log.d("splash", "ad error=" + adError.getDesc());
        }
        mainStart();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        if (isDebug) {
            Log.d("splash", "onSplashAdShow");
        }
        String snPlacementId = atAdInfo.getNetworkPlacementId();
        SNEvent.AdPlatform platform = SNEvent.getTopOnRealAdPlatform(atAdInfo.getNetworkFirmId());
        SNADS.showAd(null, platform, snPlacementId, SNEvent.AdType.SPLASH, SNEvent.AdEvent.SHOW);
        SNADS.onTopOnAdShow(platform, SNEvent.AdType.SPLASH, atAdInfo.getTopOnPlacementId(), snPlacementId, atAdInfo.getEcpm());
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        // Reports the splash click, mapping the network firm id in the same way as snClickAd.
        SNEvent.AdPlatform platform = SNEvent.getTopOnRealAdPlatform(atAdInfo.getNetworkFirmId());
        SNADS.clickAd(platform, atAdInfo.getNetworkPlacementId(), SNEvent.AdType.SPLASH, SNEvent.AdEvent.CLICK);
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
        if (isDebug) {
            Log.d("splash", "ad dimiss");
        }
        mainStart();
    }

    //dp转成px
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp >= 0 ? (dp * density + 0.5f) : (dp * density - 0.5f));
    }

    /**
     * Reached from the 500 ms post in onCreate and from the splash callbacks. It hides and
     * detaches the splash view if one exists, then calls splashFinish on the Unity object
     * Scene_Loading with the message "0".
     */
    private void mainStart() {
        if (splashView != null) {
            splashView.setVisibility(View.GONE);
            mUnityPlayer.removeView(splashView);
        }
        UnityPlayer.UnitySendMessage("Scene_Loading", "splashFinish", "0");
    }

    public void addPushTag(String tag) {
        PushHelper.addPushTag(this, tag);
    }

    /**
     * Implemented in native-lib, which the static block loads.
     */
    public native String stringFromJNI();
}
