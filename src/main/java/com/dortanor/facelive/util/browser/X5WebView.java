/*
 * Wraps the X5 WebView so each instance starts with JavaScript, DOM storage and wide-viewport
 * layout enabled, keeps link navigation inside itself, and reports back history only after the
 * host opts in through setCanBackPreviousPage.
 */
package com.dortanor.facelive.util.browser;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 腾讯 X5 内核的 WebView: 开启 JS, 网页内跳转留在本 WebView 里
 */
public class X5WebView extends WebView {
    private boolean canBackPreviousPage = false;
    private Activity activity;
    private final WebChromeClient x5WebChromeClient = new WebChromeClient();

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps the navigation in this view
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        setWebChromeClient(x5WebChromeClient);
    }

    /**
     * 返回键是否先回到上一个网页
     */
    public void setCanBackPreviousPage(boolean canBack, Activity activity) {
        this.canBackPreviousPage = canBack;
        this.activity = activity;
    }

    @Override
    public boolean canGoBack() {
        // Both conditions must hold: while the flag is false (the default), back navigation is
        // reported as unavailable even when history exists.
        return canBackPreviousPage && super.canGoBack();
    }

    public void loadWebUrl(String url) {
        loadUrl(url);
    }

    public WebChromeClient getX5WebChromeClient() {
        return x5WebChromeClient;
    }
}
