package com.sntech.event;

/**
 * Stand-in for the SN ad-report SDK's event types (an ad service, not rebuilt here).
 */
public class SNEvent {

    public enum AdPlatform {
        GDT(8), CSJ(15), BAIDU(22), KUAISHOU(28), SIGMOB(29), OTHER(-1);

        final int topOnFirmId;

        AdPlatform(int topOnFirmId) {
            this.topOnFirmId = topOnFirmId;
        }
    }

    public enum AdType {
        REWARD_VIDEO, INTERSTITIAL, BANNER, NATIVE, FULL_SCREEN_VIDEO, SPLASH
    }

    public enum AdEvent {
        SHOW, CLICK
    }

    public enum WithdrawChannel {
        WECHAT
    }

    /**
     * The platform behind a TopOn network firm id; OTHER for a network it doesn't report apart.
     */
    public static AdPlatform getTopOnRealAdPlatform(int firmId) {
        for (AdPlatform platform : AdPlatform.values()) {
            if (platform.topOnFirmId == firmId) {
                return platform;
            }
        }
        return AdPlatform.OTHER;
    }
}
