/*
 * Draws a white two-note shape: two filled heads whose radius is a seventh of the smaller side,
 * one at the bottom left and one higher at the right, each with a stem, joined by a beam rising
 * from the left stem to the top right corner.
 */
package com.dortanor.facelive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 唱片旁边飘动的音符(双音符)
 */
public class Music2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Music2(Context context) {
        this(context, null);
    }

    public Music2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float r = Math.min(w, h) / 7f;
        canvas.drawCircle(r, h - r, r, paint);
        canvas.drawCircle(w - 2 * r, h - 2 * r, r, paint);
        canvas.drawLine(2 * r, h - r, 2 * r, r, paint);
        canvas.drawLine(w - r, h - 2 * r, w - r, 0, paint);
        canvas.drawLine(2 * r, r, w - r, 0, paint);
    }
}
