/*
 * Floats heart images up inside a relative layout whose own width is set to 200 px. Each start
 * call adds a 100 px heart and plays drift, rise, shrink, wobble and fade together for 3 s. It
 * removes the heart when the set ends, so several hearts can be in flight at once, each with its
 * own random amplitudes.
 */
package com.dortanor.facelive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MyXinView extends RelativeLayout {
    private long mDuration = 3000L;
    //默认宽度
    private int defoutWidth = 200;

    public MyXinView(Context context) {
        super(context);
        initFrameLayout();
    }

    public MyXinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFrameLayout();
    }


    private void initFrameLayout() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(defoutWidth, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    private ImageView createHeartView(int top, int left, int id) {
        ImageView heart = new ImageView(getContext());
        // The heart is a square half the default width, 100 px.
        LayoutParams para = new LayoutParams(defoutWidth / 2, defoutWidth / 2);
        para.leftMargin = left;
        para.topMargin = top;
        heart.setLayoutParams(para);
        heart.setImageResource(id);
        return heart;
    }

    /**
     * top and left are pixel margins from the layout's top-left corner, and id is a drawable
     * resource.
     */
    public void start(int top, int left, int id) {
        final ImageView heart = createHeartView(top, left, id);
        addView(heart);

        AnimatorSet animHeart = new AnimatorSet();
//将所有属性动画全部放在一个 AnimatorSet中，进行同步播放。
        animHeart.play(createTranslationX(heart))
                .with(createTranslationY(heart))
                .with(createScale(heart))
                .with(createRotation(heart))
                .with(createAlpha(heart));

        animHeart.start();

        // This listener is added after start but still fires, because the set ends 3 s later on a
        // later frame. Removing the heart then stops finished hearts from piling up.
        animHeart.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(heart);
            }
        });
    }

    //心的透明度渐变
    private Animator createAlpha(ImageView target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target,
                "alpha", 1f, .1f);
        animator.setDuration(mDuration);
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    //偏移量 创建心的偏移量 左/右
    private Animator createTranslationX(ImageView target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target,
                "translationX", 0f, (float) (defoutWidth * Math.random() / 4));
        animator.setDuration(mDuration);
        // 此插值器的曲线为 sin(2*PI*周期数*输入值)
        animator.setInterpolator(new CycleInterpolator((float) (Math.random() * 3)));
        return animator;
    }

    //偏移量 创建心的偏移量 上
    private Animator createTranslationY(ImageView target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target,
                "translationY", 0f, -1000f);
        animator.setDuration(mDuration);
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    //缩放心的大小
    private Animator createScale(ImageView target) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.5f);
        AnimatorSet animSet = new AnimatorSet();
        // The set's duration and interpolator apply to both scale animators, so X and Y shrink
        // together from 1 to 0.5.
        animSet.setDuration(mDuration);
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.play(scaleX).with(scaleY);
        return animSet;
    }

    //心的旋转
    private Animator createRotation(ImageView target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target,
                "rotation", 0f, (float) (Math.random() * 50));
        animator.setDuration(mDuration);
        animator.setInterpolator(new CycleInterpolator((float) (Math.random() * 6)));
        return animator;
    }

}
