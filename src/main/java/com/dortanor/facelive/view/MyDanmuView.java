/*
 * Shows a vertical chat feed of rows inflated from item_live_danmu. The three setData variants
 * build a colored HTML line, store the sender id as text in idTxt and append the row, while
 * addHiddenItem appends a blank GONE row. When the two-argument constructor has installed the
 * layout transition, the start of each row's fade-in posts message 1, which fades the first child
 * to transparent. Once there are more than 100 children, each setData call also posts message 2,
 * which removes the first child. A click on a row whose stored id reads above 0 sends that id text
 * to the registered OnSelectedListener.
 */
package com.dortanor.facelive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.StringUtil;

import java.util.Random;

public class MyDanmuView extends LinearLayout {
    /**
     * Defaults to 4 and is replaced by the maxItem XML attribute in the two-argument constructor
     * or by setMaxItem.
     */
    private int maxItem = 4;
    Random r = new Random();
    private LayoutTransition transition;
    OnSelectedListener OnSelectedListener;
    /**
     * Fifteen entries alternating between two icons. The random pick uses r.nextInt(10), so it
     * chooses among indices 0 to 9: even ones give icon_danmu1 and odd ones give icom_danmu3.
     */
    int[] img = {R.drawable.icon_danmu1, R.drawable.icom_danmu3
            , R.drawable.icon_danmu1, R.drawable.icom_danmu3
            , R.drawable.icon_danmu1, R.drawable.icom_danmu3
            , R.drawable.icon_danmu1, R.drawable.icom_danmu3
            , R.drawable.icon_danmu1, R.drawable.icom_danmu3
            , R.drawable.icon_danmu1, R.drawable.icom_danmu3
            , R.drawable.icon_danmu1, R.drawable.icom_danmu3
            , R.drawable.icon_danmu1,};

    /**
     * Bound to the thread that creates the view. Message 1 fades the current first child but keeps
     * it; message 2 removes the first child. Both act on index 0, so they target the oldest row
     * still attached, even when that row is a hidden placeholder.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    MyDanmuView.this.getChildAt(0).animate().alpha(0).setDuration(transition.getDuration(LayoutTransition.APPEARING)).start();
                    break;
                case 2:

                    MyDanmuView.this.removeViewAt(0);
                    break;
            }
        }
    };

    /**
     * Skips init, so rows added to a view built this way get no layout transition and never post
     * the fade message.
     */
    public MyDanmuView(Context context) {
        super(context);
    }

