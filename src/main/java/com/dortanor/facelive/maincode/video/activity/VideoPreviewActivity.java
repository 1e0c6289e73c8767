/*
 * Plays the video at the "path" extra with an AliPlayer and shows its progress. initData registers
 * the surface callbacks, builds the player with its listeners, then sets the source and prepares;
 * auto-play starts playback once preparation ends. onPrepared turns the duration into seconds for
 * the progress bar's maximum and the total-time text, and each CurrentPosition info event updates
 * the bar and the "current/total" text. Surface callbacks attach and detach the player's output,
 * stop and restart pause and resume it, and destroy releases it.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.cicada.player.utils.Logger;
import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity;
import com.dortanor.facelive.util.GsonUtil;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.TimeUtil;

public class VideoPreviewActivity extends BaseHeadActivity implements SurfaceHolder.Callback {
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R.id.timeTxt)
    TextView timeTxt;
    @BindView(R.id.pb_play_progress)
    ProgressBar pbPlayProgress;
    private AliPlayer mAliPlayer;
    String path;
    /**
     * Formatted total time; it stays empty until onPrepared runs, so position updates before then
     * show nothing after the slash.
     */
    String zongshijian = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    protected void initData() {
        titleTxt.setText("视频预览");
        surfaceView.getHolder().addCallback(this);
        path = getIntent().getStringExtra("path");
        initPlayer();
        init_zhibo();
    }

    @Override
    protected void initView() {

    }

    private void initPlayer() {
        // Turns on trace-level console logging for the player.
        Logger.getInstance(this).enableConsoleLog(true);
        Logger.getInstance(this).setLogLevel(Logger.LogLevel.AF_LOG_LEVEL_TRACE);
        mAliPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());
        // With auto-play on, prepare alone starts playback; no explicit start call follows.
        mAliPlayer.setAutoPlay(true);
        PlayerConfig config = mAliPlayer.getConfig();
        config.mMaxDelayTime = 1000;
        mAliPlayer.setConfig(config);
        mAliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.v("" + GsonUtil.GsonString(errorInfo));
            }
        });
        mAliPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                LogUtils.v("" + newState);
            }
        });
        mAliPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Position arrives in milliseconds and is cut to whole seconds to match the bar's
                // maximum, e.g. 65432 ms gives 65.
                if (infoBean.getCode().toString().equals("CurrentPosition")) {
                    int dangqian = (int) (infoBean.getExtraValue() / 1000);
                    pbPlayProgress.setProgress(dangqian);
                    timeTxt.setText(TimeUtil.timeConversion(dangqian) + "/" + zongshijian);
                }
            }
        });
        mAliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                LogUtils.v(mAliPlayer.getDuration() + "");
                // Duration in milliseconds truncated to seconds, e.g. 125900 ms gives a maximum of
                // 125, the same unit the position updates use.
                int zongshijian1 = (int) (mAliPlayer.getDuration() / 1000);
                pbPlayProgress.setMax(zongshijian1);
                zongshijian = TimeUtil.timeConversion(zongshijian1);
            }
        });
    }

    void init_zhibo() {
        /**
         * 设置预览视频以及url地址
         */
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(path);
        // initPlayer creates the player just before this call, so the check only matters if the
        // order of those two calls changes.
        if (mAliPlayer != null) {
            mAliPlayer.setDataSource(urlSource);
            mAliPlayer.prepare();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mAliPlayer != null) {
            // The player renders nothing until a surface is attached; this hands it the surface as
            // soon as one exists.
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
            // Detaching keeps the player from drawing into a surface that is being destroyed.
            mAliPlayer.setSurface(null);
        }
    }

    //activity生命周期监听
    @Override
    protected void onRestart() {
        // Resumes the playback that onStop paused.
        mAliPlayer.start();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        mAliPlayer.pause();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stop, detach, release, then null the field, so surface callbacks arriving afterwards are
        // skipped by their null checks.
        if (mAliPlayer != null) {
            mAliPlayer.stop();
            mAliPlayer.setSurface(null);
            mAliPlayer.release();
            mAliPlayer = null;
        }
        super.onDestroy();
    }
}
