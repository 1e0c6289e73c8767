/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists a video's comments,
 * loads them page by page from the API service, and posts new comments or replies to one comment.
 * onCreate binds the views, sizes the window and calls initView, which builds the list and adapter
 * and fetches page 0; scrolling to the last row fetches the next page. Clicking reply in the
 * adapter stores the parent id in replyId, and the nested adapter and row as the reply target,
 * which the next send uses. After a successful send, only the newest item is fetched and inserted.
 * commentModels is shared with CommentsAdapter, so fetch results are merged into it and then the
 * adapter is notified.
 */
package com.dortanor.facelive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.comment.CommentModel;
import com.dortanor.facelive.maincode.comment.CommentsAdapter;
import com.dortanor.facelive.maincode.comment.TwoLevelCommentModel;
import com.dortanor.facelive.maincode.comment.TwoLevelCommentsAdapter;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.StringUtil;
import com.dortanor.facelive.util.ToastUtil;
import com.dortanor.facelive.view.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 底部弹出的视频评论列表dialog，可发表评论和回复
 */
public class CommonDialog extends Dialog {
    /**
     * 取消 确定按钮点击回调
     */
    public OnClickBottomListener onClickBottomListener;
    /**
     * Top-level list adapter, built over commentModels in initCommentAdapter, so changes to that
     * list show only after notifyDataSetChanged.
     */
    CommentsAdapter adapter;
    /**
     * Nested adapter of the comment last chosen for a reply; publicComment's success handler and
     * delete_comment's non-2 branch refresh it.
     */
    TwoLevelCommentsAdapter replyTargetAdapter;
    RecyclerView recyclerView;
    /**
     * 0 means a new top-level comment; any other value is the parent comment id the next send
     * replies to. Set by setReplyId, reset to 0 once a send is issued and put back if it fails.
     */
    private int replyId = 0;
    /**
     * Zero-based current page and page count of the top-level list, taken from the last fetch
     * whose page size was not 1; the scroll listener compares them to decide whether more pages
     * exist.
     */
    private int commentTotalPage = 0;
    private int commentCurrentPage = 0;
    private int twoLevelTotalPage = 0;
    private int twoLevelCurrentPage = 0;
    /**
     * Page size for top-level fetches; getComments and getTwoComments take a parameter of the same
     * name that hides this field inside them.
     */
    private static final int pageSize = 5;
    private int video_id;
    /**
     * Count passed in by the caller; it is shown in the title until the first successful fetch
     * replaces it with the server's count.
     */
    int comment_count = 0;
    private String message;
    /**
     * Backing list shared with adapter: paged fetches append to it, a size-1 fetch inserts at
     * index 0, and a top-level delete clears it before reloading.
     */
    private List<CommentModel.ListBean> commentModels = new ArrayList<>();

    /**
     * Position in commentModels of the comment whose nested list is the reply target;
     * getTwoComments writes the refreshed nested list back to that row.
     */
    int replyTargetRow = 0;
    int count = 0;

    public String getMessage() {
        return message;
    }

