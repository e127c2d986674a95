/*
 * Every WebView constructor swaps the given context for one created from it by
 * createConfigurationContext with a new, empty Configuration, so the WebView never receives the
 * caller's context directly.
 */
package com.valletro.ctdpd;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {
    public MyWebView(Context context) {
        super(getFixedContext(context));
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    private static Context getFixedContext(Context context) {
        return context.createConfigurationContext(new Configuration());
    }
}
