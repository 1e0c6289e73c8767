/*
 * Bottom-sheet dialog for reporting a live room; each of the four reason views sends its own
 * visible text as the reason for live_id. On code 0 it shows the server message, closes, then
 * passes the reason to the listener. Other codes go to LandingoverdueUtil.verification with the
 * stored context and activity, and request errors show a toast.
 */
package com.dortanor.facelive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 举报直播间: 选一个原因提交
 */
public class AccusationDialog extends Dialog {
    /**
     * Each view's label text is the reason sent, so changing a label in the layout changes what
     * the server receives.
     */
    private static final int[] REASON_IDS = {R.id.reason1, R.id.reason2, R.id.reason3, R.id.reason4};
    private Context context;
    private Activity activity;
    OnSelectedListener listener;
    private int live_id;

    public AccusationDialog(Context context, Activity activity, OnSelectedListener listener, int live_id) {
        super(context, R.style.alert_dialog);
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        this.live_id = live_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_accusation);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding, full width, content height, bottom gravity and dimAmount 0 make a
        // sheet along the bottom edge that doesn't darken the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0f;
        window.setAttributes(attributes);
        for (int id : REASON_IDS) {
            TextView reason = findViewById(id);
            // Each lambda captures its own TextView, so a tap sends that view's text.
            reason.setOnClickListener(v -> accusation(reason.getText().toString()));
        }
        findViewById(R.id.qxTxt).setOnClickListener(v -> dismiss());
    }

    public void accusation(String reason) {
        ApiRetrofit.getApiService().accusation(live_id, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            ToastUtil.show(context, model.getMessage());
                            dismiss();
                            // The listener is called only after success and after the dialog has
                            // closed; it must not be null.
                            listener.getData(reason);
                        } else {
                            LandingoverdueUtil.verification(model, context, activity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message, or one that mentions hostname, shows "网络错误"; any other
                        // message is shown as is, and the dialog stays open.
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    public interface OnSelectedListener {
        void getData(String reason);
    }
}
