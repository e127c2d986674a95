/*
 * Shows a TopOn splash ad full-screen at launch and closes itself when the ad is dismissed or none
 * can be served. onCreate sizes the container and builds the ATSplashAd with this activity as
 * listener. It then either shows a ready ad or starts a load whose success callback shows it. When
 * the ad appears, it reports the impression to SNADS and saves a JSON snapshot of the ad details
 * under LauncherActivity.KEY_SPLASH_INFO, and clicks are reported to SNADS too. Finishing happens
 * only through onNoAdError or onAdDismiss.
 */
package com.valletro.ctdpd;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.google.gson.Gson;
import com.ludoparty.stat.StatEngine;
import com.ludoparty.stat.StatEntity;
import com.valletro.ctdpd.demo.R;
import com.sntech.ads.SNADS;
import com.sntech.event.SNEvent;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity implements ATSplashAdListener {
    private final String TAG = SplashActivity.class.getSimpleName();

    private ConstraintLayout mAdContainer;

    private ATSplashAd mSplashAd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mAdContainer = findViewById(R.id.ad_container);
        ViewGroup.LayoutParams layoutParams = mAdContainer.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The height is the screen height plus 29dp, so the container is taller than the reported
        // display height; for example, a 2000px screen at density 3 gives 2000 + 87 = 2087px.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels + dpToPx(29f);

        // Passing this as the listener routes the load, show, click and dismiss callbacks back
        // into this activity; 5000 is the fetch timeout in milliseconds.
        mSplashAd = new ATSplashAd(this, getSNSplashId(), null, this, 5000);
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", layoutParams.width);
        localMap.put("key_height", layoutParams.height);
        // The same width and height are handed to the ad SDK, so the ad is requested at the
        // container's size.
        mSplashAd.setLocalExtra(localMap);
        if (mSplashAd.isAdReady()) {
            Log.i(TAG, "SplashAd is ready to show.");
            mSplashAd.show(this, mAdContainer);
        } else {
            Log.i(TAG, "SplashAd isn't ready to show, start to request.");
            mSplashAd.loadAd();
        }
        StatEngine.INSTANCE.onEvent("splash_show", new StatEntity());

    }


    @Override
    public void onAdLoaded(boolean isTimeout) {
        if (!isTimeout) {//Load success and show immediately.
            mSplashAd.show(this, mAdContainer);
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.d(TAG, "onNoAdError>>>" + adError.getCode() + ">>>>" + adError.getDesc());
        // When no ad is available, the splash simply closes through finish().
        jumpToActivity();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        Log.d(TAG, "onSplashAdShow");




        // Reports the impression to SNADS with the ad network's own placement id and firm id, not
        // the TopOn placement id.
        snShowAd(atAdInfo.getNetworkPlacementId(), atAdInfo.getNetworkFirmId());

        SharedPreferences sp = getSharedPreferences("whd_sp", MODE_PRIVATE);


        // Copies the ATAdInfo fields into an AdInfo for Gson, and the argument order must match
        // the AdInfo constructor.
        AdInfo adInfo = new AdInfo(
                atAdInfo.getNetworkFirmId(),                    // 广告平台
                atAdInfo.getAdsourceId(),                       // 广告源 id
                atAdInfo.getAdsourceIndex(),                    // 广告源序号
                atAdInfo.getEcpm(),                             // 广告源的 ecpm
                atAdInfo.isHeaderBiddingAdsource(),             // 是否为 header bidding 广告源
                atAdInfo.getShowId(),                           // 每次的广告标识符
                atAdInfo.getPublisherRevenue(),                 // 广告收益
                atAdInfo.getCurrency(),                         // 币种
                atAdInfo.getCountry(),                          // 国家代号
                atAdInfo.getTopOnPlacementId(),                 //topOn 后台生成的广告位 id
                atAdInfo.getTopOnAdFormat(),                    // 广告位类型
                atAdInfo.getEcpmPrecision(),                    // ecpm 精度
                atAdInfo.getAdNetworkType(),                    // 广告网络类型
                atAdInfo.getNetworkPlacementId(),               // 平台 广告位id
                atAdInfo.getEcpmLevel(),                        // ecpm 等级
                atAdInfo.getSegmentId(),                        // 流量分组 id
                atAdInfo.getScenarioId(),                       // 场景id
                atAdInfo.getScenarioRewardName(),               // 奖励名称
                atAdInfo.getScenarioRewardNumber(),             // 奖励数量
                atAdInfo.getSubChannel(),                       // 子渠道
                atAdInfo.getChannel()                           // 渠道
        );


        String json = new Gson().toJson(adInfo);
        System.out.println("splash=="+json);
        // apply() writes asynchronously, and each shown ad overwrites the previous snapshot under
        // the same key.
        sp.edit().putString(LauncherActivity.KEY_SPLASH_INFO, json).apply();

    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        Log.d(TAG, "onSplashAdClick");

        snClickAd(atAdInfo.getNetworkPlacementId(), atAdInfo.getNetworkFirmId());

    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
        Log.d(TAG, "onAdDismiss");
        jumpToActivity();
    }

    @Override
    public void onAdLoadTimeout() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mSplashAd != null) {
            // The null check covers destruction before onCreate assigned the ad.
            mSplashAd.onDestory();
        }
    }

    /**
     * This only calls finish(), and no other activity is started here.
     */
    private void jumpToActivity() {
        Log.d(TAG, "jumpToActivity");
        finish();
    }


    private int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds half away from zero: at density 2.75, 29dp is 79.75, plus 0.5 gives 80.25, which
        // truncates to 80; negative values subtract 0.5 instead.
        return (int) (scale * dpValue + (dpValue >= 0 ? 1 : -1) * 0.5f);
    }

    public String getSNSplashId() {
        // The sn_splash_id resource must be an integer string, because Integer.parseInt throws
        // NumberFormatException otherwise, inside onCreate.
        return SNADS.getSplashPlacementId(Integer.parseInt(getString(R.string.sn_splash_id)));
    }

    public void snShowAd(String adid, int firmId) {
        Log.i(TAG, "SplashAd show adid=" + adid);
        // The TopOn firm id is mapped to SNEvent's platform value before a SPLASH SHOW event is
        // reported, and the first argument is passed as null.
        SNADS.showAd(null, SNEvent.getTopOnRealAdPlatform(firmId), adid, SNEvent.AdType.SPLASH, SNEvent.AdEvent.SHOW);
    }

    public void snClickAd(String adid, int firmId) {
        Log.i(TAG, "SplashAd click adid=" + adid);
        SNADS.clickAd(SNEvent.getTopOnRealAdPlatform(firmId), adid, SNEvent.AdType.SPLASH, SNEvent.AdEvent.CLICK);
    }
}
