/*
 * Runs a phone-number signup screen that also serves as a password reset screen when the launching
 * intent carries type "2". initData binds the views, adds a watcher to the three inputs and, in
 * reset mode, relabels the title, hint and button. onViewClicked validates input and then starts
 * one of the network calls. In signup mode, sending a code goes through checkphone first, so only
 * an unregistered number gets a code; in reset mode it goes straight to sendVerificationCode.
 * Every call runs through setThread and a SimpleObserver, and success either starts the 60-second
 * resend countdown on sendTxt or saves the phone and closes the screen.
 */
package com.dortanor.facelive.maincode.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.base.BaseActivity;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.login.model.CheckPhoneModel;
import com.dortanor.facelive.maincode.pub.view.activity.WebViewActivity;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.StringUtil;
import com.dortanor.facelive.util.ToastUtil;
import com.dortanor.facelive.util.update_apk.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.rightTxt)
    TextView rightTxt;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.passEt)
    EditText passEt;
    @BindView(R.id.sendTxt)
    TextView sendTxt;
    @BindView(R.id.regBt)
    Button regBt;
    @BindView(R.id.getcodeLinear)
    LinearLayout getcodeLinear;
    @BindView(R.id.agreementTxt)
    TextView agreementTxt;
    /**
     * Set to this activity in initData and used as the Context for SPUtils, toasts and the
     * verification helper inside the async callbacks.
     */
    private Context mContext;

    @Override
    protected void initData() {
        //状态栏颜色与浅色图标处理
        Window window = getWindow();
        // Clearing translucency and enabling system bar backgrounds is what lets setStatusBarColor
        // take effect. The light-status-bar flag makes the icons dark so they stay visible on the
        // pale color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_F6F6F6));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mContext = this;
        // Must come before the watcher setup below, because the annotated fields stay null until
        // binding.
        ButterKnife.bind(this);
        // Each of the three fields gets its own watcher, but every watcher checks all three, so
        // the button's look updates whichever field changes.
        addTextChangedListener(passEt);
        addTextChangedListener(phoneEt);
        addTextChangedListener(codeEt);
        codeEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Type "2" switches the screen to password reset. Only the labels change here;
        // onViewClicked reads the same extra again to choose which request to send.
        if (getIntent().getStringExtra("type").equals("2")){
            tvTitle.setText("修改密码");
            passEt.setHint("请输入新的密码");
            regBt.setText("确定");
        }

    }

    @OnClick({R.id.rightTxt, R.id.regBt, R.id.agreementTxt, R.id.yinsiTxt, R.id.closeImg, R.id.sendTxt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeImg:
            // Close and the top-right text share one branch by falling through to finish.
            case R.id.rightTxt:
                finish();
                break;
            case R.id.regBt:
                // The checks run in order and stop at the first failure, each with its own toast:
                // empty phone, empty code, empty password, then a password made only of digits.
                // For example, with phone and code filled in, the password "123456" passes the
                // empty check but fails StringUtil.isNumeric, so no request is sent.
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtil.show(RegisterActivity.this, "手机号不能为空");
                } else if (TextUtils.isEmpty(codeEt.getText().toString())) {
                    ToastUtil.show(RegisterActivity.this, "验证码不能为空");
                } else if (TextUtils.isEmpty(passEt.getText().toString())) {
                    ToastUtil.show(RegisterActivity.this, "密码不能为空");
                } else if(StringUtil.isNumeric(passEt.getText().toString())){
                    ToastUtil.show(RegisterActivity.this, "密码不能为纯数字");

                }else {
                    if (getIntent().getStringExtra("type").equals("2")){
                        retrievePassword();
                    }else {
                        register();
                    }

                }
                break;
            case R.id.agreementTxt:
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("title", "用户使用协议");
                intent.putExtra("url", Constants.USER_AGREEMENT_URL);
                startActivity(intent);
                break;
            case R.id.yinsiTxt:
                Intent intent2 = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent2.putExtra("title", "隐私政策");
                intent2.putExtra("url", Constants.USER_YINSI_URL);
                startActivity(intent2);
                break;
            case R.id.sendTxt:
                // While the countdown runs, sendTxt shows seconds instead of the idle label. This
                // early return therefore blocks repeat code requests until onFinish restores the
                // label.
                if (!sendTxt.getText().toString().equals("获取验证码")){
                    return;
                }
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtil.show(RegisterActivity.this, "手机号不能为空");
                } else if (phoneEt.getText().toString().length() != 11) {
                    ToastUtil.show(RegisterActivity.this, "请输入正确的手机号");
                } else {
                    // An exception thrown while starting the request is logged, not shown to the
                    // user.
                    try {
                        if (getIntent().getStringExtra("type").equals("2")){
                            sendVerificationCode();

                        }else {
                            checkphone(phoneEt.getText().toString());
                        }
                    } catch (Exception e) {
                        LogUtils.v(e.toString());
                    }

                }
                break;
            default:
                break;
        }
    }


    /**
     * Requests a code for the trimmed phone number; a code of 0 in the response starts the
     * countdown that also gates the send button.
     */
    public void sendVerificationCode() {
        ApiRetrofit.getApiService().yzm(phoneEt.getText().toString().trim())
                .compose(setThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                            if (baseModel.getCode() == 0) {
                                // Runs 60,000 ms in total with a tick each 1,000 ms. onTick shows
                                // whole seconds by integer division, so 42,870 ms left displays
                                // 42. A new timer is created for each successful send, and the
                                // label guard in onViewClicked keeps a second timer from starting
                                // while one runs.
                                CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        sendTxt.setText(millisUntilFinished / 1000 + "秒");
                                    }

                                    @Override
                                    public void onFinish() {
                                        sendTxt.setText("获取验证码");
                                    }
                                };
                                mCountDownTimer.start();
                            } else {
                                // A non-zero code is handed to LandingoverdueUtil.verification
                                // with the context and this activity. No countdown starts, so the
                                // send button stays usable.
                                LandingoverdueUtil.verification(baseModel,mContext,RegisterActivity.this);
                            }


                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMsg = "";
                        // A null message, or one containing "hostname", becomes the generic
                        // network-error text; any other message is shown as is. Each request in
                        // this class repeats the same mapping.
                        if (e.getMessage() == null || e.getMessage().contains("hostname")) {
                            errorMsg = "网络错误";
                        } else {
                            errorMsg = e.getMessage();
                        }
                        showToast(errorMsg);
                    }
                });
    }

    /**
     * Sends the signup form as a JSON body. The single password entry fills both password and
     * confirm_password, because the screen has no separate confirmation field.
     */
    public void register() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneEt.getText().toString().trim());
        map.put("password", passEt.getText().toString().trim());
        map.put("confirm_password", passEt.getText().toString().trim());
        map.put("code", codeEt.getText().toString().trim());
        // Gson turns the map into a flat JSON object of string values, e.g.
        // {"phone":"...","password":"...",...}, sent with an application/json content type.
        RequestBody stringBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        ApiRetrofit.getApiService().register(stringBody)
                .compose(setThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            // The phone as typed, without trimming, is saved through SPUtils under
                            // the key phone1. The server's message is then toasted and the
                            // activity finishes.
                            SPUtils.put(mContext, "phone1", phoneEt.getText().toString());
                            ToastUtil.show(mContext, baseModel.getMessage());
                            finish();
                        } else {
                            LandingoverdueUtil.verification(baseModel,mContext,RegisterActivity.this);
                        }



                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMsg = "";
                        if (e.getMessage() == null || e.getMessage().contains("hostname")) {
                            errorMsg = "网络错误";
                        } else {
                            errorMsg = e.getMessage();
                        }
                        showToast(errorMsg);
                    }
                });
    }

    /**
     * Reset request with the same body shape as register, except that the phone goes under
     * "number" and the password under "new_password". Success and failure are handled as in
     * register.
     */
    public void retrievePassword() {
        Map<String, String> map = new HashMap<>();
        map.put("number", phoneEt.getText().toString().trim());
        map.put("new_password", passEt.getText().toString().trim());
        map.put("confirm_password", passEt.getText().toString().trim());
        map.put("code", codeEt.getText().toString().trim());
        RequestBody stringBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        ApiRetrofit.getApiService().forgetpass(stringBody)
                .compose(setThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                            if (baseModel.getCode() == 0) {
                                SPUtils.put(mContext, "phone1", phoneEt.getText().toString());
                                ToastUtil.show(mContext, baseModel.getMessage());
                                finish();
                            } else {
                                LandingoverdueUtil.verification(baseModel,mContext,RegisterActivity.this);
                            }


                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMsg = "";
                        if (e.getMessage() == null || e.getMessage().contains("hostname")) {
                            errorMsg = "网络错误";
                        } else {
                            errorMsg = e.getMessage();
                        }
                        showToast(errorMsg);
                    }
                });
    }


    /**
     * Only afterTextChanged does any work. It switches regBt between the selected and unselected
     * drawables as a visual cue only: the button stays clickable, and onViewClicked repeats the
     * emptiness checks itself.
     */
    void addTextChangedListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(phoneEt.getText().toString())
                        && !TextUtils.isEmpty(codeEt.getText().toString())
                        && !TextUtils.isEmpty(passEt.getText().toString())
                ) {
                    regBt.setBackground(getResources().getDrawable(R.drawable.bg_login_bt_select));
                } else {
                    regBt.setBackground(getResources().getDrawable(R.drawable.bg_login_bt_noselect));
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down is examined. The event is passed on to super in every case, so hiding
        // the keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // bounds; getLocationInWindow gives window coordinates, which match the event at activity
        // level. For example, left 40, top 300 and a size of 600×120 give right 640 and bottom
        // 420, so a touch at (700, 350) fails x < 640 and the keyboard is hidden. The comparisons
        // are strict, so a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A focused view with no attached window has a null token, and then nothing is hidden.
        // HIDE_NOT_ALWAYS leaves a keyboard open if the user forced it open explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Used only in signup mode before a code is sent. On a response code of 0, an existing number
     * gets a toast and no code, while an unknown number goes on to sendVerificationCode.
     */
    public void checkphone(String phone) {

        ApiRetrofit.getApiService().checkphone(phone)
                .compose(setThread())
                .subscribe(new SimpleObserver<CheckPhoneModel>() {
                    @Override
                    public void onNext(CheckPhoneModel checkPhoneModel) {
                        try {
                            if (checkPhoneModel.getCode() == 0) {
                                if (checkPhoneModel.isExist()){
                                    // 手机号存在
                                    ToastUtil.show(RegisterActivity.this, "该手机号已存在");

                                }else {
                                    // 手机号不存在
                                    sendVerificationCode();

                                }


                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMsg = "";
                        if (e.getMessage() == null || e.getMessage().contains("hostname")) {
                            errorMsg = "网络错误";
                        } else {
                            errorMsg = e.getMessage();
                        }
                        showToast(errorMsg);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout resource that must contain every id bound and clicked in this class.
        return com.dortanor.facelive.R.layout.activity_register;
    }

    @Override
    protected void initView() {

    }

}
