/*
 * Shows another user's profile screen for the account id passed in the intent: name, avatar,
 * diamond, fan and follow counts, a follow or unfollow button, and three grids holding that user's
 * videos, liked videos and playback recordings. initData reads the intent extras, starts
 * independent Retrofit requests, builds the three adapters and installs a scroll listener. Each
 * response arrives on the main thread and fills its own list and adapter. The videos and liked
 * grids page through the server nine items at a time when the scroll view reaches its bottom,
 * using page counters held in fields. Follow state is shared with other screens through
 * Constants.FOCUSMAP, keyed by account id, which takes precedence over the intent flag.
 */
package com.dortanor.facelive.maincode.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.base.BaseHeadActivity;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.dialog.ReportBarrageDialog;
import com.dortanor.facelive.maincode.mine.model.MyLikeVideoModel;
import com.dortanor.facelive.maincode.mine.model.MyVideoModel;
import com.dortanor.facelive.maincode.personal.model.PlayBackModel;
import com.dortanor.facelive.maincode.pub.model.LiveUserModel;
import com.dortanor.facelive.maincode.pub.view.activity.WatchLiveActivity;
import com.dortanor.facelive.maincode.video.activity.PlayBackActivity;
import com.dortanor.facelive.maincode.video.activity.VideoPalyActivity;
import com.dortanor.facelive.maincode.video.model.RoomModel;
import com.dortanor.facelive.maincode.video.model.VideoModel;
import com.dortanor.facelive.util.GsonUtil;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.ToastUtil;
import com.dortanor.facelive.view.CircleImageView;
import com.dortanor.facelive.view.DouYinHeaderView;
import com.dortanor.facelive.view.StickyScrollView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PersonalInformationActivity extends BaseHeadActivity {
    @BindView(R.id.headImg)
    CircleImageView headImg;
    @BindView(R.id.likeImg)
    ImageView likeImg;
    @BindView(R.id.worksImg)
    ImageView worksImg;
    @BindView(R.id.zujiImg)
    ImageView zujiImg;
    @BindView(R.id.zhiboImg)
    ImageView zhiboImg;
    @BindView(R.id.aaaa)
    LinearLayout topLin;
    @BindView(R.id.headLin)
    LinearLayout headLin;
    @BindView(R.id.zzzhiboImg)
    CircleImageView zzzhiboImg;
    @BindView(R.id.nameTxt)
    TextView nameTxt;
    @BindView(R.id.idTxt)
    TextView idTxt;
    @BindView(R.id.focusLin)
    LinearLayout focusLin;
    @BindView(R.id.nofocusLin)
    LinearLayout nofocusLin;
    @BindView(R.id.zs_numTxt)
    TextView zsNumTxt;
    @BindView(R.id.fs_numTxt)
    TextView fsNumTxt;
    @BindView(R.id.gz_numTxt)
    TextView gzNumTxt;
    @BindView(R.id.zsLin)
    LinearLayout zsLin;
    @BindView(R.id.fansLin)
    LinearLayout fansLin;
    @BindView(R.id.followLin)
    LinearLayout followLin;
    @BindView(R.id.oneLin)
    LinearLayout oneLin;
    @BindView(R.id.xinxiLin)
    LinearLayout xinxiLin;
    @BindView(R.id.worksLin)
    LinearLayout worksLin;
    @BindView(R.id.worksTxt)
    TextView worksTxt;
    @BindView(R.id.likeLin)
    LinearLayout likeLin;
    @BindView(R.id.likeTxt)
    TextView likeTxt;
    @BindView(R.id.zhiboLin)
    LinearLayout zhiboLin;
    @BindView(R.id.zhibiTxt)
    TextView zhibiTxt;
    @BindView(R.id.zuji)
    LinearLayout zuji;
    @BindView(R.id.zujiTxt)
    TextView zujiTxt;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.recyclerView3)
    RecyclerView recyclerView3;
    @BindView(R.id.headImg2)
    DouYinHeaderView headImg2;
    @BindView(R.id.myScroll)
    StickyScrollView myScroll;
    @BindView(R.id.no_dataLin)
    LinearLayout noDataLin;
    @BindView(R.id.returnLin)
    LinearLayout returnLin;

    /**
     * Zero-based page index sent with the next request for the user's own videos. It is only
     * incremented by the scroll listener, and it is also forwarded to VideoPalyActivity when a
     * video is tapped.
     */
    int my_page = 0;
    /**
     * Nine items per request fill three rows of the three-column grid set up in init_adapter.
     */
    int my_size = 9;
    /**
     * Both values are copied from each successful response in get_myvideos. Until a response
     * arrives both are 0, so the equality test in downscroller treats the list as exhausted and
     * requests nothing.
     */
    int my_total_pages;
    int my_current_page;
    /**
     * The liked-videos tab keeps its own page index, size and server page counters, following the
     * same rules as the my_ fields and updated in get_video_like_list.
     */
    int like_page = 0;
    int like_size = 9;
    int like_total_pages;
    int like_current_page;
    int records_page = 0;
    int records_size = 9;
    int records_total_pages;
    int records_current_page;
    /**
     * Each of these lists is pointed at the latest page returned by the server, while the adapters
     * accumulate pages through addAll. The tab cases in onViewClicked test these lists to decide
     * whether to show the empty placeholder.
     */
    List<VideoModel.ListBean> my_list = new ArrayList<>();
    List<VideoModel.ListBean> like_list = new ArrayList<>();
    List<PlayBackModel.ListBean> play_back_list = new ArrayList<>();
    CommonRecyclerAdapter<VideoModel.ListBean> my_adapter;
    CommonRecyclerAdapter<VideoModel.ListBean> like_adapter;
    CommonRecyclerAdapter<PlayBackModel.ListBean> play_back_adapter;


    /**
     * Id of the profile being viewed, read from the "account_id" extra with 0 when missing. It is
     * sent with every request and used as the FOCUSMAP key.
     */
    int account_id;
    /**
     * Follow state from the "is_focus_user" extra, defaulting to true. get_live_user uses it only
     * when FOCUSMAP has no entry for account_id, and focus and cancelfocus overwrite it on
     * success.
     */
    private boolean is_focus_user;
    /**
     * Live status passed by the caller; when it is absent or empty, getmyroom decides which avatar
     * is shown instead.
     */
    private String live_state;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        account_id = getIntent().getIntExtra("account_id", 0);
        is_focus_user = getIntent().getBooleanExtra("is_focus_user", true);
        live_state = getIntent().getStringExtra("live_state");
        // With no live_state supplied, ask the server. An enterRoom of -1 only chooses which avatar
        // to show and never opens the live room or shows a toast.
        if (live_state == null || live_state.isEmpty()) {
            getmyroom(account_id, -1);
        } else {
            // "UnLive" shows the round headImg avatar and hides zzzhiboImg. Any other non-empty
            // value shows headImg2 instead.
            if (live_state.equals("UnLive")) {
                headImg.setVisibility(View.VISIBLE);
                zzzhiboImg.setVisibility(View.INVISIBLE);
            } else {
                headImg2.setVisibility(View.VISIBLE);
            }

        }
        ((LinearLayout.LayoutParams) headRel.getLayoutParams()).setMargins(0, 0, 0, 0);
        topLin.setPadding(0, getStatusBarHeight(), 0, 0);
        rightImg.setImageResource(R.drawable.ic_gengduo);
        // get_live_user and get_playback start before init_adapter creates the adapters their
        // callbacks use. Their results are observed on the main thread, so as long as initData
        // itself runs there, they are handled only after this method returns and play_back_adapter
        // exists.
        get_live_user();
        get_playback();
        init_adapter();
        downscroller();
        get_myvideos();
        get_video_like_list();
        // Highlights the works tab, matching recyclerView1 being the grid that init_adapter leaves
        // visible.
        select(1);


    }


    /**
     * Creates the three grid adapters over the field lists and wires their item clicks. Only
     * recyclerView1 starts visible; downscroller and the response handlers check that visibility
     * to tell which tab is active.
     */
    void init_adapter() {
        recyclerView1.setVisibility(View.VISIBLE);
        recyclerView2.setVisibility(View.GONE);
        recyclerView3.setVisibility(View.GONE);

        my_adapter = new CommonRecyclerAdapter<VideoModel.ListBean>(this, R.layout.item_my_video_list, my_list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, VideoModel.ListBean item, int position) {
                // A video with a cover is drawn through ImageUtil.setimg_cache. A video without
                // one gets its preview from a server endpoint that takes the video URL as a query
                // parameter.
                if (item.getCover() != null) {
                    ImageUtil.setimg_cache(PersonalInformationActivity.this, item.getCover(), helper.getView(R.id.coverImg), 16);
                } else {
                    ImageUtil.setimg(PersonalInformationActivity.this, "https://api.live.example/platform/previewImage?url=" + item.getVideo(), helper.getView(R.id.coverImg), 16);

                }

                // Only an is_top value of exactly "top" shows the zhidingTxt label; any other
                // value hides it, so a recycled row does not keep a label from a previous item.
                // getIs_top must not return null here, or the equals call throws.
                if (item.getIs_top().equals("top")) {
                    helper.setVisible(R.id.zhidingTxt, View.VISIBLE);
                } else {
                    helper.setVisible(R.id.zhidingTxt, View.GONE);
                }
            }
        };

        recyclerView1.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView1.setAdapter(my_adapter);

        // Liked videos reuse the same item layout and cover logic but never touch zhidingTxt.
        like_adapter = new CommonRecyclerAdapter<VideoModel.ListBean>(this, R.layout.item_my_video_list, like_list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, VideoModel.ListBean item, int position) {
                if (item.getCover() != null) {
                    ImageUtil.setimg_cache(PersonalInformationActivity.this, item.getCover(), helper.getView(R.id.coverImg), 16);
                } else {
                    ImageUtil.setimg(PersonalInformationActivity.this, "https://api.live.example/platform/previewImage?url=" + item.getVideo(), helper.getView(R.id.coverImg), 16);

                }
            }
        };

        recyclerView2.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView2.setAdapter(like_adapter);


        play_back_adapter = new CommonRecyclerAdapter<PlayBackModel.ListBean>(this, R.layout.item_my_video_list, play_back_list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, PlayBackModel.ListBean item, int position) {
                // Playback items use play_back_url itself as the image source; a null url leaves
                // the cover view as it is.
                if (item.getPlay_back_url() != null) {
                    ImageUtil.setimg_cache(PersonalInformationActivity.this, item.getPlay_back_url(), helper.getView(R.id.coverImg), 16);
                }
            }
        };

        recyclerView3.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView3.setAdapter(play_back_adapter);


        // Tapping a video passes the tapped item and every item after it, serialized with
        // GsonUtil, together with the current page and size. For example, with 9 items loaded and
        // position 4 tapped, subList(4, 9) sends the 5 items at positions 4 to 8.
        my_adapter.setOnItemClickListener((helper, view, position) -> {
            startActivity(new Intent(PersonalInformationActivity.this, VideoPalyActivity.class)
                    .putExtra("type", 2)
                    .putExtra("data", GsonUtil.GsonString(my_adapter.getData().
                            subList(position, my_adapter.getData().size())))
                    .putExtra("page", my_page)
                    .putExtra("size", my_size));
        });

        // Playback items open PlayBackActivity with only their play_back_url as "data".
        play_back_adapter.setOnItemClickListener((helper, view, position) -> {
            startActivity(new Intent(PersonalInformationActivity.this,
                    PlayBackActivity.class)
                    .putExtra("data", play_back_adapter.getItem(position).getPlay_back_url()));
        });

        // Same extras as the works grid, but taken from the liked list and the liked page
        // counters.
        like_adapter.setOnItemClickListener((helper, view, position) -> {
            startActivity(new Intent(PersonalInformationActivity.this, VideoPalyActivity.class)
                    .putExtra("type", 2)
                    .putExtra("data", GsonUtil.GsonString(like_adapter.getData().
                            subList(position, like_adapter.getData().size())))
                    .putExtra("page", like_page)
                    .putExtra("size", like_size));
        });

    }

    /**
     * Installs the load-more trigger on the sticky scroll view; nothing is installed when myScroll
     * was not bound.
     */
    void downscroller() {
        if (myScroll != null) {
            myScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //判断滚动到底部
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        LogUtils.v("我滑到底部了");

                        // Only the visible grid is paged. recyclerView3 has no branch here, and
                        // get_playback takes no page arguments.
                        if (recyclerView1.getVisibility() == View.VISIBLE) {
                            // Once the server's current page equals its total, a toast is shown
                            // and no request is sent; for example, total_pages 3 and current_page
                            // 3 stop paging. The page index is bumped before the request, and
                            // onError does not undo that bump.
                            if (my_current_page == my_total_pages) {
                                showToast("没有更多数据了");
                                return;
                            }
                            my_page++;
                            get_myvideos();
                        } else if (recyclerView2.getVisibility() == View.VISIBLE) {
                            if (like_current_page == like_total_pages) {
                                showToast("没有更多数据了");
                                return;
                            }
                            like_page++;
                            get_video_like_list();
                        }

                    }

                }

            });
        }
    }

    /**
     * Butter Knife routes the seven listed view ids here. Each tab case highlights its label,
     * shows only its own grid, and shows noDataLin when that tab's field list is empty.
     */
    @OnClick({R.id.focusLin, R.id.rightImg, R.id.headLin, R.id.nofocusLin, R.id.worksLin, R.id.likeLin, R.id.zhiboLin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.focusLin:
                // focusLin is the follow control shown while not following; nofocusLin is the
                // unfollow control that focus() reveals on success.
                focus(account_id);
                break;
            case R.id.rightImg:
                new ReportBarrageDialog(this).show();
                break;
            case R.id.headLin:
                // getmyroom with enterRoom 1 either opens WatchLiveActivity or shows the
                // stream-ended toast. It closes this loading dialog on every response and on
                // error.
                loadingDialog.setLoadingText("正在进入直播间").show();
                getmyroom(account_id, 1);
                break;
            case R.id.nofocusLin:
                cancelfocus(account_id);
                break;
            case R.id.worksLin:
                select(1);
                recyclerView1.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.GONE);
                recyclerView3.setVisibility(View.GONE);
                // my_list holds only the last page received, so this tests whether that page was
                // empty.
                if (my_list.size() <= 0) {
                    noDataLin.setVisibility(View.VISIBLE);
                } else {
                    noDataLin.setVisibility(View.GONE);
                }

                break;
            case R.id.likeLin:
                select(2);
                recyclerView1.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.VISIBLE);
                recyclerView3.setVisibility(View.GONE);
                if (like_list.size() <= 0) {
                    noDataLin.setVisibility(View.VISIBLE);
                } else {
                    noDataLin.setVisibility(View.GONE);
                }
                break;
            case R.id.zhiboLin:
                // The playback tab uses index 4; select treats any index other than 1, 2 or 3 as
                // this tab.
                select(4);
                recyclerView1.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                recyclerView3.setVisibility(View.VISIBLE);

                if (play_back_list.size() <= 0) {
                    noDataLin.setVisibility(View.VISIBLE);
                } else {
                    noDataLin.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Resets all four tab labels to grey with no background, then highlights one: 1 is works, 2 is
     * likes, 3 is zujiTxt, and anything else is zhibiTxt. Nothing in this class passes 3.
     */
    void select(int index) {
        worksTxt.setBackgroundResource(0);
        likeTxt.setBackgroundResource(0);
        zujiTxt.setBackgroundResource(0);
        zhibiTxt.setBackgroundResource(0);

        worksTxt.setTextColor(Color.parseColor("#999999"));
        likeTxt.setTextColor(Color.parseColor("#999999"));
        zujiTxt.setTextColor(Color.parseColor("#999999"));
        zhibiTxt.setTextColor(Color.parseColor("#999999"));

        if (index == 1) {
            worksTxt.setBackgroundResource(R.drawable.bg_mine_zhib);
            worksTxt.setTextColor(Color.WHITE);
        } else if (index == 2) {
            likeTxt.setBackgroundResource(R.drawable.bg_mine_zhib);
            likeTxt.setTextColor(Color.WHITE);
        } else if (index == 3) {
            zujiTxt.setBackgroundResource(R.drawable.bg_mine_zhib);
            zujiTxt.setTextColor(Color.WHITE);
        } else {
            zhibiTxt.setBackgroundResource(R.drawable.bg_mine_zhib);
            zhibiTxt.setTextColor(Color.WHITE);
        }

    }


    /**
     * Follows account_id behind a loading dialog. On code 0 it switches the buttons to show
     * unfollow and stores true in both is_focus_user and Constants.FOCUSMAP, so get_live_user in
     * later instances starts from the new state. It also shows the server message.
     */
    public void focus(int account_id) {
        loadingDialog.show();
        ApiRetrofit.getApiService().focus(account_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        loadingDialog.close();
                        // Non-zero codes are handed to LandingoverdueUtil.verification with this
                        // activity and leave the buttons and follow state unchanged.
                        if (model.getCode() == 0) {
                            showToast(model.getMessage());
                            is_focus_user = true;
                            focusLin.setVisibility(View.GONE);
                            nofocusLin.setVisibility(View.VISIBLE);
                            Constants.FOCUSMAP.put(account_id, is_focus_user);
                        } else {
                            LandingoverdueUtil.verification(model, PersonalInformationActivity.this,PersonalInformationActivity.this);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error with no message, or with a message containing "hostname", shows
                        // a fixed network-error text; other errors show the raw message. The
                        // dialog is closed after the toast.
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                        loadingDialog.close();
                    }
                });

    }


    /**
     * Mirror of focus: on code 0 it shows the follow button again and stores false for account_id
     * in is_focus_user and FOCUSMAP.
     */
    public void cancelfocus(int account_id) {
        loadingDialog.show();
        ApiRetrofit.getApiService().cancelfocus(account_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        loadingDialog.close();
                        if (model.getCode() == 0) {
                            showToast(model.getMessage());
                            is_focus_user = false;
                            focusLin.setVisibility(View.VISIBLE);
                            nofocusLin.setVisibility(View.GONE);
                            Constants.FOCUSMAP.put(account_id, is_focus_user);
                        } else {
                            LandingoverdueUtil.verification(model, PersonalInformationActivity.this,PersonalInformationActivity.this);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                        loadingDialog.close();

                    }
                });
    }


    /**
     * Loads the profile header, and nothing is filled until code 0 arrives. Any exception thrown
     * while filling the views is caught and dropped, which leaves the remaining views in the block
     * unset.
     */
    public void get_live_user() {
        ApiRetrofit.getApiService().get_live_user(account_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<LiveUserModel>() {
                    @Override
                    public void onNext(LiveUserModel model) {

                        try {
                            if (model.getCode() == 0) {
                                nameTxt.setText(model.getUser().getName());
                                // The same avatar URL feeds two views. ImageUtil draws it into
                                // headImg, and Glide decodes it to a Bitmap that is handed to
                                // headImg2 once ready, so whichever avatar view is visible gets
                                // the image.
                                ImageUtil.setimg(PersonalInformationActivity.this, model.getUser().getAvatar(), headImg, 0);
                                Glide.with(PersonalInformationActivity.this)
                                        .asBitmap()
                                        .load(model.getUser().getAvatar())
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                headImg2.setimg(resource);
                                            }
                                        });
                                // The button state comes from FOCUSMAP when it holds an entry for
                                // account_id; otherwise it falls back to the intent's
                                // is_focus_user. For example, an intent flag of true with a stored
                                // false shows the follow button.
                                if (Constants.FOCUSMAP.get(account_id) != null) {
                                    if (Constants.FOCUSMAP.get(account_id)) {
                                        focusLin.setVisibility(View.GONE);
                                        nofocusLin.setVisibility(View.VISIBLE);
                                    } else {
                                        focusLin.setVisibility(View.VISIBLE);
                                        nofocusLin.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (is_focus_user) {
                                        focusLin.setVisibility(View.GONE);
                                        nofocusLin.setVisibility(View.VISIBLE);
                                    } else {
                                        focusLin.setVisibility(View.VISIBLE);
                                        nofocusLin.setVisibility(View.GONE);
                                    }
                                }

                                // On one's own profile both buttons are hidden, overriding the
                                // choice above. This only applies when Constants.ACCOUNT is set.
                                if (Constants.ACCOUNT != null) {
                                    if (account_id == Constants.ACCOUNT.getId()) {
                                        nofocusLin.setVisibility(View.GONE);
                                        focusLin.setVisibility(View.GONE);
                                    }

                                }

                                nameTxt.setText(model.getUser().getName());
                                // Counts become text through string concatenation, so 1200 shows
                                // as "1200" without grouping.
                                zsNumTxt.setText(model.getDiamonds() + "");
                                fsNumTxt.setText(model.getFans_count() + "");
                                gzNumTxt.setText(model.getFocus_count() + "");
                            } else {
                                LandingoverdueUtil.verification(model, PersonalInformationActivity.this,PersonalInformationActivity.this);

                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    /**
     * Fetches one page of this user's videos at my_page and my_size. A response while my_page is 0
     * clears the list and adapter first, so a fresh load replaces old rows; later pages append.
     */
    public void get_myvideos() {
        ApiRetrofit.getApiService().get_myothervideos(my_page, my_size, account_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<MyVideoModel>() {
                    @Override
                    public void onNext(MyVideoModel model) {
                        try {
                            if (my_page == 0) {
                                my_list.clear();
                                my_adapter.clear();
                            }
                            if (model.getCode() == 0) {
                                my_current_page = model.getCurrent_page();
                                // downscroller compares these two counters to stop paging.
                                my_total_pages = model.getTotal_pages();
                                if (model.getList() != null) {
                                    // The placeholder is hidden here only while the works grid is
                                    // the visible tab; otherwise onViewClicked checks again when
                                    // the tab is opened. A null list leaves the placeholder and
                                    // the adapter as they were.
                                    if (recyclerView1.getVisibility() == View.VISIBLE) {
                                        noDataLin.setVisibility(View.GONE);
                                    }
                                    // The field is pointed at the new page before it is appended,
                                    // so afterwards my_list no longer includes earlier pages.
                                    my_list = model.getList();
                                    my_adapter.addAll(my_list);
                                    my_adapter.notifyDataSetChanged();

                                }

                            } else {
                                LandingoverdueUtil.verification(model, PersonalInformationActivity.this,PersonalInformationActivity.this);

                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }


    /**
     * Same paging flow as get_myvideos, for liked videos: it is driven by like_page and like_size
     * and updates the like_ counters.
     */
    public void get_video_like_list() {
        ApiRetrofit.getApiService().get_video_like_list(like_page, like_size, account_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<MyLikeVideoModel>() {
                    @Override
                    public void onNext(MyLikeVideoModel model) {
                        try {
                            if (like_page == 0) {
                                like_list.clear();
                                like_adapter.clear();
                            }

                            if (model.getCode() == 0) {
                                like_current_page = model.getCurrent_page();
                                like_total_pages = model.getTotal_pages();
                                if (model.getList() != null) {
                                    if (recyclerView2.getVisibility() == View.VISIBLE) {
                                        noDataLin.setVisibility(View.GONE);
                                    }
                                    like_list = model.getList();
                                    like_adapter.addAll(like_list);
                                    like_adapter.notifyDataSetChanged();

                                }

                            } else {
                                LandingoverdueUtil.verification(model, PersonalInformationActivity.this,PersonalInformationActivity.this);

                            }

                        } catch (Exception  e) {

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());

                    }
                });
    }


    /**
     * Fetches all playback recordings in one request. It never clears the adapter, so each call
     * appends the returned list to the rows already shown.
     */
    public void get_playback() {
        ApiRetrofit.getApiService().get_playback(account_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<PlayBackModel>() {
                    @Override
                    public void onNext(PlayBackModel model) {
                        try {
                            if (model.getCode() == 0) {
                                if (model.getList() != null) {
                                    if (recyclerView3.getVisibility() == View.VISIBLE) {
                                        noDataLin.setVisibility(View.GONE);
                                    }
                                    play_back_list = model.getList();
                                    play_back_adapter.addAll(play_back_list);
                                    play_back_adapter.notifyDataSetChanged();

                                }

                            } else {
                                LandingoverdueUtil.verification(model, PersonalInformationActivity.this,PersonalInformationActivity.this);

                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }


    /**
     * Asks the server for the room of account_id and picks the avatar: a "Live" room shows
     * headImg2, and anything else shows headImg and hides zzzhiboImg. enterRoom decides whether
     * the user is also taken into the room or told that the stream ended.
     */
    public void getmyroom(int account_id, int enterRoom) {
        ApiRetrofit.getApiService().getmyroom(account_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<RoomModel>() {
                    @Override
                    public void onNext(RoomModel model) {
                        // The loading dialog is closed on every response, including the enterRoom
                        // -1 call from initData.
                        loadingDialog.close();
                        if (model.getCode() == 0) {
                            if (model.getRoom().getLive_state().equals("Live")) {
                                // A positive enterRoom means the user tapped the header, so a live
                                // room is opened and an ended stream gets a toast. The -1 from
                                // initData only updates the avatar.
                                if (enterRoom > 0) {
                                    // WatchLiveActivity receives the room's live_id, and the
                                    // account id under the key "Account_id" with a capital A.
                                    startActivity(new Intent(PersonalInformationActivity.this, WatchLiveActivity.class)
                                            .putExtra("live_id", model.getRoom().getLive_id()).putExtra("Account_id", account_id));
                                }
                                headImg2.setVisibility(View.VISIBLE);
                            } else {
                                if (enterRoom > 0) {
                                    showToast("直播已结束");
                                }
                                headImg.setVisibility(View.VISIBLE);
                                zzzhiboImg.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // A non-zero code changes neither avatar view.
                            LandingoverdueUtil.verification(model, PersonalInformationActivity.this,PersonalInformationActivity.this);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.close();
                        // This error path calls ToastUtil directly, using the same message rule as
                        // the other requests.
                        ToastUtil.show(PersonalInformationActivity.this, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

}
