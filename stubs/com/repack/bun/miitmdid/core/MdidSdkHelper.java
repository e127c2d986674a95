package com.repack.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.repack.bun.supplier.IIdentifierListener;

import java.util.UUID;

/**
 * Stand-in for the device's OAID service (a device service, not rebuilt here). The stand-in device
 * makes its one OAID on first use and keeps it; each call answers the listener with it.
 */
public class MdidSdkHelper {

    public static final int INIT_INFO_RESULT_OK = 1008610;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        SharedPreferences device = context.getSharedPreferences("mdid_device", Context.MODE_PRIVATE);
        String oaid = device.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            device.edit().putString("oaid", oaid).apply();
        }
        if (isLogOn) {
            Log.i("MdidSdk", "OAID " + oaid);
        }
        final String id = oaid;
        listener.OnSupport(true, () -> id);
        return INIT_INFO_RESULT_OK;
    }
}
