/*
 * Frame holding one full-size image showing the drawable from the like_drawable or unlike_drawable
 * attribute. A click flips the state through setLiked, plays a 200 ms scale-up from 60 percent,
 * then tells the listener the new state; setLiked alone changes the image and content description
 * without calling the listener.
 */
package com.dortanor.facelive.view.likebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dortanor.facelive.R;

/**
 * 点赞/收藏按钮: 点击切换状态(带缩放动画), 然后回调 OnLikeListener; setLiked 只改状态不回调
 */
public class LikeButton extends FrameLayout implements View.OnClickListener {
    private final ImageView icon;
    private Drawable likeDrawable;
    private Drawable unlikeDrawable;
    private boolean isChecked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // A missing attribute leaves that drawable null, so the image is empty in that state.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LikeButton);
        likeDrawable = a.getDrawable(R.styleable.LikeButton_like_drawable);
        unlikeDrawable = a.getDrawable(R.styleable.LikeButton_unlike_drawable);
        a.recycle();
        // Starts unliked, so the image is set before the first draw.
        setLiked(false);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setLiked(!isChecked);
        icon.setScaleX(0.6f);
        icon.setScaleY(0.6f);
        icon.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        if (likeListener != null) {
            // isChecked already holds the new state, so liked() follows a switch to liked.
            if (isChecked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
    }

    public void setLiked(boolean liked) {
        isChecked = liked;
        icon.setImageDrawable(liked ? likeDrawable : unlikeDrawable);
        setContentDescription(liked ? "已赞" : "赞");
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }
}
