/*
 * Builds a full-screen video pager by placing an AlivcVideoListView, driven by a
 * LittleVideoListAdapter, inside this FrameLayout. It offers thin pass-throughs for refreshing,
 * appending data, reporting load failure and lifecycle. The adapter's item button and each page
 * start both go to the one OnVideoDeleteListener. Callers forward onResume and onPause so the list
 * knows when it is in the background, and call onDestroy to take the list out of the view tree.
 */
package com.dortanor.facelive.maincode.video.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dortanor.facelive.adapter.LittleVideoListAdapter;
import com.dortanor.facelive.maincode.video.model.VideoModel;
import com.dortanor.facelive.maincode.video.video.videolist.AlivcVideoListView;

import java.util.List;

/**
 * 短视频播放页: AlivcVideoListView + LittleVideoListAdapter, 把当前视频和"更多"按钮交给 OnVideoDeleteListener
 */
public class AlivcVideoPlayView extends FrameLayout {
    private AlivcVideoListView videoListView;
    private LittleVideoListAdapter mVideoAdapter;
    private OnVideoDeleteListener onVideoDeleteListener;

    public AlivcVideoPlayView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so a view inflated from XML and one built in code get the same
     * list and adapter setup.
     */
    public AlivcVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    private void initVideoView(Context context) {
        videoListView = new AlivcVideoListView(context);
        mVideoAdapter = new LittleVideoListAdapter(context);
        // "更多"按钮: select 为负数, VideoFragment2 打开操作弹窗
        mVideoAdapter.setItemBtnClick(new LittleVideoListAdapter.OnItemBtnClick() {
            @Override
            public void onClick(String item) {
                // Button events that arrive before setOnVideoDeleteListener is called are dropped.
                if (onVideoDeleteListener != null) {
                    onVideoDeleteListener.onDeleteClick(item, -1);
                }
            }
        });
        videoListView.setAdapter(mVideoAdapter);
        videoListView.setPlayerCount(1);
        // 每页开始播放时回调当前视频(json)和位置
        videoListView.setPlayStartListener((videoJson, position) -> {
            if (onVideoDeleteListener != null) {
                onVideoDeleteListener.onDeleteClick(videoJson, position);
            }
        });
        addView(videoListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRefreshDataListener(AlivcVideoListView.OnRefreshDataListener listener) {
        videoListView.setOnRefreshDataListener(listener);
    }

    public void refreshVideoList(List<VideoModel.ListBean> list) {
        // Replaces every row with the new list rather than appending; addMoreData is the appending
        // path.
        videoListView.refreshData(list, 0);
    }

    public void addMoreData(List<VideoModel.ListBean> list) {
        videoListView.addMoreData(list);
    }

    public void loadFailure() {
        videoListView.loadFailure();
    }

    public void setOnVideoDeleteListener(OnVideoDeleteListener listener) {
        onVideoDeleteListener = listener;
    }

    public void onResume() {
        videoListView.setOnBackground(false);
    }

    public void onPause() {
        videoListView.setOnBackground(true);
    }

    /**
     * 移除列表, 播放器随之释放
     */
    public void onDestroy() {
        removeView(videoListView);
    }

    public interface OnVideoDeleteListener {
        void onDeleteClick(String videoJson, int select);
    }
}
