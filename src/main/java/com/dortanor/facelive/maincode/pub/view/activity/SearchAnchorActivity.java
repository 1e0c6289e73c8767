/*
 * Implements a search screen for users or rooms. Each typed change fetches up to ten name hints
 * into a suggestion list, while the keyboard action or a tapped hint runs the full paged search.
 * The query, page number and genre ("User" or "Room") are shared fields read by
 * get_search_live_list, so every entry point sets them before calling it. Results go into one
 * adapter whose rows switch layout by genre, and scrolling down to the end fetches the next page
 * until the server's current page equals its total. Tapping a result opens the room when it is
 * live, the user's profile, or both.
 */
package com.dortanor.facelive.maincode.pub.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.base.BaseActivity;
import com.dortanor.facelive.maincode.personal.PersonalInformationActivity;
import com.dortanor.facelive.maincode.pub.model.SearchHintModel;
import com.dortanor.facelive.maincode.pub.model.SearchLiveModel;
import com.dortanor.facelive.maincode.video.model.RoomModel;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * loadingDialog and showToast are not declared here and come from BaseActivity, whose initView,
 * initData and getLayoutId hooks this class overrides.
 */
public class SearchAnchorActivity extends BaseActivity {
    @BindView(R.id.searchEt)
    EditText searchEt;
    /**
     * Zero-based page number sent as-is to the server. Every new query (keyboard, hint, tab switch)
     * resets it to 0.
     */
    private int page = 0;
    /**
     * Number of results requested per page on every search call.
     */
    private int size = 10;
    LinearLayoutManager linearLayoutManage;
    /**
     * Result adapter, created over LiveBroadcastlist; each successful response is appended to it
     * through addAll.
     */
    private CommonRecyclerAdapter<SearchLiveModel.ListBean> LiveBroadcastAdapter;
    private CommonRecyclerAdapter<SearchHintModel.ListBean> searchAdapter;
    private List<SearchLiveModel.ListBean> LiveBroadcastlist = new ArrayList<>();
    @BindView(R.id.null_dataLin)
    LinearLayout nullDataLin;
    @BindView(R.id.userTxt)
    TextView userTxt;
    @BindView(R.id.roomTxt)
    TextView roomTxt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.closeTxt)
    TextView closeTxt;
    @BindView(R.id.useV)
    View useV;
    @BindView(R.id.roomV)
    View roomV;
    @BindView(R.id.search_recyclerView)
    RecyclerView searchRecyclerView;
    @BindView(R.id.typeRel)
    RelativeLayout typeRel;
    private List<SearchHintModel.ListBean> searchlist = new ArrayList<>();
    Context context;
    /**
     * current_page and total_pages are copied from the latest result response; the scroll listener
     * compares them to decide whether to request another page.
     */
    private int current_page;
    private int total_pages;
    /**
     * Query shared by every request. It is set by each non-empty edit, the keyboard action and
     * hint taps, and an empty value makes get_search_live_list return without a request.
     */
    String search = "";
    /**
     * Either "User" or "Room". It is sent to the server as the search type and is also read at
     * bind time to pick the row layout.
     */
    String genre = "User";

    @Override
    protected void initView() {
        // The keyboard action starts a fresh search: it empties the results, resets to page 0 and
        // takes the field text as the query. Enter counts only on key-down, so a single press does
        // not search twice.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                if (LiveBroadcastAdapter != null) {
                    LiveBroadcastAdapter.clear();
                }
                if (LiveBroadcastlist != null) {
                    LiveBroadcastlist.clear();
                }
                page = 0;
                search = searchEt.getText().toString();
                get_search_live_list();

                // Keeps focus in the field after the search so the user can go on editing.
                searchEt.setFocusable(true);
                searchEt.setFocusableInTouchMode(true);
                searchEt.requestFocus();
                searchEt.findFocus();
                return true;
            }
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit overwrites search and requests hints, so later paging and
                // tab switches reuse whatever was last typed. Clearing the field only hides the
                // hint list and leaves search unchanged.
                if (!s.toString().isEmpty()) {
                    search = s.toString();
                    get_search_hint(s.toString());
                } else {
                    searchRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_anchor;
    }

    @Override
    protected void initData() {
        context = this;
        // Rows read genre when they are bound, so a tab switch changes the layout of any row bound
        // afterwards.
        LiveBroadcastAdapter = new CommonRecyclerAdapter<SearchLiveModel.ListBean>(this, R.layout.item_search_anchor, LiveBroadcastlist) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, SearchLiveModel.ListBean item, int position) {
                if (genre.equals("User")) {
                    helper.setVisible(R.id.userLin, View.VISIBLE);
                    helper.setVisible(R.id.roomLin, View.GONE);
                    helper.setText(R.id.nameTxt, item.getUser_name());
                    // With a null avatar the image load is skipped and the view keeps its previous
                    // content.
                    if (item.getAvatar() != null) {
                        ImageUtil.setimg(context, item.getAvatar(), helper.getView(R.id.headImg), 1000);
                    }

                } else {
                    helper.setVisible(R.id.roomLin, View.VISIBLE);
                    helper.setVisible(R.id.userLin, View.GONE);
                    helper.setText(R.id.roomidTxt, item.getRoom_id() + "");
                }

            }
        };

        linearLayoutManage = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManage);
        recyclerView.setAdapter(LiveBroadcastAdapter);
        LiveBroadcastAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                if (position <= LiveBroadcastAdapter.getData().size()) {
                    // A result with both a positive room id and a positive user id triggers both
                    // actions: the room lookup runs asynchronously while the profile opens at
                    // once.
                    if (LiveBroadcastAdapter.getItem(position).getRoom_id() > 0) {
                        getmyroom(LiveBroadcastAdapter.getItem(position).getRoom_id());
                    }
                    if (LiveBroadcastAdapter.getItem(position).getUser_id() > 0) {
                        startActivity(new Intent(context, PersonalInformationActivity.class).putExtra("account_id", LiveBroadcastAdapter.getItem(position).getUser_id()).putExtra("is_focus_user", false));
                    }
                }


            }
        });
        searchAdapter = new CommonRecyclerAdapter<SearchHintModel.ListBean>(context, R.layout.item_search_anchor1, searchlist) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, SearchHintModel.ListBean item, int position) {
                // The name is cut into consecutive chunks the length of the query, and a chunk is
                // colored purple only when it equals the query. Example: name "abcab" with query
                // "ab" gives 5/2 = 2 chunks, "ab" purple and "ca" gray, consumed = 4, and the rest
                // "b" is gray. A match that does not start on a chunk boundary stays gray.
                String name = item.getName();
                String html = "";
                int consumed = 0;
                for (int i = 0; i < (name.length() / search.length()); i++) {
                    String part = name.substring(i * search.length(), search.length() * (i + 1));
                    consumed = consumed + part.length();
                    LogUtils.v(part);
                    if (part.equals(search)) {
                        String highlighted = String.format("<font color=\"#AC63F8\">%s</font>", part);
                        html = html + highlighted;
                    } else {
                        String plain = String.format("<font color=\"#E3E3E3\">%s</font>", part);
                        html = html + plain;
                    }
                }
                // consumed equals the chunk count times the query length, so this leaves the tail
                // shorter than the query, which may be empty.
                String rest = name.substring(consumed);
                String restHtml = String.format("<font color=\"#E3E3E3\">%s</font>", rest);
                html = html + restHtml;
                LogUtils.v(rest);
                helper.setText(R.id.searchTxt, Html.fromHtml(html));
            }
        };
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // A tapped hint becomes the query and the search restarts at page 0 under the
                // current genre.
                search = searchAdapter.getData().get(position).getName();
                page = 0;
                loadingDialog.show();
                get_search_live_list();
            }
        });
        downscroller();
    }

    /**
     * Attaches the listener that loads the next page when the user scrolls down to the end of the
     * results.
     */
    void downscroller() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True only when the latest onScrolled had dy > 0, so reaching the end by scrolling up
            // loads nothing.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的item位置
                    if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1 && isSlidingToLast) {
                        // Equal current and total page values end paging with a toast; otherwise
                        // page is incremented and the response is appended.
                        if (current_page == total_pages) {
                            ToastUtil.show(context, "没有更多数据了");
                        } else {
                            page = page + 1;
                            get_search_live_list();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * Runs the paged search with the shared page, size, search and genre fields. A response for
     * page 0 replaces the rows and any later page is appended.
     */
    public void get_search_live_list() {
        if (search.isEmpty()) {
            return;
        }
        loadingDialog.show();
        // Hides the suggestions and shows the genre tabs whenever a search is actually sent.
        searchRecyclerView.setVisibility(View.GONE);
        typeRel.setVisibility(View.VISIBLE);
        ApiRetrofit.getApiService().get_search_live_list(page, size, search, genre)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<SearchLiveModel>() {
                    @Override
                    public void onNext(SearchLiveModel response) {
                        // Page 0 means a fresh query, so old rows are dropped here, when the
                        // response arrives, not when the request is sent.
                        if (page == 0) {
                            LiveBroadcastAdapter.clear();
                        }
                        // Stored before the code check, so the paging state updates even when the
                        // response carries an error code.
                        current_page = response.getCurrent_page();
                        total_pages = response.getTotal_pages();
                        loadingDialog.close();
                        if (response.getCode() == 0) {
                            // A null list on page 0 shows the empty-state view; on later pages
                            // only a toast appears and the earlier rows stay.
                            if (response.getList() == null) {
                                showToast("没有数据");
                                if (page == 0) {
                                    if (nullDataLin.getVisibility() == View.GONE) {
                                        nullDataLin.setVisibility(View.VISIBLE);
                                    }
                                }
                                return;
                            }
                            nullDataLin.setVisibility(View.GONE);
                            // The field is repointed to the response list before that list is
                            // appended to the adapter.
                            LiveBroadcastlist = response.getList();
                            LiveBroadcastAdapter.addAll(LiveBroadcastlist);
                        } else {
                            // Any non-zero code is handed to LandingoverdueUtil.verification along
                            // with this activity.
                            LandingoverdueUtil.verification(response, context, SearchAnchorActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.close();
                        // A null message, or one that contains "hostname", shows a fixed
                        // network-error toast; any other message is shown as it is.
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }

                });
    }

    /**
     * Looks up the room by id and opens WatchLiveActivity only when its live state is "Live",
     * passing its live id and this same id as "Account_id"; otherwise a toast is shown.
     */
    public void getmyroom(int id) {
        ApiRetrofit.getApiService().getmyroom(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<RoomModel>() {
                    @Override
                    public void onNext(RoomModel response) {
                        if (response.getCode() == 0) {
                            if (response.getRoom().getLive_state().equals("Live")) {
                                startActivity(new Intent(SearchAnchorActivity.this, WatchLiveActivity.class).putExtra("live_id", response.getRoom().getLive_id()).putExtra("Account_id", id));
                            } else {
                                showToast("直播已结束");
                            }
                        } else {
                            LandingoverdueUtil.verification(response, SearchAnchorActivity.this, SearchAnchorActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.close();
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }

                });
    }

    /**
     * Requests at most 10 hints for q. Each response clears the list before filling it, so
     * whichever response arrives last decides what is shown.
     */
    public void get_search_hint(String q) {
        ApiRetrofit.getApiService().get_search_hint(q, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<SearchHintModel>() {
                    @Override
                    public void onNext(SearchHintModel response) {
                        searchAdapter.clear();
                        if (response.getCode() == 0 && response.getList() != null) {
                            searchRecyclerView.setVisibility(View.VISIBLE);
                            searchlist = response.getList();
                            searchAdapter.addAll(searchlist);
                            searchAdapter.notifyDataSetChanged();
                        } else {
                            // A non-zero code or a null list hides the suggestions and passes the
                            // response to verification.
                            searchRecyclerView.setVisibility(View.GONE);
                            LandingoverdueUtil.verification(response, context, SearchAnchorActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.close();
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }

                });
    }

    @OnClick(R.id.closeTxt)
    public void onViewClicked() {
        finish();
    }

    /**
     * Switching tabs re-runs the current query from its first page under the new genre and
     * restyles the two tabs and their underlines.
     */
    @OnClick({R.id.roomTxt, R.id.userTxt})
    public void onViewClicked(View view) {
        // Reset before the switch, so either tab reruns the current query from its first page.
        page = 0;
        switch (view.getId()) {
            case R.id.roomTxt:
                genre = "Room";
                roomTxt.setTextColor(Color.WHITE);
                userTxt.setTextColor(Color.parseColor("#666666"));
                useV.setVisibility(View.INVISIBLE);
                roomV.setVisibility(View.VISIBLE);
                get_search_live_list();
                break;
            case R.id.userTxt:
                genre = "User";
                userTxt.setTextColor(Color.WHITE);
                roomTxt.setTextColor(Color.parseColor("#666666"));
                roomV.setVisibility(View.INVISIBLE);
                useV.setVisibility(View.VISIBLE);
                get_search_live_list();
                break;
        }
    }

}
