/*
 * Bottom sheet with report and cancel actions, both wired by ButterKnife to onViewClicked. Report
 * shows "举报成功" and closes without sending a request; cancel only closes.
 */
package com.dortanor.facelive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortanor.facelive.R;
import com.dortanor.facelive.util.ToastUtil;

/**
 * 举报弹幕 / 用户: 举报 或 取消
 */
public class ReportBarrageDialog extends Dialog {
    private Context context;

    public ReportBarrageDialog(Context context) {
        super(context, R.style.alert_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_barrage);
        // Bound after setContentView because ButterKnife finds jbTxt and qxTxt in the dialog's
        // content.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0f;
        window.setAttributes(attributes);
    }

    @OnClick({R.id.jbTxt, R.id.qxTxt})
    public void onViewClicked(View view) {
        // One handler serves both ids; any other id does nothing.
        switch (view.getId()) {
            case R.id.jbTxt:
                ToastUtil.show(context, "举报成功");
                dismiss();
                break;
            case R.id.qxTxt:
                dismiss();
                break;
        }
    }
}
