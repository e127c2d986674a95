package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the TopOn ad SDK's splash ad (an ad service, not rebuilt here). It has no ad
 * network behind it: a load fills when the SDK was initialised, the placement id is set and the
 * device is online, and the ad it shows is a plain placeholder view. A click on it, or a few
 * seconds, dismisses it.
 */
public class ATSplashAd {

    /** The network the placeholder ad reports: TopOn's own direct offers. */
    static final int NETWORK_FIRM_ID = 35;
    static final long SHOW_MILLIS = 3000;

    private final Context context;
    private final String placementId;
    private ATSplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, Object> localExtra;
    private boolean ready;

    /**
     * The stub ignores requestInfo and fetchAdTimeout, unlike the TopOn SDK, which uses
     * fetchAdTimeout as the load timeout. So no load here ever times out: onAdLoadTimeout is never
     * called, and onAdLoaded always gets false.
     */
    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashAdListener listener,
                      int fetchAdTimeout) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        Log.i("ATSplashAd", "loadAd " + placementId);
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!ATSDK.isInitialised()) {
                listener.onNoAdError(new AdError("2001", "SDK not initialised"));
            } else if (placementId == null || placementId.isEmpty()) {
                listener.onNoAdError(new AdError("2002", "placement id is empty"));
            } else if (!isOnline()) {
                listener.onNoAdError(new AdError("2003", "no network connection"));
            } else {
                ready = true;
                listener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(NETWORK_FIRM_ID, placementId, placementId, UUID.randomUUID().toString());
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(48);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0x1e, 0x5a, 0xa8));
        ad.setLayoutParams(new ViewGroup.LayoutParams(size("key_width"), size("key_height")));
        container.addView(ad);
        Log.i("ATSplashAd", "show " + placementId + " showId=" + info.getShowId());
        listener.onAdShow(info);
        Runnable dismiss = () -> {
            handler.removeCallbacksAndMessages(null);
            if (listener != null) {
                Log.i("ATSplashAd", "dismiss " + info.getShowId());
                listener.onAdDismiss(info, null);
            }
        };
        ad.setOnClickListener(v -> {
            listener.onAdClick(info);
            dismiss.run();
        });
        handler.postDelayed(dismiss, SHOW_MILLIS);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        ready = false;
    }

    private int size(String key) {
        Object value = localExtra == null ? null : localExtra.get(key);
        return value instanceof Integer ? (Integer) value : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
