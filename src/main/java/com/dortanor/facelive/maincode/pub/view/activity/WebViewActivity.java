/*
 * Shows a web page with a title header, where both the title and the URL come from the intent.
 * initData creates the X5WebView in code, places it in center_layout and wraps it in a Vue used to
 * send events to the page. initView then loads the URL and exposes a JsJavaBridge as "$App"; it
 * reads mX5WebView and url, so it depends on initData having run. Scan results and back presses
 * are passed on to the page, and onDestroy detaches and destroys the web view.
 */
package com.dortanor.facelive.maincode.pub.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.browser.JsJavaBridge;
import com.dortanor.facelive.util.browser.Vue;
import com.dortanor.facelive.util.browser.X5WebView;

/**
 * @Description: 带标题的web
 */
public class WebViewActivity extends BaseHeadActivity {
    @BindView(R.id.center_layout)
    FrameLayout center_layout;
    public X5WebView mX5WebView;
    String title;

    private String url;
    /**
     * Request code that onActivityResult matches; the scan result text is read from the extra
     * named by DECODED_CONTENT_KEY.
     */
    private final static int REQUEST_CODE_SCAN = 0;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private Vue vue;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        mX5WebView.setCanBackPreviousPage(true, this);
        // Cache and history are cleared before each load, so the page starts fresh every time it
        // opens.
        mX5WebView.clearCache(true);
        mX5WebView.clearHistory();
        mX5WebView.loadWebUrl(url);
        mX5WebView.addJavascriptInterface(new JsJavaBridge(this, mX5WebView), "$App");
        mX5WebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mX5WebView.getX5WebChromeClient();
    }



    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // An empty or missing title leaves the header text as it is.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        mX5WebView = new X5WebView(this, null);
        center_layout.addView(mX5WebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //创建vue对象
        vue = new Vue(mX5WebView);
        mX5WebView.setLongClickable(true);
        //拦截长按
        mX5WebView.setOnLongClickListener(v -> {
            return true;
        });

        mX5WebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * 扫描二维码返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {

            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                LogUtils.v(content);
                vue.SendToVue("backFaceList", content);
            }
        }
    }

    @Override
    public void onBackPressed() {
        //合伙人页面交给网页处理返回
        if ("合伙人".equals(title)) {

            // For this page the activity neither goes back nor finishes itself; the page receives
            // "backBtn" instead.
            vue.SendToVue("backBtn", "");
        } else {
            // Other pages step back through their web history first and close the screen only when
            // no history is left.
            if (mX5WebView.canGoBack()) {
                mX5WebView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is removed from its parent, stopped and stripped of JavaScript before
        // destroy is called.
        center_layout.removeView(mX5WebView);
        mX5WebView.stopLoading();
        mX5WebView.getSettings().setJavaScriptEnabled(false);
        mX5WebView.clearHistory();
        mX5WebView.removeAllViews();
        mX5WebView.destroy();
    }

}
