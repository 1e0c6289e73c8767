/*
 * Dialog that shows the user's diamond count, read from Constants.LIVEUSERMODEL when the content
 * is created, and closes on the close text or a touch outside.
 */
package com.dortanor.facelive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.constant.Constants;

/**
 * 充值: 显示当前钻石数
 */
public class VipRechargeDialog extends Dialog {
    private Context context;
    private Activity activity;

    public VipRechargeDialog(Context context, Activity activity) {
        super(context, R.style.alert_dialog);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_recharge);
        setCanceledOnTouchOutside(true);
        // A null LIVEUSERMODEL shows 0. The next line prepends "" so that setText gets a String
        // and not an int, which it would read as a resource id.
        int diamonds = Constants.LIVEUSERMODEL != null ? Constants.LIVEUSERMODEL.getDiamonds() : 0;
        ((TextView) findViewById(R.id.zuanshiNum)).setText("" + diamonds);
        findViewById(R.id.closeTxt).setOnClickListener(v -> dismiss());
    }
}
