/*
 * Runs a one-to-one text chat with the account in session, which is parsed from the intent's
 * "data" extra. Messages load newest page first, and each scroll past the top asks for the page
 * older than the top message's id; hasMore and loading keep the scroll path from fetching while a
 * fetch runs or after a short page. A sent message shows at once as sending and switches to sent
 * or failed when the server answers. The emoji panel writes into the same field the send button
 * reads.
 */
package com.dortanor.facelive.maincode.news.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.base.BaseActivity;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.emoji.EmojiAdapter;
import com.dortanor.facelive.emoji.EmojiBean;
import com.dortanor.facelive.emoji.EmojiVpAdapter;
import com.dortanor.facelive.maincode.news.model.MessagesModel;
import com.dortanor.facelive.maincode.news.model.MsgSendStatus;
import com.dortanor.facelive.maincode.news.model.MsgType;
import com.dortanor.facelive.maincode.news.model.SessionsModel;
import com.dortanor.facelive.util.GsonUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.view.IndicatorView;
import com.dortanor.facelive.view.RecordButton;
import com.dortanor.facelive.view.StateButton;
import com.dortanor.facelive.view.WrapContentHeightViewPager;
import com.dortanor.facelive.view.editorview.model.EmojiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//私信
public class ChatActivity extends BaseActivity {
    //每页消息数, 每页表情数 (另加一个删除键)
    private static final int SIZE = 20;
    /**
     * With the delete key a page has 21 cells, which fill exactly three rows of the 7-column grid
     * built in initEmoji.
     */
    private static final int EMOJI_PAGE = 20;

