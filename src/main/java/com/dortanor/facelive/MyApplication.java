/*
 * Sets up process-wide state: the Application goes into the static app field, Constants gets the
 * server address from resources, and the WeChat SDK handle is created and registered. Any login
 * saved in shared preferences is then restored into Constants.
 */
package com.dortanor.facelive;

import android.app.Application;
import android.text.TextUtils;

import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.login.model.LoginModel;
import com.dortanor.facelive.maincode.pub.model.LiveUserModel;
import com.dortanor.facelive.util.GsonUtil;
import com.dortanor.facelive.util.update_apk.SPUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApplication extends Application {
    public static final String WX_APP_ID = "wx0000000000000000";
    public static MyApplication app;
    public static IWXAPI mWXapi;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // This runs before any request, so ApiRetrofit builds against this address and not the
        // default in Constants.
        Constants.setBaseUrl(getString(R.string.server_url));
        mWXapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWXapi.registerApp(WX_APP_ID);
        restoreSession();
    }

    /**
     * 进程重启后从 SP 恢复登录状态
     */
    private void restoreSession() {
        String token = (String) SPUtils.get(this, "token", "");
        // With no saved token nothing else is restored, even if account or live-user data was
        // saved.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Constants.TOKEN = token;
        String account = (String) SPUtils.get(this, "account", "");
        if (!TextUtils.isEmpty(account)) {
            // Saved account and live-user values are JSON strings turned back into beans; an empty
            // value leaves the Constants field untouched.
            Constants.ACCOUNT = GsonUtil.GsonToBean(account, LoginModel.AccountBean.class);
        }
        String liveUser = (String) SPUtils.get(this, "liveusermodel", "");
        if (!TextUtils.isEmpty(liveUser)) {
            Constants.LIVEUSERMODEL = GsonUtil.GsonToBean(liveUser, LiveUserModel.class);
        }
    }
}
