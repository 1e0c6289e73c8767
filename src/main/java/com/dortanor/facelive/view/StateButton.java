/*
 * Adds nothing to the AppCompat button; both constructors only forward their arguments, so any
 * pressed-state look comes from its background.
 */
package com.dortanor.facelive.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 私信的发送按钮: 按下时变色 (布局里的 selector 背景)
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
