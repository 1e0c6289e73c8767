/*
 * Adds nothing to the AppCompat button; both constructors only forward their arguments, so the
 * layout defines its look.
 */
package com.dortanor.facelive.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 私信的 "按住 说话" 按钮
 */
public class RecordButton extends AppCompatButton {

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
