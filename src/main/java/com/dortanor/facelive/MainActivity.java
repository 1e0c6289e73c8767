package com.dortanor.facelive;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dortanor.facelive.base.BaseActivity;
import com.dortanor.facelive.maincode.home.HomeFragment;
import com.dortanor.facelive.maincode.mine.MineFragment;
import com.dortanor.facelive.maincode.news.NewsFragment;
import com.dortanor.facelive.maincode.pub.view.activity.AliStartLiveBroadcastActivity;
import com.dortanor.facelive.maincode.video.VideoFragment;
import com.dortanor.facelive.maincode.video.activity.VideoCameraActivity;
import com.dortanor.facelive.util.ActivityCollectorUtil;

/**
 * 主页: 底部 首页 / 视频 / 发布 / 消息 / 我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private final int[] tabIds = {R.id.tab_home, R.id.tab_video, R.id.tab_news, R.id.tab_mine};
    private final Fragment[] fragments = new Fragment[tabIds.length];
    private int current = -1;
    private long exitTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.tab_publish).setOnClickListener(this);
        showTab(0);
    }

    @Override
    protected void initData() {
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return VideoFragment.newInstance();
            case 2:
                return NewsFragment.newInstance();
            default:
                return MineFragment.newInstance();
        }
    }

    public void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.main_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitNow();
        current = index;
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.color_999));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_publish) {
            showPublish();
            return;
        }
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /**
     * 发布: 开直播 / 拍视频
     */
    private void showPublish() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"开直播", "拍视频"}, (dialog, which) ->
                        toGo(which == 0 ? AliStartLiveBroadcastActivity.class : VideoCameraActivity.class))
                .show();
    }

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再按一次返回键退出");
            exitTime = System.currentTimeMillis();
        } else {
            ActivityCollectorUtil.finishAllActivity();
        }
    }
}
