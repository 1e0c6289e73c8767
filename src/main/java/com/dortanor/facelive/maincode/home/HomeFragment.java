/*
 * Shows a home screen with two two-column grids: a paged list of live rooms whose source changes
 * with the selected tab (关注, 直播 or 附近), and a list of TV channels that is loaded once.
 * onCreateView inflates the layout a single time, sets up the refresh, tab and scroll listeners,
 * builds both adapters and requests the channels; onResume then loads page 0 of the current tab.
 * The static fields page and type are shared by every loader. Refresh, tab changes and onResume
 * reset page to 0, and the scroll listener increments it. Each loader captures page before its
 * request, so a page-0 answer replaces the grid while a later page appends, and an answer that
 * arrives after type has moved to another tab is dropped.
 */
package com.dortanor.facelive.maincode.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.home.model.LiveListModel;
import com.dortanor.facelive.maincode.home.model.TvLiveModel;
import com.dortanor.facelive.maincode.pub.view.activity.SearchAnchorActivity;
import com.dortanor.facelive.maincode.pub.view.activity.WatchLiveActivity;
import com.dortanor.facelive.maincode.pub.view.activity.WatchTvLiveActivity;
import com.dortanor.facelive.util.DataFormat;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging state and the current tab are held in static fields, so they are shared by every instance
 * in the process and survive the fragment being recreated.
 */
