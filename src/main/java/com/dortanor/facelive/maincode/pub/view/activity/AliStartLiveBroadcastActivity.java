/*
 * Drives the broadcaster's live screen. It previews the camera through the live engine, walks the
 * user through title, real-name check, room info upload and room opening, and then pushes the
 * stream to the returned RTMP address. It listens for room events through a bound MQTTService and
 * for gift broadcasts, showing them as danmaku lines, gift animations and counters. Three pages
 * swap visibility: page1 for setup before going live, page2 while live, and page3 for the closing
 * summary. A shared main-thread handler carries the comment refresh, auto-scroll and a one-minute
 * viewer and reconnect heartbeat.
 */
package com.dortanor.facelive.maincode.pub.view.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alivc.live.AliLiveBeautyManager;
import com.alivc.live.AliLiveCallback;
import com.alivc.live.AliLiveConfig;
import com.alivc.live.AliLiveConstants;
import com.alivc.live.AliLiveEngine;
import com.alivc.live.AliLiveError;
import com.alivc.live.AliLiveRTMPConfig;
import com.alivc.live.AliLiveRenderView;
import com.alivc.live.bean.AliLiveLocalVideoStats;
import com.alivc.live.bean.AliLiveRemoteAudioStats;
import com.alivc.live.bean.AliLiveRemoteVideoStats;
import com.alivc.live.bean.AliLiveResult;
import com.alivc.live.bean.AliLiveStats;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yan.bsrgift.BSRGiftLayout;
import com.yan.bsrgift.BSRGiftView;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.LoadingObserver;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.base.BaseActivity;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.dialog.AnchorOperationDialog;
import com.dortanor.facelive.dialog.ListDialog;
import com.dortanor.facelive.dialog.OperationTypeDialog;
import com.dortanor.facelive.dialog.PersonalInformationDialog;
import com.dortanor.facelive.dialog.TipsDialog;
import com.dortanor.facelive.dialog.WxShareDialog;
import com.dortanor.facelive.maincode.authentication.ShiMingRenZhengActivity;
import com.dortanor.facelive.maincode.authentication.model.ShiRenRenZhengModel;
import com.dortanor.facelive.maincode.pub.model.GiftBean;
import com.dortanor.facelive.maincode.pub.model.ListMode;
import com.dortanor.facelive.maincode.pub.model.LiveStatModel;
import com.dortanor.facelive.maincode.pub.model.MqttReciveModel;
import com.dortanor.facelive.maincode.pub.model.MyRoomModel;
import com.dortanor.facelive.maincode.pub.model.OpenLiveRequestModel;
import com.dortanor.facelive.service.MQTTService;
import com.dortanor.facelive.util.DataFormat;
import com.dortanor.facelive.util.GiftAnmManager;
import com.dortanor.facelive.util.GlideEngine;
import com.dortanor.facelive.util.GsonUtil;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.JsonUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.StringUtil;
import com.dortanor.facelive.util.ToastUtil;
import com.dortanor.facelive.util.mqtt.model.JoinRoom;
import com.dortanor.facelive.view.CircleImageView;
import com.dortanor.facelive.view.MyDanmuView;
import com.dortanor.facelive.view.MyXinView;
import com.dortanor.facelive.view.editorview.EditorViewActivity;
import com.dortanor.facelive.view.giftlistview.GiftItemLayout;
import com.dortanor.facelive.view.giftlistview.GiftRootLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.webrtc.ali.ThreadUtils;

/**
 * Publishing runs in a fixed order: realnameauth, then sendroom_info on AuthSuccess, then openroom
 * on code 0, then startPublish. The engine's onLivePushStarted callback moves page1 to page2 and
 * closes the loading dialog.
 */
