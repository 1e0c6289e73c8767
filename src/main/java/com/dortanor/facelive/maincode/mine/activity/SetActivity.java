/*
 * Dispatches the settings screen's row taps by view id to a support phone call, a logout prompt,
 * web pages or other screens. The support call needs the CALL_PHONE permission:
 * checkOrRequestPermission either confirms it, and the call starts at once, or asks for it, and
 * onRequestPermissionsResult then places the call if it is granted.
 */
package com.dortanor.facelive.maincode.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.dialog.TipsDialog;
import com.dortanor.facelive.maincode.authentication.SelectRenZhengActivity;
import com.dortanor.facelive.maincode.login.LoginActivity;
import com.dortanor.facelive.maincode.pub.view.activity.WebViewActivity;
import com.dortanor.facelive.util.ActivityCollectorUtil;
import com.dortanor.facelive.util.update_apk.SPUtils;

/**
 * Settings screen: call support, log out, open the user agreement or privacy policy page, the
 * verification types or the feedback screen.
 */
public class SetActivity extends BaseHeadActivity {

    /**
     * Request code that ties the permission result back to the support call.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        titleTxt.setText("设置");
    }

    @OnClick({R.id.fankuiLin,  R.id.exitLin,R.id.xieyiLin2,R.id.ysLin,R.id.renzhengLin,R.id.yijianLin})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.fankuiLin:
                // When this returns false, a permission request is pending and the call is made
                // later in onRequestPermissionsResult.
                if (checkOrRequestPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {//判断是否开启了权限
                    callPhone("400-000-0000");
                }
                break;
            case R.id.exitLin:
                // On confirm it clears stored preferences and the static live-user, focus and
                // video caches, closes the activities that finishAllActivity tracks, then opens
                // the login screen.
                new TipsDialog(this, "确定退出登陆？", "确定", new TipsDialog.OnSelectedListener() {
                    @Override
                    public void getData(String data) {
                        SPUtils.clear(SetActivity.this);
                        Constants.LIVEUSERMODEL = null;
                        Constants.FOCUSMAP.clear();
                        Constants.VIDEOMAP.clear();
                        ActivityCollectorUtil.finishAllActivity();
                        startActivity(new Intent(SetActivity.this, LoginActivity.class));
                    }
                }).show();
                break;

            case R.id.xieyiLin2:
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("title", "示例用户服务协议")
                        .putExtra("url", Constants.USER_LIVE_URL));
                break;
            case R.id.ysLin:
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("title", "隐私政策")
                        .putExtra("url", Constants.USER_YINSI_URL));
                break;
            case R.id.renzhengLin:
                startActivity(new Intent(this, SelectRenZhengActivity.class));
                break;
            case R.id.yijianLin:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // An empty grantResults array means the request was interrupted, so it is handled the
            // same as a denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
            } else {
                callPhone("400-000-0000");
            }
        }
    }
    //检查是否有该权限 没有就动态申请
    public boolean checkOrRequestPermission(String permission, int requestCode) {
        // Returns true only when the permission is already granted; false means a request was just
        // started and its answer arrives later.
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            flag = false;
        }
        return flag;
    }
    public void callPhone(String phone) {
        // ACTION_CALL dials at once with no confirmation screen, which is why CALL_PHONE must be
        // granted first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