    @BindView(R.id.llContent)
    LinearLayout mLlContent;
    @BindView(R.id.rv_chat_list)
    RecyclerView mRvChat;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.bottom_layout)
    RelativeLayout mRlBottomLayout;
    @BindView(R.id.ivAdd)
    ImageView mIvAdd;
    @BindView(R.id.ivEmo)
    ImageView mIvEmo;
    @BindView(R.id.btn_send)
    StateButton mBtnSend;
    @BindView(R.id.ivAudio)
    ImageView mIvAudio;
    @BindView(R.id.btnAudio)
    RecordButton mBtnAudio;
    @BindView(R.id.rlEmotion)
    LinearLayout mLlEmotion;
    @BindView(R.id.llAdd)
    LinearLayout mLlAdd;
    @BindView(R.id.rlContent)
    LinearLayout rlContent;
    @BindView(R.id.titleTxt)
    TextView titleTxt;
    @BindView(R.id.vp_emoji)
    WrapContentHeightViewPager vpEmoji;
    @BindView(R.id.ind_emoji)
    IndicatorView indEmoji;
    @BindView(R.id.home_emoji)
    LinearLayout homeEmoji;
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    @BindView(R.id.rlPhoto)
    RelativeLayout rlPhoto;
    @BindView(R.id.ivVideo)
    ImageView ivVideo;
    @BindView(R.id.rlVideo)
    RelativeLayout rlVideo;
    @BindView(R.id.ivFile)
    ImageView ivFile;
    @BindView(R.id.rlFile)
    RelativeLayout rlFile;
    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    @BindView(R.id.rlLocation)
    RelativeLayout rlLocation;

    private SessionsModel.ListBean session;
    private CommonRecyclerAdapter<MessagesModel.ListBean> adapter;
    //还有更早的消息, 正在加载
    private boolean hasMore = true;
    /**
     * Set before each fetch and cleared in both onNext and onError, so a failed fetch does not
     * block later scroll loads.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData() {
        // The "data" extra must hold a SessionsModel.ListBean as JSON; session is used below
        // without a null check.
        session = GsonUtil.GsonToBean(getIntent().getStringExtra("data"), SessionsModel.ListBean.class);
        titleTxt.setText(session.getName());
        // query_messages fills adapter, so initadapter must already have run.
        query_messages(0);
    }

    @Override
    protected void initView() {
        initadapter();
        initEmoji();
        mIvEmo.setOnClickListener(v -> {
            // When the panel opens, the soft keyboard is hidden first so the two do not show at
            // once; closing the panel leaves the keyboard alone.
            if (mLlEmotion.getVisibility() == View.VISIBLE) {
                mLlEmotion.setVisibility(View.GONE);
            } else {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                mLlEmotion.setVisibility(View.VISIBLE);
            }
        });
        mEtContent.setOnClickListener(v -> mLlEmotion.setVisibility(View.GONE));
    }

    void initadapter() {
        adapter = new CommonRecyclerAdapter<MessagesModel.ListBean>(this, R.layout.item_chat_message, new ArrayList<>()) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, MessagesModel.ListBean item, int position) {
                //自己发的在右边, 对方的在左边
                boolean mine = item.getAccount_id() == Constants.ACCOUNT.getId();
                // Constants.ACCOUNT must be set here. One row layout holds both sides, and each
                // bind hides the unused side because rows are recycled.
                helper.setVisible(R.id.leftTxt, mine ? View.GONE : View.VISIBLE);
                helper.setVisible(R.id.rightLin, mine ? View.VISIBLE : View.GONE);
                helper.setText(mine ? R.id.rightTxt : R.id.leftTxt, item.getContent());
                // In this code only messages sent from this screen are set to SENDING or FAILED;
                // any other status shows no status text.
                if (item.getSentStatus() == MsgSendStatus.SENDING) {
                    helper.setText(R.id.statusTxt, "发送中");
                } else if (item.getSentStatus() == MsgSendStatus.FAILED) {
                    helper.setText(R.id.statusTxt, "发送失败");
                } else {
                    // Clearing the text matters because a recycled row would otherwise keep an
                    // earlier row's status.
                    helper.setText(R.id.statusTxt, "");
                }
            }
        };
        mRvChat.setLayoutManager(new LinearLayoutManager(this));
        mRvChat.setAdapter(adapter);
        //滑到顶部时加载更早的消息
        mRvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires only while scrolling up (dy < 0) with the list already at its top, more
                // pages expected, no fetch running and at least one item to read an id from.
                if (dy < 0 && !recyclerView.canScrollVertically(-1) && hasMore && !loading && adapter.getItemCount() > 0) {
                    // Item 0 is the oldest message shown, because older pages are inserted at the
                    // front.
                    query_messages(adapter.getItem(0).getId());
                }
            }
        });
    }

    //表情面板: 每页 EMOJI_PAGE 个表情加一个删除键 (id 0)
    void initEmoji() {
        List<String> emojis = EmojiUtils.getInstance().getEmojiStr();
        List<View> pages = new ArrayList<>();
        // Each cell is a seventh of the screen width, so seven fill a row; e.g. 1080 px gives 154
        // px cells by integer division.
        int width = getResources().getDisplayMetrics().widthPixels / 7;
        // Example: 45 emojis give pages starting at 0, 20 and 40, holding 20, 20 and 5 emojis,
        // each page plus the delete key.
        for (int start = 0; start < emojis.size(); start += EMOJI_PAGE) {
            List<EmojiBean> beans = new ArrayList<>();
            for (int i = start; i < Math.min(start + EMOJI_PAGE, emojis.size()); i++) {
                EmojiBean bean = new EmojiBean();
                // Ids start at 1, so 0 stays free for the delete key.
                bean.setId(i + 1);
                // Only the first code point of each string is stored; getUnicodeInt turns it back
                // into text for display.
                bean.setUnicodeInt(emojis.get(i).codePointAt(0));
                beans.add(bean);
            }
            // A new EmojiBean has id 0, which makes this last cell the delete key.
            beans.add(new EmojiBean());
            RecyclerView page = new RecyclerView(this);
            page.setLayoutManager(new GridLayoutManager(this, 7));
            page.setAdapter(new EmojiAdapter(beans, width, width) {
                @Override
                protected void convert(BaseViewHolder helper, EmojiBean item) {
                    super.convert(helper, item);
                    helper.itemView.setOnClickListener(v -> {
                        if (item.getId() == 0) {
                            // Sending a DEL key press lets the field's own key handling remove the
                            // character before the cursor, or the selection.
                            mEtContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        } else {
                            // getSelectionStart returns -1 when the field has no cursor; the max
                            // clamps that to 0, so the emoji goes in at the start instead of the
                            // insert throwing.
                            mEtContent.getText().insert(Math.max(mEtContent.getSelectionStart(), 0), item.getUnicodeInt());
                        }
                    });
                }
            });
            pages.add(page);
        }
        vpEmoji.setAdapter(new EmojiVpAdapter(pages));
        indEmoji.setCount(pages.size());
        vpEmoji.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indEmoji.setCurrent(position);
            }
        });
    }

    @OnClick({R.id.btn_send, R.id.rlPhoto, R.id.rlVideo, R.id.rlFile, R.id.rlLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                String content = mEtContent.getText().toString();
                //空消息不发送
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                // The local message gets no id; it is the same object the adapter's list holds, so
                // post_messages can change its status in place.
                MessagesModel.ListBean message = new MessagesModel.ListBean();
                message.setAccount_id(Constants.ACCOUNT.getId());
                message.setContent(content);
                message.setMsgType(MsgType.TEXT);
                message.setSentStatus(MsgSendStatus.SENDING);
                adapter.addAll(Collections.singletonList(message));
                mRvChat.scrollToPosition(adapter.getItemCount() - 1);
                mEtContent.setText("");
                post_messages(message);
                break;
        }
    }

    @OnClick(R.id.returnLin)
    public void onViewClicked() {
        finish();
    }

    //拉取消息: last_id 为 0 时取最新一页, 否则取比它更早的一页
    public void query_messages(int last_id) {
        // Keeps the scroll listener from starting a second fetch until this one answers.
        loading = true;
        ApiRetrofit.getApiService().query_messages(session.getAccount_id(), last_id, SIZE).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<MessagesModel>() {
                    @Override
                    public void onNext(MessagesModel model) {
                        loading = false;
                        if (model.getCode() == 0) {
                            // A null list counts as empty, which also sets hasMore to false.
                            List<MessagesModel.ListBean> older = model.getList() == null ? new ArrayList<>() : model.getList();
                            // A full page may have more behind it: 20 of 20 keeps hasMore true,
                            // while 13 sets it false. A final page of exactly 20 costs one more
                            // fetch, which returns 0 and ends paging.
                            hasMore = older.size() == SIZE;
                            // Inserting at 0 puts the page, in its own order, before everything
                            // already shown.
                            adapter.getData().addAll(0, older);
                            adapter.notifyDataSetChanged();
                            // The first load jumps to the newest message at the bottom; a later
                            // load scrolls to older.size(), the index the former top message moved
                            // to (e.g. 20 after adding 20), so the reader keeps their place.
                            mRvChat.scrollToPosition(last_id == 0 ? adapter.getItemCount() - 1 : older.size());
                        } else {
                            // A non-zero code goes to LandingoverdueUtil.verification, with this
                            // activity as both arguments.
                            LandingoverdueUtil.verification(model, ChatActivity.this, ChatActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        String message = e.getMessage();
                        // A null message, or one that mentions "hostname", shows the generic
                        // network-error text; any other error text is shown as it is.
                        showToast(message == null || message.contains("hostname") ? "网络错误" : message);
                    }
                });
    }

    //发送私信
    public void post_messages(MessagesModel.ListBean message) {
        ApiRetrofit.getApiService().post_messages(session.getAccount_id(), message.getContent()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // Code 0 marks success; any other code marks the message failed and goes
                        // through the same verification as a failed load.
                        if (model.getCode() == 0) {
                            message.setSentStatus(MsgSendStatus.SENT);
                        } else {
                            message.setSentStatus(MsgSendStatus.FAILED);
                            LandingoverdueUtil.verification(model, ChatActivity.this, ChatActivity.this);
                        }
                        // notifyDataSetChanged rebinds every row, which is how the changed status
                        // text appears.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        message.setSentStatus(MsgSendStatus.FAILED);
                        adapter.notifyDataSetChanged();
                        String text = e.getMessage();
                        showToast(text == null || text.contains("hostname") ? "网络错误" : text);
                    }
                });
    }
}
