/*
 * Runs the login screen, which signs a user in either by phone and password or by phone and SMS
 * code, and switches between the two by the `type` field. A successful `login` or `code_login`
 * puts the token and account into `Constants`, keeps the response in `loginAnswer` and calls
 * `get_live_user`. That call then either persists the session in `SPUtils` and moves to
 * `MainActivity`, or opens `EditingMaterialsActivity` and repeats itself when `onActivityResult`
 * sees the expected result. On first launch a non-cancelable privacy dialog must be accepted. An
 * intent extra `type` of "99" triggers an automatic password login from saved credentials.
 */
package com.dortanor.facelive.maincode.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.commonsdk.UMConfigure;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortanor.facelive.MainActivity;
import com.dortanor.facelive.MyApplication;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.base.BaseActivity;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.login.model.LoginModel;
import com.dortanor.facelive.maincode.mine.activity.EditingMaterialsActivity;
import com.dortanor.facelive.maincode.pub.model.LiveUserModel;
import com.dortanor.facelive.maincode.pub.view.activity.WebViewActivity;
import com.dortanor.facelive.util.ActivityCollectorUtil;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.ToastUtil;
import com.dortanor.facelive.util.update_apk.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    /**
     * Every view below is injected by `ButterKnife.bind` in `initData`, so these fields are null
     * until that call has run.
     */
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.passloginTxt)
    TextView passloginTxt;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.passloginLinear)
    LinearLayout passloginLinear;
    @BindView(R.id.codeloginTxt)
    TextView codeloginTxt;
    @BindView(R.id.closeImg)
    ImageView closeImg;
    @BindView(R.id.rightTxt)
    TextView rightTxt;
    @BindView(R.id.passEt)
    EditText passEt;
    @BindView(R.id.passImg)
    ImageView passImg;
    @BindView(R.id.sendTxt)
    TextView sendTxt;
    @BindView(R.id.getcodeLinear)
    LinearLayout getcodeLinear;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.codeloginLinear)
    LinearLayout codeloginLinear;
    @BindView(R.id.loginBt)
    TextView loginBt;
    @BindView(R.id.forgetpassTxt)
    TextView forgetpassTxt;
    @BindView(R.id.wx_loginImg)
    ImageView wxLoginImg;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.agreementTxt)
    TextView agreementTxt;
    @BindView(R.id.yinsiTxt)
    TextView yinsiTxt;


    /**
     * Set to this activity in `initData`; the network callbacks and `SPUtils` calls use it as
     * their context.
     */
    private Context mContext;

    /**
     * Built by `showPrivacyDialog`, which is called only while the "firstlogin" preference is
     * true, and dismissed when the user accepts.
     */
    private Dialog dialog;

    private Button button;
    /**
     * Counts back presses inside a two-second window; `onBackPressed` increments it and a delayed
     * task resets it to 0.
     */
    private int isexit = 0;

    /**
     * Either "password" or "code". The tab clicks set it; it decides whether `login` or
     * `code_login` runs and whether the password is saved after sign-in.
     */
    String type = "password";

    /**
     * Response of the last successful login. `get_live_user` reads its MQTT info, account and
     * token, so it must be set before that call, which both login callbacks do. `onActivityResult`
     * reuses it from the earlier login.
     */
    private LoginModel loginAnswer;

    /**
     * Shown before each login request and closed in both `onNext` and `onError` of `login` and
     * `code_login`.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mContext = this;
        Window window = getWindow();
        // Clearing the translucent flag and adding `FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS` lets
        // `setStatusBarColor` take effect. The light-status-bar flag then draws dark icons on the
        // light bar colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_F6F6F6));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_login);

        // Must come before any use of the bound views below, such as the text listeners and
        // `setText` calls.
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setInterceptBack(false);

        // Both fields get the same watcher, and it checks both of them, so the login button style
        // reflects the pair whichever one is edited.
        addTextChangedListener(passEt);
        addTextChangedListener(phoneEt);

        // Prefills from key "phone1". This class writes only key "phone" after a login, which is
        // read by the auto-login path further down.
        if (SPUtils.contains(this, "phone1")){

            phoneEt.setText((String) SPUtils.get(this, "phone1", ""));

        }

        // Defaults to true when the key is absent, so a fresh install shows the dialog. Its accept
        // button stores false.
        if ((boolean) SPUtils.get(LoginActivity.this, "firstlogin", true)) {

            showPrivacyDialog();
        }

        // Automatic login path, entered only when the launching intent carries `type` equal to
        // "99".
        if (getIntent().getStringExtra("type") != null && !TextUtils.isEmpty(getIntent().getStringExtra("type"))) {

            if (getIntent().getStringExtra("type").equals("99")) {

                // Removes the extra so that later reads of `getIntent()` in this instance no
                // longer take this path.
                getIntent().removeExtra("type");

                // A stored "wxLogin" key returns early. This skips the prefill, the auto-login and
                // the password-eye icon set at the end of this method. `get_live_user` removes the
                // key after a successful login.
                if (SPUtils.contains(this, "wxLogin")) {

                    return;
                }

                if (SPUtils.contains(this, "phone")) {

                    phoneEt.setText((String) SPUtils.get(this, "phone", ""));

                }

                if (SPUtils.contains(this, "pass")) {

                    passEt.setText((String) SPUtils.get(this, "pass", ""));


                }

                // Logs in only if both saved values are non-empty. `get_live_user` saves "pass" as
                // "" after a code login, so after a code login this path does nothing. It always
                // calls the password `login`, and the agreement checkbox is not checked here.
                if (!TextUtils.isEmpty(phoneEt.getText().toString()) && !TextUtils.isEmpty(passEt.getText().toString())) {

                    loadingDialog.show();

                    login(phoneEt.getText().toString(),
                            passEt.getText().toString());
                }
            }
        }

        // Starts the eye icon in its hidden state, to match `passEt` starting as a masked
        // password.
        ImageUtil.setimg(mContext, R.drawable.ic_passhide2, passImg, 0);

    }

    /**
     * One handler for every tappable view except the login button, dispatched by view id.
     */
    @OnClick({R.id.agreementTxt, R.id.closeImg, R.id.codeloginLinear, R.id.forgetpassTxt, R.id.passImg, R.id.passloginLinear, R.id.rightTxt, R.id.sendTxt, R.id.wx_loginImg, R.id.yinsiTxt})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.agreementTxt:

                startActivity(new Intent(this,WebViewActivity.class).putExtra("title","用户使用协议").putExtra("url", Constants.USER_AGREEMENT_URL));

                break;

            case R.id.closeImg:

                finish();

                break;

            case R.id.codeloginLinear:

                // Code mode reuses `passEt` as the code field. It clears it so a typed password
                // does not carry over, makes the text visible and hides the eye toggle.
                type = "code";

                forgetpassTxt.setVisibility(View.GONE);

                getcodeLinear.setVisibility(View.VISIBLE);


                codeloginTxt.setTextColor(getResources().getColor(R.color.color_333));

                passloginTxt.setTextColor(getResources().getColor(R.color.color_B7BED2));

                line1.setVisibility(View.INVISIBLE);

                line2.setVisibility(View.VISIBLE);

                passEt.setHint("输入验证码");

                passEt.setText("");

                // Uses the same bare `TYPE_TEXT_VARIATION_VISIBLE_PASSWORD` value that the
                // `passImg` toggle compares against with `==`.
                passEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                passImg.setVisibility(View.GONE);

                break;

            case R.id.forgetpassTxt:
                // Opens `RegisterActivity` with extra "2", while the `rightTxt` tap opens it with
                // "1"; that activity reads the value.
                startActivity(new Intent(this, RegisterActivity.class).putExtra("type", "2"));

                break;

            case R.id.passImg:

                // A two-state toggle. An exact match on the visible value switches to a masked
                // password; any other input type switches to visible.
                if (passEt.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {

                    ImageUtil.setimg(mContext, R.drawable.ic_passhide2, passImg, 0);

                    passEt.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                } else {

                    ImageUtil.setimg(mContext, R.drawable.ic_passhide1, passImg, 0);

                    passEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                }

                // Puts the cursor back at the end of the text after the input type changes.
                passEt.setSelection(passEt.getText().toString().length());
                break;

            case R.id.passloginLinear:

                // Switches back to password mode: clears the field, masks it again and shows the
                // eye toggle and the forgot-password link.
                type = "password";

                forgetpassTxt.setVisibility(View.VISIBLE);

                getcodeLinear.setVisibility(View.GONE);


                codeloginTxt.setTextColor(getResources().getColor(R.color.color_B7BED2));

                passloginTxt.setTextColor(getResources().getColor(R.color.color_333));

                line1.setVisibility(View.VISIBLE);

                line2.setVisibility(View.INVISIBLE);

                passEt.setHint("输入密码");

                passEt.setText("");

                passEt.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                passImg.setVisibility(View.VISIBLE);

                break;

            case R.id.rightTxt:

                startActivity(new Intent(this,RegisterActivity.class).putExtra("type","1"));

                break;

            case R.id.sendTxt:

                // The button label doubles as state. During the countdown it shows seconds, so
                // taps are ignored until `onFinish` restores the original label.
                if (!sendTxt.getText().toString().equals("获取验证码")){

                    return;
                }

                if (TextUtils.isEmpty(phoneEt.getText().toString())) {

                    ToastUtil.show(this, "手机号不能为空");

                    return;
                }

                sendVerificationCode();

                break;

            case R.id.wx_loginImg:

                wxLogin();

                break;

            case R.id.yinsiTxt:

                startActivity(new Intent(this,WebViewActivity.class).putExtra("title","隐私政策").putExtra("url", Constants.USER_YINSI_URL));

                break;

        }
    }

    /**
     * Requests permissions only if a location or phone-state permission is missing. When all three
     * checked ones are granted, none of the seven, storage, camera and audio included, is
     * requested from here. The request code is 100.
     */
    public void requestStartPermissions() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    100);

        }

    }


    /**
     * Sends the trimmed phone number. Code 0 starts the 60-second countdown on `sendTxt`; any
     * other code goes to `LandingoverdueUtil.verification`.
     */
    public void sendVerificationCode() {
        ApiRetrofit.getApiService()
                .yzm(phoneEt.getText().toString().trim())
                .compose(setThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel loginModel) {



                            if (loginModel.getCode() == 0) {

                                new CountDownTimer(60000, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                        // Integer division gives whole seconds; for example 59400
                                        // ms left shows "59秒", and it ticks once per 1000 ms.
                                        sendTxt.setText(millisUntilFinished / 1000 + "秒");

                                    }

                                    @Override
                                    public void onFinish() {

                                        sendTxt.setText("获取验证码");
                                    }
                                }.start();

                            } else {

                                LandingoverdueUtil.verification(loginModel, mContext, LoginActivity.this);

                            }



                    }

                    @Override
                    public void onError(Throwable e) {

                        // A null message, or one containing "hostname", becomes the generic
                        // network-error text; any other message is shown as it is.
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());

                    }
                });

    }

    /**
     * Password login with a fixed third argument "MallApp". On code 0 it chains into
     * `get_live_user`; other codes go to `LandingoverdueUtil.verification`.
     */
    public void login(String phone,String password) {

        ApiRetrofit.getApiService()
                .login(phone,
                        password,
                        "MallApp")
                .compose(setThread())
                .subscribe(new SimpleObserver<LoginModel>() {
                    @Override
                    public void onNext(LoginModel loginModel) {

                        // Closed before the code check, so the spinner goes away on both success
                        // and failure.
                        loadingDialog.close();

                        if (loginModel.getCode()==0){

                            // Stored in `Constants` before `get_live_user` is called, and saved to
                            // preferences only after that call returns code 0.
                            Constants.TOKEN=loginModel.getToken();

                            Constants.ACCOUNT=loginModel.getAccount();

                            loginAnswer = loginModel;

                            get_live_user();


                        }else{

                            LandingoverdueUtil.verification(loginModel,mContext, LoginActivity.this);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        showToast((e.getMessage() == null || e.getMessage().contains("hostname"))?"网络错误":e.getMessage());

                        loadingDialog.close();

                    }
                });

    }


    /**
     * Same flow as `login`, but sends the SMS code that was typed into `passEt` to the code-login
     * endpoint.
     */
    public void code_login(String phone,String code) {

        ApiRetrofit.getApiService()
                .code_login(phone,
                        code,
                        "MallApp")
                .compose(setThread())
                .subscribe(new SimpleObserver<LoginModel>() {
                    @Override
                    public void onNext(LoginModel loginModel) {

                        loadingDialog.close();

                        if (loginModel.getCode()==0){

                            Constants.TOKEN=loginModel.getToken();

                            Constants.ACCOUNT=loginModel.getAccount();

                            loginAnswer = loginModel;

                            get_live_user();



                        }else{

                            LandingoverdueUtil.verification(loginModel, mContext, LoginActivity.this);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        showToast((e.getMessage() == null || e.getMessage().contains("hostname"))?"网络错误":e.getMessage());

                        loadingDialog.close();

                    }
                });

    }

    /**
     * Never calls super, so back never closes just this screen. Each press shows the toast and
     * schedules a reset after 2000 ms. For example, presses at 0 s and 1.5 s reach 2 and finish
     * all activities. Presses at 0 s and 2.5 s are split by the reset at 2 s, so the count is back
     * at 1.
     */
    @Override
    public void onBackPressed() {

        isexit++;
        ToastUtil.show(this, "再按一次返回键退出周边商城");

        if (isexit == 2) {
            ActivityCollectorUtil.finishAllActivity();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isexit = 0;
            }
        }, 2000);
    }

    /**
     * Stops with a toast if the WeChat app is not installed. Otherwise it sets
     * `Constants.WX_LOGIN_SIGN` before sending the auth request; this class does not handle the
     * result.
     */
    private void wxLogin() {
        if (!MyApplication.mWXapi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        Constants.WX_LOGIN_SIGN=1;
        SendAuth.Req req = new SendAuth.Req();
        // "snsapi_userinfo" asks the user to authorize access to their WeChat profile, not only an
        // openid.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        MyApplication.mWXapi.sendReq(req);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Login button handler. The checks run in order: phone non-empty, then `passEt` non-empty (the
     * "password" message also appears in code mode), then the agreement box checked. Only then is
     * the request sent, chosen by `type`.
     */
    @OnClick(R.id.loginBt)
    public void onViewClicked() {

        if (TextUtils.isEmpty(phoneEt.getText().toString())) {

            ToastUtil.show(this, "手机号不能为空");

            return;
        }

        if (TextUtils.isEmpty(passEt.getText().toString())) {

            ToastUtil.show(this, "密码不能为空");

            return;
        }

        if (!checkbox.isChecked()) {

            ToastUtil.show(this, "请同意用户协议和隐私政策");

            return;
        }

        loadingDialog.show();

        if (type.equals("password")){

            login(phoneEt.getText().toString(),
                    passEt.getText().toString());
        }else{

            code_login(phoneEt.getText().toString(),
                    passEt.getText().toString());

        }

    }

    /**
     * On every edit it picks the selected button background only when both phone and `passEt` are
     * non-empty; otherwise it shows the unselected one.
     */
    void addTextChangedListener(EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (TextUtils.isEmpty(phoneEt.getText().toString()) ||
                        TextUtils.isEmpty(passEt.getText().toString())) {

                    loginBt.setBackground(getResources().getDrawable(R.drawable.bg_login_bt_noselect));

                } else {

                    loginBt.setBackground(getResources().getDrawable(R.drawable.bg_login_bt_select));

                }


            }
        });

    }

    /**
     * A non-cancelable centered dialog whose width is 70% of the display width; for example 1080
     * px gives (int)(1080*0.7) = 756 px.
     */
    private void showPrivacyDialog() {
        dialog = new Dialog(this, R.style.my_dialog);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_yisi, null);
        dialog.setContentView(mView);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置宽度
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        lp.width = (int) (display.getWidth() * 0.7);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        TextView dialog_yonghu = mView.findViewById(R.id.dialog_yonghu);

        TextView dialog_yinsi = mView.findViewById(R.id.dialog_yinsi);

        Button dialog_haode = mView.findViewById(R.id.dialog_haode);

        Button dialog_jujue = mView.findViewById(R.id.dialog_jujue);

        dialog_yonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", Constants.USER_AGREEMENT_URL);
                intent.putExtra("title", "用户注册及使用协议");
                startActivity(intent);
            }
        });


        dialog_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", Constants.USER_YINSI_URL);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        });


        dialog_haode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Accepting requests permissions, ticks the agreement box, starts Umeng analytics
                // and stores "firstlogin" = false so the dialog does not return.
                requestStartPermissions();
                checkbox.setChecked(true);
                //友盟统计
                UMConfigure.init(getApplicationContext(), Constants.YOUMENG_KEY, "UMENG_CHANNEL", UMConfigure.DEVICE_TYPE_PHONE, null);

                SPUtils.put(LoginActivity.this, "firstlogin", false);
                dialog.dismiss();
            }
        });

        dialog_jujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Refusing closes every tracked activity and then ends the process.
                ActivityCollectorUtil.finishAllActivity();
                System.exit(0);
            }
        });

        dialog.show();


    }

    /**
     * Sets its schedulers directly instead of `setThread()`. Code 0 persists the session and moves
     * on; code 1 asks for profile completion; any other code does nothing and shows no message.
     */
    public void get_live_user() {
        ApiRetrofit.getApiService()
                .get_live_user()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<LiveUserModel>() {
                    @Override
                    public void onNext(LiveUserModel model) {

                        if (model.getCode() == 0) {

                            Constants.LIVEUSERMODEL = model;

                            SPUtils.put(mContext, "liveusermodel", new Gson().toJson(model));

                            // Dereferences `loginAnswer`, so this method relies on a login having
                            // succeeded in this instance.
                            SPUtils.put(mContext, "mqtt_address", loginAnswer.getMqtt_info().getMqtt_address());

                            SPUtils.put(mContext, "mqtt_client_id", loginAnswer.getMqtt_info().getMqtt_client_id());

                            SPUtils.put(mContext, "mqtt_username", loginAnswer.getMqtt_info().getMqtt_username());

                            SPUtils.put(mContext, "mqtt_password", loginAnswer.getMqtt_info().getMqtt_password());

                            // Dropping "wxLogin" lets a later "99" launch reach the auto-login
                            // path.
                            SPUtils.remove(mContext, "wxLogin");

                            SPUtils.put(mContext, "account", new Gson().toJson(loginAnswer.getAccount()));
                            SPUtils.put(mContext, "token", loginAnswer.getToken());
                            SPUtils.put(mContext, "phone", phoneEt.getText().toString());
                            // Saves the password only in password mode; a code login saves "",
                            // which keeps the auto-login path from firing.
                            SPUtils.put(mContext, "pass", type.equals("password") ? passEt.getText().toString() : "");

                            toGoThenKill(MainActivity.class);
                        }else if (model.getCode()==1){

                            showToast("请完善信息");

                            // Request code 8738 is matched in `onActivityResult`.
                            startActivityForResult(new Intent(LoginActivity.this, EditingMaterialsActivity.class).putExtra("type","11"),8738);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        showToast((e.getMessage() == null || e.getMessage().contains("hostname"))?"网络错误":e.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pair 8738 and 4369 retries `get_live_user`; any other request or result code is
        // ignored.
        if (requestCode==8738&&resultCode==4369){

            get_live_user();
        }

    }
}
