package com.dortanor.facelive.view.giftlistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortanor.facelive.maincode.pub.model.GiftBean;

/**
 * 一条礼物: 礼物图片, "谁 送出 什么礼物", x数量. 同一个人连送同一礼物时数量累加 (连击), 停止连送 3 秒后消失
 */
public class GiftItemLayout extends LinearLayout {
    static final long SHOW_TIME = 3000;

    private final ImageView giftImg;
    private final TextView nameTxt;
    private final TextView numTxt;
    private String key;
    private int num;
    private Runnable onFinish;
    private final Runnable hide = () -> {
        setVisibility(INVISIBLE);
        key = null;
        if (onFinish != null) {
            onFinish.run();
        }
    };

    public GiftItemLayout(Context context) {
        this(context, null);
    }

    public GiftItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(6);
        setPadding(pad, pad / 2, dp(12), pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#80000000"));
        bg.setCornerRadius(dp(20));
        setBackground(bg);
        giftImg = new ImageView(context);
        addView(giftImg, new LayoutParams(dp(32), dp(32)));
        nameTxt = new TextView(context);
        nameTxt.setTextColor(Color.WHITE);
        nameTxt.setTextSize(13);
        nameTxt.setPadding(dp(6), 0, dp(6), 0);
        addView(nameTxt);
        numTxt = new TextView(context);
        numTxt.setTextColor(Color.parseColor("#FFC44A"));
        numTxt.setTextSize(18);
        addView(numTxt);
        setVisibility(INVISIBLE);
    }

    static String keyOf(GiftBean bean) {
        return bean.getUserName() + "\u0000" + bean.getGiftName();
    }

    boolean isFree() {
        return key == null;
    }

    boolean isShowing(GiftBean bean) {
        return keyOf(bean).equals(key);
    }

    void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    void show(GiftBean bean) {
        key = keyOf(bean);
        num = 0;
        if (bean.getGiftImage() != 0) {
            giftImg.setImageResource(bean.getGiftImage());
        } else {
            giftImg.setImageDrawable(null);
        }
        nameTxt.setText(bean.getUserName() + " 送出 " + bean.getGiftName());
        setVisibility(VISIBLE);
        addNum(bean.getGroup());
    }

    void addNum(int group) {
        num += group;
        numTxt.setText("x" + num);
        removeCallbacks(hide);
        postDelayed(hide, SHOW_TIME);
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
