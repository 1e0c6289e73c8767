/*
 * Plays a live room's stream in a SurfaceView through an AliPlayer, using a room id from the
 * intent to fetch the stream address from the server. initData drops any restored room dialog,
 * attaches the surface callbacks, reads the ids, builds the player and then requests the room. A
 * code-0 reply stores rtmpUrl, and init_zhibo feeds that URL to the player and opens a
 * LiveDialogFragment over flmain. A receiver on "player.stop" either halts playback or closes the
 * screen, and the player's own error state stops it and broadcasts "player.stop.v". onStop stops
 * the player, onRestart prepares it again once a URL exists, and onDestroy releases it.
 */
package com.dortanor.facelive.maincode.pub.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.base.BaseActivity;
import com.dortanor.facelive.maincode.pub.fragment.LiveDialogFragment;
import com.dortanor.facelive.maincode.pub.model.OnlineRoomModel;
import com.dortanor.facelive.util.GsonUtil;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WatchLiveActivity extends BaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    /**
     * Stays null until a code-0 room reply arrives; init_zhibo and onRestart both rely on it.
     */
    String rtmpUrl;
    private AliPlayer mAliPlayer;

    @BindView(R.id.flmain)
    FrameLayout flmain;
    /**
     * Defaults to 0 when the extra is missing; it is sent to the server and passed on to the room
     * dialog.
     */
    private int live_id;
    private Context mContext;
    private Activity activity;
    private int Account_id;

    @Override
    protected void initData() {
        // A room dialog the framework restored after a recreation is dropped: the room loaded below
        // shows a new one.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("LiveDialogFragment");
        if (restored != null) {
            // commitNow removes the fragment at once, so the tag is free before init_zhibo shows a
            // new dialog under it.
            getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
        }
        SurfaceHolder holder = surfaceView.getHolder();
        // 添加回调监听
        holder.addCallback(this);
        mContext = this;
        activity = this;
        //方便在直播的里面拿到信息
        live_id = getIntent().getIntExtra("live_id", 0);
        Account_id = getIntent().getIntExtra("Account_id", 0);
        // The player must exist before the room request, because the reply path calls
        // setDataSource on it and skips the source when the player is null.
        initPlayer();
        get_onlineroom();

    }


    @Override
    protected void initView() {
        // Paired with the unregisterReceiver call in onDestroy.
        IntentFilter filter = new IntentFilter("player.stop");
        registerReceiver(broadcastReceiver, filter);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            //收到停止指令只停止播放
            if (data.equals("stop")) {
                // Only the playback stops and the activity stays open; any other "data" value
                // finishes the screen.
                mAliPlayer.stop();
            } else {
                //否则直接关闭
                finish();
            }
        }
    };


    private void initPlayer() {
        // Enables console logging of the player library at its most detailed trace level.
        com.cicada.player.utils.Logger.getInstance(this).enableConsoleLog(true);
        com.cicada.player.utils.Logger.getInstance(this).setLogLevel(com.cicada.player.utils.Logger.LogLevel.AF_LOG_LEVEL_TRACE);
        // 创建播放器
        mAliPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());
        // 设置自动播放
        mAliPlayer.setAutoPlay(true);
        //设置延迟
        PlayerConfig mPlayerConfig = mAliPlayer.getConfig();
        // The config is fetched, changed and written back with setConfig, so its other settings
        // keep their current values.
        mPlayerConfig.mMaxDelayTime = 1000;
        mAliPlayer.setConfig(mPlayerConfig);
        // Fills the surface while keeping the aspect ratio, cropping whatever overflows.
        mAliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);

        mAliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors are only logged as JSON; ending the stream is handled by the state
                // listener.
                LogUtils.v("" + GsonUtil.GsonString(errorInfo));
            }
        });
        mAliPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                // The error state is treated as the end of the live: toast, stop, then announce it
                // with "player.stop.v", a different action from the "player.stop" this activity
                // listens to.
                if (newState == IPlayer.error) {
                    ToastUtil.show(mContext, "直播结束");
                    mAliPlayer.stop();
                    Intent intent = new Intent("player.stop.v");
                    sendBroadcast(intent);
                }
            }
        });
    }


    /**
     * The URL comes from the rtmpUrl field, not from bean, so the caller must set rtmpUrl first;
     * with auto-play on, prepare leads straight into playback.
     */
    void init_zhibo(OnlineRoomModel.LiveBean bean) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(rtmpUrl);
        if (mAliPlayer != null) {
            mAliPlayer.setDataSource(urlSource);
            mAliPlayer.prepare();
        }
        //初始化弹窗
        LiveDialogFragment liveFragment = new LiveDialogFragment(flmain, live_id, Account_id, bean);
        // Uses the same tag that initData looks up, so a recreated activity finds and removes this
        // dialog.
        liveFragment.show(getSupportFragmentManager(), "LiveDialogFragment");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mAliPlayer != null) {
            // Hands the new surface to the player so video has somewhere to draw.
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
            // Detaches the surface so the player stops drawing on one that is gone.
            mAliPlayer.setSurface(null);
        }
    }

    public void get_onlineroom() {
        // The request runs on the io scheduler, and its result comes back on the main thread,
        // because onNext touches the player and the UI.
        ApiRetrofit.getApiService().get_onlineroom(live_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<OnlineRoomModel>() {

                    @Override
                    public void onNext(OnlineRoomModel respone) {
                        try {
                            // Code 0 starts playback and opens the dialog; any other code shows a
                            // toast and closes the screen.
                            if (respone.getCode() == 0) {
                                rtmpUrl = respone.getLive().getPull_address();
                                init_zhibo(respone.getLive());
                            } else {
                                showToast("直播间不存在");
                                finish();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message, or one containing "hostname", is shown as a generic
                        // network error; any other message is shown as it is.
                        ToastUtil.show(mContext, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }


    @Override
    protected void onRestart() {
        // The player stopped in onStop has to be prepared again, once the room gave its source;
        // auto-play then starts it.
        if (rtmpUrl != null) {
            mAliPlayer.prepare();
        }
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // Stops playback each time the screen leaves view; onRestart resumes it.
        mAliPlayer.stop();
        super.onStop();
    }

    /**
     * 界面销毁，解除画布绑定，销毁播放器
     */
    @Override
    protected void onDestroy() {
        // Stops, detaches the surface, releases, then nulls the field so the surface callbacks'
        // null checks skip the player from then on.
        if (mAliPlayer != null) {
            mAliPlayer.stop();
            mAliPlayer.setSurface(null);
            mAliPlayer.release();
            mAliPlayer = null;

        }
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        // This layout is shared with WatchTvLiveActivity.
        return R.layout.activity_watch_live;
    }
}
