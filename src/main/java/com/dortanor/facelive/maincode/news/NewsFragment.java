package com.dortanor.facelive.maincode.news;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.base.BaseFragmentLazyLoad;
import com.dortanor.facelive.maincode.mine.activity.FansListActivity;
import com.dortanor.facelive.maincode.news.activity.ChatActivity;
import com.dortanor.facelive.maincode.news.activity.InteractionActivity;
import com.dortanor.facelive.maincode.news.activity.SystemMessageActivity;
import com.dortanor.facelive.maincode.news.model.SessionsModel;
import com.dortanor.facelive.util.GsonUtil;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Message tab that lists chat sessions from the server and sends taps to the chat, announcement or
 * reminder screens.
 */
public class NewsFragment extends BaseFragmentLazyLoad {

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Context mContext;
    private List<SessionsModel.ListBean> list = new ArrayList<>();
    private CommonRecyclerAdapter<SessionsModel.ListBean> adapter;

    @Override
    protected void initView() {
        // Kept so click handlers and the login check have a context to start activities with.
        mContext = getActivity();
        initadapter();

    }

    void initadapter() {
        adapter = new CommonRecyclerAdapter<SessionsModel.ListBean>(getContext(), R.layout.item_sessions, list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, SessionsModel.ListBean item, int position) {
                helper.setText(R.id.nameTxt, item.getName());
                if (item.getPreview() != null) {
                    helper.setText(R.id.previewTxt, item.getPreview());
                }
                if (item.getSend_time() != null) {
                    helper.setText(R.id.timeTxt, TimeUtil.stampToDate(item.getSend_time()));
                }
                // A zero count makes the badge INVISIBLE, so it still keeps its space in the row.
                if (item.getUnread_count() > 0) {
                    helper.setVisible(R.id.unread_countTxt, View.VISIBLE);
                    // Counts of 100 and above show "99"; counts from 1 to 99 show the number
                    // itself.
                    if (item.getUnread_count() > 99) {
                        helper.setText(R.id.unread_countTxt, "99");
                    } else {
                        helper.setText(R.id.unread_countTxt, item.getUnread_count() + "");
                    }
                } else {
                    helper.setVisible(R.id.unread_countTxt, View.INVISIBLE);
                }
                ImageUtil.setimg(NewsFragment.this.getContext(), item.getAvatar(), helper.getView(R.id.headImg), 0);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // The genre string decides the target screen; any other genre makes the tap do
                // nothing.
                if (adapter.getItem(position).getGenre().equals("Mailbox")) {
                    if (adapter.getItem(position).getUnread_count() > 0) {
                        // Only sessions with unread messages trigger the mark-read call, and the
                        // chat opens at once without waiting for it.
                        read_message(adapter.getItem(position).getAccount_id(), position);
                    }
                    // The whole session goes to the chat as JSON under the "data" key.
                    startActivity(new Intent(getContext(), ChatActivity.class)
                            .putExtra("data", GsonUtil.GsonString(adapter.getItem(position))));
                } else if (adapter.getItem(position).getGenre().equals("Announcement")) {
                    startActivity(new Intent(mContext, SystemMessageActivity.class));
                } else if (adapter.getItem(position).getGenre().equals("Remind")) {
                    startActivity(new Intent(mContext, InteractionActivity.class));
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        query_sessions();
    }

    @Override
    public void onResume() {
        // Reloading on every resume lets counts cleared inside a chat show up when the user comes
        // back.
        query_sessions();
        super.onResume();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_news;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.fansLin, R.id.hundongLin, R.id.xitongLin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fansLin:
                startActivity(new Intent(mContext, FansListActivity.class).putExtra("type", 2));
                break;
            case R.id.hundongLin:
                startActivity(new Intent(mContext, InteractionActivity.class));
                break;
            case R.id.xitongLin:
                startActivity(new Intent(mContext, SystemMessageActivity.class));
                break;
        }
    }

    /**
     * 会话列表
     */
    public void query_sessions() {
        ApiRetrofit.getApiService().query_sessions().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<SessionsModel>() {
                    @Override
                    public void onNext(SessionsModel model) {
                        try {
                            // Code 0 means success; any other code is passed with the response to
                            // LandingoverdueUtil.verification.
                            if (model.getCode() == 0) {
                                // A null list keeps the rows already shown.
                                if (model.getList() != null) {
                                    // The field is replaced by the server list, the adapter is
                                    // refilled from it, and then the whole list is redrawn.
                                    list = model.getList();
                                    adapter.clear();
                                    adapter.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                LandingoverdueUtil.verification(model, mContext, getActivity());
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e.getMessage();
                        // Errors whose message mentions "hostname" show a generic network-error
                        // toast; other errors show their own message.
                        showToast(message == null || message.contains("hostname") ? "网络错误" : message);
                    }
                });
    }

    /**
     * 标记已读
     */
    public void read_message(int account_id, int postion) {
        // postion is the row index at tap time and is used to find the row when the reply arrives.
        ApiRetrofit.getApiService().read_message(account_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        try {
                            if (model.getCode() == 0) {
                                // On success only this row is zeroed and redrawn, so the badge
                                // hides without fetching the list again.
                                adapter.getItem(postion).setUnread_count(0);
                                adapter.notifyItemChanged(postion);
                            } else {
                                LandingoverdueUtil.verification(model, getContext(), getActivity());
                            }
                        } catch (Exception e) {
                        }

                    }

                    // Failures are ignored, and the badge stays until the next session refresh.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
