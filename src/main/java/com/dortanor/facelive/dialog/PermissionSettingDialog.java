/*
 * Lets the user pick the visibility of an item: public, private or friends, shown as a bottom
 * sheet with a mark beside the current choice. onCreate marks the option given by auth_genre. Each
 * option click sends modify_permissions with the chosen value and id, and on code 0 the mark moves
 * to the new choice and the listener is told. Code -20 clears the stored login and opens the login
 * screen, and any other code toasts the server message. After a change the dialog stays open until
 * closeImg is tapped or the user touches outside it.
 */
package com.dortanor.facelive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.login.LoginActivity;
import com.dortanor.facelive.util.ActivityCollectorUtil;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.ToastUtil;
import com.dortanor.facelive.util.update_apk.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PermissionSettingDialog extends Dialog {
    private Context context;
    /**
     * Setting given by the caller. It is read only in onCreate and is not updated when a change
     * succeeds.
     */
    String auth_genre;
    /**
     * Identifier sent with every modify_permissions request.
     */
    int id;
    OnSelectedListener listener;
    @BindView(R.id.publicImg)
    ImageView publicImg;
    @BindView(R.id.privateImg)
    ImageView privateImg;
    @BindView(R.id.friendImg)
    ImageView friendImg;

    public PermissionSettingDialog(Context context, int id, String auth_genre, OnSelectedListener listener) {
        super(context, R.style.alert_dialog);
        this.context = context;
        this.auth_genre = auth_genre;
        this.id = id;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_setting);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // Only the second call takes effect, so touches outside the sheet cancel it.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //处理一下宽
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = d.getWidth() * 1;
        window.setAttributes(lp);
        LogUtils.v(auth_genre);
        // Any value other than "private" or "public", including "friend", marks the friend option.
        // Only one mark is turned on here.
        if (auth_genre.equals("private")) {
            privateImg.setVisibility(View.VISIBLE);
        } else if (auth_genre.equals("public")) {
            publicImg.setVisibility(View.VISIBLE);
        } else {
            friendImg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.publicLin, R.id.privateLin, R.id.friendLin, R.id.closeImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publicLin://全部可见
                modify_permissions("public");
                break;
            case R.id.privateLin://私密
                modify_permissions("private");
                break;
            case R.id.friendLin://好友可见
                modify_permissions("friend");
                break;
            case R.id.closeImg://取消
                dismiss();
                break;
        }
    }

    /**
     * The parameter hides the field of the same name, so the success handler compares the value
     * just sent. For example, a friendLin tap sends "friend" and leaves friendImg as the only
     * visible mark.
     */
    public void modify_permissions(String auth_genre) {
        ApiRetrofit.getApiService().modify_permissions(auth_genre, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // All three marks are set on success, so exactly one is visible
                        // afterwards, whatever was marked before.
                        if (model.getCode() == 0) {
                            if (auth_genre.equals("private")) {
                                privateImg.setVisibility(View.VISIBLE);
                                publicImg.setVisibility(View.GONE);
                                friendImg.setVisibility(View.GONE);
                            } else if (auth_genre.equals("public")) {
                                publicImg.setVisibility(View.VISIBLE);
                                privateImg.setVisibility(View.GONE);
                                friendImg.setVisibility(View.GONE);
                            } else {
                                publicImg.setVisibility(View.GONE);
                                privateImg.setVisibility(View.GONE);
                                friendImg.setVisibility(View.VISIBLE);
                            }
                            // The listener receives the value that was sent, not anything from the
                            // reply.
                            listener.getData(auth_genre);
                        }else if (model.getCode()==-20){
                            ToastUtil.show(context,"登录过期");
                            // Login-expiry path: the token is removed, SPUtils.clear runs, the
                            // shared Constants.LIVEUSERMODEL is set to null and
                            // ActivityCollectorUtil.finishAllActivity is called before
                            // LoginActivity starts.
                            SPUtils.remove(context,"token");
                            SPUtils.clear(context);
                            Constants.LIVEUSERMODEL = null;
                            ActivityCollectorUtil.finishAllActivity();
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }else {
                            // On any other code the marks stay unchanged and only the server
                            // message is shown.
                            ToastUtil.show(context, model.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the other dialogs, a null message or one containing "hostname"
                        // becomes the fixed network-error text.
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    public interface OnSelectedListener {
        void getData(String authGenre);
    }
}
