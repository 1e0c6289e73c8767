/*
 * Bottom sheet that shares to WeChat through the app-wide MyApplication.mWXapi: one cell sends to
 * a chat, one to the timeline, and a third only closes the sheet. share builds a webpage message
 * when url is set and a text message otherwise, sends it and dismisses. With no usable WeChat
 * client it only shows a toast and the sheet stays open.
 */
package com.dortanor.facelive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dortanor.facelive.MyApplication;
import com.dortanor.facelive.R;
import com.dortanor.facelive.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 分享到微信: 微信好友 / 朋友圈. 有链接时分享网页, 否则分享文字
 */
public class WxShareDialog extends Dialog {
    private Context context;
    String url;
    String title;
    String describe;

    public WxShareDialog(Context context, String url, String title, String describe) {
        super(context, R.style.alert_dialog);
        this.context = context;
        this.url = url;
        this.title = title;
        this.describe = describe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx_share);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor view's padding lets the MATCH_PARENT width reach the screen edges
        // instead of stopping at the window background's insets.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        findViewById(R.id.wxFriendLin).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneSession));
        findViewById(R.id.wxCircleLin).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneTimeline));
        findViewById(R.id.qxTxt).setOnClickListener(v -> dismiss());
    }

    private void share(int scene) {
        if (MyApplication.mWXapi == null || !MyApplication.mWXapi.isWXAppInstalled()) {
            ToastUtil.show(context, "您还未安装微信客户端");
            return;
        }
        // An empty or null title falls back to the app name, which then serves as the page title,
        // or as the text when describe is empty too.
        String name = TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title;
        WXMediaMessage msg;
        if (!TextUtils.isEmpty(url)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            msg = new WXMediaMessage(webpage);
            msg.title = name;
            msg.description = describe;
        } else {
            WXTextObject text = new WXTextObject();
            // Example: url, title and describe all empty give the app name as both the text and
            // the description.
            text.text = TextUtils.isEmpty(describe) ? name : describe;
            msg = new WXMediaMessage(text);
            msg.description = text.text;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds keeps the transaction ids of successive shares apart.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        MyApplication.mWXapi.sendReq(req);
        // Dismisses right after sendReq, whatever sendReq returns.
        dismiss();
    }
}
