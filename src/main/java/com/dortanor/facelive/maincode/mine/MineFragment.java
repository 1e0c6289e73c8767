/*
 * Profile screen for the signed-in user. It shows a header (name, id, avatar, fans, follows and
 * diamonds) and four switchable three-column grids: the user's own videos, liked videos, viewing
 * records and live playbacks. The header is first filled from the cached Constants.LIVEUSERMODEL,
 * then refreshed by get_live_user, which writes the new model back to SPUtils and to Constants.
 * Each video grid keeps its own page, size and current/total counters; its fetch clears the list
 * when the page is 0 and appends otherwise. Which grid is visible, set in onClick, decides which
 * list the bottom-of-scroll listener pages and which fetch may hide the shared empty-state view.
 */
package com.dortanor.facelive.maincode.mine;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.base.BaseFragmentLazyLoad;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.mine.activity.EditingMaterialsActivity;
import com.dortanor.facelive.maincode.mine.activity.FansListActivity;
import com.dortanor.facelive.maincode.mine.activity.FollowListActivity;
import com.dortanor.facelive.maincode.mine.activity.SetActivity;
import com.dortanor.facelive.maincode.mine.model.MyLikeVideoModel;
import com.dortanor.facelive.maincode.mine.model.MyVideoModel;
import com.dortanor.facelive.maincode.personal.model.PlayBackModel;
import com.dortanor.facelive.maincode.pub.model.LiveUserModel;
import com.dortanor.facelive.maincode.recharge.activity.GradeActivity;
import com.dortanor.facelive.maincode.recharge.activity.RechargeActivity;
import com.dortanor.facelive.maincode.video.activity.PlayBackActivity;
import com.dortanor.facelive.maincode.video.activity.VideoPalyActivity;
import com.dortanor.facelive.maincode.video.model.VideoModel;
import com.dortanor.facelive.util.GsonUtil;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.ToastUtil;
import com.dortanor.facelive.util.update_apk.SPUtils;
import com.dortanor.facelive.view.CircleImageView;
import com.dortanor.facelive.view.StickyScrollView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazy-loading fragment: view setup runs in initView, and the network fetches start in lazyLoad
 * and run again from onResume once isLoad is true.
 */
public class MineFragment extends BaseFragmentLazyLoad {

    /**
     * Host activity, captured in initView; the fetch callbacks and click handlers use it, so they
     * depend on initView having run first.
     */
    private Context mContext;
    @BindView(R.id.topLin)
    LinearLayout topLin;