public class HomeFragment extends Fragment {
    @BindView(R.id.LiveBroadcastrecyclerView)
    RecyclerView LiveBroadcastrecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    @BindView(R.id.up_videoImg)
    ImageView upVideoImg;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.tv_live_recyclerView)
    RecyclerView tvLiveRecyclerView;
    @BindView(R.id.topRel)
    RelativeLayout topRel;
    @BindView(R.id.tvTxt)
    TextView tvTxt;
    @BindView(R.id.no_dataLin)
    LinearLayout noDataLin;
    /**
     * One adapter serves all three tabs; only how a row is bound changes with type (see onUpdate
     * in initDate).
     */
    private CommonRecyclerAdapter<LiveListModel.ListBean> LiveBroadcastAdapter;
    private List<LiveListModel.ListBean> LiveBroadcastlist = new ArrayList<>();
    private CommonRecyclerAdapter<TvLiveModel.ListBean> TvAdapter;
    private List<TvLiveModel.ListBean> Tvlist = new ArrayList<>();


    /**
     * Both values are taken from the last answer any tab accepted; the scroll listener stops
     * asking for more once they are equal.
     */
    public static int total_pages;
    public static int current_page;
    /**
     * Page size for the three tab requests; the channel request uses its own fixed size of 40.
     */
    public static int size = 10;
    /**
     * Page index for the next tab request; 0 means a first load whose answer clears the grid
     * before adding rows.
     */
    public static int page;
    public static String search = "";
    public static int selectlable;
    public static String tag = "";
    /**
     * Holds the selected tab's title text and is compared against the literal titles to pick a
     * loader, so any change to a title in init must be matched in every comparison.
     */
    public static String type = "直播";
    /**
     * Kept so that later onCreateView calls return the same view instead of inflating and wiring
     * it again.
     */
    private View rootView;
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view is reused as it is: it is detached from its old parent first, since a view
        // can have only one parent, and its listeners and adapters are not set up a second time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_live_broadcast, container, false);
        // Binding must happen before init, downscroller and initDate, which all use the bound
        // views; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, rootView);
        init();
        downscroller();
        initDate();
        return rootView;
    }

    void init() {
        // A pull-to-refresh always reloads from page 0 of whichever tab type names.
        refreshLayout.setOnRefreshListener(refreshlayout -> {


            page = 0;
            if (type.equals("直播")) {
                getLiveList();
            } else if (type.equals("关注")) {
                get_focuslive();
            } else if (type.equals("附近")) {
                get_nearbyonlinerooms();
            }
        });


        //标题
        String[] titles = new String[]{"关注", "直播", "附近"};

        // Tabs are added in array order, so index 1 is 直播, which matches the initial value of
        // type.
        for (int i = 0; i < titles.length; i++) {
            tablayout.addTab(tablayout.newTab());
            tablayout.getTabAt(i).setText(titles[i]);
        }

        // The tab listener is attached only after this selection, so selecting tab 1 here starts
        // no request; the first load comes from onResume.
        tablayout.selectTab(tablayout.getTabAt(1));


        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // page is reset and type is set before the loader runs, so the loader sends page 0
                // and any answer still pending for the old tab fails its type check and is
                // ignored.
                page = 0;
                type = tab.getText().toString();
                if (tab.getText().toString().equals("直播")) {
                    getLiveList();
                } else if (tab.getText().toString().equals("关注")) {
                    get_focuslive();
                } else if (tab.getText().toString().equals("附近")) {
                    get_nearbyonlinerooms();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e("tabLayout2", tab.getText().toString());

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.e("tabLayout3", tab.getText().toString());
            }
        });


    }

    //获取状态栏的高度
    protected int getStatusBarHeight() {
        // Looks up the platform status_bar_height dimension by name; when the lookup returns 0
        // (not found), the method returns 0.
        int result = 0;
        int resourceId =
                getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    void initDate() {
        // Binds name, hot value and state for each room. A state of "Live" shows 直播中 with the
        // green dot, and any other state shows 已结束 with the red dot; when the cover is null a
        // placeholder image is used. Any exception stops binding for that row and is ignored.
        LiveBroadcastAdapter = new CommonRecyclerAdapter<LiveListModel.ListBean>(getContext(), R.layout.item_live_broadcast, LiveBroadcastlist) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, LiveListModel.ListBean item, int position) {
                try {
                    helper.setText(R.id.room_name, item.getRoom_name());
                    helper.setText(R.id.hotTxt, "" + DataFormat.zhuanhuan(item.getHot()));
                    if (item.getLive_state().equals("Live")) {
                        helper.setText(R.id.zhibo_status, "直播中");
                        ImageUtil.setimg(getContext(), R.drawable.zhibo_dian_green, helper.getView(R.id.dianImg), 1000);
                    } else {
                        ImageUtil.setimg(getContext(), R.drawable.zhibo_dian_red, helper.getView(R.id.dianImg), 1000);
                        helper.setText(R.id.zhibo_status, "已结束");
                    }
                    if (item.getRoom_cover() != null) {
                        ImageUtil.setimg(getContext(), item.getRoom_cover(), helper.getView(R.id.room_coverImg), 12);
                    } else {
                        ImageUtil.setimg(getContext(), R.drawable.zhanweitu, helper.getView(R.id.room_coverImg), 12);

                    }
                    // On the 关注 tab, rows take their cover and name from getCover and getName,
                    // which replaces the room cover and room name bound just above.
                    if (type.equals("关注")) {
                        if (item.getCover() != null) {
                            ImageUtil.setimg(getContext(), item.getCover(), helper.getView(R.id.room_coverImg), 12);
                        } else {
                            ImageUtil.setimg(getContext(), R.drawable.zhanweitu, helper.getView(R.id.room_coverImg), 12);

                        }
                        helper.setText(R.id.room_name, item.getName());

                    }
                } catch (Exception e) {

                }

            }
        };
        // Channel rows always show 直播中; the placeholder is used when the cover is null or empty.
        TvAdapter = new CommonRecyclerAdapter<TvLiveModel.ListBean>(getContext(), R.layout.item_live_broadcast, Tvlist) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, TvLiveModel.ListBean item, int position) {
                try {


                    helper.setText(R.id.room_name, item.getRoom_name());

                    helper.setText(R.id.zhibo_status, "直播中");

                    if (item.getRoom_cover() != null && !item.getRoom_cover().isEmpty()) {
                        ImageUtil.setimg(getContext(), item.getRoom_cover(), helper.getView(R.id.room_coverImg), 12);
                    } else {
                        ImageUtil.setimg(getContext(), R.drawable.zhanweitu, helper.getView(R.id.room_coverImg), 12);
                    }

                } catch (Exception e) {

                }

            }
        };

        // GridLayoutManager extends LinearLayoutManager, which lets the scroll listener cast the
        // layout manager to LinearLayoutManager.
        LiveBroadcastrecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        LiveBroadcastrecyclerView.setAdapter(LiveBroadcastAdapter);

        tvLiveRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        tvLiveRecyclerView.setAdapter(TvAdapter);

        TvAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // The channel's stream address is passed to the player under the extra key
                // rtmpUrl.
                startActivity(new Intent(getContext(), WatchTvLiveActivity.class).putExtra("rtmpUrl", TvAdapter.getItem(position).getStream()));

            }
        });
        LiveBroadcastAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {

                if (position <= LiveBroadcastAdapter.getData().size()) {
                    // A room opens only when its item and its live state are non-null and the
                    // state equals "Live"; any other case shows the 没有直播 toast.
                    if (LiveBroadcastAdapter.getItem(position) != null && LiveBroadcastAdapter.getItem(position).getLive_state() != null && LiveBroadcastAdapter.getItem(position).getLive_state().equals("Live")) {
                        int id = LiveBroadcastAdapter.getItem(position).getId();
                        // 关注 rows carry the room to watch in live_id rather than id, so that value
                        // is sent as the live_id extra.
                        if (type.equals("关注")) {
                            id = LiveBroadcastAdapter.getItem(position).getLive_id();
                        }
                        startActivity(new Intent(getContext(), WatchLiveActivity.class).putExtra("live_id", id).putExtra("Account_id", LiveBroadcastAdapter.getItem(position).getAccount_id()));
                    } else {
                        ToastUtil.show(getContext(), "没有直播");
                    }
                }
            }
        });
        // Channels are requested only here, and initDate runs once per instance because later
        // onCreateView calls return the cached view, so refresh and onResume never reload them.
        get_live_channels();
    }

    //滚屏
    void downscroller() {

        // Loads the next page when scrolling stops with the last row fully visible and the most
        // recent movement going down. Example: with 10 rows loaded, the last fully visible
        // position is 9, which equals itemCount - 1; if the last onScrolled had dy > 0, page goes
        // up by one and the current tab's loader runs.
        LiveBroadcastrecyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    // Set from the sign of dy in the most recent onScrolled call and read once
                    // scrolling becomes idle.
                    boolean isSlidingToLast = false;

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // 当不滑动时
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            //获取最后一个完全显示的itemPosition
                            int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                            int itemCount = manager.getItemCount();

                            // 判断是否滑动到了底部并且是向下滑动

                            if (lastItemPosition == (itemCount - 1) && isSlidingToLast) {

                                // When the last answer reported its current page equal to the
                                // total pages, no request is made and the user is told there is no
                                // more data.
                                if (current_page == total_pages) {
                                    ToastUtil.show(getContext(), "没有更多数据了");
                                    return;
                                }
                                // page is raised before the loader runs because the loader reads
                                // it to choose both the page to request and whether to clear the
                                // grid.
                                page++;
                                if(type.equals("直播")){
                                    getLiveList();
                                }else if(type.equals("关注")){
                                    get_focuslive();
                                }else if(type.equals("附近")){
                                    get_nearbyonlinerooms();
                                }

                            }

                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        if (dy > 0) {
                            //大于0表示正在向下滚动
                            isSlidingToLast = true;
                        } else {
                            //小于等于0表示停止或向上滚动
                            isSlidingToLast = false;
                        }

                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, the first one included, reloads the current tab from page 0, so returning
        // from another screen refreshes the grid.
        page = 0;


        if (type.equals("直播")) {
            getLiveList();
        } else if (type.equals("关注")) {
            get_focuslive();
        } else if (type.equals("附近")) {
            get_nearbyonlinerooms();
        }
    }


    @Override
    public void onDestroy() {
        // After unbind every bound field is null; the loaders check refreshLayout for null before
        // finishing a refresh.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }




    @OnClick(R.id.up_videoImg)
    public void onViewClicked() {
// The search icon opens the anchor search screen.
startActivity(new Intent(getContext(), SearchAnchorActivity.class));
    }


    public void getLiveList() {
        // An answer keeps the page it asked for, and is dropped once another tab is chosen.
        int requestPage = page;
        // Asks for rooms in the "Live" state using the shared page and size.
        ApiRetrofit.getApiService().getlivelist(page, size, "Live")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<LiveListModel>() {
                    @Override
                    public void onNext(LiveListModel getlivelistModel) {
                        try {
                            // The refresh spinner is stopped before the tab check, so it finishes
                            // even when the answer is then dropped.
                            if (refreshLayout != null)
                                refreshLayout.finishRefresh(true);
                            if (!type.equals("直播")) {
                                return;
                            }
                            // A first-page answer for this tab clears the grid before its rows are
                            // added, whatever the answer's code turns out to be.
                            if (requestPage == 0) {
                                LiveBroadcastAdapter.clear();
                            }
                            // Code 0 means success; any other code is handed, with the activity,
                            // to LandingoverdueUtil.verification.
                            if (getlivelistModel.getCode() == 0) {
                                current_page = getlivelistModel.getCurrent_page();
                                total_pages = getlivelistModel.getTotal_pages();

                                // A null list shows the empty view only on page 0; on a later page
                                // the grid keeps its rows, and the page counts have already been
                                // updated.
                                if (getlivelistModel.getList() == null) {

                                    if (requestPage == 0) {
                                        if (noDataLin != null)
                                            noDataLin.setVisibility(View.VISIBLE);
                                    }
                                    return;
                                }
                                noDataLin.setVisibility(View.GONE);
                                LiveBroadcastlist = getlivelistModel.getList();
                                // New rows are appended after the rows already shown, which is how
                                // later pages extend the grid.
                                LiveBroadcastAdapter.addAll(LiveBroadcastlist);

                            } else {
                                LandingoverdueUtil.verification(getlivelistModel, getActivity(), getActivity());
                            }

                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message, or one containing "hostname", is shown as the generic
                        // 网络错误 text; any other message is shown as it is. The refresh then
                        // finishes as failed.
                        ToastUtil.show(getContext(), (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());if (refreshLayout != null)
                            refreshLayout.finishRefresh(false);
                    }
                });
    }

    public void get_live_channels() {
        // Requests page 0 with size 40 in one call; there is no paging, refresh handling or tab
        // check for channels.
        ApiRetrofit.getApiService().get_live_channels(0, 40)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<TvLiveModel>() {
                    @Override
                    public void onNext(TvLiveModel tvLiveModel) {

                        // Only a code-0 answer with a non-null list adds rows, which are appended
                        // to the channel grid.
                        if (tvLiveModel.getCode() == 0) {

                            if (tvLiveModel.getList() != null) {
                                Tvlist = tvLiveModel.getList();
                                TvAdapter.addAll(Tvlist);

                            }
                        } else {
                            LandingoverdueUtil.verification(tvLiveModel, getActivity(), getActivity());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(getContext(), (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    public void get_nearbyonlinerooms() {
        int requestPage = page;
        // The stored longitude and latitude are turned into strings by concatenating them with ""
        // before they are sent.
        ApiRetrofit.getApiService().get_nearbyonlinerooms( page,  size,  Constants.LONGITUDE+"",  Constants.LATITUDE+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<LiveListModel>() {
                    @Override
                    public void onNext(LiveListModel liveListModel) {

                        if (refreshLayout != null)
                            refreshLayout.finishRefresh(true);
                        // The answer is dropped when the 附近 tab is no longer selected.
                        if (!type.equals("附近")) {
                            return;
                        }
                        if (requestPage == 0) {
                            LiveBroadcastAdapter.clear();
                        }
                        if (liveListModel.getCode() == 0) {
                            current_page = liveListModel.getCurrent_page();
                            total_pages = liveListModel.getTotal_pages();

                            if (liveListModel.getList() == null) {

                                // The nearby and followed tabs also hide tvTxt when they show the
                                // empty view on page 0.
                                if (requestPage == 0) {
                                    noDataLin.setVisibility(View.VISIBLE);
                                    tvTxt.setVisibility(View.GONE);
                                }
                                return;
                            }
                            noDataLin.setVisibility(View.GONE);
                            LiveBroadcastlist = liveListModel.getList();
                            LiveBroadcastAdapter.addAll(LiveBroadcastlist);

                        } else if (liveListModel.getCode() == -1) {
                            ToastUtil.show(getContext(), "暂无数据");
                        } else {
                            LandingoverdueUtil.verification(liveListModel, getActivity(), getActivity());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(getContext(), (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh(false);
                    }
                });
    }

    public void get_focuslive() {
        int requestPage = page;
        // Requests followed rooms with the shared page and size; the answer is handled like the
        // nearby one, apart from the -1 case.
        ApiRetrofit.getApiService().get_focuslive( page,  size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<LiveListModel>() {
                    @Override
                    public void onNext(LiveListModel liveListModel) {

                        if (refreshLayout != null)
                            refreshLayout.finishRefresh(true);
                        // The answer is dropped when the 关注 tab is no longer selected.
                        if (!type.equals("关注")) {
                            return;
                        }
                        if (requestPage == 0) {
                            LiveBroadcastAdapter.clear();
                        }
                        if (liveListModel.getCode() == 0) {
                            current_page = liveListModel.getCurrent_page();
                            total_pages = liveListModel.getTotal_pages();

                            if (liveListModel.getList() == null) {

                                if (requestPage == 0) {
                                    noDataLin.setVisibility(View.VISIBLE);
                                    tvTxt.setVisibility(View.GONE);
                                }
                                return;
                            }
                            noDataLin.setVisibility(View.GONE);
                            LiveBroadcastlist = liveListModel.getList();
                            LiveBroadcastAdapter.addAll(LiveBroadcastlist);

                        } else {
                            LandingoverdueUtil.verification(liveListModel, getActivity(), getActivity());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(getContext(), (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh(false);
                    }
                });
    }
}
