/*
 * Shows the recharge screen: it supplies its layout, sets the title on titleTxt from
 * BaseHeadActivity and loads nothing, since initData is empty.
 */
package com.dortanor.facelive.maincode.recharge.activity;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity;

/**
 * 充值 (我的页 rechargeTxt 进入)
 */
public class RechargeActivity extends BaseHeadActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        titleTxt.setText("充值");
    }

    @Override
    protected void initData() {

    }
}
