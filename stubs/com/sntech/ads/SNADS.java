package com.sntech.ads;

import android.content.Context;
import android.util.Log;

import com.sntech.event.SNEvent;

/**
 * Stand-in for the SN ad-report SDK (an ad service, not rebuilt here): it logs each report with
 * the user id, and names each placement after its ad type and number.
 */
public class SNADS {

    private static final String TAG = "SNADS";
    private static String userId = "";

    public static void setUserId(String id) {
        userId = id;
        Log.i(TAG, "setUserId " + id);
    }

    public static void showAd(Context context, SNEvent.AdPlatform platform, String adId, SNEvent.AdType type,
                              SNEvent.AdEvent event) {
        report("showAd", platform + " " + type + " " + event + " adId=" + adId);
    }

    public static void onTopOnAdShow(SNEvent.AdPlatform platform, SNEvent.AdType type, String topOnPlacementId,
                                     String adId, double ecpm) {
        report("onTopOnAdShow", platform + " " + type + " topOn=" + topOnPlacementId + " adId=" + adId + " ecpm=" + ecpm);
    }

    public static void clickAd(SNEvent.AdPlatform platform, String adId, SNEvent.AdType type, SNEvent.AdEvent event) {
        report("clickAd", platform + " " + type + " " + event + " adId=" + adId);
    }

    public static void onWithdraw(String account, float amount, SNEvent.WithdrawChannel channel, String orderId) {
        report("onWithdraw", channel + " account=" + account + " amount=" + amount + " order=" + orderId);
    }

    public static String getRewardVideoPlacementId(int number) {
        return placementId(SNEvent.AdType.REWARD_VIDEO, number);
    }

    public static String getInterstitialPlacementId(int number) {
        return placementId(SNEvent.AdType.INTERSTITIAL, number);
    }

    public static String getBannerPlacementId(int number) {
        return placementId(SNEvent.AdType.BANNER, number);
    }

    public static String getNativePlacementId(int number) {
        return placementId(SNEvent.AdType.NATIVE, number);
    }

    public static String getSplashPlacementId(int number) {
        return placementId(SNEvent.AdType.SPLASH, number);
    }

    private static String placementId(SNEvent.AdType type, int number) {
        return type.name().toLowerCase() + "_" + number;
    }

    private static void report(String what, String detail) {
        Log.i(TAG, what + " user=" + userId + " " + detail);
    }
}
