/*
 * Shows a user's profile as an undimmed bottom sheet that spans the display width and 40% of its
 * height. onCreate sizes the window and sets up the top action label by type, then fetches the
 * user with get_live_user. That fetch fills the name, avatar, fan and follow counts and the follow
 * state. Tapping the follow row calls focus or cancelfocus, depending on which label gztypeTxt
 * shows. Each successful call flips that label and records the new state in Constants.FOCUSMAP
 * under the same id. Every request runs on the io scheduler and delivers to the main thread, where
 * the views are updated.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.pub.model.LiveUserModel;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PersonalInformationDialog extends Dialog {

    @BindView(R.id.op_typeTxt)
    TextView opTypeTxt;
    @BindView(R.id.nameTxt)
    TextView nameTxt;
    @BindView(R.id.headImg)
    ImageView headImg;
    @BindView(R.id.fensi_numTxt)
    TextView fensiNumTxt;
    @BindView(R.id.guanzhu_numTxt)
    TextView guanzhuNumTxt;
    @BindView(R.id.gztypeTxt)
    TextView gztypeTxt;
    @BindView(R.id.djgzTxt)
    TextView djgzTxt;
    /**
     * Receives the text of opTypeTxt when that label is tapped; it is never checked for null.
     */
    OnSelectedListener listener;
    String url;
    String title;
    String describe;
    private Activity activity;
    private Context context;
    /**
     * User id sent with all three requests and used as the FOCUSMAP key.
     */
    int id;

    /**
     * 0 shows the action label with fixed text, 1 hides it, and any other value leaves the label
     * as the layout defines it.
     */
    int type;

    /**
     * activity supplies the display size and is passed to LandingoverdueUtil.verification; context
     * is used for images and toasts.
     */
    public PersonalInformationDialog(Context context, Activity activity, OnSelectedListener listener, int id, int type) {
        super(context, R.style.alert_dialog);
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        this.id = id;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_personal_information);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Size comes from the activity's display. For example, a display 2000 px tall gives a
        // sheet 800 px tall, and a zero dimAmount leaves the screen behind it undimmed.
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = (int) (defaultDisplay.getHeight() * 0.4);
        attributes.width = defaultDisplay.getWidth() * 1;
        attributes.dimAmount = 0f;
        window.setAttributes(attributes);

        if (type == 0) {
            opTypeTxt.setText("举报");
            opTypeTxt.setTextSize(16);
        } else if (type == 1) {
            opTypeTxt.setVisibility(View.GONE);

        }
        // Started only after ButterKnife.bind, because the response callback writes into the bound
        // views.
        get_live_user();
    }

    public void get_live_user() {
        ApiRetrofit.getApiService().get_live_user(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<LiveUserModel>() {
                    @Override
                    public void onNext(LiveUserModel model) {
                        // Code 0 means success; any other code goes to
                        // LandingoverdueUtil.verification instead of updating the views.
                        if (model.getCode() == 0) {
                            nameTxt.setText(model.getUser().getName());
                            ImageUtil.setimg(context, model.getUser().getAvatar(), headImg, 1000);
                            // Concatenating with an empty string makes setText receive text rather
                            // than a number.
                            fensiNumTxt.setText("" + model.getFans_count());
                            guanzhuNumTxt.setText("" + model.getFocus_count());
                            // The label written here is what onViewClicked later reads to choose
                            // between following and unfollowing; djgzTxt shows only when not
                            // following.
                            if (model.isIs_focus()) {
                                gztypeTxt.setText("已关注");
                                djgzTxt.setVisibility(View.GONE);
                            } else {
                                gztypeTxt.setText("关注");
                                djgzTxt.setVisibility(View.VISIBLE);
                            }

                        } else {
                            LandingoverdueUtil.verification(model, context, activity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message, or one containing "hostname", shows the fixed network
                        // text; any other message is shown as it is. The same rule appears in
                        // focus and cancelfocus.
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }


    public interface OnSelectedListener {
        void getData(String label);
    }


    /**
     * Both ids are bound to this method by the matching view binding class.
     */
    @OnClick({R.id.op_typeTxt, R.id.gzLin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.op_typeTxt:
                // The dialog is dismissed first, then the listener gets the label text.
                dismiss();
                listener.getData(opTypeTxt.getText().toString());
                break;
            case R.id.gzLin:
                // The displayed text is the only follow state kept here, so the choice depends on
                // it matching the label exactly. Any other text, including the layout's own before
                // the fetch returns, leads to cancelfocus.
                if (gztypeTxt.getText().equals("关注")) {
                    focus(id);

                } else {
                    cancelfocus(id);
                }
                break;
        }
    }

    /**
     * On code 0 it toasts the server message, switches the label and hides djgzTxt, so the next
     * tap on the row unfollows.
     */
    public void focus(int id) {
        ApiRetrofit.getApiService().focus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            ToastUtil.show(context, model.getMessage());
                            gztypeTxt.setText("已关注");
                            djgzTxt.setVisibility(View.GONE);
                            // Shared map from user id to follow state, written here and in
                            // cancelfocus.
                            Constants.FOCUSMAP.put(id, true);
                        } else {
                            LandingoverdueUtil.verification(model, context, activity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }


    /**
     * Mirror of focus: on code 0 it restores the follow label, shows djgzTxt again and stores
     * false for this id.
     */
    public void cancelfocus(int id) {
        ApiRetrofit.getApiService().cancelfocus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            ToastUtil.show(context, model.getMessage());

                            gztypeTxt.setText("关注");
                            djgzTxt.setVisibility(View.VISIBLE);
                            Constants.FOCUSMAP.put(id, false);
                        } else {
                            LandingoverdueUtil.verification(model, context, activity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

}
