/*
 * Shows a progress bar in a dialog the user cannot cancel, so whoever shows it must also dismiss
 * it. progressBar is bound in onCreate, after setContentView has inflated the layout.
 */
package com.dortanor.facelive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortanor.facelive.R;

/**
 * 上传进度弹窗
 */
public class UploadProgressDialog extends Dialog {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public UploadProgressDialog(Context context) {
        super(context, R.style.alert_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_progress);
        ButterKnife.bind(this);
        setCancelable(false);
    }
}
