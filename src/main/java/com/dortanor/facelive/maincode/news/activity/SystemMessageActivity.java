/*
 * Lists system announcements, each showing a title and its content. A tap on a row opens
 * WebViewActivity for that announcement. One request fetches the announcements when the data
 * loads. Its result replaces the rows on the main thread, and network failures are reported as
 * toasts.
 */
package com.dortanor.facelive.maincode.news.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.base.BaseHeadActivity;
import com.dortanor.facelive.maincode.news.model.SystemMessageModel;
import com.dortanor.facelive.maincode.pub.view.activity.WebViewActivity;
import com.dortanor.facelive.util.LandingoverdueUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//系统公告
public class SystemMessageActivity extends BaseHeadActivity {

    /**
     * Starts empty and is given to the adapter when the adapter is built. A successful response
     * swaps in the returned list.
     */
    private List<SystemMessageModel.ListBean> list = new ArrayList<>();
    private CommonRecyclerAdapter<SystemMessageModel.ListBean> adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void initData() {
        titleTxt.setText("系统公告");
        headRelsetBackgroundColor("#161723");
        // The response updates the adapter, so initView() must already have built it.
        query_announcements();

    }

    void initadapter() {
        adapter = new CommonRecyclerAdapter<SystemMessageModel.ListBean>(SystemMessageActivity.this, R.layout.item_system_message, list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, SystemMessageModel.ListBean item, int position) {
                helper.setText(R.id.nameTxt,item.getTitle());
                helper.setText(R.id.contentTxt,item.getContent());
            }

        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The tapped item is read back from the adapter by its position, not from the list field.
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                // The title and URL are passed under the keys "title" and "url". WebViewActivity
                // must read the same keys.
                startActivity(new Intent(SystemMessageActivity.this, WebViewActivity.class)
                        .putExtra("title", adapter.getItem(position).getTitle())
                        .putExtra("url", adapter.getItem(position).getUrl_schema()));
            }
        });
    }

    @Override
    protected void initView() {
        initadapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    //拉取系统公告
    public void query_announcements() {

        // The request always sends 0 and 20, so only that fixed request is ever made. The work
        // runs on an IO thread, and the callbacks run on the main thread.
        ApiRetrofit.getApiService().query_announcements(0,20).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<SystemMessageModel>() {


                    @Override
                    public void onNext(SystemMessageModel postModel) {
                        try {
                            // A code of 0 with a non-null list refills the rows. A null list keeps
                            // the current rows. A non-zero code goes to
                            // LandingoverdueUtil.verification.
                            if (postModel.getCode() == 0) {
                                if (postModel.getList()!=null){
                                    list = postModel.getList();
                                    adapter.clear();
                                    adapter.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }else {
                                LandingoverdueUtil.verification(postModel,SystemMessageActivity.this,SystemMessageActivity.this);
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message, or text containing "hostname", shows the fixed
                        // network-error toast. Otherwise the raw message is shown.
                        if (e.getMessage() == null || e.getMessage().contains("hostname")) {
                            showToast("网络错误");
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });

    }
}
