/*
 * Shows a full-width sheet at the bottom of the screen with two server actions on the item
 * identified by id, plus a cancel. Clicks reach onViewClicked, which starts live_block or
 * live_forbiddenspeech. Both send the request on the io scheduler and handle the BaseModel reply
 * on the main thread, dismissing with the server message on code 0. The activity passed in
 * supplies the display size in onCreate and is passed, with context, to
 * LandingoverdueUtil.verification for every other code.
 */
package com.dortanor.facelive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OperationTypeDialog extends Dialog {
    private Context context;
    private Activity activity;
    OnSelectedListener listener;
    /**
     * Identifier sent as the only argument of both requests.
     */
    int id;
    String url,title,describe;

    public OperationTypeDialog(Context context, Activity activity, OnSelectedListener listener, int id) {
        super(context, R.style.alert_dialog);
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        this.id = id;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_operation_type);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //处理一下宽
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is the full display width in pixels and height wraps the content, so the sheet
        // spans the screen along its bottom edge.
        lp.width = d.getWidth() * 1;
        // A dim amount of zero leaves the screen behind the dialog undimmed.
        lp.dimAmount=0.0f;
        window.setAttributes(lp);
    }


    @OnClick({R.id.lhTxt, R.id.jyTxt, R.id.qxTxt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lhTxt://拉黑
                // The catch covers only exceptions thrown while building and subscribing the
                // request; a failed request arrives later in onError and is toasted there.
                try {
                    live_block();
                }catch (Exception e){
                    LogUtils.v(e.toString());
                }
                // Runs as soon as the block request has been started, so the listener is called
                // before, and regardless of, the server's reply; the argument is a fixed string.
                listener.getData("aaaa");
                break;
            case R.id.jyTxt://禁言
                live_forbiddenspeech();
                break;
            case R.id.qxTxt://取消
                dismiss();
                break;
        }
    }

    public void live_block() {
        ApiRetrofit.getApiService().live_block(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // Code 0 is the only success case. Any other code goes with the model to
                        // LandingoverdueUtil.verification, and the dialog stays open.
                        if (model.getCode() == 0) {
                            dismiss();
                            ToastUtil.show(context, model.getMessage());
                        } else {
                            LandingoverdueUtil.verification(model,context,activity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message, or one containing "hostname", is replaced by the fixed
                        // network-error text; any other message, for example "timeout", is shown
                        // as it is.
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    public void live_forbiddenspeech() {
        ApiRetrofit.getApiService().live_forbiddenspeech(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // Handled the same way as live_block: the dialog closes only on code 0.
                        if (model.getCode() == 0) {
                            dismiss();
                            ToastUtil.show(context, model.getMessage());
                        } else {
                            LandingoverdueUtil.verification(model,context,activity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    /**
     * Callback for the dialog's owner; only the block click calls it.
     */
    public interface OnSelectedListener {
        void getData(String unused);
    }
}