    public MyDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.MyDanmuView);
        maxItem = arr.getInteger(R.styleable.MyDanmuView_maxItem, maxItem);
        arr.recycle();
        init();
    }

    /**
     * Like the one-argument constructor, this skips init and does not read the maxItem attribute.
     */
    public MyDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init() {
        transition = new LayoutTransition();
        //在显示一个View时，为View的透明度设置一个渐变过程，使其逐渐的显示
        //动画的其实值为0（透明），结束值为1（正常的显示）
        ObjectAnimator enterAnim = ObjectAnimator.ofFloat
                (null, "alpha", 0f, 1f);
        // Only the start callback does any work. Each time a new row begins fading in, it asks the
        // handler to fade the oldest row, so the old line dims while the new one appears. The
        // other overrides just call through.
        enterAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                handler.sendEmptyMessage(1);
            }
        });
        transition.setAnimator(LayoutTransition.APPEARING, enterAnim);
        // Alpha stays at 0 from start to end, so a removed row vanishes at once instead of fading,
        // even though the transition still runs for its disappearing duration.
        ObjectAnimator animator =
                ObjectAnimator.ofPropertyValuesHolder((Object) null,
                        PropertyValuesHolder.ofFloat("alpha", 0f, 0f)).setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, animator);
        setLayoutTransition(transition);
    }

    public void setMaxItem(int max) {
        this.maxItem = max;
    }

    /**
     * Adds an empty row that takes no space, because it is GONE and has zero margins. It still
     * counts toward the 100-child limit and can become the child that messages 1 and 2 act on. No
     * trim check runs here.
     */
    public void addHiddenItem() {
        View view_ = inflateItem();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        view_.setLayoutParams(params);
        view_.setVisibility(View.GONE);
        addView(view_);

    }
    public void setData(String name, String message, int id, int vip) {
        View view_ = inflateItem();
        TextView nameTxt = view_.findViewById(R.id.nameTxt);
        TextView idTxt = view_.findViewById(R.id.idTxt);
        ImageView iconImg = view_.findViewById(R.id.iconImg);
        LinearLayout linear = view_.findViewById(R.id.linear);


        String color = "FFC44A";
        // vip sets the icon and the name color. 0 hides the icon and keeps the name gold, 1 shows
        // icom_danmu2 with a red name, and any other value shows a random img entry with a gold
        // name.
        if (vip == 0) {
            iconImg.setVisibility(View.GONE);
        } else if (vip == 1) {
            iconImg.setVisibility(View.VISIBLE);
            ImageUtil.setimg(getContext(), R.drawable.icom_danmu2, iconImg, 0);
            color = "ff0000";
        } else {
            iconImg.setVisibility(View.VISIBLE);
            ImageUtil.setimg(getContext(), img[r.nextInt(10)], iconImg, 0);
        }
        nameTxt.setText(name);
        // The message span is gold only when id is 0, vip is 0 and name is empty; if any one of
        // these differs, it is white. Example: id 0, vip 0 and name "" give a gold "  hi" after an
        // empty name span, while id 7 gives a white one.
        nameTxt.setText(Html.fromHtml(String.format("<font color=\"#%s\">%s</font><font color=\"#%s\">%s</font>", color, name, id != 0 ? "ffffff" : vip != 0 ? "ffffff" : !name.equals("") ? "ffffff" : "FFC44A", "  " + message)));
        // The id is kept as decimal text so the click handler can read it back. A row with id 0 or
        // a negative id ignores clicks.
        idTxt.setText(id + "");
        linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the id back from this row's own idTxt and calls the listener only when the
                // value is above 0. setOnSelectedListener must be called before any such row is
                // clicked.
                if (StringUtil.getInt(idTxt.getText().toString(), 0) > 0) {
                    OnSelectedListener.listener(idTxt.getText().toString());
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // New params are needed because inflateItem inflates with no parent, which drops the
        // layout root's params. The bottom gap is 15 px.
        params.setMargins(0, 0, 0, 15);
        view_.setLayoutParams(params);
        addView(view_);
        // Removal happens later through the handler, one removal per add. After the 101st row, the
        // count drops back to 100 and stays there as more rows arrive.
        if (getChildCount() > 100) handler.sendEmptyMessage(2);
    }
    public void setData(String name, String message, int id, int vip,String vipIcon) {
        View view_ = inflateItem();
        TextView nameTxt = view_.findViewById(R.id.nameTxt);
        TextView idTxt = view_.findViewById(R.id.idTxt);
        ImageView iconImg = view_.findViewById(R.id.iconImg);
        LinearLayout linear = view_.findViewById(R.id.linear);


        String color = "FFC44A";
        if (vip == 0) {
            iconImg.setVisibility(View.GONE);
        } else if (vip == 1) {
            iconImg.setVisibility(View.VISIBLE);
            ImageUtil.setimg(getContext(), R.drawable.icom_danmu2, iconImg, 0);
            color = "ff0000";
        } else {
            iconImg.setVisibility(View.VISIBLE);
            // Only this branch passes vipIcon to ImageUtil.setimg, together with a random img
            // drawable. vip 0 and vip 1 ignore vipIcon.
            ImageUtil.setimg(getContext(),vipIcon, img[r.nextInt(10)], iconImg, 0);
        }
        nameTxt.setText(name);
        // Uses the same message color rule as the other setData.
        nameTxt.setText(Html.fromHtml(String.format("<font color=\"#%s\">%s</font><font color=\"#%s\">%s</font>", color, name, id != 0 ? "ffffff" : vip != 0 ? "ffffff" : !name.equals("") ? "ffffff" : "FFC44A", "  " + message)));
        idTxt.setText(id + "");
        linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.getInt(idTxt.getText().toString(), 0) > 0) {
                    OnSelectedListener.listener(idTxt.getText().toString());
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 15);
        view_.setLayoutParams(params);
        addView(view_);
        if (getChildCount() > 100) handler.sendEmptyMessage(2);
    }
    /**
     * Gift line: name and gift are gold, message is white, and the icon is always hidden.
     */
    public void setData_liwu(String name, String message,String gift, int id) {
        View view_ = inflateItem();
        TextView nameTxt = view_.findViewById(R.id.nameTxt);
        TextView idTxt = view_.findViewById(R.id.idTxt);
        // Typed as CircleImageView, so the iconImg in item_live_danmu must be that class or a
        // subclass, or this cast fails. The other setters only need an ImageView.
        CircleImageView iconImg = view_.findViewById(R.id.iconImg);
        LinearLayout linear = view_.findViewById(R.id.linear);

        String color = "FFC44A";
        iconImg.setVisibility(View.GONE);

        nameTxt.setText(Html.fromHtml(
                String.format(
                        "<font color=\"#%s\">%s</font>" +
                        "<font color=\"#%s\">%s</font>" +
                        "<font color=\"#%s\">%s</font>",
                        color, name,
                        "ffffff", "  " + message,
                        color, "  " + gift)));
        idTxt.setText(id + "");
        linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.getInt(idTxt.getText().toString(), 0) > 0) {
                    OnSelectedListener.listener(idTxt.getText().toString());
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 15);
        view_.setLayoutParams(params);
        addView(view_);
        // Gift rows count toward the same 100-child limit as the setData rows.
        if (getChildCount() > 100) handler.sendEmptyMessage(2);
    }
    /**
     * Returns a new row on each call with no parent, so the caller must give it layout params and
     * attach it, as every adder here does.
     */
    private View inflateItem() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_live_danmu, null);
    }

    /**
     * Drops any queued fade and trim messages, then the handler itself. The transition is released
     * only when it is not running; otherwise the field keeps it.
     */
    public void destory() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (transition != null) {
            if (!transition.isRunning()) transition = null;
        }

    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        OnSelectedListener = onSelectedListener;
    }

    /**
     * Receives the clicked row's id as the decimal text stored in idTxt.
     */
    public interface OnSelectedListener {
        void listener(String id);

    }

}
