/*
 * Runs the main screen: four bottom tabs, each backed by a fragment, plus a publish button that
 * opens a two-choice dialog. Each fragment is created the first time its tab is picked and is then
 * only hidden or shown. Tab clicks go through onClick to showTab, which stores the visible index
 * in current so a repeated tap does nothing. BaseActivity runs initData before initView, so the
 * device's last known location goes into Constants first, and the city is filled in later by a
 * background geocode. Back must be pressed twice within two seconds to close every tracked
 * activity.
 */
package com.dortanor.facelive;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dortanor.facelive.base.BaseActivity;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.home.HomeFragment;
import com.dortanor.facelive.maincode.mine.MineFragment;
import com.dortanor.facelive.maincode.news.NewsFragment;
import com.dortanor.facelive.maincode.pub.view.activity.AliStartLiveBroadcastActivity;
import com.dortanor.facelive.maincode.video.VideoFragment;
import com.dortanor.facelive.maincode.video.activity.VideoCameraActivity;
import com.dortanor.facelive.util.ActivityCollectorUtil;

import io.reactivex.Observable;

/**
 * 主页: 底部 首页 / 视频 / 发布 / 消息 / 我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index i of tabIds matches case i of createFragment and slot i of fragments, so reordering
     * one means reordering the others. The publish button is left out of this array because it
     * opens a dialog, not a fragment.
     */
    private final int[] tabIds = {R.id.tab_home, R.id.tab_video, R.id.tab_news, R.id.tab_mine};
    private final Fragment[] fragments = new Fragment[tabIds.length];
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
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
        initLocation();
    }

    /**
     * 有定位权限时用设备最后一次的位置 (附近, 开播, 发布视频), 城市由 Geocoder 得出; 没有位置时保持原值
     */
    @SuppressLint("MissingPermission")
    private void initLocation() {
        // Only coarse location permission is checked; without it LONGITUDE and LATITUDE stay "0"
        // and CITY stays empty.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Walks the enabled providers and uses the first one with a cached fix; no new location
        // request is made.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                Constants.LONGITUDE = String.valueOf(location.getLongitude());
                Constants.LATITUDE = String.valueOf(location.getLatitude());
                // The Geocoder lookup can block, so setThread runs it on the io scheduler and
                // applies the result on the main thread; only one address is asked for.
                Observable.fromCallable(() -> new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1))
                        .compose(setThread())
                        .subscribe(addresses -> {
                            // An empty result or a null locality leaves CITY as it was; errors are
                            // only printed.
                            if (!addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                                Constants.CITY = addresses.get(0).getLocality();
                            }
                        }, Throwable::printStackTrace);
                // Stops at the first provider with a fix, so later providers never overwrite it.
                return;
            }
        }
    }

    /**
     * Any index other than 0 to 2 gives the Mine fragment, which is slot 3 of tabIds.
     */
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

    /**
     * The first switch from tab 0 to tab 1 hides home, adds a new video fragment to main_container
     * and sets current to 1. Switching back only hides 1 and shows 0, so each fragment keeps its
     * state.
     */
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
        // commitNow applies the change at once, so the fragment is attached before current moves
        // and the labels are recolored.
        transaction.commitNow();
        current = index;
        // Every tab view must be a TextView because each one is cast here: the selected label gets
        // colorPrimary and the rest get color_999.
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
        // Item 0 opens the live broadcast screen and item 1 opens the video camera screen.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"开直播", "拍视频"}, (dialog, which) ->
                        toGo(which == 0 ? AliStartLiveBroadcastActivity.class : VideoCameraActivity.class))
                .show();
    }

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last hint shows the hint again and restarts the
        // window. A second press inside the window finishes every activity registered with
        // ActivityCollectorUtil.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再按一次返回键退出");
            exitTime = System.currentTimeMillis();
        } else {
            ActivityCollectorUtil.finishAllActivity();
        }
    }
}
