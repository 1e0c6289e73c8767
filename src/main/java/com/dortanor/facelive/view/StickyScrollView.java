/*
 * Behaves as NestedScrollView: the three constructors only forward their arguments and nothing is
 * overridden, so scrolling and scroll listeners work as in the base class.
 */
package com.dortanor.facelive.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 个人主页的滚动容器: 头部信息与作品网格一起滚动, 页面通过 setOnScrollChangeListener 判断是否滑到底部加载下一页
 */
public class StickyScrollView extends NestedScrollView {

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
