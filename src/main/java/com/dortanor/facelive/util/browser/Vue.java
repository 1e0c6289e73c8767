/*
 * Calls a named JavaScript function in an X5WebView with one escaped string argument. The call is
 * posted onto the view's thread, and loadUrl or evaluateJavascript is chosen by the Android API
 * level captured at construction.
 */
package com.dortanor.facelive.util.browser;

import android.os.Build;

import com.tencent.smtt.sdk.ValueCallback;

public class Vue{
    X5WebView x5WebView;
    final int version = Build.VERSION.SDK_INT;

    public Vue(X5WebView x5WebView) {
        super();
        this.x5WebView = x5WebView;
    }


    /**
     *
     * @param method    函数名
     * @param data  函数参数
     */
    public void SendToVue(String method,String data){
        // 转义后放入单引号字符串，避免参数破坏 JS 语句
        String escaped = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Below API 18 the script runs as a javascript: URL; otherwise evaluateJavascript is used
        // and its result is ignored.
        if (version < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            x5WebView.post(new Runnable() {
                @Override
                public void run() {
                    // With method show and data it's, this runs javascript:show('it\'s'); null
                    // data is passed as the string 'null'.
                    x5WebView.loadUrl("javascript:"+method+"('" + escaped + "')");
                }
            });
        } else {
            x5WebView.post(new Runnable() {
                @Override
                public void run() {
                    x5WebView.evaluateJavascript("javascript:"+method+"('" + escaped + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            });
        }
    }
}
