/*
 * Shows the signed-in account's followed users in a paged list, each row with an avatar, a name
 * and a follow or unfollow toggle. initData builds the adapter, sends the first get_focuslist
 * request and installs the scroll listener that asks for later pages; each response appends its
 * rows, and a first-page response clears the old ones first. Tapping a toggle records the row
 * position in select and calls focus or cancelfocus, whose success handlers flip that row's flag,
 * rebind it and store the new state in the shared Constants.FOCUSMAP. The row binder reads that
 * map back, so a stored state wins over the flag the server sent.
 */
package com.dortanor.facelive.maincode.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.base.BaseHeadActivity;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.mine.model.FansModel;
import com.dortanor.facelive.maincode.personal.PersonalInformationActivity;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FollowListActivity extends BaseHeadActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Adapter over the list field; rows are filled by onUpdate from the item_fans layout.
     */
    CommonRecyclerAdapter<FansModel.ListBean> adapter;
    /**
     * Page index sent to the server; it starts at 0, rises by one for each scroll-to-end load and
     * is lowered again by onError when that load fails.
     */
    int page = 0;
    /**
     * Account whose follow list is fetched; it stays 0 when Constants.ACCOUNT is null at initData.
     */
    int id;
    @BindView(R.id.null_dataLin)
    LinearLayout nullDataLin;
    /**
     * Set from every response; when current_page equals total_pages the scroll listener sends no
     * further request.
     */
    int current_page;
    int total_pages;
    /**
     * Rows asked for per page.
     */
    int size=10;
    /**
     * Given to the adapter at construction; onNext later points this field at each page's list
     * before adding that list to the adapter.
     */
    List<FansModel.ListBean> list=new ArrayList<>();
    /**
     * Adapter position of the row last tapped; the focus callbacks and onResume use it to find the
     * row to update.
     */
    int select;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        titleTxt.setText("关注");
        if (Constants.ACCOUNT!=null){
            id=Constants.ACCOUNT.getId();
        }
        // Binds one followed user per row and wires its toggle and avatar taps.
        adapter=new CommonRecyclerAdapter<FansModel.ListBean>(this,R.layout.item_fans,list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, final FansModel.ListBean item, final int position) {
                helper.setText(R.id.nameTxt,item.getName());
                ImageUtil.setimg(FollowListActivity.this,item.getAvatar(),helper.getView(R.id.headImg),1000);

                // A state stored in FOCUSMAP replaces the item's own flag before drawing, so the
                // toggle shows the latest change even after the row is rebound.
                if (Constants.FOCUSMAP.get(item.getId()) != null) {
                    item.setIs_focus(Constants.FOCUSMAP.get(item.getId()));
                }
                // nofocusLin is shown while the user is followed and tapping it unfollows;
                // focusLin is shown while not followed and tapping it follows.
                if (item.isIs_focus()) {
                    helper.setVisible(R.id.nofocusLin,  View.VISIBLE);
                    helper.setVisible(R.id.focusLin,  View.GONE);
                } else {
                    helper.setVisible(R.id.focusLin,  View.VISIBLE);
                    helper.setVisible(R.id.nofocusLin,  View.GONE);
                }
                LogUtils.v(item.getId()+"");
                helper.setOnClickListener(R.id.nofocusLin, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelfocus(item.getId());
                        // Assigned after the request starts but before its result, because
                        // observeOn(mainThread) delivers onNext in a later main-thread message.
                        select=position;
                    }
                });
                helper.setOnClickListener(R.id.focusLin, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        focus(item.getId());
                        select=position;
                    }
                });

                helper.setOnClickListener(R.id.headImg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        select=position;
                        // Opens the profile with the row's id, live state and follow flag; select
                        // lets onResume rebind this row on return.
                        startActivity(new Intent(FollowListActivity.this, PersonalInformationActivity.class)
                                .putExtra("account_id",item.getId()).putExtra("live_state",item.getLive_state()).putExtra("is_focus_user",item.isIs_focus()));
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Closed again in get_focuslist's onNext or onError.
        loadingDialog.show();
        get_focuslist();
        downscroller();
    }

    void downscroller(){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the last scroll step moved down; updated in onScrolled.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Example: with 20 rows loaded, a load starts only when row 19 is fully
                    // visible, scrolling has stopped and the last step was downward.
                    int totalItemCount = layoutManager.getItemCount();

                    // 判断是否滚动到底部
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        //加载更多功能的代码
                        if (current_page==total_pages){
                            // For example, current_page 3 and total_pages 3 mean the toast is
                            // shown and no request is sent.
                            ToastUtil.show(FollowListActivity.this,"没有更多数据了");
                        }else {
                            // Raised before the call so get_focuslist sends the next index.
                            page++;
                            get_focuslist();
                        }

                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });
    }

    public void  get_focuslist(){
        // Requests page number page with size rows for account id on the io scheduler and handles
        // the answer on the main thread.
        ApiRetrofit.getApiService().get_focuslist(page,size,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<FansModel>() {
                    @Override
                    public void onNext(FansModel mode) {
                        loadingDialog.close();
                        // The page counters are stored even when the code is not 0.
                        current_page=mode.getCurrent_page();
                        total_pages=mode.getTotal_pages();
                        // Clearing on a first-page response keeps a reload of page 0 from
                        // duplicating rows.
                        if (page==0){
                            adapter.clear();
                        }
                        if (mode.getCode() == 0) {
                            // A success response with a null or empty list leaves the rows and
                            // the empty-data view unchanged.
                            if (mode.getList() != null && !mode.getList().isEmpty()) {
                                nullDataLin.setVisibility(View.GONE);
                                list = mode.getList();
                                adapter.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            // Non-zero codes are passed to LandingoverdueUtil.verification
                            // together with this activity.
                            LandingoverdueUtil.verification(mode,FollowListActivity.this,FollowListActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message or one mentioning "hostname" shows the generic
                        // network-error text instead.
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                        loadingDialog.close();
                        // The page that failed is asked for again on the next scroll.
                        if (page > 0) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Follows the given user; on code 0 the row at select is marked followed and rebound, and
     * FOCUSMAP records true for the id so later binds keep that state.
     */
    public void focus(int id) {
        loadingDialog.show();
        ApiRetrofit.getApiService().focus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel mode) {
                        loadingDialog.close();
                        if (mode.getCode() == 0) {
                            showToast(mode.getMessage());
                            // The row is found by select, not by id, so this relies on select
                            // still holding the tapped row's position.
                            adapter.getData().get(select).setIs_focus(true);
                            adapter.notifyItemChanged(select);
                            Constants.FOCUSMAP.put(id, true);
                        }else {
                            LandingoverdueUtil.verification(mode,FollowListActivity.this,FollowListActivity.this);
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
     * Mirror of focus: on code 0 it marks the row at select as unfollowed and stores false in
     * FOCUSMAP.
     */
    public void cancelfocus(int id) {
        loadingDialog.show();
        ApiRetrofit.getApiService().cancelfocus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel mode) {
                        loadingDialog.close();
                        if (mode.getCode() == 0) {
                            showToast(mode.getMessage());
                            adapter.getData().get(select).setIs_focus(false);
                            adapter.notifyItemChanged(select);
                            Constants.FOCUSMAP.put(id, false);
                        }else {
                            LandingoverdueUtil.verification(mode,FollowListActivity.this,FollowListActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                        loadingDialog.close();
                    }
                });
    }

    @Override
    protected void onResume() {
        // Rebinds the last tapped row so onUpdate reads its state from FOCUSMAP again after
        // another screen was shown.
        if(select>=0)
            adapter.notifyItemChanged(select);
        super.onResume();
    }
}
