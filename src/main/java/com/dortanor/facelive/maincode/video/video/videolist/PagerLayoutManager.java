/*
 * Lays items out vertically, and the attached PagerSnapHelper makes scrolling settle on one item
 * at a time. An OnViewPagerListener hears three events: a lone child attaching, a child leaving
 * the window along with the last scroll's direction, and the snapped item once scrolling goes
 * idle. mDrift carries the scroll sign from scrollVerticallyBy to the detach callback. The child
 * listener is added on window attach and removed on window detach.
 */
package com.dortanor.facelive.maincode.video.video.videolist;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向整页滑动的LayoutManager: 每次停在一页上, 报告首次布局完成、页面离开和页面选中
 */
public class PagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * 最近一次滑动的方向, 大于等于0为向下一页
     */
    private int mDrift;

    public PagerLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View viewIdle = mPagerSnapHelper.findSnapView(this);
            if (viewIdle == null) {
                return;
            }
            int positionIdle = getPosition(viewIdle);
            // When each page fills the list, one child means the list sits exactly on a page, and
            // two mean it is still between pages. Example: 10 items settling on position 9 give
            // isBottom true.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Positive dy scrolls toward later items and negative toward earlier ones; only the sign
        // is used, at the next page release.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Matches when the attached view is the only child, as when the first page is laid out
            // into an empty list.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener != null) {
                // isNext is also true when mDrift is 0, for instance before any scroll has
                // happened.
                mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
            }
        }
    };

    public interface OnViewPagerListener {
        /**
         * 首次布局完成
         */
        void onInitComplete();

        /**
         * 页面离开屏幕
         */
        void onPageRelease(boolean isNext, int position);

        /**
         * 页面选中
         */
        void onPageSelected(int position, boolean isBottom);
    }
}