public class AliStartLiveBroadcastActivity extends BaseActivity {
    @BindView(R.id.zanshiTxt)
    TextView zanshiTxt;
    @BindView(R.id.renshuTxt)
    TextView renshuTxt;
    @BindView(R.id.timeTxt)
    TextView timeTxt;
    @BindView(R.id.closeImg)
    ImageView closeImg;
    @BindView(R.id.shareImg)
    ImageView shareImg;
    @BindView(R.id.coverImg)
    ImageView coverImg;
    @BindView(R.id.publishLin)
    LinearLayout publishLin;
    @BindView(R.id.lbImg)
    ImageView lbImg;
    @BindView(R.id.timer1)
    Chronometer timer1;
    @BindView(R.id.beautyLin)
    LinearLayout beautyLin;
    @BindView(R.id.flipLin)
    LinearLayout flipLin;
    @BindView(R.id.danmuView)
    MyDanmuView danmuView;
    @BindView(R.id.idTxt)
    TextView idTxt;
    @BindView(R.id.nameTxt)
    TextView nameTxt;
    @BindView(R.id.reduTxt)
    TextView reduTxt;
    @BindView(R.id.flipImg)
    ImageView flipImg;
    @BindView(R.id.tv_introduction)
    EditText tv_introduction;
    @BindView(R.id.tv_reason1)
    TextView tv_reason1;
    @BindView(R.id.page1)
    RelativeLayout page1;
    @BindView(R.id.page2)
    RelativeLayout page2;
    @BindView(R.id.page3)
    LinearLayout page3;
    @BindView(R.id.gift_view)
    BSRGiftView giftView;
    @BindView(R.id.et_send_message)
    EditText et_send_message;
    @BindView(R.id.close1)
    ImageView close1;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.audience_numTxt)
    TextView audienceNumTxt;
    @BindView(R.id.audience_recyclerView)
    RecyclerView audienceRecyclerView;
    @BindView(R.id.push_container)
    FrameLayout pushContainer;
    /**
     * Request code for EditorViewActivity; onActivityResult uses it to send the edited comment.
     */
    private final int COMMENT_STATE_ZB=1001;
    /**
     * Message code the MQTT "Message" case sends so that the comments in listpayloadBean are drawn
     * on the main thread.
     */
    private final int ZB_COMMENT_GET=1005;
    private final int GET_GIFT=11058;
    @BindView(R.id.gift_layout)
    BSRGiftLayout gift_layout;
    @BindView(R.id.xinView)
    MyXinView xinView;
    @BindView(R.id.reduTxt1)
    TextView reduTxt1;
    @BindView(R.id.giftRoot)
    GiftRootLayout giftRoot;
    @BindView(R.id.firstItemLayout)
    GiftItemLayout firstItemLayout;
    @BindView(R.id.lastItemLayout)
    GiftItemLayout lastItemLayout;
    @BindView(R.id.fanhuiBt)
    Button fanhuiBt;
    @BindView(R.id.headImg1)
    CircleImageView headImg1;
    @BindView(R.id.headImg2)
    CircleImageView headImg2;
    @BindView(R.id.guankanhuibiBt)
    Button guankanhuibiBt;
    @BindView(R.id.shujuRel)
    RelativeLayout shujuRel;
    /**
     * True while the comment list should follow new lines; scrolling up clears it and reaching the
     * exact bottom sets it again. Message 275 scrolls only while it is true.
     */
    private boolean ishuadong=true;
    private Context mContext;
    private Activity activity;
    Random r=new Random();
    String cover = "";
    /**
     * Stays -1 until openroom stores the server's live id; get_live_viewers and the heartbeat skip
     * their work while it is 0 or below.
     */
    private int live_id=-1;
    /**
     * 推流地址
     */
    String rtmpUrl;
    /**
     * Holds the bitrate settings built in initzhibo, before they are wrapped into the engine
     * config.
     */
    AliLiveRTMPConfig rtmpConfig;
    AliLiveEngine mAliLiveEngine;
    /**
     * Three-thread pool that only starts the heartbeat once; shutdownNow in onDestroy stops it.
     */
    private ExecutorService mExecutorService;
    /**
     * Main-thread handler created in the field initialiser, so its messages and posted runnables
     * run on the UI thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 275 is a plain scroll request, sent about 500 ms after new danmaku content
            // so the view has laid out the added rows before fullScroll runs.
            switch (msg.what){
                case ZB_COMMENT_GET:
                    if (listpayloadBean!=null&&listpayloadBean.size()!=0) {
                        for (MqttReciveModel.PayloadBean payload : listpayloadBean) {
                            // Anchor comments get the fixed anchor label and type 1; audience
                            // comments use the sender's name and type 2.
                            if (payload.isIs_anchor()) {
                                danmuView.setData("主播", payload.getMessage(), payload.getAccount_id(), 1);
                            } else {
                                danmuView.setData(payload.getAccount_name(), payload.getMessage(), payload.getAccount_id(), 2);
                            }
                        }
                    }
                        // Sent even when the list is empty or null, so each comment message ends
                        // in at most one scroll attempt.
                        handler.sendEmptyMessageDelayed(275, 500);
                    break;
                case 275:
                    // Skipped when the user has scrolled up to read, so incoming lines do not yank
                    // the view back down.
                    if(ishuadong) {
                        scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                    break;
            }
        }
    };
    /**
     * Set in conn.onServiceConnected; it stays null until openroom binds the service, and every
     * reconnect check tests for that.
     */
    private MQTTService msgService;

    /**
     * Called by the base activity. It sets up a transparent, edge-to-edge status bar with dark
     * icons, creates the gift animation manager, and reads the "url" extra as a first push address
     * that openroom later replaces with the server's one.
     */
    @Override
    protected void initData() {
        mContext = this;
        activity = this;
        // FLAG_TRANSLUCENT_STATUS must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, or
        // setStatusBarColor has no effect.
        Window windw = this.getWindow();
        windw.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//该标志位表示状态栏有系统托管，如果要自己管理状态栏必须换去该标志位
        windw.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//底层的UI会延展到状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            windw.setStatusBarColor(Color.TRANSPARENT);
        }
        // LAYOUT_FULLSCREEN lets the camera preview draw under the status bar, and
        // LIGHT_STATUS_BAR switches the status icons to dark.
        windw.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        giftAnmManager = new GiftAnmManager(gift_layout, this);
        rtmpUrl= getIntent().getStringExtra("url");
        // The user header and account id are filled only when these global models are already
        // loaded; otherwise the views keep their layout defaults.
        if (Constants.LIVEUSERMODEL!=null) {
            nameTxt.setText(Constants.LIVEUSERMODEL.getUser().getName());
            ImageUtil.setimg(mContext,Constants.LIVEUSERMODEL.getUser().getAvatar(),headImg1,1000);
            ImageUtil.setimg(mContext,Constants.LIVEUSERMODEL.getUser().getAvatar(),headImg2,1000);
        }
        if (Constants.ACCOUNT!=null){
            idTxt.setText("众道号："+Constants.ACCOUNT.getMmid());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ali_start_live_broadcast;
    }

    /**
     * Binds the views first, because init and initzhibo use the bound fields. It then starts the
     * preview, loads the saved room info, registers the gift receiver, and sets up the audience
     * strip and the heartbeat.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        init();
        initzhibo();
        getmyroom();
        // The "name.gift.num" action carries a JSON GiftBean in its "data" extra; the receiver is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("name.gift.num");
        registerReceiver(broadcastReceiver, filter);
        // Each row shows only the viewer's avatar; get_live_viewers refills the backing list with
        // at most three entries.
        adapter = new CommonRecyclerAdapter<ListMode.ListBean>(this, R.layout.item_audience, list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, ListMode.ListBean item, int position) {
                ImageUtil.setimg(AliStartLiveBroadcastActivity.this, item.getAvatar(), helper.getView(R.id.headImg), 1000);
            }
        };
        // A horizontal layout lays the avatars out in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        audienceRecyclerView.setLayoutManager(layoutManager);
        audienceRecyclerView.setAdapter(adapter);
        //定时下载数据心跳
        mExecutorService = Executors.newScheduledThreadPool(3);
        // The first run happens on a pool thread. The run then reposts itself to the main handler
        // every 60 seconds, so later runs are on the UI thread and
        // handler.removeCallbacksAndMessages in onDestroy ends the loop.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Reposting before the work means a thrown exception in a later step still leaves
                // the next heartbeat scheduled.
                handler.postDelayed(this,1000*60);
                get_live_viewers();
                try {
                    // The MQTT check is meaningless before a room exists, so it is skipped while
                    // live_id is unset.
                    if (live_id <= 0) {
                        return;
                    }
                    if (msgService != null) {
                        if (!msgService.isConnected()) {
                            msgService.reConnected();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Tapping any avatar opens the full viewer list dialog for this live_id, not the tapped
        // viewer's profile.
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                ListDialog dialog=new ListDialog(AliStartLiveBroadcastActivity.this, AliStartLiveBroadcastActivity.this, "观看列表", live_id, new ListDialog.OnSelectedListener() {
                    @Override
                    public void getData(String str) {

                    }
                });
                dialog.show();
            }
        });


    }

    /**
     * Fetches the viewer count and list for the current room and updates the counter and avatar
     * strip. It does nothing before openroom has set live_id, and it ignores network errors.
     */
    public void get_live_viewers(){
        if (live_id <= 0) {
            return;
        }
        ApiRetrofit.getApiService().get_live_viewers(live_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<ListMode>() {
            @Override
            public void onNext(ListMode baseModel) {
                try {
                    if (baseModel.getCode() == 0) {
                        // A negative count hides the counter; zero or more is shown through
                        // DataFormat.zhuanhuan.
                        if(baseModel.getCount()>=0) {
                            if(audienceNumTxt != null) {
                                audienceNumTxt.setText(DataFormat.zhuanhuan(baseModel.getCount()));
                                audienceNumTxt.setVisibility(View.VISIBLE);
                            }
                        }else {
                            if (audienceNumTxt != null) {
                               audienceNumTxt.setVisibility(View.GONE);
                            }
                        }
                        if (baseModel.getList() != null) {
                            list = baseModel.getList();
                            // Only the first three viewers are kept; for example, a list of 5
                            // becomes indexes 0 to 2.
                            if (list.size() > 3) {
                                list = list.subList(0, 3);
                            }
                            adapter.clear();
                            adapter.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-zero code goes to LandingoverdueUtil.verification, which is passed
                        // this activity for handling the response code.
                        LandingoverdueUtil.verification(baseModel, AliStartLiveBroadcastActivity.this, AliStartLiveBroadcastActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Throwable e) {
            }
        });
    }




    /**
     * The adapter's backing list; get_live_viewers replaces the reference and then reloads the
     * adapter through clear and addAll.
     */
    private List<ListMode.ListBean> list = new ArrayList<>();
    private CommonRecyclerAdapter<ListMode.ListBean> adapter;
    /**
     * Wires the comment scroll tracking, shows only page1, makes danmaku taps open user dialogs,
     * and turns the message box into a button that opens the full editor.
     */
    void init() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.v(""+v.getChildCount());
                // Any upward scroll (smaller scrollY) pauses auto-scroll.
                if(scrollY<oldScrollY){
                    ishuadong=false;
                }
                // The bottom position is child height minus viewport height; for example, content
                // of 3000 px in a 1200 px view is at the bottom when scrollY is 1800, and only
                // exact equality resumes auto-scroll.
                if(scrollY==v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight()){
                    ishuadong=true;
                }
            }
        });
        // The setup page starts visible; onLivePushStarted and the end-live paths switch the pages
        // later.
        page1.setVisibility(View.VISIBLE);
        page2.setVisibility(View.GONE);
        page3.setVisibility(View.GONE);
        // A danmaku tap passes the entry's data as an id string, parsed with 0 as the fallback. It
        // opens the personal information dialog in mode 3, whose callback opens the operation
        // dialog for the same id.
        danmuView.setOnSelectedListener(new MyDanmuView.OnSelectedListener() {
            @Override
            public void listener(String data) {
                PersonalInformationDialog personalInformationDialog=new PersonalInformationDialog(AliStartLiveBroadcastActivity.this, AliStartLiveBroadcastActivity.this, new PersonalInformationDialog.OnSelectedListener() {
                    @Override
                    public void getData(String str) {
                        OperationTypeDialog dialog=new OperationTypeDialog(AliStartLiveBroadcastActivity.this, AliStartLiveBroadcastActivity.this, new OperationTypeDialog.OnSelectedListener() {
                            @Override
                            public void getData(String str) {

                            }
                        },StringUtil.getInt(data,0));
                        dialog.show();
                    }
                },StringUtil.getInt(data,0),3);
                personalInformationDialog.show();
            }
        });
        // Without focus the field never raises the keyboard itself; a tap goes to the click
        // listener, which opens EditorViewActivity with the current text.
        et_send_message.setFocusable(false);
        et_send_message.setFocusableInTouchMode(false);
        // The result comes back in onActivityResult under COMMENT_STATE_ZB and is sent from there.
        et_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content="" + et_send_message.getText();
                if (TextUtils.isEmpty(content)){
                    skipCommon("");
                }else {
                    skipCommon(content);
                }
            }
        });
    }
    /**
     * Preview surface from the engine; onResume restarts preview on it after onPause stopped it.
     */
    AliLiveRenderView mAliLiveRenderView;
    AliLiveBeautyManager aliLiveBeautyManager;

    /**
     * Created in initData with gift_layout.
     */
    GiftAnmManager giftAnmManager;
    /**
     * Builds and starts the camera preview. The push starts only later, in startPublish, once
     * openroom has supplied the address. This must run before any other engine call, since every
     * engine method here relies on mAliLiveEngine.
     */
    void initzhibo() {
        rtmpConfig = new AliLiveRTMPConfig();
        // Bitrates are in kbps: the stream starts at 1000 and adapts between the 600 minimum and
        // the 1500 target.
        rtmpConfig.videoInitBitrate = 1000; // 初始视频码率 kbps;
        rtmpConfig.videoTargetBitrate = 1500;// 目标视频码率 kbps
        rtmpConfig.videoMinBitrate = 600;    // 最小视频码率 kbps
        // 应用配置信息
        AliLiveConfig config = new AliLiveConfig(rtmpConfig);
        // 20 fps on the 1080P push profile, with the high-definition preview turned off.
        config.videoFPS = 20;
        config.videoPushProfile = AliLiveConstants.AliLiveVideoPushProfile.AliLiveVideoProfile_1080P;
        config.enableHighDefPreview = false;

        // 摄像头类型：前置 或者 后置
        config.cameraPosition = AliLiveConstants.AliLiveCameraPosition.AliLiveCameraPositionBack;
        config.accountId = "";
        // The engine reads the config here, so every config field must be set before this call.
        mAliLiveEngine = AliLiveEngine.create(this, config);

        // 创建推流预览视图
        mAliLiveRenderView = mAliLiveEngine.createRenderView(false);
        // The render view fills pushContainer through MATCH_PARENT on both axes.
        addSubView(mAliLiveRenderView);
        // In auto render mode the preview is mirrored only for the front camera, as the selfie
        // view; the back camera configured above is not mirrored.
        mAliLiveEngine.setPreviewMode(AliLiveConstants.AliLiveRenderMode.AliLiveRenderModeAuto,
                AliLiveConstants.AliLiveRenderMirrorMode.AliLiveRenderMirrorModeOnlyFront);
        mAliLiveEngine.startPreview(mAliLiveRenderView);
        // Callbacks are attached after the preview starts.
        mAliLiveEngine.setStatsCallback(statsCallback);
        mAliLiveEngine.setRtsCallback(rtsCallback);
        // 推流状态通知，错误通知等接口
        mAliLiveEngine.setStatusCallback(statusCallback);
        // 网络连接状态通知
        mAliLiveEngine.setNetworkCallback(networkCallback);

        // 美颜视频裸数据回调
        mAliLiveEngine.setVidePreProcessDelegate(new AliLiveCallback.AliLiveVideoPreProcessCallback() {
            // Returning the same textureId passes frames through unchanged; a different id would
            // replace the frame that is pushed.
            @Override
            public int onTexture(int textureId, int width, int height, int rotate, int format) {
                Log.e("PushActivity", "onTexture: " + textureId + " --- " + width + " --- " + height + " --- " + format);
                // 原样返回textureId，不做处理
                return textureId;
            }

            @Override
            public void onVideoData(long pts, long duration, long serialNo, AliLiveConstants.AliLiveImageFormat format, int width, int height, int stride, int rotate, int mirror, int flip) {
                Log.e("PushActivity", "onVideoData: " + pts + " --- " + duration + " --- " + serialNo + " --- " + width + " --- " + height + " --- " + stride + " --- " + rotate + " --- " + mirror + " --- " + flip);
            }

            @Override
            public void onTextureDestroy() {
                Log.e("PushActivity", "onTexture: ");
            }
        });
        // The beauty calls below do not repeat this null check.
        if (mAliLiveEngine != null) {
            aliLiveBeautyManager = mAliLiveEngine.getBeautyManager();
        }

        // Basic beauty starts on, with skin smoothing and whitening at 1.0; Beauty_enable toggles
        // the same settings.
        aliLiveBeautyManager.enable(AliLiveBeautyManager.EnableType.Basic);
        aliLiveBeautyManager.setBeautyParam(AliLiveBeautyManager.BeautyParam.SkinBuffing_SkinBuffing, 1.0f);
        aliLiveBeautyManager.setBeautyParam(AliLiveBeautyManager.BeautyParam.SkinWhiting_SkinWhiting, 1.0f);

    }

    /**
     * Resets and starts the live-duration timer; called from onLivePushStarted.
     */
    void init_daojishi() {
        // Setting the base to now makes the timer count from zero.
        timer1.setBase(SystemClock.elapsedRealtime());//计时器清零
        // Computed right after setBase, the difference is about 0 ms, so hour is 0 and the format
        // becomes "00:%s"; for example, 754 seconds then display as "00:12:34".
        int hour = (int) ((SystemClock.elapsedRealtime() - timer1.getBase()) / 1000 / 60);
        String hh = "0" + String.valueOf(hour) + ":%s";
        timer1.setFormat(hh);
        timer1.start();
    }

    /**
     * Resumes any paused push and restarts the preview that onPause stopped. When a room exists,
     * it also posts an MQTT reconnect check on a new main-looper handler.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAliLiveEngine != null) {
            // resumePush follows pausePush from onPause; the engine is null after stopPublish, so
            // a finished live is not restarted.
            mAliLiveEngine.resumePush();
            mAliLiveEngine.startPreview(mAliLiveRenderView);

        }
        // Only a room opened by openroom has a bound MQTT service to reconnect.
        if (live_id > 0) {
            try {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (msgService != null) {
                                if (!msgService.isConnected()) {
                                    msgService.reConnected();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pauses the push only while publishing and always stops the preview, so the camera is
     * released while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mAliLiveEngine != null) {
            if (mAliLiveEngine.isPublishing()) {
                mAliLiveEngine.pausePush();
            }
            mAliLiveEngine.stopPreview();
        }

    }


    /**
     * Tears down in order: engine, MQTT binding, gift receiver, timer, pending handler work
     * including the heartbeat, danmaku view, and the thread pool.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPublish destroys the engine and sets it to null, so later lifecycle callbacks skip
        // engine calls.
        stopPublish();
        if (conn != null) {
            // Unbinds only when MQTTService shows up among the running services that
            // isServiceRunning checks.
            if (isServiceRunning(this, MQTTService.class.getName())) {
                unbindService(conn);
            }
        }
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if(timer1!=null) {
            timer1.stop();
        }
        // Passing null removes every pending message and runnable, which also ends the
        // self-reposting heartbeat.
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
        if(danmuView!=null){
            danmuView.destory();
        }
        // shutdownNow interrupts the pool, although its only task has already handed the loop over
        // to the handler.
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
    }

    // 推流统计回调
    private AliLiveCallback.StatsCallback statsCallback = new AliLiveCallback.StatsCallback() {
        // The engine's statistics callbacks are left empty, so statistics are received but not
        // used.
        @Override
        public void onLiveTotalStats(AliLiveStats stats) {

        }

        @Override
        public void onLiveLocalVideoStats(AliLiveLocalVideoStats statsLocalVideo) {

        }

        @Override
        public void onLiveRemoteVideoStats(AliLiveRemoteVideoStats statsRemoteVideo) {

        }

        @Override
        public void onLiveRemoteAudioStats(AliLiveRemoteAudioStats statsRemoteAudio) {

        }
    };
    /**
     * Required by the engine; no subscribe or remote-frame events are used.
     */
    private AliLiveCallback.RtsCallback rtsCallback = new AliLiveCallback.RtsCallback() {
        @Override
        public void onSubscribeResult(AliLiveResult result, String errorUserid) {

        }

        @Override
        public void onFirstPacketReceivedWithUid(String uid) {

        }

        @Override
        public void onUnSubscribeResult(AliLiveResult result, String errorUserid) {

        }

        @Override
        public void onFirstRemoteVideoFrameDrawn(String uid, AliLiveConstants.AliLiveVideoTrack videoTrack) {

        }
    };
    // SDK一些直播状态回调: 如直播error以及开始、结束等状态回调；还有一些音乐播放状态回调
    private AliLiveCallback.StatusCallback statusCallback = new AliLiveCallback.StatusCallback() {
        // Only AliLiveSdkErrorCodePushError is shown to the user, as a toast with the engine's
        // description; other SDK errors are ignored.
        @Override
        public void onLiveSdkError(AliLiveEngine aliLiveEngine, AliLiveError errorInfo) {
            // The toast runs through ThreadUtils.runOnUiThread, so it is shown on the main thread
            // whichever thread the engine calls from.
            if (errorInfo.errorCode == AliLiveError.AliLiveSdkErrorCodePushError) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(AliStartLiveBroadcastActivity.this,"推流失败："+errorInfo.errorDescription);
                    }
                });
            }
        }

        @Override
        public void onPreviewStarted(AliLiveEngine aliLiveEngine) {
            Log.d("statusCallback====", "onPreviewStarted");
        }

        @Override
        public void onPreviewStopped(AliLiveEngine aliLiveEngine) {
            Log.d("statusCallback====", "onPreviewStopped");
        }

        // Marks the live as running: starts the timer, switches from page1 to page2, seeds the
        // danmaku with the room rules notice, resets first and firstTime, and closes the loading
        // dialog opened by realnameauth.
        @Override
        public void onLivePushStarted(AliLiveEngine aliLiveEngine) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(AliStartLiveBroadcastActivity.this,"开启成功");
                    init_daojishi();
                    page1.setVisibility(View.GONE);
                    page2.setVisibility(View.VISIBLE);
                    page3.setVisibility(View.GONE);
                    // An empty entry of type 0 goes first, ahead of the rules notice added through
                    // adddanmu.
                    danmuView.setData("","",0,0);
                    adddanmu("欢迎来到直播间！众道严禁未成年人进行直播或打赏，请大家共同遵守、监督。直播间内严禁出现违规违法、低俗色情、吸烟酗酒等内容，若有违规行为强制停止，甚至封号。");
                    // first must be false for onLivePushStopped to show the summary page.
                    first=false;
                    firstTime=0;
                    if (loadingDialog!=null) {
                        loadingDialog.close();
                    }
                }
            });

        }

        // Shows the summary page when the push stops on its own, such as after a forced stop. The
        // page3 check skips it when the end-live dialog has already switched pages.
        @Override
        public void onLivePushStopped(AliLiveEngine aliLiveEngine) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The timer is stopped before its text is copied, so the summary shows the
                    // final duration.
                    if (!first) {
                        if(page3.getVisibility()==View.GONE) {
                            page1.setVisibility(View.GONE);
                            page2.setVisibility(View.GONE);
                            page3.setVisibility(View.VISIBLE);
                            timer1.stop();
                            timeTxt.setText(timer1.getText().toString());
                        }
                    }
                }
            });
        }

        // Android audio focus losses are negative and gains are positive, so a loss mutes the
        // broadcast and a regain unmutes it, and only while publishing.
        @Override
        public void onAudioFocusChanged(int focusChange) {
            if (focusChange < 0) {
                if (mAliLiveEngine != null && mAliLiveEngine.isPublishing()) {
                    mAliLiveEngine.setMute(true);
                }
            } else if (focusChange > 0) {
                if (mAliLiveEngine != null && mAliLiveEngine.isPublishing()) {
                    mAliLiveEngine.setMute(false);
                }
            }
        }

        @Override
        public void onFirstVideoFramePreviewed(AliLiveEngine aliLiveEngine) {

        }


        @Override
        public void onBGMStateChanged(AliLiveEngine aliLiveEngine, AliLiveConstants.AliLiveAudioPlayingStateCode aliLiveAudioPlayingStateCode, AliLiveConstants.AliLiveAudioPlayingErrorCode aliLiveAudioPlayingErrorCode) {
        }

        @Override
        public void onLiveSdkWarning(AliLiveEngine aliLiveEngine, int i) {
        }

    };
    /**
     * Only user-facing toasts; each is run on the main thread through ThreadUtils, and the
     * status-change handler posts an empty runnable.
     */
    private AliLiveCallback.NetworkCallback networkCallback = new AliLiveCallback.NetworkCallback() {
        @Override
        public void onNetworkStatusChange(AliLiveConstants.AliLiveNetworkStatus aliLiveNetworkStatus) {
            //run in ui thread
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @Override
        public void onNetworkPoor() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(AliStartLiveBroadcastActivity.this,"弱网");
                }
            });

        }

        @Override
        public void onConnectRecovery() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(AliStartLiveBroadcastActivity.this,"网络恢复");
                }
            });

        }

        @Override
        public void onReconnectStart() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(AliStartLiveBroadcastActivity.this,"开始重连");
                }
            });

        }

        @Override
        public void onConnectionLost() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(AliStartLiveBroadcastActivity.this,"网络断开");
                }
            });

        }

        // isStarted true means the reconnect succeeded and false means it failed; each shows its
        // own toast.
        @Override
        public void onReconnectStatus(boolean isStarted) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isStarted) {
                        ToastUtil.show(AliStartLiveBroadcastActivity.this,"重连成功");
                    } else {
                        ToastUtil.show(AliStartLiveBroadcastActivity.this,"重连失败");
                    }
                }
            });

        }
    };

    /**
     * Adds the engine's render view so it fills the preview container.
     */
    private void addSubView(View pushView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        pushContainer.addView(pushView, params);
    }

    /**
     * Starts pushing to the current rtmpUrl. If a push is already running, it stops that push
     * first so the new address is used; it does nothing after stopPublish has set the engine to
     * null.
     */
    private void startPublish() {
        if (mAliLiveEngine != null) {
            if (mAliLiveEngine.isPublishing()) {
                mAliLiveEngine.stopPush();
                mAliLiveEngine.startPush(rtmpUrl);
            } else {
                mAliLiveEngine.startPush(rtmpUrl);
            }
        }
    }

    /**
     * Stops the preview and any push, then destroys the engine and sets it to null. Nothing here
     * recreates it, so a second live needs a new activity.
     */
    private void stopPublish() {
        if (mAliLiveEngine != null) {
            mAliLiveEngine.stopPreview();
            if (mAliLiveEngine.isPublishing()) {
                mAliLiveEngine.stopPush();
            }
            mAliLiveEngine.destroy();
            mAliLiveEngine = null;
        }
    }

    /**
     * Handles every button. After the switch, each click except a rejected publish, which returns
     * early, runs the MQTT reconnect check below.
     */
    @OnClick({R.id.closeImg, R.id.shareImg, R.id.coverImg, R.id.publishLin, R.id.lbImg,R.id.beautyLin,R.id.flipLin,R.id.flipImg,R.id.fanhuiBt,R.id.close1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.beautyLin:
                Beauty_enable();
                break;
            case R.id.flipImg:
            case R.id.flipLin:
                // Switches between front and back camera on the existing engine.
                mAliLiveEngine.switchCamera();
                break;
            case R.id.closeImg:
                // After the user confirms, the stats request is sent before stopPublish. The page
                // switch then shows the summary, which the stats response fills when it arrives.
                TipsDialog tipsDialog=new TipsDialog(this, "您确定要结束直播吗？", "确定", new TipsDialog.OnSelectedListener() {
                    @Override
                    public void getData(String str) {
                        get_livestat();
                        stopPublish();
                        page1.setVisibility(View.GONE);
                        page2.setVisibility(View.GONE);
                        page3.setVisibility(View.VISIBLE);
                        timer1.stop();
                        timeTxt.setText(timer1.getText().toString());
                    }
                });
                tipsDialog.show();
                break;
            // Both the back button on the summary page and close1 simply finish the activity.
            case R.id.fanhuiBt:
            case R.id.close1:
                finish();
                break;
            case R.id.shareImg:
                new WxShareDialog(this,"","","").show();
                break;
            // Opens the image picker for a single image with compression and a fixed 1:1 crop;
            // onActivityResult receives it under CHOOSE_REQUEST.
            case R.id.coverImg:
                //选择封面图片
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .enableCrop(true)// 是否裁剪
                        .setCircleStrokeWidth(3)
                        .withAspectRatio(1,1)// 裁剪比例
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                        .rotateEnabled(false) //裁剪是否可旋转图片
                        .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code
                break;

            // The operation dialog returns a label: the beauty entry toggles beauty, and any other
            // label opens a ListDialog with that label as its title for this live_id.
            case R.id.lbImg:
                AnchorOperationDialog anchorOperationDialog= new AnchorOperationDialog(this, this, new AnchorOperationDialog.OnSelectedListener() {
                    @Override
                    public void getResult(String str) {
                        if (str.equals("美颜")) {
                            Beauty_enable();
                        } else {
                            ListDialog listDialog = new ListDialog(AliStartLiveBroadcastActivity.this, AliStartLiveBroadcastActivity.this, str, live_id, new ListDialog.OnSelectedListener() {
                                @Override
                                public void getData(String str) {

                                }
                            });
                            listDialog.show();
                        }
                    }
                });
                anchorOperationDialog.show();
                break;
            // Publishing requires a non-empty title and then begins the auth, info, open and push
            // chain.
            case R.id.publishLin:
                if (tv_introduction.getText().toString().isEmpty()){
                    showToast("请输入开播标题");
                    return;
                }
                realnameauth();
                break;
        }
        // Runs after every handled click, so user activity also prompts an MQTT reconnect when the
        // link has dropped.
        try {
            if (msgService != null) {
                if (!msgService.isConnected()) {
                    msgService.reConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles basic beauty by comparing the enum's text with "Off". Turning it back on restores
     * smoothing and whitening at 1.0, the same values used in initzhibo.
     */
    void  Beauty_enable(){
        if (aliLiveBeautyManager.getEnableType().toString().trim().equals("Off")) {
            aliLiveBeautyManager.enable(AliLiveBeautyManager.EnableType.Basic);
            aliLiveBeautyManager.setBeautyParam(AliLiveBeautyManager.BeautyParam.SkinBuffing_SkinBuffing, 1.0f);
            aliLiveBeautyManager.setBeautyParam(AliLiveBeautyManager.BeautyParam.SkinWhiting_SkinWhiting, 1.0f);
        } else {
            aliLiveBeautyManager.enable(AliLiveBeautyManager.EnableType.Off);
        }
    }

    /**
     * Handles two results, and only when resultCode is RESULT_OK: the picked cover image and the
     * text returned by the comment editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> mediaSelectList = PictureSelector.obtainMultipleResult(data);
                    Bitmap bm=null;
                    // In single-selection mode the list holds one item. If there are several, the
                    // last one decides imgFile and the preview bitmap; sendroom_info uploads
                    // imgFile.
                    for (LocalMedia localMedia:mediaSelectList){
                        imgFile=new File(localMedia.getCompressPath());
                        bm= BitmapFactory.decodeFile(localMedia.getCompressPath());
                    }
                    ImageUtil.setimg(this,bm,coverImg,8);
                    break;
                // The editor returns its text in "content". It is placed in the input box and sent
                // only when it is not blank after trimming.
                case COMMENT_STATE_ZB:
                    String content = data.getStringExtra("content");
                    boolean isComment = data.getBooleanExtra("isComment", false);
                    et_send_message.setText(content);
                    if (!et_send_message.getText().toString().trim().equals("")) {
                        sendmessage(et_send_message.getText().toString());
                    }
                    break;
            }
        }
    }

    /**
     * Adds a system line of type 0 with an empty name.
     */
    void adddanmu(String name){
        danmuView.setData("",name,0,0);
    }
//开启直播
    public void openroom() {
        // Opens the room with the global location sent as strings. On success it stores the push
        // address and live id, binds MQTTService with that live id, and starts the push.
        ApiRetrofit.getApiService().openlive(""+Constants.LONGITUDE,""+Constants.LATITUDE)
                .compose(setThread())
                .subscribe(new LoadingObserver<OpenLiveRequestModel>(activity) {
                    @Override
                    public void onSuccess(OpenLiveRequestModel model) {
                        // The loading dialog is closed here on every response. onLivePushStarted
                        // also closes it, using the null-checked close.
                        loadingDialog.close();
                        if (model.getCode() == 0) {
                            // An empty push address stops the flow here with a toast, so no
                            // binding or push takes place.
                            if (TextUtils.isEmpty(model.getPush_address())){
                                ToastUtil.show(mContext,"直播地址出现问题，请咨询客服");
                                return;
                            }
                            rtmpUrl=model.getPush_address();
                            live_id=model.getLive_id();
                            try {
                                // Binding is posted to the main handler and carries live_id, so
                                // the service is told which room's topic this is.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(mContext, MQTTService.class);
                                        intent.putExtra("live_id", live_id);
                                        bindService(intent, conn, Context.BIND_AUTO_CREATE);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.isEmpty(rtmpUrl)) {
                                Toast.makeText(getApplicationContext(), "地址不能为空！", Toast.LENGTH_SHORT).show();
                            }
                            // Runs right away; the page switch waits for onLivePushStarted.
                            startPublish();
                        } else {
                            LandingoverdueUtil.verification(model, mContext, AliStartLiveBroadcastActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.close();
                        // A null message, or one mentioning "hostname", is shown as a generic
                        // network error; any other message is shown as is. The same rule is
                        // repeated in the other error handlers.
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname"))?"网络错误":e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        loadingDialog.close();
                    }
                });
    }
//查看直播间封面介绍
    public void getmyroom() {
        // Loads the saved room title and cover into the setup page. Code 0 fills them; code 1
        // fills them too and also shows the server message; any other code goes to verification.
        ApiRetrofit.getApiService().getmyroom()
                .compose(setThread())
                .subscribe(new Observer<MyRoomModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(MyRoomModel model) {
                        // Only code 0 stores cover; under code 1 the image is shown but the field
                        // keeps its old value.
                        if (model.getCode() == 0) {
                            if (!model.getRoom().getReview_name().equals("")) {
                                tv_introduction.setText(model.getRoom().getReview_name());
                            }
                            if (model.getRoom().getReview_cover()!=null) {
                                cover = model.getRoom().getReview_cover();
                                ImageUtil.setimg(mContext, model.getRoom().getReview_cover(), coverImg, 8);
                            }
                        }else if (model.getCode()==1){
                            // An empty review name leaves whatever title is already in the box.
                            if (!model.getRoom().getReview_name().equals("")) {
                                tv_introduction.setText(model.getRoom().getReview_name());
                            }
                            if (model.getRoom().getReview_cover()!=null) {
                                ImageUtil.setimg(mContext, model.getRoom().getReview_cover(), coverImg, 8);
                            }else {
                                // Under code 1, a missing cover falls back to the placeholder
                                // drawable.
                                ImageUtil.setimg(mContext, R.drawable.zhanweitu, coverImg, 8);
                            }
                            ToastUtil.show(mContext,model.getMessage());
                        } else {
                            LandingoverdueUtil.verification(model, mContext, AliStartLiveBroadcastActivity.this);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname"))?"网络错误":e.getMessage());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
//发送直播间标题
    public void sendroom_info() {
        // Builds a multipart form with an optional cover file and the trimmed title. On code 0 it
        // chains into openroom; on any failure it closes the loading dialog.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (imgFile !=null) {
            MediaType type;
            // The MIME type comes from the last three characters of the file name: "cover.png"
            // gives "png" and image/png, while "a.jpeg" gives "peg" and falls back to image/jpeg.
            if (imgFile.getName().substring(imgFile.getName().length() - 3).equals("png")) {
                type = MediaType.parse("image/png");
            } else {
                type = MediaType.parse("image/jpeg");
            }
            // The cover part is added only after the user picked a new image in this session;
            // otherwise the server keeps its stored cover.
            builder.addFormDataPart("cover", imgFile.getName(), RequestBody.create(type, imgFile));
        }
        // The same trimmed title text is sent as both name and introduction.
        builder.addFormDataPart("name",tv_introduction.getText().toString().trim());
        builder.addFormDataPart("introduction",tv_introduction.getText().toString().trim());
        MultipartBody body = builder.build();
        ApiRetrofit.getApiService().sendroominfo(body)
                .compose(setThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(BaseModel model) {
                        // Success moves on to openroom, which keeps the loading dialog open until
                        // a response arrives.
                        if (model.getCode() == 0) {
                            openroom();
                        } else {
                            loadingDialog.close();
                            LandingoverdueUtil.verification(model, mContext, AliStartLiveBroadcastActivity.this);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.close();
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname"))?"网络错误":e.getMessage());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Opens the comment editor with the current text in a Bundle under "content"; the reply
     * returns under COMMENT_STATE_ZB.
     */
    private void skipCommon(String content) {
        Bundle bundle=new Bundle();
        bundle.putString("content",content);
        Intent intent=new Intent(activity, EditorViewActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent,COMMENT_STATE_ZB);
    }
    /**
     * Reports whether a service with the given class name is among the running services the system
     * returns.
     */
    public static boolean isServiceRunning(Context context, String ServiceName) {
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices(30) asks for at most 30 entries, so a service beyond that limit is
        // reported as not running.
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(30);
        // An empty list returns false before the loop.
        if (runningService.size()<=0){
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Posts a comment to the current room; on code 0 it shows the server message and clears the
     * input box.
     */
    public void sendmessage(final String text) {
        ApiRetrofit.getApiService().sendmessage(live_id, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            ToastUtil.show(mContext, baseModel.getMessage());
                            et_send_message.setText("");
                        } else {
                            LandingoverdueUtil.verification(baseModel, activity, activity);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname"))?"网络错误":e.getMessage());
                    }
                });
    }

    /**
     * Cleared when the push starts, and onLivePushStopped tests it; firstTime is reset there as
     * well.
     */
    private boolean first=false;
    private long firstTime = 0;
    /**
     * First step of going live. It shows the loading dialog, which later steps or their error
     * paths close.
     */
    public void realnameauth(){
        // The dialog stays open through sendroom_info and openroom and closes either on an error
        // path or when the push starts.
        loadingDialog.show();
        ApiRetrofit.getApiService().realnameauth()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<ShiRenRenZhengModel>() {
                    @Override
                    public void onNext(ShiRenRenZhengModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            // Only the exact status "AuthSuccess" continues; any other status
                            // closes the dialog and offers to open the real-name verification
                            // screen.
                            if(baseModel.getReal_name_auth().getAuth_status().equals("AuthSuccess")){
                                sendroom_info();
                            }else {
                                loadingDialog.close();
                                TipsDialog dialog=new TipsDialog(mContext, "实名认证后可开启直播！", "去认证", new TipsDialog.OnSelectedListener() {
                                    @Override
                                    public void getData(String str) {
                                        toGo(ShiMingRenZhengActivity.class);
                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            loadingDialog.close();
                            LandingoverdueUtil.verification(baseModel, activity, activity);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.close();
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname"))?"网络错误":e.getMessage());
                    }
                });
    }

    /**
     * Back acts on the visible page: the summary and setup pages finish the activity, while the
     * live page asks for confirmation before ending the stream.
     */
    @Override
    public void onBackPressed() {
        // The summary page returns at once, so the checks below never run after the activity
        // starts finishing.
        if(page3.getVisibility()==View.VISIBLE){
            finish();
            return;
        }
        // This repeats the close-button flow: it fetches stats, stops the engine, switches to
        // page3 and freezes the timer text.
        if(page2.getVisibility()==View.VISIBLE) {
            TipsDialog tipsDialog = new TipsDialog(this, "您确定要结束直播吗？", "确定", new TipsDialog.OnSelectedListener() {
                @Override
                public void getData(String str) {
                    get_livestat();
                    stopPublish();
                    page1.setVisibility(View.GONE);
                    page2.setVisibility(View.GONE);
                    page3.setVisibility(View.VISIBLE);
                    timer1.stop();
                    timeTxt.setText(timer1.getText().toString());
                }
            });
            tipsDialog.show();
        }
        // Reached only when page3 was not visible, which is exactly the case where page1 is
        // showing.
        if(page1.getVisibility()==View.VISIBLE){
            finish();
        }
    }

    /**
     * Fetches the final totals for live_id and writes the total watch count and the gift total
     * into the summary page views.
     */
    public void get_livestat(){
        ApiRetrofit.getApiService().get_livestat(live_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<LiveStatModel>() {
            @Override
            public void onNext(LiveStatModel baseModel) {
                // A non-zero code only shows the server message; the summary numbers keep their
                // previous text.
                if (baseModel.getCode() == 0) {
                    renshuTxt.setText(""+baseModel.getTotal_watch());
                    zanshiTxt.setText(""+baseModel.getGifts());
               } else {
                    showToast(baseModel.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(mContext,(e.getMessage() == null || e.getMessage().contains("hostname"))?"网络错误":e.getMessage());
            }
        });
    }
    /**
     * Cover file picked in onActivityResult; stays null until an image is chosen.
     */
    private File imgFile;
    /**
     * Keeps the bound MQTTService and routes its JSON messages by their "genre" field to the
     * danmaku, gift, comment, hot-count or forced-stop handling.
     */
    public ServiceConnection conn= new ServiceConnection() {
        // 在建立起于Service的连接时会调用该方法
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast depends on MQTTService returning its MsgBinder from onBind.
            MQTTService.MsgBinder binder = (MQTTService.MsgBinder) service;
            msgService = binder.getService();
            // The listener receives raw JSON strings; a null string is dropped before parsing.
            msgService.setOnRefresh(new MQTTService.OnRefresh() {
                @Override
                public void onRefresh(String json) {
                    if(json==null){return;}
                    LogUtils.v(json);
                    // Known genres are JoinRoom, Gift, Message, Hot and StopLive; any other value
                    // falls through the switch with no effect.
                    String genre=JsonUtil.getjsonitem(json,"genre");
                    switch (genre) {
                        // A join adds a type 3 entry with the viewer's avatar (an empty string
                        // when missing) and then schedules the scroll.
                        case "JoinRoom":
                            handler.post(() -> {
                                JoinRoom model=GsonUtil.GsonToBean(JsonUtil.getjsonitem(json,"payload"),JoinRoom.class);
                                danmuView.setData(model.getName(),"悄悄进入",model.getAccount_id(),3,model.getAvatar()!=null?model.getAvatar():"");
                                handler.sendEmptyMessageDelayed(275, 500);
                            });
                            break;
                        case "Gift":
                            // Work is posted to giftRoot so the gift banner and heart animation
                            // are built on the main thread.
                            giftRoot.post(() -> {
                                int gift_id=StringUtil.getInt(JsonUtil.getjsonitem(JsonUtil.getjsonitem(json,"payload"),"gift_id"));
                                int gift_img=0;
                                // An id is used only when it is a valid index into Constants.liwu.
                                // Otherwise the image stays 0 and gift_name keeps the previous
                                // gift's name.
                                if (gift_id>=0&&gift_id<Constants.liwu.length) {
                                    gift_img = Constants.liwu[gift_id];
                                    gift_name=Constants.liwu_name[gift_id];
                                }
                                // quantity becomes the group count, with 0 as the fallback, and
                                // each banner entry uses sort number 1.
                                final GiftBean bean=new GiftBean();
                                bean.setGroup(StringUtil.getInt(JsonUtil.getjsonitem(JsonUtil.getjsonitem(json,"payload"),"quantity"),0));
                                bean.setSortNum(1);
                                bean.setGiftImage(gift_img);
                                bean.setGiftName(gift_name);
                                bean.setUserName(JsonUtil.getjsonitem(JsonUtil.getjsonitem(json,"payload"),"account_name"));
                                giftRoot.loadGift(bean);
                                //获取当前屏幕的大小
                                int height = AliStartLiveBroadcastActivity.this.getWindowManager().getDefaultDisplay().getHeight();
                                // The position is random within the screen minus 20 px; for
                                // example, a 1080×1920 screen gives x in 0..1059 and y in 0..1899.
                                int width = AliStartLiveBroadcastActivity.this.getWindowManager().getDefaultDisplay().getWidth();
                                int y = r.nextInt(height-20);
                                int x = r.nextInt(width-20);
                                // Note the argument order: y is passed first, then x, then the
                                // gift image.
                                xinView.start(y,x,gift_img);
                            });
                            break;
                        // The whole payload list replaces listpayloadBean, and the ZB_COMMENT_GET
                        // message draws it on the main thread.
                        case "Message":
                            listpayloadBean = GsonUtil.GsonToBean(json, MqttReciveModel.class).getPayload();
                            handler.sendEmptyMessage(ZB_COMMENT_GET);
                            break;
                        // The new heat value is shown only when it is larger than the number
                        // parsed from the current text, with 0 as the fallback; for example, "120"
                        // becomes 150, but an incoming 100 is ignored.
                        case "Hot":
                            try {
                                reduTxt.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int hot=StringUtil.getInt(JsonUtil.getjsonitem(JsonUtil.getjsonitem(json,"payload"),"hot"),0);
                                        if(StringUtil.getInt(reduTxt.getText().toString(),0)<hot) {
                                            reduTxt.setText(DataFormat.zhuanhuan(hot));
                                            reduTxt1.setText(DataFormat.zhuanhuan(hot));
                                        }
                                    }

                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        // A forced stop shows the reason text on the summary view, hides the stats
                        // block and its button, and then tears down the engine.
                        case "StopLive":
                            tv_reason1.setVisibility(View.VISIBLE);
                            tv_reason1.setText("您的直播涉嫌违规，后台强制关停直播，封禁时间为1h");
                            shujuRel.setVisibility(View.GONE);
                            guankanhuibiBt.setVisibility(View.GONE);
                            // stopPublish ends the push, and the engine's onLivePushStopped
                            // callback can then switch to page3.
                            stopPublish();
                            break;
                    }
                }
            });


        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Turns a gift broadcast into a danmaku line in the form "name gives gift*count" and then
     * schedules the scroll.
     */
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "data" extra must hold a JSON GiftBean; its user name, gift name and group fill
            // the line.
            GiftBean giftModel = GsonUtil.GsonToBean(intent.getStringExtra("data"), GiftBean.class);
            danmuView.setData_liwu(giftModel.getUserName(),"送主播",giftModel.getGiftName()+"*"+giftModel.getGroup(),0);
            handler.sendEmptyMessageDelayed(275, 500);
        }
    };
    private long seTime = 0;
    private boolean sendat=false;
    /**
     * Written by the MQTT "Message" case and read by the ZB_COMMENT_GET handler.
     */
    private List<MqttReciveModel.PayloadBean> listpayloadBean;
    /**
     * The last valid gift name; a Gift message with an out-of-range id reuses it.
     */
    String gift_name="";
}
