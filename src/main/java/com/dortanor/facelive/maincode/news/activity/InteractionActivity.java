/*
 * Shows the interaction reminders in a vertical list under a dark header. When the screen's data
 * loads, it starts two independent requests. One fetches reminders and refills the list. The other
 * marks reminders as read and shows nothing unless it fails. Both requests do their work on an IO
 * thread and deliver results on the main thread, where the adapter is updated.
 */
package com.dortanor.facelive.maincode.news.activity;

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
import com.dortanor.facelive.maincode.news.model.InteractionModel;
import com.dortanor.facelive.util.LandingoverdueUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//互动消息
public class InteractionActivity extends BaseHeadActivity {

    /**
     * Starts empty and is handed to the adapter when the adapter is built. A successful response
     * replaces it with the returned list.
     */
    private List<InteractionModel.ListBean> list = new ArrayList<>();
    private CommonRecyclerAdapter<InteractionModel.ListBean> adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Both requests start here without waiting on each other, so their responses can arrive in
     * either order. Any response reaches the adapter, so initView() must already have built it.
     */
    @Override
    protected void initData() {
        titleTxt.setText("互动消息");
        headRelsetBackgroundColor("#161723");

        query_reminds();
        read_reminds();

    }

    /**
     * Each row shows the related account's name in nameTxt and the reminder's title in timeTxt.
     */
    void initadapter() {
        adapter = new CommonRecyclerAdapter<InteractionModel.ListBean>(InteractionActivity.this, R.layout.item_interaction, list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, InteractionModel.ListBean item, int position) {
                helper.setText(R.id.nameTxt,item.getRelated_account_name());
                helper.setText(R.id.timeTxt,item.getTitle());
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        initadapter();
    }

    @Override
    protected int getLayoutId() {
        // This layout is the same one SystemMessageActivity uses. It must contain the recyclerView
        // id, because the view binding requires it.
        return R.layout.activity_system_message;
    }

    //拉取互动消息
    public void query_reminds() {

        // The request always sends the arguments 0 and 20. Nothing in this class asks for other
        // values, so no further results are ever fetched.
        ApiRetrofit.getApiService().query_reminds(0,20).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<InteractionModel>() {


                    @Override
                    public void onNext(InteractionModel postModel) {
                        try {
                            // A code of 0 means success. A null list on success keeps whatever
                            // rows are already shown. Any other code is passed to
                            // LandingoverdueUtil.verification, with this activity given as both
                            // context arguments.
                            if (postModel.getCode() == 0) {
                                if (postModel.getList()!=null){
                                    list = postModel.getList();
                                    // The rows are cleared and refilled from the new list, then
                                    // the whole list is redrawn.
                                    adapter.clear();
                                    adapter.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }else {
                                LandingoverdueUtil.verification(postModel,InteractionActivity.this,InteractionActivity.this);
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message, or one containing "hostname", shows a fixed
                        // network-error toast. Any other text is shown as it is; for example,
                        // "timeout" appears as "timeout".
                        if (e.getMessage() == null || e.getMessage().contains("hostname")) {
                            showToast("网络错误");
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });

    }

    //一键已读
    public void read_reminds() {

        // Only a non-zero code is acted on. A success neither refreshes the list nor shows any
        // message.
        ApiRetrofit.getApiService().read_reminds().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {


                    @Override
                    public void onNext(BaseModel postModel) {
                        try {
                            if (postModel.getCode() != 0) {
                                LandingoverdueUtil.verification(postModel,InteractionActivity.this,InteractionActivity.this);
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() == null || e.getMessage().contains("hostname")) {
                            showToast("网络错误");
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });

    }
}