    @BindView(R.id.xinxiLin)
    LinearLayout xinxiLin;
    @BindView(R.id.setImg)
    ImageView setImg;
    @BindView(R.id.loginTxt)
    TextView loginTxt;
    @BindView(R.id.headLin)
    LinearLayout headLin;
    @BindView(R.id.headImg)
    CircleImageView headImg;
    @BindView(R.id.nameTxt)
    TextView nameTxt;
    @BindView(R.id.idTxt)
    TextView idTxt;
    @BindView(R.id.followLin)
    LinearLayout followLin;
    @BindView(R.id.gz_numTxt)
    TextView gzNumTxt;
    @BindView(R.id.fansLin)
    LinearLayout fansLin;
    @BindView(R.id.fs_numTxt)
    TextView fsNumTxt;
    @BindView(R.id.zsLin)
    LinearLayout zsLin;
    @BindView(R.id.zs_numTxt)
    TextView zsNumTxt;
    @BindView(R.id.worksLin)
    LinearLayout worksLin;
    @BindView(R.id.worksTxt)
    TextView worksTxt;
    @BindView(R.id.worksImg)
    ImageView worksImg;
    @BindView(R.id.likeLin)
    LinearLayout likeLin;
    @BindView(R.id.likeTxt)
    TextView likeTxt;
    @BindView(R.id.likeImg)
    ImageView likeImg;
    @BindView(R.id.zuji)
    LinearLayout zuji;
    @BindView(R.id.zujiTxt)
    TextView zujiTxt;
    @BindView(R.id.zujiImg)
    ImageView zujiImg;
    /**
     * Floats up and down without end through floatAnim once lazyLoad runs.
     */
    @BindView(R.id.tishiImg)
    RelativeLayout tishiImg;
    @BindView(R.id.towLin)
    LinearLayout towLin;
    @BindView(R.id.EditingMaterialsImg)
    ImageView EditingMaterialsImg;
    @BindView(R.id.oneLin)
    LinearLayout oneLin;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.recyclerView3)
    RecyclerView recyclerView3;
    @BindView(R.id.no_dataLin)
    LinearLayout noDataLin;
    /**
     * Scroll container whose bottom-reached callback in downscroller drives paging.
     */
    @BindView(R.id.myScroll)
    StickyScrollView myScroll;
    /**
     * Paging state for the own-videos grid. my_page is the page requested next, starting at 0, and
     * my_size is the items per page. my_current_page and my_total_pages are copied from the last
     * successful response and compared to decide whether another page exists.
     */
    int my_current_page, my_total_pages;
    int my_page = 0;
    /**
     * Nine items fill three full rows of the three-column grid.
     */
    int my_size = 9;
    CommonRecyclerAdapter<VideoModel.ListBean> my_adapter;
    /**
     * Same paging scheme as the own-videos grid, for the liked-videos grid in recyclerView2.
     */
    int like_current_page, like_total_pages;
    int like_page = 0;
    int like_size = 9;
    CommonRecyclerAdapter<VideoModel.ListBean> like_adapter;
    /**
     * Same paging scheme again, for the records grid in recyclerView3.
     */
    int records_current_page, records_total_pages;
    int records_page = 0;
    int records_size = 9;
    CommonRecyclerAdapter<VideoModel.ListBean> records_adapter;
    @BindView(R.id.recyclerView4)
    RecyclerView recyclerView4;
    @BindView(R.id.zhiboImg)
    ImageView zhiboImg;
    @BindView(R.id.zhiboLin)
    LinearLayout zhiboLin;
    @BindView(R.id.zhibiTxt)
    TextView zhibiTxt;
    @BindView(R.id.rechargeTxt)
    TextView rechargeTxt;
    /**
     * Adapter for the playback grid in recyclerView4; it has no page counters because get_playback
     * loads one list and replaces it each time.
     */
    CommonRecyclerAdapter<PlayBackModel.ListBean> play_back_adapter;
    /**
     * Lists handed to the adapters at construction. The fetch callbacks later reassign these
     * fields to the list from the latest response, and onClick reads their size to decide whether
     * to show the empty-state view.
     */
    List<VideoModel.ListBean> records_list = new ArrayList<>();
    List<VideoModel.ListBean> like_list = new ArrayList<>();
    List<VideoModel.ListBean> my_list = new ArrayList<>();
    List<PlayBackModel.ListBean> play_back_list = new ArrayList<>();

    public static MineFragment newInstance() {
        return new MineFragment();
    }


    @Override
    protected void initView() {

        // Zeroes the margins and pads the header by getStatusBarHeight plus 20 pixels. The cast
        // requires topLin's layout params to be RelativeLayout params, or a ClassCastException is
        // thrown.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLin.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        topLin.setPadding(0, getStatusBarHeight() + 20, 0, 0);

        // Must be set before the font and image loads below, which read assets and load images
        // through it.
        mContext = getActivity();



        // One typeface loaded from the app's assets is shared by the three count fields.
        Typeface fontType = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINAlternateBold.ttf");
        zsNumTxt.setTypeface(fontType);

        fsNumTxt.setTypeface(fontType);

        gzNumTxt.setTypeface(fontType);

        // Order matters: init_adapter shows recyclerView1 and hides the others, select(1)
        // highlights the matching works tab, and downscroller then attaches the listener that
        // reads those visibilities.
        init_adapter();
        select(1);
        downscroller();

        // A stored token decides between the login prompt and the profile block. The header is
        // filled from the in-memory models, each checked for null before use.
        if (SPUtils.contains(getContext(), "token")) {

            loginTxt.setVisibility(View.GONE);
            xinxiLin.setVisibility(View.VISIBLE);

            if (Constants.ACCOUNT != null) {
                idTxt.setText("星桥号：" + Constants.ACCOUNT.getMmid());
            }

            if (Constants.LIVEUSERMODEL != null) {
                nameTxt.setText(Constants.LIVEUSERMODEL.getUser().getName());

                if (Constants.LIVEUSERMODEL.getUser().getAvatar() != null) {
                    ImageUtil.setimg(mContext, Constants.LIVEUSERMODEL.getUser().getAvatar(), headImg, 1000);
                }
                zsNumTxt.setText("0");
                fsNumTxt.setText(Constants.LIVEUSERMODEL.getFans_count() + "");
                gzNumTxt.setText(Constants.LIVEUSERMODEL.getFocus_count() + "");
                zsNumTxt.setText(Constants.LIVEUSERMODEL.getDiamonds() + "");
            }
        } else {
            loginTxt.setVisibility(View.VISIBLE);
            xinxiLin.setVisibility(View.GONE);
        }


    }

    void init_adapter() {

        // Start with the own-videos grid shown, matching select(1) in initView.
        recyclerView1.setVisibility(View.VISIBLE);

        recyclerView2.setVisibility(View.GONE);
        recyclerView3.setVisibility(View.GONE);
        recyclerView4.setVisibility(View.GONE);
        // All three video adapters bind the same item layout. If the item has a cover, it loads
        // through setimg_cache; otherwise a preview image built from the video URL loads through
        // setimg, with 16 as the last argument in both cases.
        my_adapter = new CommonRecyclerAdapter<VideoModel.ListBean>(getContext(), R.layout.item_my_video_list, my_list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, VideoModel.ListBean item, int position) {

                if (item.getCover() != null) {
                    ImageUtil.setimg_cache(getContext(), item.getCover(), helper.getView(R.id.coverImg), 16);
                } else {
                    ImageUtil.setimg(getContext(), "https://media-preview.example/platform/previewImage?url=" + item.getVideo(),
                            helper.getView(R.id.coverImg), 16);
                }

                // Only the own-videos grid shows the pinned badge, visible when is_top equals the
                // string top.
                if (item.getIs_top().equals("top")) {
                    helper.setVisible(R.id.zhidingTxt, View.VISIBLE);
                } else {
                    helper.setVisible(R.id.zhidingTxt, View.GONE);
                }



            }
        };
        recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView1.setAdapter(my_adapter);

        like_adapter = new CommonRecyclerAdapter<VideoModel.ListBean>(getContext(), R.layout.item_my_video_list, like_list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, VideoModel.ListBean item, int position) {
                if (item.getCover() != null) {
                    ImageUtil.setimg_cache(getContext(), item.getCover(), helper.getView(R.id.coverImg), 16);
                } else {
                    ImageUtil.setimg(getContext(), "https://media-preview.example/platform/previewImage?url=" + item.getVideo(),
                            helper.getView(R.id.coverImg), 16);
                }

            }
        };
        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView2.setAdapter(like_adapter);

        records_adapter = new CommonRecyclerAdapter<VideoModel.ListBean>(getContext(), R.layout.item_my_video_list, records_list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, VideoModel.ListBean item, int position) {
                if (item.getCover() != null) {
                    ImageUtil.setimg_cache(getContext(), item.getCover(), helper.getView(R.id.coverImg), 16);
                } else {
                    ImageUtil.setimg(getContext(), "https://media-preview.example/platform/previewImage?url=" + item.getVideo(),
                            helper.getView(R.id.coverImg), 16);
                }

            }
        };
        recyclerView3.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView3.setAdapter(records_adapter);

        // A tap opens VideoPalyActivity with the tapped item and every item after it as JSON. It
        // also passes a type code (1 own, 2 liked, 3 records) and the grid's current page and
        // size. For example, with nine loaded items, tapping position 4 sends items 4 through 8.
        // The bounds check and the catch drop the tap instead of throwing for an out-of-range
        // position.
        my_adapter.setOnItemClickListener((holder, view, position) -> {

            try {
                if (position < my_adapter.getData().size()) {
                    startActivity(new Intent(getContext(), VideoPalyActivity.class)
                            .putExtra("type", 1)
                            .putExtra("data", GsonUtil.GsonString(my_adapter.getData().subList(position, my_adapter.getData().size())))
                            .putExtra("page", my_page).
                                    putExtra("size", my_size));
                }
            } catch (Exception e) {


            }

        });

        // Same hand-off as the own-videos grid, with type 2 and the liked grid's page and size.
        like_adapter.setOnItemClickListener((holder, view, position) -> {

            try {
                if (position < like_adapter.getData().size()) {
                    startActivity(new Intent(getContext(), VideoPalyActivity.class)
                            .putExtra("type", 2)
                            .putExtra("data", GsonUtil.GsonString(like_adapter.getData().subList(position, like_adapter.getData().size())))
                            .putExtra("page", like_page).
                                    putExtra("size", like_size));
                }
            } catch (Exception e) {

            }

        });

        // Same hand-off again, with type 3 and the records grid's page and size.
        records_adapter.setOnItemClickListener((holder, view, position) -> {

            try {
                if (position < records_adapter.getData().size()) {
                    startActivity(new Intent(getContext(), VideoPalyActivity.class)
                            .putExtra("type", 3)
                            .putExtra("data", GsonUtil.GsonString(records_adapter.getData().subList(position, records_adapter.getData().size())))
                            .putExtra("page", records_page).
                                    putExtra("size", records_size));
                }
            } catch (Exception e) {


            }

        });

        // Playback cells use play_back_url itself as the image source for setimg_cache and leave
        // the image untouched when it is null.
        play_back_adapter = new CommonRecyclerAdapter<PlayBackModel.ListBean>(getContext(), R.layout.item_my_video_list, play_back_list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, PlayBackModel.ListBean item, int position) {
                if (item.getPlay_back_url() != null) {
                    ImageUtil.setimg_cache(getContext(), item.getPlay_back_url(), helper.getView(R.id.coverImg), 16);
                }
            }
        };
        recyclerView4.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView4.setAdapter(play_back_adapter);

        // Opens PlayBackActivity with just the tapped item's playback URL under the key data.
        play_back_adapter.setOnItemClickListener((holder, view, position) ->

                startActivity(new Intent(getContext(), PlayBackActivity.class)
                        .putExtra("data", play_back_adapter.getItem(position).getPlay_back_url())));
    }

    @Override
    protected void lazyLoad() {

        // Starts the endless float on tishiImg with a start delay of 1 ms.
        floatAnim(tishiImg, 1);

        // Resetting every page to 0 makes each fetch below clear its list and reload from the
        // first page instead of appending.
        like_page = 0;
        records_page = 0;
        my_page = 0;



        // The requests run on the io scheduler, and their results arrive on the main thread in any
        // order. Each updates its own adapter and counters, and any of them may hide the shared
        // noDataLin if its grid is visible.
        get_live_user();
        get_myvideos();
        get_video_like_list();
        get_records();
        get_playback();
    }

    /**
     * Builds a translationY animator that runs from -distance to +distance and back in each cycle.
     * With the values here, the view moves -9, 9, -9 px every 1000 ms and restarts forever. The i
     * argument becomes the AnimatorSet start delay in milliseconds.
     */
    private void floatAnim(View view, int i) {
        int duration = 1000; // 动画时长
        int distance = 9; // 浮动距离
        int delay = i; // 动画延时

        List<Animator> ams = new ArrayList<>();
        ObjectAnimator transY = ObjectAnimator.ofFloat(view, "translationY", -distance, distance, -distance);
        transY.setDuration(duration); // 一次上下浮动为duration
        transY.setRepeatCount(ValueAnimator.INFINITE); // 无限重复
        transY.setRepeatMode(ValueAnimator.RESTART);
        transY.start();
        ams.add(transY);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(ams);
        set.setStartDelay(delay);
        set.start();
    }

    void downscroller() {

        if (myScroll != null) {
            myScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // True only at the very bottom, when the scroll offset equals child height
                    // minus viewport height. For example, content 2400 px tall in an 1800 px view
                    // fires at scrollY 600.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {

                        LogUtils.v("我滑到底部了");

                        // Which grid is visible decides which list gets the next page. The
                        // playback grid (recyclerView4) has no paging.
                        if (recyclerView1.getVisibility() == View.VISIBLE) {
                            // More pages exist while the last response's current page differs from
                            // its total. For example, current 1 of 3 bumps my_page and fetches;
                            // when current equals total, a toast is shown instead. The page is
                            // incremented before the request, so it stays advanced even if that
                            // request fails.
                            if (my_current_page != my_total_pages) {
                                my_page++;
                                get_myvideos();
                            } else {

                                ToastUtil.show(getContext(), "没有更多数据了");
                            }
                        } else if (recyclerView2.getVisibility() == View.VISIBLE) {

                            // Same next-page check and increment for the liked grid.
                            if (like_current_page != like_total_pages) {
                                like_page++;
                                get_video_like_list();
                            } else {

                                ToastUtil.show(getContext(), "没有更多数据了");
                            }
                        } else if (recyclerView3.getVisibility() == View.VISIBLE) {

                            // Same next-page check and increment for the records grid.
                            if (records_current_page != records_total_pages) {
                                records_page++;
                                get_records();
                            } else {

                                ToastUtil.show(getContext(), "没有更多数据了");
                            }
                        }


                    }
                }
            });
        }
    }


    /**
     * Refreshes the header and the cached user model from the server.
     */
    public void get_live_user() {

        ApiRetrofit.getApiService().get_live_user()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<LiveUserModel>() {
                    @Override
                    public void onNext(@NonNull LiveUserModel model) {


                        // A runtime exception while binding the response stops at the failing step
                        // and is dropped without a message.
                        try {

                            // Code 0 is success: the model is saved as JSON under liveusermodel in
                            // SPUtils, and the counts are written to the header. Any other code is
                            // passed to LandingoverdueUtil.verification with the model and the
                            // host.
                            if (model.getCode() == 0) {
                                SPUtils.put(mContext, "liveusermodel", new Gson().toJson(model));
                                nameTxt.setText(model.getUser().getName());

                                zsNumTxt.setText(model.getDiamonds() + "");
                                fsNumTxt.setText(model.getFans_count() + "");
                                gzNumTxt.setText(model.getFocus_count() + "");

                                // The avatar is reloaded only when a cached model exists with a
                                // non-null avatar that differs from the new one, so with no cached
                                // model it is not set here. This comparison must run before the
                                // next line overwrites the cached model.
                                if (Constants.LIVEUSERMODEL != null) {
                                    if (Constants.LIVEUSERMODEL.getUser().getAvatar() != null && !model.getUser().getAvatar().equals(Constants.LIVEUSERMODEL.getUser().getAvatar())) {
                                        ImageUtil.setimg(mContext, model.getUser().getAvatar(), headImg);
                                    }
                                }

                                // Publishing the model to Constants lets onResume and initView
                                // fill the header from it without a network call.
                                Constants.LIVEUSERMODEL = model;

                            } else {
                                LandingoverdueUtil.verification(model, mContext, getActivity());
                            }
                        } catch (Exception e) {


                        }


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        LogUtils.v(e.getMessage());
                        // A null message, or one containing hostname, becomes the generic
                        // network-error toast; any other message is shown as is.
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }




                });
    }

    /**
     * Fetches page my_page of the user's own videos, my_size items per page.
     */
    public void get_myvideos() {

        ApiRetrofit.getApiService().get_myvideos(my_page, my_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<MyVideoModel>() {
                    @Override
                    public void onNext(@NonNull MyVideoModel model) {


                        try {
                            // Page 0 means a fresh load, so the old items are cleared even if the
                            // response then reports an error; later pages append.
                            if (my_page == 0) {
                                my_list.clear();
                                my_adapter.clear();
                            }
                            if (model.getCode() == 0) {



                                // These counters feed the next-page check in downscroller.
                                my_current_page = model.getCurrent_page();
                                my_total_pages = model.getTotal_pages();

                                if (model.getList() != null) {

                                    // The empty-state view is hidden only when this grid is the
                                    // one showing, since noDataLin is shared by all four grids.
                                    if (recyclerView1.getVisibility() == View.VISIBLE) {
                                        noDataLin.setVisibility(View.GONE);
                                    }
                                    // my_list now holds just this response's items, which are
                                    // appended to the adapter.
                                    my_list = model.getList();
                                    my_adapter.addAll(my_list);
                                    my_adapter.notifyDataSetChanged();

                                }


                            } else {


                                LandingoverdueUtil.verification(model, mContext, getActivity());
                            }
                        } catch (Exception e) {


                        }


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }




                });
    }

    /**
     * Mirrors get_myvideos for the liked grid. It clears on page 0, stores the page counters,
     * appends the page and hides the shared empty view only if recyclerView2 is visible.
     */
    public void get_video_like_list() {

        ApiRetrofit.getApiService().get_video_like_list(like_page, like_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<MyLikeVideoModel>() {
                    @Override
                    public void onNext(@NonNull MyLikeVideoModel model) {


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


                                LandingoverdueUtil.verification(model, mContext, getActivity());
                            }
                        } catch (Exception e) {


                        }


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }




                });
    }

    /**
     * Mirrors get_myvideos again for viewing records in recyclerView3; the response uses the same
     * model class as the liked list.
     */
    public void get_records() {

        ApiRetrofit.getApiService().get_records(records_page, records_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<MyLikeVideoModel>() {
                    @Override
                    public void onNext(@NonNull MyLikeVideoModel model) {


                        try {

                            if (records_page == 0) {
                                records_list.clear();
                                records_adapter.clear();
                            }
                            if (model.getCode() == 0) {


                                records_current_page = model.getCurrent_page();
                                records_total_pages = model.getTotal_pages();

                                if (model.getList() != null) {

                                    if (recyclerView3.getVisibility() == View.VISIBLE) {
                                        noDataLin.setVisibility(View.GONE);
                                    }
                                    records_list = model.getList();
                                    records_adapter.addAll(records_list);
                                    records_adapter.notifyDataSetChanged();
                                }


                            } else {


                                LandingoverdueUtil.verification(model, mContext, getActivity());
                            }
                        } catch (Exception e) {


                        }


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }




                });
    }

    /**
     * Loads the playback list for the id of Constants.ACCOUNT in one request, with no paging.
     */
    public void get_playback() {

        ApiRetrofit.getApiService().get_playback(Constants.ACCOUNT.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<PlayBackModel>() {
                    @Override
                    public void onNext(@NonNull PlayBackModel model) {


                        // The adapter is cleared on every response, before the success check, so
                        // an error code or a null list leaves the grid empty.
                        play_back_adapter.clear();
                        try {


                            if (model.getCode() == 0) {

                                if (model.getList() != null) {

                                    if (recyclerView4.getVisibility() == View.VISIBLE) {
                                        noDataLin.setVisibility(View.GONE);
                                    }
                                    // play_back_list is reassigned here, and onClick reads its
                                    // size for the empty view.
                                    play_back_list = model.getList();
                                    play_back_adapter.addAll(play_back_list);
                                    play_back_adapter.notifyDataSetChanged();

                                }


                            } else {
                                LandingoverdueUtil.verification(model, getContext(), getActivity());
                            }
                        } catch (Exception e) {

                        }


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }




                });
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    /**
     * Refills the header from the cached model. Once isLoad is true, it also reloads the header
     * and the three paged grids from page 0; the playback grid is not fetched again here.
     */
    @Override
    public void onResume() {


        if (Constants.LIVEUSERMODEL != null) {
            nameTxt.setText(Constants.LIVEUSERMODEL.getUser().getName());

            if (Constants.LIVEUSERMODEL.getUser().getAvatar() != null) {
                ImageUtil.setimg(mContext, Constants.LIVEUSERMODEL.getUser().getAvatar(), headImg, 1000);
            }
            zsNumTxt.setText(Constants.LIVEUSERMODEL.getDiamonds() + "");
            fsNumTxt.setText(Constants.LIVEUSERMODEL.getFans_count() + "");
            gzNumTxt.setText(Constants.LIVEUSERMODEL.getFocus_count() + "");
        }

        if (isLoad) {
            like_page = 0;
            records_page = 0;
            my_page = 0;



            get_live_user();
            get_myvideos();
            get_video_like_list();
            get_records();
        }


        super.onResume();
    }

    /**
     * Tab clicks swap which grid is visible and show the shared empty view when that tab's list is
     * empty; the other ids open screens.
     */
    @OnClick({R.id.EditingMaterialsImg, R.id.fansLin, R.id.followLin, R.id.likeLin, R.id.worksLin, R.id.zsLin, R.id.setImg, R.id.towLin, R.id.zhiboLin, R.id.rechargeTxt, R.id.zuji})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.EditingMaterialsImg:
                startActivity(new Intent(mContext, EditingMaterialsActivity.class).putExtra("", ""));
                break;
            case R.id.fansLin:
                startActivity(new Intent(mContext, FansListActivity.class)
                        .putExtra("type", 1));
                break;
            case R.id.followLin:
                startActivity(new Intent(mContext, FollowListActivity.class));
                break;
            case R.id.rechargeTxt:
                startActivity(new Intent(mContext, RechargeActivity.class));
                break;
            // Hiding the other grids matters, because downscroller and the fetch callbacks pick
            // the active list by checking visibility.
            case R.id.likeLin:
                select(2);
                recyclerView1.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.VISIBLE);
                recyclerView3.setVisibility(View.GONE);
                recyclerView4.setVisibility(View.GONE);
                if (like_list.size() > 0) {
                    noDataLin.setVisibility(View.GONE);
                } else {
                    noDataLin.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.zuji:
                select(3);
                recyclerView1.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                recyclerView3.setVisibility(View.VISIBLE);
                recyclerView4.setVisibility(View.GONE);
                if (records_list.size() > 0) {
                    noDataLin.setVisibility(View.GONE);
                } else {
                    noDataLin.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.worksLin:
                select(1);
                recyclerView1.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.GONE);
                recyclerView3.setVisibility(View.GONE);
                recyclerView4.setVisibility(View.GONE);
                if (my_list.size() > 0) {
                    noDataLin.setVisibility(View.GONE);
                } else {
                    noDataLin.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.setImg:
                startActivity(new Intent(mContext, SetActivity.class));
                break;
            case R.id.zhiboLin:
                select(4);
                recyclerView1.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                recyclerView3.setVisibility(View.GONE);
                recyclerView4.setVisibility(View.VISIBLE);
                if (play_back_list.size() > 0) {
                    noDataLin.setVisibility(View.GONE);
                } else {
                    noDataLin.setVisibility(View.VISIBLE);
                }
                break;
            // Both the diamond area and towLin open GradeActivity.
            case R.id.zsLin:
            case R.id.towLin:

                startActivity(new Intent(mContext, GradeActivity.class));

                break;

        }
    }

    /**
     * Clears all four tab backgrounds and greys their labels with #999999, then highlights one
     * with the highlight drawable and white text. Type 1 highlights works, 2 likes, 3 records, and
     * any other value the live playback tab.
     */
    void select(int type) {
        zhiboLin.setBackgroundResource(0);
        worksLin.setBackgroundResource(0);
        likeLin.setBackgroundResource(0);
        zuji.setBackgroundResource(0);
        worksTxt.setTextColor(Color.parseColor("#999999"));
        likeTxt.setTextColor(Color.parseColor("#999999"));
        zujiTxt.setTextColor(Color.parseColor("#999999"));
        zhibiTxt.setTextColor(Color.parseColor("#999999"));
        if (type == 1) {
            worksLin.setBackgroundResource(R.drawable.bg_mine_zhib);
            worksTxt.setTextColor(Color.WHITE);
        } else if (type == 2) {
            likeLin.setBackgroundResource(R.drawable.bg_mine_zhib);
            likeTxt.setTextColor(Color.WHITE);
        } else if (type == 3) {
            zuji.setBackgroundResource(R.drawable.bg_mine_zhib);
            zujiTxt.setTextColor(Color.WHITE);
        } else {
            zhiboLin.setBackgroundResource(R.drawable.bg_mine_zhib);
            zhibiTxt.setTextColor(Color.WHITE);
        }
    }

    /**
     * Layout resource for this fragment; the BindView fields refer to views in it.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_mine;
    }
}
