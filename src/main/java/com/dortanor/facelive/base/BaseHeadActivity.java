/*
 * Base for screens whose layout contains the shared header. ButterKnife binds the title, right
 * text, right image and header bar, and tapping the back area calls onHeadBackClick, which
 * finishes the activity unless overridden.
 */
package com.dortanor.facelive.base;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortanor.facelive.R;

import butterknife.BindView;

/**
 * 带公共标题栏(layout_head)的页面基类
 */
public abstract class BaseHeadActivity extends BaseActivity {
    @BindView(R.id.titleTxt)
    protected TextView titleTxt;
    @BindView(R.id.rightTxt)
    protected TextView rightTxt;
    @BindView(R.id.rightImg)
    protected ImageView rightImg;
    @BindView(R.id.headRel)
    protected RelativeLayout headRel;

    public void headRelsetBackgroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it can't parse, such as one
        // missing the leading #.
        headRel.setBackgroundColor(Color.parseColor(color));
    }

    protected void onHeadBackClick() {
        finish();
    }
}
