/*
 * Starts the MDID identifier SDK with initSdk, which registers this object as its listener and
 * returns the SDK's int result. When the SDK calls OnSupport, a non-empty OAID is passed to the
 * OaidListener given at construction. A null supplier, an empty id or a null listener means no
 * call is made.
 */
package com.valletro.ctdpd;

import android.content.Context;
import android.text.TextUtils;

import com.repack.bun.miitmdid.core.MdidSdkHelper;
import com.repack.bun.supplier.IIdentifierListener;
import com.repack.bun.supplier.IdSupplier;

class OaidHelper implements IIdentifierListener {

    public OaidListener mListener;

    public OaidHelper(OaidListener listener) {
        mListener = listener;
    }

    public int initSdk(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        if(idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        if (!TextUtils.isEmpty(oaid) && mListener != null) {
            mListener.setOaid(oaid);
        }
    }

    public interface OaidListener{
        void setOaid(String oaid);
    }
}
