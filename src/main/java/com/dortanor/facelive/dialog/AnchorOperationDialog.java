/*
 * Bottom sheet of anchor actions: beauty, muted list and blocked list. Tapping any item closes the
 * dialog and hands the item's visible text to the listener, which has to decide what to do from
 * that text. Cancel only closes.
 */
package com.dortanor.facelive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortanor.facelive.R;

/**
 * 主播的操作菜单: 美颜, 禁言列表, 拉黑列表; 选中的名字交给 listener
 */
public class AnchorOperationDialog extends Dialog {
    /**
     * The listener tells items apart by label text, not by id, so renaming a label in the layout
     * changes what it receives.
     */
    private static final int[] ITEM_IDS = {R.id.beautyTxt, R.id.jyListTxt, R.id.lhListTxt};
    private Context context;
    private Activity activity;
    OnSelectedListener listener;

    public AnchorOperationDialog(Context context, Activity activity, OnSelectedListener listener) {
        super(context, R.style.alert_dialog);
        this.context = context;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_anchor_operation);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0f;
        window.setAttributes(attributes);
        for (int id : ITEM_IDS) {
            TextView item = findViewById(id);
            item.setOnClickListener(v -> {
                dismiss();
                listener.getResult(item.getText().toString());
            });
        }
        // Cancel closes without calling the listener.
        findViewById(R.id.qxTxt).setOnClickListener(v -> dismiss());
    }

    public interface OnSelectedListener {
        void getResult(String item);
    }
}
