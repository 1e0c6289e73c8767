/*
 * Draws one white note sized from the view: a filled head whose radius is a fifth of the smaller
 * side, left of centre at the bottom, a stem up the middle, and a flag slanting down to the right.
 */
package com.dortanor.facelive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 唱片旁边飘动的音符(单音符)
 */
public class Music extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Music(Context context) {
        this(context, null);
    }

    public Music(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float r = Math.min(w, h) / 5f;
        canvas.drawCircle(w / 2f - r, h - r, r, paint);
        canvas.drawLine(w / 2f, h - r, w / 2f, r, paint);
        canvas.drawLine(w / 2f, r, w - r, r * 2, paint);
    }
}