    /**
     * Returns this so calls can be chained.
     */
    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.imgClose)
    ImageView imgClose;

    @BindView(R.id.btn_clear)
    CircleImageView btnClear;

    @BindView(R.id.comment_text)
    EditText commentText;
    @BindView(R.id.none_comment)
    LinearLayout noneComment;
    private LinearLayoutManager layoutManager;

    /**
     * Receives the server's comment count, as a string, after each successful top-level fetch.
     */
    OnSelectedListener onSelectedListener;

    public interface OnSelectedListener {
        void getData(String count);
    }

    private Context context;

    /**
     * Only stores the arguments; views are bound and data is fetched in onCreate, so video_id must
     * be given here before the dialog is shown.
     */
    public CommonDialog(Context context, int video_id, int comment_count, OnSelectedListener onSelectedListener) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.onSelectedListener = onSelectedListener;
        this.video_id = video_id;
        this.comment_count = comment_count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);
        // Fills the @BindView fields and wires the @OnClick handler; it must follow setContentView
        // because lookups search the window's decor view.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // With the decor padding removed, the width set below spans the whole display.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A dimAmount of 0 leaves the content behind the dialog undimmed.
        p.width = d.getWidth() * 1;
        p.dimAmount = 0.0f;
        dialogWindow.setAttributes(p);//设置生效

        // initView starts the first fetch, but its result is delivered later on the main thread,
        // so the title set next shows until the server count overwrites it.
        initView();
        title.setText(comment_count + "条评论");
        initEvent();
        // Shows the current user's avatar in btnClear when a user model and avatar exist;
        // otherwise the layout's image stays.
        if (Constants.LIVEUSERMODEL != null && Constants.LIVEUSERMODEL.getUser().getAvatar() != null) {
            ImageUtil.setimg(context, Constants.LIVEUSERMODEL.getUser().getAvatar(), btnClear, 0);
        }
    }


    @Override
    public void show() {
        super.show();
    }

    private void initEvent() {
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Handles the three views wired by CommonDialog_ViewBinding: sendTxt posts non-empty text,
     * imgClose dismisses, and btn_clear empties the input.
     */
    @OnClick({R.id.btn_clear, R.id.imgClose, R.id.sendTxt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendTxt:
                if (!commentText.getText().toString().equals("")) {
                    publicComment(video_id, replyId, commentText.getText().toString());
                    // Safe to reset before the response arrives: publicComment keeps its own copy
                    // of reply_id for the success handler, and its error handler puts it back.
                    replyId = 0;
                }
                break;
            case R.id.imgClose:
                dismiss();
                break;
            case R.id.btn_clear:
                commentText.setText("");
                break;
        }
    }

    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        public void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        public void onNegtiveClick();
    }

    /**
     * Builds the list, requests page 0 with pageSize 5, and makes the keyboard's editor action
     * send the text the same way sendTxt does.
     */
    private void initView() {
        initCommentAdapter();
        getComments(0, pageSize, video_id, 2);
        commentText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only key-up events send, so one Enter press posts once; actions delivered with a
                // null KeyEvent send nothing but are still reported handled by returning true.
                if (null != keyEvent && KeyEvent.ACTION_UP == keyEvent.getAction()) {
                    // If the field is null, only an Enter key reports the event handled.
                    if (null == commentText) {
                        return KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode();
                    }
                    if (!commentText.getText().toString().equals("")) {
                        publicComment(video_id, replyId, commentText.getText().toString());
                        // Mirrors the sendTxt branch of onClick.
                        replyId = 0;
                    }
                }
                return true;
            }
        });
    }

    private void initCommentAdapter() {
        recyclerView = findViewById(R.id.comments);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only after scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisiblePosition = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    }
                    Log.i("recyclerView", "lastVisiblePosition" + lastVisiblePosition + "ItemCount" + (recyclerView.getLayoutManager().getItemCount() - 1));
                    // 滑到最后一条时加载下一页
                    if (lastVisiblePosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        if (commentCurrentPage < commentTotalPage - 1) {
                            getComments(commentCurrentPage + 1, pageSize, video_id, 2);
                        } else if (commentCurrentPage == commentTotalPage - 1) {
                            Toast.makeText(context, "已到最底部", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }


        });
        adapter = new CommentsAdapter(context, commentModels);
        adapter.SetReplyOnClickListener(new CommentsAdapter.IReplyClickListener() {

            @Override
            public void OnitemClick(String type, String videoId, String replyId, String cp_nickname, TwoLevelCommentsAdapter twoLevelCommentsAdapter, int replyTargetRow) {
                if (type.equals("回复")) {
                    commentText.setHint("@" + cp_nickname);
                    commentText.requestFocus();

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentText, 0);
                    replyTargetAdapter = twoLevelCommentsAdapter;
                    CommonDialog.this.replyTargetRow = replyTargetRow;
                    // An empty id leaves replyId unchanged, so the next send uses the previous
                    // target, or posts top-level if there was none.
                    setReplyId(replyId);
                } else {
                    // Deletes with type 2, so the success path clears and reloads the top-level
                    // list.
                    delete_comment(2, StringUtil.getInt(replyId));
                }
            }
        });
        adapter.SetZhanKaiClickListener(new CommentsAdapter.IZhanKaiClickListener() {

            @Override
            public void OnItemClick(int page, int pageSize, int parent_id, TwoLevelCommentsAdapter twoLevelCommentsAdapter, int commentRow) {
                // Fetches the replies of parent_id into that row's nested adapter.
                getTwoComments(page, pageSize, parent_id, twoLevelCommentsAdapter, commentRow);

            }
        });
        recyclerView.setAdapter(adapter);


    }


    /**
     * Posts content as a reply to reply_id, or as a top-level comment when it is 0. The handlers
     * capture reply_id, so on success only the new item is fetched: page 0, size 1, either of the
     * top-level list or of the parent's replies into replyTargetAdapter.
     */
    private void publicComment(int video_id, int reply_id, String content) {
        Observer<BaseModel> mSubscriber = new Observer<BaseModel>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                replyId = reply_id;
                // Null messages and messages containing "hostname" show a generic network-error
                // text; any other message is shown as is.
                ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
            }

            @Override
            public void onNext(BaseModel model) {
                // For a non-zero code, the server message is shown and the input keeps its text
                // for another try.
                if (model.getCode() == 0) {
                    if (reply_id == 0) {
                        // Page 0 with size 1: getComments inserts that item at row 0 and leaves
                        // the page counters unchanged.
                        getComments(0, 1, video_id, 0);
                        commentText.setText("");
                        commentText.setHint("");
                    } else {
                        getTwoComments(0, 1, reply_id, replyTargetAdapter, replyTargetRow);
                        commentText.setText("");
                        commentText.setHint("");
                        // Clearing the row here does not affect the refresh just started, which
                        // already received the row as an argument.
                        replyTargetRow = 0;
                    }

                } else {
                    ToastUtil.show(context, model.getMessage());
                }
            }
        };
        // The call runs on the io scheduler and the handlers run on the main thread, so they can
        // update views.
        ApiRetrofit.getApiService().public_commnet(video_id, reply_id, content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mSubscriber);


    }

    /**
     * Fetches one page of top-level comments for video_id and merges it into commentModels. Every
     * successful response updates the title, the caller's count listener and the empty-state view,
     * even when the list is null.
     */
    private void getComments(int currentPage, int pageSize, int video_id, int type) {
        Observer<CommentModel> mSubscriber = new Observer<CommentModel>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
            }

            @Override
            public void onNext(CommentModel model) {
                if (model.getCode() == 0) {

                    title.setText(model.getCount() + "条评论");
                    // A zero count refreshes the list even when getList() is null, which skips the
                    // notify below.
                    if (model.getCount() == 0) {
                        adapter.notifyDataSetChanged();
                    }
                    // onSelectedListener must be non-null, because it is called on every
                    // successful response.
                    onSelectedListener.getData(model.getCount() + "");
                    // A size-1 fetch brings only the just-posted comment, so the counters keep
                    // counting pages of pageSize.
                    if (pageSize != 1) {
                        commentCurrentPage = model.getCurrent_page();
                        commentTotalPage = model.getTotal_pages();
                    }
                    showNoneCommentIcon(model.getCount() + "");
                    if (model.getList() != null) {

                        // Size 1 comes from publicComment and prepends. Example: rows [A, B] plus
                        // new C gives [C, A, B]; larger pages append.
                        if (pageSize == 1) {
                            commentModels.addAll(0, model.getList());
                        } else {
                            commentModels.addAll(model.getList());
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        Log.d("TAG", "onNext: 返回对象为空");
                    }
                }

            }
        };
        // The API takes the page, size and video id as strings.
        ApiRetrofit.getApiService().get_video_comments(String.valueOf(currentPage), String.valueOf(pageSize), String.valueOf(video_id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mSubscriber);


    }

    /**
     * Fetches replies to parent_id into the given nested adapter, then copies the adapter's list
     * onto commentModels[commentRow] so the row keeps its replies when rebound. Page 0 with size 1
     * adds only the first returned item; other requests append the whole list.
     */
    private void getTwoComments(int currentPage, int pageSize, int parent_id, TwoLevelCommentsAdapter adapter, int commentRow) {
        Observer<TwoLevelCommentModel> mSubscriber = new Observer<TwoLevelCommentModel>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
            }

            @Override
            public void onNext(TwoLevelCommentModel model) {
                if (model.getCode() == 0) {

                    if (model.getList() != null) {
                        // Used after posting a reply; get(0) needs at least one item in the list.
                        if (currentPage == 0 && pageSize == 1) {
                            adapter.addbean(model.getList().get(0));
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addlist(model.getList());
                            adapter.notifyDataSetChanged();
                        }


                        // commentRow must be a valid index into commentModels when the response
                        // arrives.
                        CommentModel.ListBean listBean = commentModels.get(commentRow);
                        listBean.setTwolist(adapter.getlist());
                    } else {
                        Log.d("TAG", "onNext: 返回对象为空");
                    }
                }

            }
        };
        // Sends the dialog's video_id together with parent_id; page and size go as ints here.
        ApiRetrofit.getApiService().get_video_twolevel_comments(currentPage, pageSize, video_id, parent_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mSubscriber);


    }

    /**
     * Sends {"id": id} as a JSON body. On success with type 2, the top-level list is cleared and
     * page 0 is reloaded, which also resets the page counters; any other type clears the reply
     * target's adapter and reloads up to 10 replies of replyId. replyId returns to 0 after any
     * response or error.
     */
    private void delete_comment(int type, int id) {
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        Gson gson = new Gson();
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), gson.toJson(map));
        Observer<BaseModel> mSubscriber = new Observer<BaseModel>() {

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                replyId = 0;
            }

            @Override
            public void onNext(BaseModel model) {
                // The server message is shown whatever the code.
                ToastUtil.show(context, model.getMessage());
                if (model.getCode() == 0) {

                    if (type == 2) {
                        // Clearing first keeps the reload from appending copies of rows already
                        // shown.
                        commentModels.clear();
                        getComments(0, pageSize, video_id, 2);
                    } else {
                        replyTargetAdapter.clear();
                        // Reads replyId before the reset at the end of this handler.
                        getTwoComments(0, 10, replyId, replyTargetAdapter, replyTargetRow);
                    }
                }
                replyId = 0;
            }
        };
        ApiRetrofit.getApiService().delete_comment(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mSubscriber);


    }

    /**
     * Parses the id; a non-numeric string throws NumberFormatException.
     */
    private void setReplyId(String replyId) {
        if (!replyId.equals("")) {
            this.replyId = Integer.parseInt(replyId);
        }
    }


    /**
     * Compares the count as a string, so only exactly "0" shows the empty-state view; INVISIBLE
     * keeps the view's layout space.
     */
    private void showNoneCommentIcon(String count) {
        if (count.equals("0")) {
            noneComment.setVisibility(View.VISIBLE);
        } else {
            noneComment.setVisibility(View.INVISIBLE);
        }

    }

}
