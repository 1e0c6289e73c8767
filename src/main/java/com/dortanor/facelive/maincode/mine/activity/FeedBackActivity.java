/*
 * A feedback screen with content, type and phone fields. Tapping okBt shows the loading dialog,
 * and after a 1000 ms delay it shows "投诉成功", closes the dialog and finishes the activity. Tapping
 * typeLin does nothing.
 */
package com.dortanor.facelive.maincode.mine.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity;

public class FeedBackActivity extends BaseHeadActivity {
    @BindView(R.id.countTxt)
    EditText countTxt;
    @BindView(R.id.typeTxt)
    TextView typeTxt;
    @BindView(R.id.typeLin)
    LinearLayout typeLin;
    @BindView(R.id.phoneEt)
    EditText phoneEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData() {
        titleTxt.setText("意见反馈");
    }

    @Override
    protected void initView() {

    }


    @OnClick({R.id.typeLin, R.id.okBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.typeLin:

                break;
            case R.id.okBt:
                loadingDialog.show();
                // A Handler created with no arguments uses the looper of the current thread, so
                // run is called on the UI thread one second after the click.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //execute the task
                        showToast("投诉成功");
                        loadingDialog.close();
                        finish();
                    }
                }, 1000);
                break;
        }
    }
}
