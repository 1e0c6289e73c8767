/*
 * Runs the video tab. A tab bar picks one of three queues, and get_videos fetches that queue and
 * hands it to the player view. A refresh replaces the player's list while load-more appends to it,
 * and which of the two happens is captured when the request starts. Playback is paused and resumed
 * from the lazy-load hooks, hide and show changes and the lifecycle callbacks, and the player is
 * released with the fragment. A response is dropped if the user switched tabs while it was in
 * flight.
 */
package com.dortanor.facelive.maincode.video;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.base.BaseFragmentLazyLoad;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.video.activity.VideoCameraActivity;
import com.dortanor.facelive.maincode.video.model.VideoModel;
import com.dortanor.facelive.maincode.video.video.AlivcVideoPlayView;
import com.dortanor.facelive.maincode.video.video.videolist.AlivcVideoListView;
import com.dortanor.facelive.util.LandingoverdueUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 视频tab: 关注 / 发现 / 附近 三个视频队列, 上下滑动播放
 */
public class VideoFragment extends BaseFragmentLazyLoad {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.up_videoImg)
    ImageView upVideoImg;
    @BindView(R.id.topRel)
    RelativeLayout topRel;
    @BindView(R.id.video_play)
    AlivcVideoPlayView videoPlayView;

    /**
     * 当前队列: 关注 / 发现 / 附近
     */
    String type = "发现";
    /**
     * 加载更多时追加, 否则替换列表
     */
    private boolean isLoadMoreData = false;
    /**
     * Lets the first lazyLoad fetch the queue once; later visits only resume playback.
     */
    private boolean isFirst = true;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView() {
        // Pushes the header below the status bar so the tabs are not drawn under it.
        topRel.setPadding(0, getStatusBarHeight(), 0, 0);
        String[] titles = new String[]{"关注", "发现", "附近"};
        for (String title : titles) {
            tablayout.addTab(tablayout.newTab().setText(title));
        }
        // Selects 发现 before the listener is attached, so this selection fetches nothing; the first
        // fetch comes from lazyLoad.
        tablayout.selectTab(tablayout.getTabAt(1));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab text is the queue key, so it must match the strings compared in
                // get_videos exactly.
                type = tab.getText().toString();
                // A tab switch always reloads from scratch instead of appending to the old queue.
                isLoadMoreData = false;
                get_videos();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        upVideoImg.setOnClickListener(v -> startActivity(new Intent(getContext(), VideoCameraActivity.class)));
        // The player view asks for data: a refresh replaces the list, and load-more appends the
        // next batch.
        videoPlayView.setOnRefreshDataListener(new AlivcVideoListView.OnRefreshDataListener() {
            @Override
            public void onRefresh() {
                isLoadMoreData = false;
                get_videos();
            }

            @Override
            public void onLoadMore() {
                isLoadMoreData = true;
                get_videos();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // 别人的视频不显示"更多"和权限设置
        Constants.ISGENGDUO = false;
        // Fetches only on the first visible load; coming back to the tab keeps the current list.
        if (isFirst) {
            isFirst = false;
            get_videos();
        }
        // Playback resumes on every visible load, whether or not a fetch was started.
        videoPlayView.onResume();
    }

    @Override
    protected void stopLoad() {
        // Pauses playback before the base class handles the fragment leaving view.
        videoPlayView.onPause();
        super.stopLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden by a fragment transaction: pause. Shown again: reset the flag as lazyLoad does,
        // then resume.
        if (hidden) {
            videoPlayView.onPause();
        } else {
            Constants.ISGENGDUO = false;
            videoPlayView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when isLoad is set and the fragment is not hidden, so a hidden tab does not
        // start playing when the activity returns.
        if (isLoad && !isHidden()) {
            videoPlayView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isLoad && !isHidden()) {
            videoPlayView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (videoPlayView != null) {
            // Releases the player before the base class tears the fragment down.
            videoPlayView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 按当前tab取视频队列
     */
    public void get_videos() {
        Observable<VideoModel> observable;
        // Any tab text other than 关注 or 附近 falls through to the discover queue, which is also the
        // default type.
        if (type.equals("关注")) {
            observable = ApiRetrofit.getApiService().get_focusvideolist();
        } else if (type.equals("附近")) {
            // The nearby queue sends the longitude, latitude and city held in Constants at the
            // moment of the call.
            observable = ApiRetrofit.getApiService().get_nearbyqueue(Constants.LONGITUDE, Constants.LATITUDE, Constants.CITY);
        } else {
            observable = ApiRetrofit.getApiService().get_findvideo();
        }
        // Copies type and isLoadMoreData so the callback sees the values from when the request
        // began, not ones changed by a later tab switch or scroll.
        final String queue = type;
        final boolean more = isLoadMoreData;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<VideoModel>() {
                    @Override
                    public void onNext(VideoModel videoModel) {
                        // Drops stale results: for example, a load starts on 发现 and the user
                        // switches to 关注 before it returns, so queue "发现" no longer equals type
                        // "关注" and the list is ignored.
                        if (videoPlayView == null || !queue.equals(type)) {
                            return;
                        }
                        // Code 0 counts as success; any other code ends the loading state and
                        // passes the response to LandingoverdueUtil.verification.
                        if (videoModel.getCode() == 0) {
                            if (more) {
                                videoPlayView.addMoreData(videoModel.getList());
                            } else {
                                // A null list is swapped for an empty one so the view is cleared
                                // rather than handed null; the load-more path passes the list as
                                // it is.
                                videoPlayView.refreshVideoList(videoModel.getList() != null ? videoModel.getList() : new ArrayList<>());
                            }
                        } else {
                            videoPlayView.loadFailure();
                            LandingoverdueUtil.verification(videoModel, getContext(), getActivity());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Checks the view, as onNext does, before ending its loading state; this
                        // path has no queue check, so it runs whatever the current tab.
                        if (videoPlayView != null) {
                            videoPlayView.loadFailure();
                        }
                        // Shows 网络错误 when the exception has no message or its message contains
                        // "hostname"; otherwise shows the exception's own message.
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }
}
