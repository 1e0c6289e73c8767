/*
 * Plays a stream whose address arrives directly as the "rtmpUrl" intent extra, so no room request
 * or dialog is involved. initData attaches the surface callbacks, shows a loading dialog, builds
 * the player and sets the source straight away. The state listener closes the loading dialog once
 * playback starts, and on error it stops the player and broadcasts "player.stop.v". The surface
 * callbacks attach and detach the player's output. onStop stops playback, onRestart calls start on
 * the player, and onDestroy releases it.
 */
package com.dortanor.facelive.maincode.pub.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseActivity;
import com.dortanor.facelive.util.GsonUtil;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.ToastUtil;

public class WatchTvLiveActivity extends BaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    /**
     * Taken as-is from the intent; when the extra is absent it is null and is still handed to the
     * player.
     */
    String rtmpUrl;
    private AliPlayer mAliPlayer;

    @BindView(R.id.flmain)
    FrameLayout flmain;

    private Context mContext;
    private Activity activity;


    @Override
    protected int getLayoutId() {
        // Same layout as WatchLiveActivity, so the same two bound views exist here.
        return R.layout.activity_watch_live;
    }

    @Override
    protected void initData() {
        SurfaceHolder holder = surfaceView.getHolder();
        // 添加回调监听
        holder.addCallback(this);
        mContext = this;
        activity = this;
        rtmpUrl = getIntent().getStringExtra("rtmpUrl");
        // loadingDialog comes from BaseActivity; it is closed only when the player reports the
        // started state.
        loadingDialog.setLoadingText("准备播放").show();
        initPlayer();
        // The URL is already known, so the source is set and prepared right after the player is
        // created.
        init_zhibo();
    }

    @Override
    protected void initView() {
    }


    private void initPlayer() {
        com.cicada.player.utils.Logger.getInstance(this).enableConsoleLog(true);
        com.cicada.player.utils.Logger.getInstance(this).setLogLevel(com.cicada.player.utils.Logger.LogLevel.AF_LOG_LEVEL_TRACE);
        // 创建播放器
        mAliPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());
        // 设置自动播放
        mAliPlayer.setAutoPlay(true);
        //设置延迟
        PlayerConfig mPlayerConfig = mAliPlayer.getConfig();
        mPlayerConfig.mMaxDelayTime = 1000;
        mAliPlayer.setConfig(mPlayerConfig);
        mAliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        mAliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.v("" + GsonUtil.GsonString(errorInfo));
            }
        });
        mAliPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                // Every state change is logged, which helps when tracing why the loading dialog
                // stays open.
                LogUtils.v("" + newState);
                if (newState == IPlayer.started) {
                    loadingDialog.close();
                } else if (newState == IPlayer.error) {
                    ToastUtil.show(mContext, "直播结束");
                    mAliPlayer.stop();
                    Intent intent = new Intent("player.stop.v");
                    sendBroadcast(intent);
                }
            }
        });
    }


    void init_zhibo() {
        UrlSource urlSource = new UrlSource();
        // The player receives no source when it is null, so init_zhibo must run after initPlayer.
        urlSource.setUri(rtmpUrl);
        if (mAliPlayer != null) {
            mAliPlayer.setDataSource(urlSource);
            mAliPlayer.prepare();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mAliPlayer != null) {
            mAliPlayer.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mAliPlayer != null) {
            mAliPlayer.surfaceChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mAliPlayer != null) {
            mAliPlayer.setSurface(null);
        }
    }

    @Override
    protected void onRestart() {
        // Calls start directly after the stop in onStop, unlike WatchLiveActivity, which prepares
        // again.
        mAliPlayer.start();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        mAliPlayer.stop();
        super.onStop();
    }

    /**
     * 界面销毁，解除画布绑定，销毁播放器
     */
    @Override
    protected void onDestroy() {
        // Stops, detaches the surface, releases and nulls the player; no receiver is registered
        // here, so none is unregistered.
        if (mAliPlayer != null) {
            mAliPlayer.stop();
            mAliPlayer.setSurface(null);
            mAliPlayer.release();
            mAliPlayer = null;

        }
        super.onDestroy();
    }
}
