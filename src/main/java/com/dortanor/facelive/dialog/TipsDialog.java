/*
 * Confirm-or-cancel dialog. The constructor stores the message and the confirm button text, and
 * onCreate shows them once ButterKnife has bound the views. A tap on confirm reports "1" to the
 * listener and then dismisses; a tap on quxiao only dismisses.
 */
package com.dortanor.facelive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortanor.facelive.R;

public class TipsDialog extends Dialog {

    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.contentTxt)
    TextView contentTxt;

    Context context;

    private String content;
    String confirmText;
    /**
     * Can be replaced through setOnSelectedListener. A confirm tap calls it without a null check,
     * so it must be set by then.
     */
    private OnSelectedListener listener;


    public TipsDialog(Context context, String content,String confirm,  OnSelectedListener listener) {
        super(context, R.style.alert_dialog);
        this.context = context;
        this.listener = listener;
        this.content = content;
        this.confirmText = confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // Texts are applied here, after bind, because the fields are null until then.
        contentTxt.setText(content);
        confirm.setText(confirmText);

    }

    public interface OnSelectedListener {
        void getData(String name);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.confirm, R.id.quxiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // The listener always receives the fixed string "1", whatever text the confirm
                // button shows.
                listener.getData("1");
                this.dismiss();
                break;
            case R.id.quxiao:
                this.dismiss();
                break;
        }
    }
}
