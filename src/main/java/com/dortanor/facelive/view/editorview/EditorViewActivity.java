/*
 * Runs a comment editor. The text field starts with the launching intent's "content" extra, and an
 * emoji panel in a ViewPager can add or delete characters. Leaving with text goes through a server
 * sensitive-word check. The submit button and the back key both call back(), which sends the
 * current text to check_sensitiveword. Only a clean result (code 0 and result false) returns
 * RESULT_OK with "content" and "isComment" and finishes. The emoji panel and the soft keyboard
 * take turns, since opening one hides the other. Only sendComment sets isComment, so an exit
 * through the back key reports false.
 */
package com.dortanor.facelive.view.editorview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.base.BaseFragmentActivity;
import com.dortanor.facelive.maincode.video.model.SensitiveWordModel;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.view.editorview.adapter.EmojiViewPageAdapter;
import com.dortanor.facelive.view.editorview.fragment.EmojiFragment;
import com.dortanor.facelive.view.editorview.model.EmojiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EditorViewActivity extends BaseFragmentActivity implements View.OnClickListener{
    private EditText mContent;
    private ViewPager viewPager;
    private ImageView comment_emo;//表情
    private TextView comment_submit;//发表
    private RelativeLayout comment_layout;//返回
    private RelativeLayout comment_rt;//包含编辑的整个布局
    private ImageView comment_emoji;//表情按钮

    private List<Fragment> fragmentList;
    private EmojiViewPageAdapter emojiViewPageAdapter;
    private String content;
    /**
     * Sent back as the "isComment" extra. It becomes true once the submit button passes its empty
     * check, and it is never reset, so it stays true for later attempts.
     */
    private boolean isComment = false;

    /**
     * Number of emoji pages built by initEmoji. When it is zero, no pages and no adapter are
     * created.
     */
    private int count =0;//计算分页

    /**
     * Number of emoji on each page before EmojiFragment.setData appends the delete cell, so a full
     * page shows 28 cells.
     */
    private static final int PAGE_COUNT = 27;//每页的最大字符个数

    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {}

    @Override
    protected void initData() {
        mContent = findViewById(R.id.comment_content);
        viewPager = findViewById(R.id.comment_viewpage);
        comment_emo = findViewById(R.id.comment_emo);
        comment_submit = findViewById(R.id.comment_submit);
        comment_layout = findViewById(R.id.comment_layout);
        comment_rt = findViewById(R.id.comment_rt);
        comment_emoji = findViewById(R.id.comment_emoji);

        Bundle extras = getIntent().getExtras();
        // If the "content" extra is missing, this falls back to an empty string and the field
        // starts empty.
        content = extras.getString("content", "");
        mContent.setText(content);
        initClick();
        // 设置光标定位
        Editable ea = mContent.getText();
        // Puts the cursor after the prefilled text, so typing continues at its end.
        if (ea!=null){
          Selection.setSelection(ea, ea.length());
        }
        initEmoji();
    }
    protected int getLayoutId() {
        return R.layout.group_info_comment;
    }
    //返回事件监听

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the back key and returns true without calling super. The screen only closes
        // this way when back() passes the sensitive-word check, and with empty text the key does
        // nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    private void back() {
        // Empty text skips the server call, so no result is set and the activity stays open.
        if(!mContent.getText().toString().isEmpty()){

            check_sensitiveword(mContent.getText().toString());
        }
    }

    /**
     * Runs the request on the IO scheduler and delivers the model on the main thread, so the
     * callbacks can touch views and finish the activity.
     */
    public void check_sensitiveword(String text) {
        ApiRetrofit.getApiService().check_sensitiveword(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<SensitiveWordModel>() {
                    @Override
                    public void onNext(SensitiveWordModel sensitiveWordModel) {
                        // Code 0 means the check itself succeeded. isResult() true means a
                        // sensitive word was found, and getWord() names it in the toast.
                        if (sensitiveWordModel.getCode() == 0) {
                            if (!sensitiveWordModel.isResult()){
                                //不包含敏感词
                                Intent i = getIntent();
                                i.putExtra("isComment",isComment);
                                i.putExtra("content",mContent.getText().toString());
                                setResult(RESULT_OK, i);
                                hideKeyboard(mContent);
                                finish();

                            }else {
                                showToast("包含敏感词："+sensitiveWordModel.getWord());
                            }

                        } else {
                            // Any non-zero code is handed to LandingoverdueUtil.verification along
                            // with this activity.
                            LandingoverdueUtil.verification(sensitiveWordModel, EditorViewActivity.this, EditorViewActivity.this);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e.getMessage();
                        // A null message, or one that mentions "hostname", gets a generic network
                        // toast. Any other message is shown as it is.
                        if (message == null || message.contains("hostname")) {
                            showToast("网络错误");
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });
    }
    @Override
    public void onClick(View v) {
        // comment_emo and comment_rt are registered in initClick, but they fall through to
        // default, so their clicks do nothing.
        switch (v.getId()) {
            //发送按钮
            case R.id.comment_submit:
                sendComment();
                break;
            //表情按钮
            case R.id.comment_emoji:
                // Only opens the panel when it is hidden, and a second tap while it is visible
                // leaves it open. The panel is closed by tapping the text field.
                if (viewPager.getVisibility() == View.GONE) {
                    hideKeyboard(mContent);
                    viewPager.setVisibility(View.VISIBLE);
                }
                break;
            //返回
            case R.id.comment_layout:
                // Closes without setResult, so the caller receives RESULT_CANCELED with no
                // content.
                finish();
                break;
            default:

                break;
        }
    }
    //发送事件
    public void sendComment() {
        String content = "" + mContent.getText();
        // Empty text is stopped here with a toast. Otherwise isComment is marked true and the same
        // check-and-finish path as the back key runs.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        isComment = true;
        back();
    }
    /**
     * Splits the EmojiUtils list into pages of PAGE_COUNT, one EmojiFragment per page. With 60
     * emoji, 60/27 gives 2 full pages and the remainder of 6 adds a third, so count is 3. Page 3
     * scans indices 54 to 80 and keeps only 54 to 59.
     */
    private void initEmoji() {
        // 初始化所有表情
        List<String> emojiStr = EmojiUtils.getInstance().getEmojiStr();
        //计算所有表情的页数
        count = emojiStr.size()/PAGE_COUNT;
        //不足一页的剩余表情也占一页
        int remainder = emojiStr.size()%PAGE_COUNT;
        if(remainder>0) ++count;
        //若count<=0，证明没有任何表情
        if (count <= 0) {
            // With no emoji the ViewPager gets no adapter and stays empty.
            return;
        }
        fragmentList = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            //根据页数，数据加载对应页的表情到界面上

            EmojiFragment emojiFragment = new EmojiFragment();

            List<String> list = new ArrayList<>();
            // Page i covers indices (i-1)*27 up to i*27-1, and the bound check below trims the
            // last, partial page.
            for (int j = (i-1) * PAGE_COUNT; j < i * PAGE_COUNT; j++) {

                if (j < emojiStr.size()) {
                    list.add(emojiStr.get(j));
                }
            }
            // setData appends the delete marker to this list, so every page ends with a delete
            // cell.
            emojiFragment.setData(list);
            setOnItemClickListener(emojiFragment);
            fragmentList.add(emojiFragment);
        }

        emojiViewPageAdapter = new EmojiViewPageAdapter(getSupportFragmentManager());
        emojiViewPageAdapter.setData(fragmentList);
        viewPager.setAdapter(emojiViewPageAdapter);


    }

    /**
     * Both callbacks edit only the end of the text, whatever the cursor position. An emoji is
     * appended, and deletion removes the last code point. Each callback then moves the cursor to
     * the end.
     */
    private void setOnItemClickListener(EmojiFragment emojiFragment) {
        emojiFragment.setOnItemClickListener(new EmojiFragment.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, String content) {
                String currentTxt = "" + mContent.getText();
                mContent.setText(currentTxt + content);
                //光标定位到文字后面
                Editable ea = mContent.getText();
                Selection.setSelection(ea, ea.length());
            }

            @Override
            public void onDeleteContent() {
                String currentTxt = "" + mContent.getText();
                // Empty text has nothing to remove. Returning here also keeps offsetByCodePoints
                // from being called on an empty string, where a step of -1 would throw.
                if (TextUtils.isEmpty(currentTxt)) {
                    return;
                }
                // Drops the last character, an emoji counted as one: "ab😀" gives "ab", and "ab"
                // gives "a".
                currentTxt = currentTxt.substring(0, currentTxt.offsetByCodePoints(currentTxt.length(), -1));
                mContent.setText(currentTxt);
                //光标定位到文字后面
                Editable ea = mContent.getText();
                Selection.setSelection(ea, ea.length());
            }
        });
    }
    protected void hideKeyboard(final EditText mContent) {
        // Making the field non-focusable keeps it from taking focus back while the emoji panel is
        // up. showKeyboard reverses this.
        mContent.setFocusable(false);
        mContent.setFocusableInTouchMode(false);
        mContent.clearFocus();
        InputMethodManager imm = (InputMethodManager) mContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mContent.getApplicationWindowToken(), 0);
    }

    public void showKeyboard(final EditText mContent) {
        mContent.setFocusable(true);
        mContent.setFocusableInTouchMode(true);
        // Focusability has to be restored first, because requestFocus has no effect on a
        // non-focusable view.
        mContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mContent, InputMethodManager.SHOW_FORCED);
    }
    private void initClick() {
        comment_emo.setOnClickListener(this);
        comment_submit.setOnClickListener(this);
        comment_layout.setOnClickListener(this);
        comment_rt.setOnClickListener(this);
        comment_emoji.setOnClickListener(this);
        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field while the emoji panel is open swaps back to the keyboard.
                // When the panel is closed, the tap is left to normal editing.
                if(viewPager.getVisibility() == View.VISIBLE){
                    viewPager.setVisibility(View.GONE);
                    showKeyboard(mContent);
                }
            }
        });
    }
}
