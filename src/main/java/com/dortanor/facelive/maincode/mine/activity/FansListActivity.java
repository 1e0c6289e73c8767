/*
 * Shows the fans of the signed-in account in a paged list, where each row has a follow toggle and
 * an avatar that opens the profile screen. initData builds the adapter, loads page 0 and adds a
 * scroll listener that asks for the next page when a downward scroll stops on the last item. focus
 * and cancelfocus call the API and, on success, update the row at select and the shared static
 * Constants.FOCUSMAP. onUpdate reads that map back, so its entries override the server's flag.
 * onResume redraws the row whose profile was last opened.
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
import com.dortanor.facelive.util.TimeUtil;
import com.dortanor.facelive.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FansListActivity extends BaseHeadActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.null_dataLin)
    LinearLayout nullDataLin;
    CommonRecyclerAdapter<FansModel.ListBean> adapter;
    /**
     * page starts at 0 and is incremented once per extra load, and taken back when that load fails.
     * size stays at 10 for every request.
     */
    private int page = 0;
    private int size = 10;
    /**
     * The account id sent with every list request; it stays 0 when Constants.ACCOUNT is null.
     */
    private int id;
    List<FansModel.ListBean> list = new ArrayList<>();
    /**
     * Copied from each list response; loading more stops once current_page equals total_pages.
     */
    private int total_pages;
    private int current_page;
    /**
     * Taken from the "type" intent extra: 1 selects the item_fans row layout, and any other value
     * selects item_fans1.
     */
    int type = 0;
    /**
     * Position of the row whose follow button was tapped last; focus and cancelfocus update this
     * row when their response arrives.
     */
    private int select;
    /**
     * Position of the row whose avatar was opened last; -1 means none yet, so onResume skips the
     * redraw.
     */
    int select_position =-1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type",0);
        titleTxt.setText("粉丝");
        if(Constants.ACCOUNT!=null){
            id = Constants.ACCOUNT.getId();
        }
        adapter = new CommonRecyclerAdapter<FansModel.ListBean>(this, type==1?R.layout.item_fans:R.layout.item_fans1,list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, FansModel.ListBean item, int position) {
                // When FOCUSMAP has an entry for this id, that entry replaces the item's is_focus
                // flag before the row is drawn.
                if(Constants.FOCUSMAP.get(item.getId())!=null){
                    item.setIs_focus(Constants.FOCUSMAP.get(item.getId()));
                }
                // A followed row shows nofocusLin, which unfollows on tap; a row that is not
                // followed shows focusLin, which follows on tap.
                if(item.isIs_focus()){
                    helper.setVisible(R.id.nofocusLin,View.VISIBLE);
                    helper.setVisible(R.id.focusLin,View.GONE);
                }else {
                    helper.setVisible(R.id.focusLin,View.VISIBLE);
                    helper.setVisible(R.id.nofocusLin,View.GONE);
                }
                helper.setText(R.id.nameTxt,item.getName());
                helper.setText(R.id.timeTxt,TimeUtil.stampToDate(item.getTime()).substring(5,11));
                if(item.getAvatar()!=null){
                    ImageUtil.setimg(FansListActivity.this,item.getAvatar(),helper.getView(R.id.headImg),1000);
                }else {
                    ImageUtil.setimg(FansListActivity.this,R.drawable.logo,helper.getView(R.id.headImg),1000);
                }
                helper.setOnClickListener(R.id.nofocusLin, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelfocus(item.getId());
                        // select is set right after the request starts, but the response is
                        // delivered later on the main thread, so select already holds this
                        // position when onNext reads it.
                        select = position;
                    }
                });
                helper.setOnClickListener(R.id.focusLin, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        focus(item.getId());
                        select = position;
                    }
                });
                helper.setOnClickListener(R.id.headImg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        select_position = position;
                        startActivity(new Intent(FansListActivity.this,PersonalInformationActivity.class).
                                putExtra("account_id",item.getId()).
                                putExtra("live_state",item.getLive_state()).
                                putExtra("is_focus_user",item.isIs_focus())
                        );
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The dialog is closed by either onNext or onError in get_fanslist.
        loadingDialog.show();
        get_fanslist();
        downscroller();
    }

    @Override
    protected void initView() {

    }
    void downscroller() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                //判断是否滚动到底部，并且是向下滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE   //当不滚动时
                        && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1 && isSlidingToLast) {


                    // When the last page loaded is also the final one, only a toast is shown: with
                    // current_page 2 and total_pages 2, no request is made.
                    if(current_page==total_pages){
                        ToastUtil.show(FansListActivity.this,"没有更多数据了");
                        return;
                    }
                    // page is raised before the request is made, and onError in get_fanslist
                    // lowers it again.
                    page++;
                    get_fanslist();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx>0则表示右滑，dx<0表示左滑，dy<0表示上滑，dy>0表示下滑
                if (dy > 0) {
                    //大于0表示正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;

                }
            }
        });
    }
    public void focus(int id){
        loadingDialog.show();
        ApiRetrofit.getApiService().focus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        loadingDialog.close();
                        if (baseModel.getCode() == 0) {
                            showToast(baseModel.getMessage());
                            // Updates the row stored in select rather than looking the item up by
                            // id, then records the new state in FOCUSMAP for later rebinds.
                            adapter.getData().get(select).setIs_focus(true);
                            adapter.notifyItemChanged(select);
                            Constants.FOCUSMAP.put(id,true);
                        } else {
                            LandingoverdueUtil.verification(baseModel,FansListActivity.this,FansListActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname"))?"网络错误":e.getMessage());
                        loadingDialog.close();
                    }
                });
    }
    public void cancelfocus(int id){
        loadingDialog.show();
        ApiRetrofit.getApiService().cancelfocus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        loadingDialog.close();
                        if (baseModel.getCode() == 0) {
                            showToast(baseModel.getMessage());
                            adapter.getData().get(select).setIs_focus(false);
                            adapter.notifyItemChanged(select);
                            Constants.FOCUSMAP.put(id,false);
                        } else {
                            LandingoverdueUtil.verification(baseModel,FansListActivity.this,FansListActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname"))?"网络错误":e.getMessage());
                        loadingDialog.close();
                    }
                });
    }

    @Override
    protected void onResume() {
        // Rebinding this row runs onUpdate again, which picks up any FOCUSMAP entry written since
        // the row was last drawn.
        if(select_position>=0){
            adapter.notifyItemChanged(select_position);
        }
        super.onResume();
    }

    /**
     * Requests the current page and size for id, then appends the returned items to the adapter. A
     * null or empty list leaves the rows and the empty-data view as they were.
     */
    public void get_fanslist(){
        ApiRetrofit.getApiService().get_fanslist(page,size,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<FansModel>() {
                    @Override
                    public void onNext(FansModel model) {
                        loadingDialog.close();
                        // The paging counters are updated even when the response code is not 0.
                        current_page = model.getCurrent_page();
                        total_pages = model.getTotal_pages();
                        if (model.getCode()==0){
                            if(model.getList()!=null&&!model.getList().isEmpty()){
                                nullDataLin.setVisibility(View.GONE);
                                // addAll appends only this page to the adapter's data, so the rows
                                // from earlier pages stay in place.
                                list = model.getList();
                                adapter.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            LandingoverdueUtil.verification(model,FansListActivity.this,FansListActivity.this);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname"))?"网络错误":e.getMessage());
                        loadingDialog.close();
                        // The page that failed is asked for again on the next scroll.
                        if (page > 0) {
                            page--;
                        }
                    }
                });
    }
}
