/*
 * Shows one web page in a full-screen activity: the launching Intent supplies the URL and title
 * extras, the title goes into a toolbar text view, and the URL is loaded into a WebView. Loading
 * progress drives a progress bar that hides when loading finishes, and the close button ends the
 * activity.
 */
package com.valletro.ctdpd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class BrowserActivity extends AppCompatActivity {

    private TextView mTitleBrowser;
    private WebView mBrowserWebview;
    private ProgressBar mProgressBar;
    String mUrl;
    String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valletro.ctdpd.demo.R.layout.browser_activity);
        Intent intent = getIntent();
        // Both extras are read before initView, which depends on them: the WebView loads mUrl and
        // initToolbar shows mTitle.
        mUrl = intent.getStringExtra("url");
        mTitle = intent.getStringExtra("title");
        initView();
    }

    public void initView() {
        mTitleBrowser = findViewById(com.valletro.ctdpd.demo.R.id.text_browser);
        mBrowserWebview = findViewById(com.valletro.ctdpd.demo.R.id.browser_webview);
        mProgressBar = findViewById(com.valletro.ctdpd.demo.R.id.browser_progressbar);
        // Must run after the findViewById calls above, since it writes into mTitleBrowser.
        initToolbar();
        WebSettings settings = mBrowserWebview.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置与Js交互的权限
        settings.setJavaScriptEnabled(true);
        // Turns on DOM storage so pages can use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled through the built-in controls, but their on-screen buttons are
        // hidden.
        settings.setDisplayZoomControls(false);
        // Together with overview mode, lays the page out at its viewport width and zooms out so it
        // fits the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mBrowserWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value, for example 40, shows it again and
                // sets it to 40, so a later navigation brings the bar back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        mBrowserWebview.setWebViewClient(new WebViewClient());
        mBrowserWebview.loadUrl(mUrl);

    }

    private void initToolbar() {
        mTitleBrowser.setText(mTitle);
        // Closes the activity right away, whatever the WebView's back history holds.
        findViewById(com.valletro.ctdpd.demo.R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
