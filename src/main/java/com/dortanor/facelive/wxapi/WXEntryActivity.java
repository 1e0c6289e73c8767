/*
 * Receives the WeChat OpenSDK callback that follows an auth or share request and acts on it by
 * error code first and then by command type. A successful auth hands its code to login, which
 * calls the wx_login service on an IO thread through setThread and gets the result back on the
 * main thread. A zero result code stores the token and account in Constants and saves the MQTT
 * settings, account JSON, token and phone through SPUtils, then opens MainActivity. Any other
 * result code goes to LandingoverdueUtil.
 */
package com.dortanor.facelive.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dortanor.facelive.MainActivity;
import com.dortanor.facelive.MyApplication;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.login.model.LoginModel;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.ToastUtil;
import com.dortanor.facelive.util.update_apk.SPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate and read only inside login's observer callbacks, which the main-thread
     * scheduler delivers after onCreate returns, so assigning it after handleIntent still leaves
     * it set when they run.
     */
    Context mContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        // Uses the shared app-wide API instance; handleIntent parses the launching intent and
        // calls onReq or onResp on this handler.
        MyApplication.mWXapi.handleIntent(getIntent(), this);
        mContext = this;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cases are chosen by errCode first; only the OK and cancel branches then look at the
        // command type.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i("WXTest", "onResp ERR_AUTH_DENIED");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                Log.i("WXTest", "onResp OK");
                Log.i("WXTest", resp.getType() + "");
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH: {
                        // If resp is not a SendAuth.Resp, the empty string is what reaches login.
                        String code = "";
                        if (resp instanceof SendAuth.Resp) {
                            code = ((SendAuth.Resp) resp).code;
                            Log.i("WXTest", "onResp code received");
                        }
                        login(code);

                        break;
                    }
                    // A successful share needs no further work, so the screen just closes.
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        finish();
                        break;
                    // Other command types with ERR_OK do not call finish, so this activity stays
                    // open.
                    default:
                        break;
                }
                break;
            // Auth and share cancels each show a toast and close; other command types stay open.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("WXTest", "onResp ERR_USER_CANCEL ");
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        Log.i("JavaUnity","登录取消");
                        ToastUtil.show(this,"登录取消");
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        Log.i("JavaUnity","分享取消");
                        ToastUtil.show(this,"分享取消");
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            // Any error code not handled above, for example a generic failure, is logged with its
            // number and the screen is closed.
            default:
                Log.i("WXTest", "onResp default errCode " + resp.errCode);
                finish();
                break;
        }
    }

    /**
     * The code is sent with two fixed string arguments; the response is handled in onNext or
     * onError on the main thread.
     */
    public void login(String code) {
        ApiRetrofit.getApiService()
                .wx_login("User", code, "MallApp")
                .compose(setThread())
                .subscribe(new SimpleObserver<LoginModel>() {
                    @Override
                    public void onNext(LoginModel baseJsonBody) {
                        // A code of 0 is treated as success; every other value goes to the else
                        // branch.
                        if (baseJsonBody.getCode() == 0) {
                            Constants.TOKEN = baseJsonBody.getToken();
                            Constants.ACCOUNT = baseJsonBody.getAccount();
                            // The MQTT connection fields are stored under fixed keys so later code
                            // can read them back from SPUtils; getMqtt_info is dereferenced for
                            // each one.
                            SPUtils.put(mContext, "mqtt_address", baseJsonBody.getMqtt_info().getMqtt_address());
                            SPUtils.put(mContext, "mqtt_client_id", baseJsonBody.getMqtt_info().getMqtt_client_id());
                            SPUtils.put(mContext, "mqtt_username", baseJsonBody.getMqtt_info().getMqtt_username());
                            SPUtils.put(mContext, "mqtt_password", baseJsonBody.getMqtt_info().getMqtt_password());
                            // Constants.ACCOUNT keeps the object in memory, while the stored copy
                            // is a Gson JSON string.
                            SPUtils.put(mContext, "account", new Gson().toJson(baseJsonBody.getAccount()));
                            SPUtils.put(mContext, "token", baseJsonBody.getToken());
                            SPUtils.put(mContext, "phone", baseJsonBody.getPhone());
                            // MainActivity is started but this activity is not finished here.
                            startActivity(new Intent(mContext, MainActivity.class));
                        } else {
                            // Non-zero codes are passed on together with the context and this
                            // activity.
                            LandingoverdueUtil.verification(baseJsonBody,mContext,WXEntryActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message, or one containing "hostname", shows the fixed
                        // network-error text; any other message is shown as is.
                        ToastUtil.show(mContext, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    /**
     * 线程切换
     */
    public <T> ObservableTransformer<T, T> setThread() {
        // A new transformer is built on each call. subscribeOn moves the request off the main
        // thread, and observeOn brings results back so the callbacks can touch views.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
