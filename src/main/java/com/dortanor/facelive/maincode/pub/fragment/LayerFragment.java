/*
 * Runs the overlay shown over a live stream: the streamer header, the viewer avatars, the hot
 * count, a scrolling chat list, floating hearts, gift animations, and the comment, follow, share
 * and gift controls. Data arrives three ways: Retrofit calls that run on the io scheduler and
 * report on the main thread; a bound MQTTService whose refresh callback dispatches pushed JSON by
 * its genre field; and two app broadcasts. The room map built in initView is sent on
 * live/room/join, from initView if a service is already bound and otherwise from
 * onServiceConnected, and again on live/room/leave in onDestroy. Taps are counted in dianzan and
 * flushed every 5 seconds, and viewers are reloaded every 60 seconds. Both loops and all chat
 * updates go through the shared handler, which onDestroy clears.
 */
package com.dortanor.facelive.maincode.pub.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.yan.bsrgift.BSRGiftLayout;
import com.yan.bsrgift.BSRGiftView;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.base.BaseFragmentLazyLoad;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.dialog.AccusationDialog;
import com.dortanor.facelive.dialog.LiWuDialog;
import com.dortanor.facelive.dialog.PersonalInformationDialog;
import com.dortanor.facelive.dialog.ReportBarrageDialog;
import com.dortanor.facelive.dialog.WxShareDialog;
import com.dortanor.facelive.maincode.pub.model.GiftBean;
import com.dortanor.facelive.maincode.pub.model.ListMode;
import com.dortanor.facelive.maincode.pub.model.LiveUserModel;
import com.dortanor.facelive.maincode.pub.model.MqttReciveModel;
import com.dortanor.facelive.maincode.pub.model.OnlineRoomModel;
import com.dortanor.facelive.service.MQTTService;
import com.dortanor.facelive.util.DataFormat;
import com.dortanor.facelive.util.GiftAnmManager;
import com.dortanor.facelive.util.GsonUtil;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.JsonUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.StringUtil;
import com.dortanor.facelive.util.TimeUtil;
import com.dortanor.facelive.util.ToastUtil;
import com.dortanor.facelive.util.mqtt.model.JoinRoom;
import com.dortanor.facelive.view.CircleImageView;
import com.dortanor.facelive.view.MyDanmuView;
import com.dortanor.facelive.view.MyXinView;
import com.dortanor.facelive.view.editorview.EditorViewActivity;
import com.dortanor.facelive.view.giftlistview.GiftItemLayout;
import com.dortanor.facelive.view.giftlistview.GiftRootLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Needs live_id, account_id and bean from the three-argument constructor. With the no-argument
 * constructor, live_id and account_id stay 0 and bean stays null, so initView leaves the room
 * fields out and the REST calls use id 0.
 */
