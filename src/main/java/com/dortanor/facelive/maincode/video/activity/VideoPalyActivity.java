/*
 * Hosts a video list passed in as JSON: the "data" extra is parsed into list items, and a
 * VideoFragment2 built from them and the "type" extra is placed into the container. Before the
 * fragment is created, the app-wide Constants.ISGENGDUO flag is set from type. The return control
 * closes the screen.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseActivity;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.video.VideoFragment2;
import com.dortanor.facelive.maincode.video.model.VideoModel;
import com.dortanor.facelive.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoPalyActivity extends BaseActivity {
    private Activity activity;
    private Context mContext;
    int page = 0;
    int size = 9;
    int select = 0;
    VideoModel.ListBean video;
    int type;
    List<VideoModel.ListBean> datas = new ArrayList<>();

    @OnClick(R.id.returnLin)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnLin:
                finish();
                break;
        }
    }


    @Override
    protected void initData() {
        mContext = this;
        activity = this;
        type = getIntent().getIntExtra("type", 0);
        // Only type 1 sets the flag true; any other value, including the default 0 when the extra
        // is absent, resets it, so an earlier true value does not carry over.
        if (type == 1) {
            Constants.ISGENGDUO = true;
        } else {
            Constants.ISGENGDUO = false;
        }
        datas = GsonUtil.jsonToList(getIntent().getStringExtra("data"), VideoModel.ListBean.class);
        // commitAllowingStateLoss lets the replace go through even after state is saved, at the
        // cost of losing it if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new VideoFragment2(datas, type)).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_paly;
    }

    @Override
    protected void initView() {
    }

}
