/*
 * Sets up the app process at start: it resolves the channel, gives WebView a separate data
 * directory in secondary processes, starts the ad SDK, optionally registers with WeChat, and sets
 * up push through PushHelper. It then records a first-launch time, builds the statistics engine,
 * and starts an OAID lookup whose result goes into the stat engine's common parameters and into
 * shared preferences. The "online" event is reported last, after the stat engine is ready.
 */
package com.valletro.ctdpd;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.common.net.base.NetworkApi;
import com.ludoparty.stat.IStatConfigCallback;
import com.ludoparty.stat.StatEngine;
import com.ludoparty.stat.StatEntity;
import com.ludoparty.stat.aliyun.AliyunStatEngine;
import com.ludoparty.utils.NetworkRequestInfo;
import com.ludoparty.utils.SPUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.ArrayList;
import java.util.List;

public class CommApplication extends Application {

    private String wxId;

    private static IWXAPI api;

    private AliyunStatEngine aliyunStatEngine;
    @Override
    public void onCreate() {
        super.onCreate();
        // An empty channel resource falls back to a fixed default channel name.
        String channel = getResources().getString(com.valletro.ctdpd.demo.R.string.channel);
        if (TextUtils.isEmpty(channel)) {
            channel = "toutiao";
        }
        // From Android P on, processes may not share a WebView data directory, so every process
        // except the main one, whose name equals the package name, gets its own suffix. This has
        // to happen before any WebView is created in that process. Any exception is swallowed so
        // startup continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = getProcessName();
                if (!TextUtils.isEmpty(processName) && !getPackageName().equals(processName)) {
                    Log.e("daren", "setDataDirectorySuffix=");
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {
            }
        }
        ATSDK.init(this, getString(com.valletro.ctdpd.demo.R.string.appId), getString(com.valletro.ctdpd.demo.R.string.appKey));
        // Network logs start off and are turned back on below only in debug-log builds.
        ATSDK.setNetworkLogDebug(false);
        wxId = getResources().getString(com.valletro.ctdpd.demo.R.string.wx_id);
        // With an empty wx_id resource regToWx never runs, so wxApi() stays null.
        if (!TextUtils.isEmpty(wxId)) {
            regToWx();
        }
        // Only the exact resource value "1" turns on SDK logging.
        if ("1".equals(getResources().getString(com.valletro.ctdpd.demo.R.string.debug_log))) {
            System.out.println("debug=true");
            UMConfigure.setLogEnabled(true);
            ATSDK.setNetworkLogDebug(true);
        }
        // preInit runs in every process; the full init then runs on a new thread in the main
        // process, so onCreate does not wait for it, and inline in other processes.
        PushHelper.preInit(this, channel);

        if (UMUtils.isMainProgress(this)) {
            // The lambda needs an effectively final variable, and channel may be reassigned above,
            // so it gets a final copy.
            String finalChannel = channel;
            new Thread(() -> PushHelper.init(getApplicationContext(), finalChannel)).start();
        } else {
            PushHelper.init(getApplicationContext(), channel);
        }

        registerActivityLifecycleCallbacks(ActivityLifeCycleHelperWrapper.Companion.getInstance());
        // Stores the first-launch time once: the value is written only while the stored one is
        // missing or not positive, with the 0 default covering missing.
        if (SPUtils.getInstance().getLong("activate", 0) <= 0) {
            SPUtils.getInstance().put("activate", System.currentTimeMillis(), true);
        }
        // Must come before the OAID helper so aliyunStatEngine already exists when setOaid is
        // called; the null check there still covers the case where it does not.
        initStat();

        OaidHelper helper = new OaidHelper(new OaidHelper.OaidListener() {
            @Override
            public void setOaid(String oaid) {
                if (null != aliyunStatEngine) {
                    aliyunStatEngine.updateCommonParam("oaid", oaid);
                }
                // The OAID is also kept in the "whd_sp" preferences under
                // LauncherActivity.KEY_UDD; apply() writes asynchronously.
                getSharedPreferences("whd_sp", MODE_PRIVATE).edit().putString(LauncherActivity.KEY_UDD, oaid).apply();
            }
        });
        helper.initSdk(this);
        StatEngine.INSTANCE.onEvent("online", new StatEntity());

    }

    /**
     * Initialises the utility and network layers, then registers a single Aliyun engine with
     * StatEngine. The config callback returns fixed values for all but the package name and
     * version name. initCommonParams runs only after initStatReport has taken the engine.
     */
    private void initStat() {
        com.ludoparty.utils.Utils.init(this);
        NetworkApi.Companion.init(new NetworkRequestInfo(this));
        StatEngine.INSTANCE.enableStat(true);
        List engines = new ArrayList<>();
        aliyunStatEngine = new AliyunStatEngine();
        engines.add(aliyunStatEngine);
        StatEngine.INSTANCE.initStatReport(engines, new IStatConfigCallback() {
            @Override
            public String getPkgName() {
                return getPackageName();
            }

            @Override
            public String getFlavor() {
                return "party";
            }

            @Override
            public String getLanguage() {
                return "zh";
            }

            @Override
            public boolean isFormal() {
                return true;
            }

            @Override
            public String getPlatform() {
                return "default";
            }

            @Override
            public String getVersionName() {
                return BuildConfig.VERSION_NAME;
            }
        });
        aliyunStatEngine.initCommonParams();
    }

    /**
     * Creates the static WeChat API with wxId and registers the app. It registers it again every
     * time the refresh broadcast arrives. The receiver is registered on the application context
     * and stays registered for the life of the process.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, wxId, true);
        api.registerApp(wxId);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(wxId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Returns null until regToWx has run.
     */
    public static IWXAPI wxApi() {
        return api;
    }
}