public class LayerFragment extends BaseFragmentLazyLoad {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.giftRoot)
    GiftRootLayout giftRoot;
    @BindView(R.id.xinView)
    MyXinView xinView;
    @BindView(R.id.audience_recyclerView)
    RecyclerView audienceRecyclerView;
    @BindView(R.id.page3)
    LinearLayout page3;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.fanhuiBt)
    Button fanhuiBt;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_zhubo_name)
    TextView tvZhuboName;
    @BindView(R.id.zhongdaoidTxt)
    TextView zhongdaoidTxt;
    @BindView(R.id.guanzhuTxt)
    TextView guanzhuTxt;
    @BindView(R.id.shareImg)
    ImageView shareImg;
    @BindView(R.id.headImg)
    ImageView headImg;
    @BindView(R.id.nameTxt1)
    TextView nameTxt1;
    @BindView(R.id.audience_numTxt)
    TextView audienceNumTxt;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.closeImg)
    ImageView closeImg;
    @BindView(R.id.tv_reason)
    TextView tvReason;

    @BindView(R.id.liwuImg)
    ImageView liwuImg;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.danmuView)
    MyDanmuView danmuView;
    public static final int GET_GIFT = 11058;
    /**
     * Handler message code meaning that the chat batch stored in listpayloadBean is ready to be
     * drawn.
     */
    public static final int COMMENT_GET = 1007;
    /**
     * Request code shared by skipCommon and onActivityResult, so that only results from the
     * comment editor are handled there.
     */
    public static final int COMMENT_STATE = 1000;
    private CommonRecyclerAdapter<ListMode.ListBean> adapter;

    @BindView(R.id.gift_layout)
    BSRGiftLayout giftLayout;

    @BindView(R.id.gift_view)
    BSRGiftView giftView;

    @BindView(R.id.firstItemLayout)
    GiftItemLayout firstItemLayout;

    @BindView(R.id.lastItemLayout)
    GiftItemLayout lastItemLayout;

    GiftAnmManager giftAnmManager;

    /**
     * Ten entries, and each of the five heart drawables appears twice, so r.nextInt(10) picks each
     * drawable with probability 1/5.
     */
    int[] img = {R.drawable.xin1, R.drawable.xin2, R.drawable.xin3, R.drawable.xin4, R.drawable.xin5, R.drawable.xin3, R.drawable.xin5, R.drawable.xin1, R.drawable.xin2, R.drawable.xin4};

    Random r = new Random();
    /**
     * Auto-scroll flag for the chat list. It starts true, a scroll up turns it off, and reaching
     * the bottom turns it back on; the 0X111 message scrolls only while it is true.
     */
    private boolean ishuadong = true;
    /**
     * Body of the join and leave messages, holding room_id, live_id, timestamp and account_id when
     * these are known.
     */
    Map room_map = new HashMap<>();
    /**
     * Carries the latest chat batch from the MQTT callback to handleMessage; each Message push
     * replaces it.
     */
    private List<MqttReciveModel.PayloadBean> listpayloadBean;
    /**
     * Held as a field, so a gift id outside Constants.liwu keeps the name set by the last gift id
     * that was in range.
     */
    String gift_name = "";
    /**
     * Runs each of the two periodic tasks once; every later tick is reposted through handler
     * instead.
     */
    private ExecutorService mExecutorService;

    /**
     * For the framework's restore after a recreation; WatchLiveActivity drops such a copy.
     */
    public LayerFragment() {
    }

    /**
     * Stores the room identifiers. initView later replaces account_id with bean's account id when
     * bean is given.
     */
    public LayerFragment(int live_id, int account_id, OnlineRoomModel.LiveBean bean) {
        this.live_id = live_id;
        this.account_id = account_id;
        this.bean = bean;
    }

    /**
     * Room record; when present, it supplies the initial hot count and the room fields of
     * room_map.
     */
    OnlineRoomModel.LiveBean bean;
    private int live_id;
    private int account_id;

    @Override
    protected void initView() {
        // Runs before account_id is copied from bean two lines below, so this request uses the
        // account_id given to the constructor.
        get_live_user();
        if (bean != null) {
            tvHot.setText(DataFormat.zhuanhuan(bean.getHot()));
            account_id = bean.getAccount_id();
            room_map.put("room_id", bean.getAccount_id());
            room_map.put("live_id", bean.getId());
            // The timestamp is stored as a string, while the ids are stored as ints.
            room_map.put("timestamp", TimeUtil.timestamp() + "");
        }
        if (Constants.ACCOUNT != null) {
            room_map.put("account_id", Constants.ACCOUNT.getId());
        }

        // Sends only if a service is already bound. On the first pass msgService is normally still
        // null, and onServiceConnected sends the same join message.
        if (msgService != null) {
            msgService.send("live/room/join", GsonUtil.GsonString(room_map), false, 2);
        }
        mExecutorService = Executors.newScheduledThreadPool(3);
        // 每5秒上报一次累计的点赞数
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // The first run happens on a pool thread. postDelayed moves every later run onto
                // the handler's thread, so shutdownNow does not stop this loop;
                // handler.removeCallbacksAndMessages in onDestroy does.
                handler.postDelayed(this, 5000);

                // Skips the request when nothing was tapped. Only live_like's response lowers the
                // counter, so taps are never lost between ticks.
                if (dianzan > 0) {
                    live_like(dianzan);
                }
            }
        });

        // Adds the fixed notice as the first chat line, before any pushed message.
        adddanmu();
        // Both receivers are registered on the activity, not the fragment, and onDestroy
        // unregisters them from the same activity.
        IntentFilter filter = new IntentFilter("name.gift.num");
        getActivity().registerReceiver(broadcastReceiver, filter);
        IntentFilter playerStopFilter = new IntentFilter("player.stop.v");
        getActivity().registerReceiver(playerStopReceiver, playerStopFilter);


        // Returns true, so xinView consumes the whole gesture. On ACTION_UP it starts a heart at
        // the raw screen position, passing y before x, the same order the other start calls use.
        xinView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    xinView.start(y, x, img[r.nextInt(img.length)]);
                    dianzan++;
                }
                return true;
            }

        });


        // Each row loads only the viewer's avatar into its headImg, with the same 1000 argument
        // used for the streamer avatars.
        adapter = new CommonRecyclerAdapter<ListMode.ListBean>(getContext(), R.layout.item_audience, list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, ListMode.ListBean item, int position) {
                ImageUtil.setimg(LayerFragment.this.getContext(), item.getAvatar(), helper.getView(R.id.headImg), 1000);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal, so the viewers show as one row of avatars.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        audienceRecyclerView.setLayoutManager(linearLayoutManager);
        audienceRecyclerView.setAdapter(adapter);
        // 启动定时器
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Same self-rescheduling pattern with a 60-second period. The first run loads
                // viewers at once and then checks the MQTT connection.
                handler.postDelayed(this, 60000);
                get_live_viewers();
                try {
                    // Reconnects only a bound service that has dropped. Any exception is caught;
                    // the next tick is already queued, so the loop continues.
                    if (msgService != null && !msgService.isConnected()) {
                        msgService.reConnected();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取观众
    private List<ListMode.ListBean> list = new ArrayList<>();

    /**
     * Reloads the viewer count and the first three viewers for live_id; it is called once right
     * away and then every 60 seconds.
     */
    public void get_live_viewers() {
        ApiRetrofit.getApiService().get_live_viewers(live_id)
                // 该方法使事件的产生在io线程。下面 subscribeOn(Schedulers.io)
                .subscribeOn(Schedulers.io())
                // .observeOn 指定消费在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<ListMode>() {
                    @Override
                    public void onNext(ListMode myMmodel) {
                        try {
                            // A nonzero code skips the UI update and goes to
                            // LandingoverdueUtil.verification with the model.
                            if (myMmodel.getCode() == 0) {
                                //获取成功之后回调该方法
                                if (myMmodel.getCount() > 0) {
                                    // The view is checked for null because the response can arrive
                                    // when the bound views are no longer set.
                                    if (null != audienceNumTxt) {
                                        audienceNumTxt.setText(DataFormat.zhuanhuan(myMmodel.getCount()));
                                        audienceNumTxt.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (null != audienceNumTxt) {
                                        audienceNumTxt.setVisibility(View.GONE);
                                    }
                                }
                                // A null list leaves the current avatars unchanged, while the
                                // count above is still updated.
                                if (myMmodel.getList() != null) {
                                    list = myMmodel.getList();
                                    if (list.size() > 3) {
                                        // For example, 5 viewers returned gives positions 0 to 2,
                                        // so 3 avatars are shown.
                                        list = list.subList(0, 3);
                                    }
                                    // The adapter is refreshed through its own clear and addAll,
                                    // not through reassigning the list field.
                                    adapter.clear();
                                    adapter.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                LandingoverdueUtil.verification(myMmodel, getContext(), getActivity());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Shows a fixed network-error text when the message is null or mentions a
                    // hostname, and the raw message otherwise.
                    @Override
                    public void onError(Throwable e) {
                        //失败时
                        ToastUtil.show(getContext(), (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }


    /**
     * addHiddenItem is called before the fixed welcome notice is added as the first line.
     */
    void adddanmu() {
        danmuView.addHiddenItem();
        // Type 0 with an empty name and account id 0 marks the notice. The other calls pass 1 for
        // the streamer, 2 for viewers and 3 for joins.
        danmuView.setData("", "欢迎来到直播间！星河严禁未成年人进行直播或打赏，请大家共同遵守、监督。直播间内严禁出现违规违法、低俗色情、吸烟酗酒等内容，若有违规行为强制停止，甚至封号。", 0, 0);
    }

    @Override
    protected int setContentView() {
        // Layout that holds every @BindView id above.
        return R.layout.fragment_layer;
    }

    @Override
    protected void lazyLoad() {
        // Wires the scroll, chat, comment and touch listeners through init.
        init();
    }

    void init() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down only logs; just the two checks below change the auto-scroll flag.
                if (scrollY > oldScrollY) {
                    Log.i("zhx", "Scroll down");
                }
                if (scrollY < oldScrollY) {
                    Log.i("zhx", "Scroll UP");
                    ishuadong = false;
                }

                // Bottom means scrollY equals the content height minus the viewport height. For
                // example, 1200 - 400 gives 800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.i("zhx", "Scroll btm");
                    ishuadong = true;
                }
            }
        });
        // Tapping a chat line parses its account id, using 0 when parsing fails, and opens the
        // profile dialog with type 1. That dialog's callback opens the report dialog.
        danmuView.setOnSelectedListener(new MyDanmuView.OnSelectedListener() {
            @Override
            public void listener(String id) {
                new PersonalInformationDialog(getContext(), getActivity(), new PersonalInformationDialog.OnSelectedListener() {
                    @Override
                    public void getData(String name) {
                        ReportBarrageDialog dialog = new ReportBarrageDialog(getContext());
                        dialog.show();
                    }
                }, StringUtil.getInt(id, 0), 1).show();
            }
        });
        // The field cannot take focus, so a tap fires the click listener below instead of opening
        // the keyboard.
        etComment.setFocusable(false);
        etComment.setFocusableInTouchMode(false);

        etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenating with "" turns the Editable into a String. Both branches pass the
                // current text to the editor, and empty text is passed as "".
                String content = etComment.getText() + "";
                if (TextUtils.isEmpty(content)) {
                    skipCommon("");
                } else {
                    skipCommon(content);
                }
            }
        });
        // Returns false, so touches pass through to other listeners. On ACTION_UP it adds one
        // heart and one tap, like the xinView listener.
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://屏幕按下时   
                        Log.e("wwwwww", "起始位置：(" + event.getX() + "," + event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE://触屏移动时

                        Log.e("wwwwww", "实时位置：(" + event.getX() + "," + event.getY());
                        break;
                    case MotionEvent.ACTION_UP://终止触碰时  
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        LogUtils.v(y+"    "+x);
                        xinView.start(y, x, img[r.nextInt(img.length)]);
                        dianzan++;
                        break;
                }

                return false;
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is only read on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (COMMENT_STATE == requestCode) {
            String content = data.getStringExtra("content");
            boolean isComment = data.getBooleanExtra("isComment", false);
            // The edited text is shown in the field and then sent untrimmed, but only if it is not
            // blank after trimming; sendmessage clears it on success.
            etComment.setText(content);
            if (!etComment.getText().toString().trim().equals("")) {
                sendmessage(etComment.getText().toString());
            }
        }
    }

    /**
     * Taps not yet reported. Both touch listeners raise it, and live_like's response lowers it by
     * the amount sent.
     */
    int dianzan = 0;


    @OnClick({R.id.guanzhuTxt, R.id.shareImg, R.id.img_head, R.id.fanhuiBt, R.id.liwuImg, R.id.closeImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and close both broadcast player.stop with finish; a StopLive push sends the
            // same action with stop.
            case R.id.fanhuiBt:
            case R.id.closeImg:
                Intent intent = new Intent("player.stop");
                intent.putExtra("data", "finish");
                getContext().sendBroadcast(intent);
                break;
            case R.id.guanzhuTxt:
                // Follows the streamer using account_id, which initView took from bean when bean
                // was given.
                focus(account_id);
                break;
            case R.id.shareImg:
                WxShareDialog wxShareDialog = new WxShareDialog(getContext(), "", "", "");
                wxShareDialog.show();
                break;
            case R.id.img_head:
                // Opens the streamer's profile with type 0, where chat lines use type 1. Its
                // callback opens the accusation dialog for this live_id.
                new PersonalInformationDialog(getContext(), getActivity(), new PersonalInformationDialog.OnSelectedListener() {
                    @Override
                    public void getData(String name) {
                        AccusationDialog accusationDialog = new AccusationDialog(getContext(), getActivity(), new AccusationDialog.OnSelectedListener() {
                            @Override
                            public void getData(String name) {

                            }
                        }, live_id);
                        accusationDialog.show();
                    }
                }, account_id, 0).show();

                break;

            case R.id.liwuImg:

                // The gift dialog receives live_id.
                LiWuDialog liWuDialog = new LiWuDialog(getContext(), getActivity(), new LiWuDialog.OnSelectedListener() {
                    @Override
                    public void getData(int Position, int PoisitionCount, String typeStatus) {

                    }
                }, live_id);
                liWuDialog.show();
                break;
        }
        // Runs after every handled click, so any of these buttons also restores a dropped MQTT
        // connection.
        try {
            if (msgService != null && !msgService.isConnected()) {
                msgService.reConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success it hides the follow button and records the id as followed in Constants.FOCUSMAP.
     * Any other code goes to verification.
     */
    public void focus(int id) {
        ApiRetrofit.getApiService().focus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel myMmodel) {
                        if (myMmodel.getCode() == 0) { //获取成功之后回调该方法
                            showToast(myMmodel.getMessage());
                            guanzhuTxt.setVisibility(View.GONE);
                            Constants.FOCUSMAP.put(id, true);
                        } else {
                            LandingoverdueUtil.verification(myMmodel, getContext(), getActivity());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //失败时
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    public void live_like(int likes) {
        // For example, 7 taps are sent; while the request is in flight 3 more arrive, making 10;
        // the response brings it down to 3, and those are sent on the next tick.
        ApiRetrofit.getApiService().live_like(live_id,
                likes
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel myMmodel) {
                        // The taps sent are taken off the counter on any response, even one with
                        // a nonzero code. Taps counted while the request was in flight stay.
                        dianzan -= likes;
                    }

                    @Override
                    public void onError(Throwable e) {
                        //失败时
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    //跳转
    private void skipCommon(String contentComment) {
        // Opens EditorViewActivity with the current text. Its result returns to onActivityResult
        // under COMMENT_STATE.
        Bundle extras = new Bundle();
        extras.putString("content", contentComment);
        Intent intent = new Intent(getActivity(), EditorViewActivity.class);
        intent.putExtras(extras);
        startActivityForResult(intent, COMMENT_STATE);
    }


    /**
     * Posts a chat message for live_id. On code 0 it clears the input and shows the server's
     * message; otherwise it goes to verification.
     */
    public void sendmessage(String message) {
        ApiRetrofit.getApiService().sendmessage(live_id,
                message
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel myMmodel) {
                        if (myMmodel.getCode() == 0) { //获取成功之后回调该方法
                            etComment.setText("");
                            ToastUtil.show(getContext(), myMmodel.getMessage());
                        } else {
                            LandingoverdueUtil.verification(myMmodel, getActivity(), getActivity());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //失败时
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    /**
     * Null until onServiceConnected. Most callers check for null before use.
     */
    private MQTTService msgService;

    @Override
    public void onResume() {
        try {
            // The bind or reconnect is posted to a new Handler, so it runs on this thread's looper
            // after onResume, including super.onResume, has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Log.e("mq", "run: +++++++++++++++++++++++++++++++++++++++++");
                    if (msgService == null) {
                        Intent intent = new Intent(getContext(), MQTTService.class);
                        intent.putExtra("live_id", live_id);
                        // BIND_AUTO_CREATE creates the service if needed; live_id is passed to it
                        // as an extra.
                        getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
                    } else {
                        // An already bound service is only reconnected, never bound a second time.
                        if (!msgService.isConnected()) {
                            msgService.reConnected();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    /**
     * Created without a looper argument, so it uses the looper of the thread that builds the
     * fragment. It carries the two periodic loops, chat drawing and the delayed scroll.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COMMENT_GET:

                    Log.e("mqtt", "handleMessage: " + (listpayloadBean == null ? 0 : listpayloadBean.size()));
                    // An empty or missing batch draws nothing, but the scroll below is still
                    // scheduled.
                    if (listpayloadBean == null || listpayloadBean.size() == 0) {
                    } else {
                        for (MqttReciveModel.PayloadBean b : listpayloadBean) {
                            if (b.isIs_anchor()) {
                                // Streamer lines use a fixed label with type 1; viewer lines use
                                // the sender's name with type 2.
                                danmuView.setData("主播", b.getMessage(), b.getAccount_id(), 1);
                            } else {
                                danmuView.setData(b.getAccount_name(), b.getMessage(), b.getAccount_id(), 2);
                            }
                        }
                    }
                    // Scrolls 500 ms after the new rows are added; gift and join lines schedule
                    // the same delayed scroll.
                    handler.sendEmptyMessageDelayed(0X111, 500);
                    break;
                case 0X111:
                    if (ishuadong) {
                        // Jumps to the bottom only when the reader has not scrolled up; see
                        // ishuadong.
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles name.gift.num broadcasts whose data extra is GiftBean JSON. It adds a gift line such
     * as X*3 for gift name X and group 3, then schedules the auto-scroll.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GiftBean bean = GsonUtil.GsonToBean(intent.getStringExtra("data"), GiftBean.class);
            danmuView.setData_liwu(bean.getUserName(), "送主播", bean.getGiftName() + "*" + bean.getGroup(), 0);
            handler.sendEmptyMessageDelayed(0X111, 500);
        }
    };

    BroadcastReceiver playerStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A player.stop.v broadcast only reveals page3; nothing else changes.
            page3.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Service connection shared by onResume's bindService and onDestroy's unbindService.
     */
    public ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to MQTTService.MsgBinder, so this works only with a binder of
            // that type.
            msgService = ((MQTTService.MsgBinder) service).getService();
            if (room_map != null) {
                // Joins the room as soon as the service is available, using the map filled in
                // initView.
                msgService.send("live/room/join", GsonUtil.GsonString(room_map), false, 2);
            }
            // 设置刷新回调接口
            msgService.setOnRefresh(new MQTTService.OnRefresh() {

                @Override
                public void onRefresh(String datas) {
                    // Null pushes are ignored before logging or parsing.
                    if (datas == null) {
                        return;
                    }
                    LogUtils.v("刷新的数据" + datas);


                    try {
                        // Dispatches on the genre field. Any exception in parsing or dispatch is
                        // caught, and that push is dropped without effect.
                        switch (JsonUtil.getjsonitem(datas, "genre")) {
                            // Tells the player to stop with the stop value and shows page3
                            // directly.
                            case "StopLive":
                                Intent intent = new Intent("player.stop");
                                intent.putExtra("data", "stop");
                                getContext().sendBroadcast(intent);
                                page3.setVisibility(View.VISIBLE);
                                break;
                            case "Gift":
                                // Posted to giftRoot, so the gift is built and animated on the
                                // main thread.
                                giftRoot.post(() -> {
                                    String payload = JsonUtil.getjsonitem(datas, "payload");
                                    String giftstr = JsonUtil.getjsonitem(payload, "gift_id");
                                    int resId = 0;
                                    int gift_id = StringUtil.getInt(giftstr);
                                    // Only ids below Constants.liwu.length are looked up.
                                    // Otherwise resId stays 0 and gift_name keeps its last value.
                                    if (gift_id < Constants.liwu.length) {
                                        resId = Constants.liwu[gift_id];
                                        gift_name = Constants.liwu_name[gift_id];
                                    }
                                    GiftBean giftBean = new GiftBean();
                                    giftBean.setGroup(StringUtil.getInt(JsonUtil.getjsonitem(payload, "quantity"), 0));
                                    giftBean.setSortNum(1);
                                    giftBean.setGiftImage(resId);
                                    giftBean.setGiftName(gift_name);
                                    giftBean.setUserName(JsonUtil.getjsonitem(payload, "account_name"));
                                    giftRoot.loadGift(giftBean);
                                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                                    // Random position inset by 20 pixels. For example, a height of
                                    // 1920 gives y from 0 to 1899, and x is computed the same way
                                    // from the width.
                                    int y = r.nextInt(display.getHeight() - 20);
                                    int x = r.nextInt(display.getWidth() - 20);
                                    xinView.start(y, x, resId);
                                });
                                break;
                            case "Message":
                                MqttReciveModel mqttModel = GsonUtil.GsonToBean(datas, MqttReciveModel.class);
                                // Stores the batch, and handleMessage draws it on the handler's
                                // thread under COMMENT_GET.
                                listpayloadBean = mqttModel.getPayload();
                                handler.sendEmptyMessage(COMMENT_GET);
                                break;
                            case "Hot":
                                try {
                                    String payload = JsonUtil.getjsonitem(datas, "payload");
                                    String hotstr = JsonUtil.getjsonitem(payload, "hot");
                                    int hot = StringUtil.getInt(hotstr, 0);
                                    // The shown value is parsed back from tvHot's text with a
                                    // default of 0. For example, if it shows 120, a push of 150
                                    // updates it and a push of 100 is ignored.
                                    int hotOld = StringUtil.getInt(tvHot.getText().toString(), 0);
                                    if (hotOld < hot) {
                                        tvHot.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvHot.setText(DataFormat.zhuanhuan(hot));
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case "JoinRoom":
                                // Null names and avatars become empty strings. The join line uses
                                // type 3 and is followed by the delayed scroll.
                                handler.post(() -> {
                                    String payload = JsonUtil.getjsonitem(datas, "payload");
                                    JoinRoom joinRoom = GsonUtil.GsonToBean(payload, JoinRoom.class);
                                    if (null != danmuView) {
                                        danmuView.setData(joinRoom.getName() != null ? joinRoom.getName() : "", "悄悄进入", joinRoom.getAccount_id(), 3, joinRoom.getAvatar() != null ? joinRoom.getAvatar() : "");
                                    }
                                    handler.sendEmptyMessageDelayed(0X111, 500);
                                });
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                    }

                }
            });
        }
    };

    @Override
    public void onDestroy() {
        try {
            getActivity().unregisterReceiver(broadcastReceiver);
            getActivity().unregisterReceiver(playerStopReceiver);
            // Clears the stored MQTT will value before leaving the room.
            Constants.MQTT_WILL = "";
            // Sends leave and unbinds only while MQTTService is listed as running.
            if (conn != null && isServiceRunning(getContext(), MQTTService.class.getName())) {
                msgService.send("live/room/leave", GsonUtil.GsonString(room_map), false, 2);
                getActivity().unbindService(conn);
            }
            if (mExecutorService != null) {
                // Stops the pool; the reposted loops are cleared by the handler call below.
                mExecutorService.shutdownNow();
            }

            if (null != handler) {
                // A null token removes every pending callback and message, which ends the 5-second
                // and 60-second loops and any pending scroll.
                handler.removeCallbacksAndMessages(null);
            }
            if (null != danmuView) {
                danmuView.destory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(Context context, String ServiceName) {
        // 从getSystemService(Context.ACTIVITY_SERVICE)里面拿到ActivityManager
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Return a list of the services that are currently running.
        // 查询正在运行的服务，最多30个
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(30);
        // An empty list means no service is running, so the result is false.
        if (runningService.size() <= 0) {
            return false;
        }

        for (int i = 0; i < runningService.size(); i++) {
            // Compares full class names, so the caller passes MQTTService.class.getName().
            if (runningService.get(i).service.getClassName().equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Loads the streamer's profile for account_id and fills the header names, both avatar views,
     * an id line and the follow button.
     */
    public void get_live_user() {
        ApiRetrofit.getApiService().get_live_user(account_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<LiveUserModel>() {
                    @Override
                    public void onNext(LiveUserModel myMmodel) {
                        try {
                            if (myMmodel.getCode() == 0) { //获取成功之后回调该方法
                                // A null name or avatar leaves the layout defaults in place.
                                if (myMmodel.getUser().getName() != null) {
                                    tvZhuboName.setText(myMmodel.getUser().getName());
                                    nameTxt1.setText(myMmodel.getUser().getName());
                                }
                                if (myMmodel.getUser().getAvatar() != null) {
                                    ImageUtil.setimg(getContext(), myMmodel.getUser().getAvatar(), imgHead, 1000);
                                    ImageUtil.setimg(getContext(), myMmodel.getUser().getAvatar(), headImg, 1000);
                                }

                                if (Constants.ACCOUNT != null) {
                                    // The id line uses the current account from Constants.ACCOUNT,
                                    // not the streamer's, after a fixed prefix.
                                    zhongdaoidTxt.setText("星河号：" + Constants.ACCOUNT.getMmid());
                                }
                                // The follow button is shown only when the response says the
                                // streamer is not followed yet.
                                if (myMmodel.isIs_focus()) {
                                    guanzhuTxt.setVisibility(View.GONE);
                                } else {
                                    guanzhuTxt.setVisibility(View.VISIBLE);
                                }

                            } else {
                                LandingoverdueUtil.verification(myMmodel, getContext(), getActivity());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //失败时
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

}
