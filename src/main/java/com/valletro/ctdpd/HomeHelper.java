/*
 * Detects Home-button presses by listening for the system's close-system-dialogs broadcast and
 * reads its "reason" extra to tell a Home press from opening the recent-apps screen. register and
 * unRegister pair up through the isRegister flag, so calling either of them twice does not
 * register or unregister the receiver twice. The receiver shares the listener and the recent-apps
 * flag with its outer instance.
 */
package com.valletro.ctdpd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

public class HomeHelper {

    private final String TAG = HomeHelper.class.getSimpleName();
    private OnKeyListener mListener;
    private Context mContext;
    private HomeReceiver mReceiver;
    /**
     * Guards against registering twice and against unregistering a receiver that is not
     * registered, which makes Context.unregisterReceiver throw IllegalArgumentException.
     */
    private boolean isRegister = false;
    /**
     * Set to false by a "recentapps" broadcast and back to true after the next "homekey" one.
     */
    private boolean notAfterRecentApps = true;

    public HomeHelper(Context context) {
        mContext = context;
        mReceiver = new HomeReceiver();
    }

    /**
     * A repeated call only swaps the listener; the receiver stays registered once.
     */
    public void register(OnKeyListener listener) {
        mListener = listener;
        if (!isRegister) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            mContext.registerReceiver(mReceiver, filter);
            isRegister = true;
        }
        Log.d(TAG, "register: ");
    }
    public void unRegister() {
        // The listener is cleared first, so a broadcast that arrives late cannot reach it.
        mListener = null;
        if (isRegister) {
            if(mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
                isRegister = false;
            }
        }
        Log.d(TAG, "unRegister: ");
    }

    public interface OnKeyListener {
        void onHome();
    }

    /**
     * A non-static inner class, so it reads mListener and updates notAfterRecentApps on the
     * HomeHelper that created it.
     */
    public class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: ");
            if (null == intent) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                if (!TextUtils.isEmpty(reason)) {
                    // Reasons other than "recentapps" and "homekey" leave the flag unchanged.
                    if (reason.equals("recentapps")) {
                        Log.d(TAG, "onReceive: recentapps");
                        notAfterRecentApps = false;
                    } else if ("homekey".equals(reason)) {
                        Log.d(TAG, "onReceive: homekey");
                        // a home press right after the recent-apps screen is not reported
                        if (notAfterRecentApps && null != mListener) {
                            mListener.onHome();
                        }
                        // Example: "recentapps" then "homekey" reports nothing but resets the
                        // flag, so a second "homekey" calls onHome.
                        notAfterRecentApps = true;
                    }
                }
            }
        }
    }
}
