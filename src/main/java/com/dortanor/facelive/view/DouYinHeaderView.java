/*
 * Draws a bitmap filling a circle and a coloured ring around it that pulses. A repeating animator,
 * started on attach and cancelled on detach, moves ring from 0 to 1 and back each second and
 * invalidates on each step; onDraw derives every size from the smaller view side.
 */
package com.dortanor.facelive.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 直播中的头像: 圆形头像, 外面一圈一闪一闪的光环
 */
public class DouYinHeaderView extends View {
    private final Paint imgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private float ring;
    private ValueAnimator animator;

    public DouYinHeaderView(Context context) {
        this(context, null);
    }

    public DouYinHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#FF2D55"));
    }

    public void setimg(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap clears the shader, and onDraw then draws only the ring.
        imgPaint.setShader(bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(a -> {
            ring = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // For a 100 px view: stroke 5, image radius 40, ring radius from 42.5 at ring 0 to 47.5 at
        // ring 1, when its outer edge reaches the 50 px edge.
        float stroke = size * 0.05f;
        float radius = size / 2f - stroke * 2;
        if (bitmap != null) {
            Matrix m = new Matrix();
            // Scaling by the diameter over the bitmap's shorter side makes it cover the circle,
            // centre-cropped; a 200x100 bitmap at radius 40 gets scale 0.8 and is shifted so its
            // centre is the view centre.
            float scale = radius * 2 / Math.min(bitmap.getWidth(), bitmap.getHeight());
            m.setScale(scale, scale);
            m.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
            imgPaint.getShader().setLocalMatrix(m);
            canvas.drawCircle(cx, cy, radius, imgPaint);
        }
        ringPaint.setStrokeWidth(stroke);
        // Alpha falls from 255 at ring 0 to 76 at ring 1, so the ring fades as it grows.
        ringPaint.setAlpha((int) (255 * (1 - ring * 0.7f)));
        canvas.drawCircle(cx, cy, radius + stroke * (0.5f + ring), ringPaint);
    }
}
