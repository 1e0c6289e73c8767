/*
 * Plays one video from the URI in the intent extra "data" with an AliPlayer drawn on a
 * SurfaceView. initData builds the player, sets the source and listeners, ties the player's
 * display to the surface's lifetime and then calls prepare. With auto-play on, playback starts
 * once preparation finishes. Completion or an error shows a toast and closes the screen, and
 * onDestroy stops and releases the player.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseActivity;
import com.dortanor.facelive.maincode.video.model.VideoModel;

public class PlayBackActivity extends BaseActivity {


    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    VideoModel.ListBean video;
    /**
     * Created in initData and released in onDestroy; the listeners and all surface callbacks use
     * this one instance.
     */
    AliPlayer aliyunVodPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_back;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {


        aliyunVodPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());
        UrlSource urlSource = new UrlSource();

        urlSource.setUri(getIntent().getStringExtra("data"));
        aliyunVodPlayer.setDataSource(urlSource);
        aliyunVodPlayer.setAutoPlay(true);


        // Both the completion and the error path end the screen, which leads to onDestroy
        // releasing the player.
        aliyunVodPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                showToast("播放完成");
                finish();
            }
        });

        aliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {

                showToast("播放出错了");
                finish();
            }
        });


        // Preparation can run before the surface exists; the display is bound only once
        // surfaceCreated runs, whichever comes first.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // This method will be called when SurfaceView is ready.
                aliyunVodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                /**
                 * This method will be called when SurfaceView state changed.
                 * Call player redraw here.
                 */
                aliyunVodPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                /**
                 * This method will be called when SurfaceView released.
                 * Detach the display from the player.
                 */
                aliyunVodPlayer.setDisplay(null);
            }

        });
        // Called last, after the source, auto-play, listeners and surface callback are set.
        aliyunVodPlayer.prepare();
    }

    @Override
    protected void onDestroy() {
        //停止播放
        aliyunVodPlayer.stop();
        //注意销毁player对象
        aliyunVodPlayer.release();
        super.onDestroy();
    }



    /**
     * Only returnLin is bound to this handler; it closes the screen, and onDestroy then stops and
     * releases the player.
     */
    @OnClick(R.id.returnLin)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnLin:
                finish();
                break;
        }
    }
}
