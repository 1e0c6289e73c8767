/*
 * Shows the grade screen: it supplies its layout, sets the title on titleTxt from BaseHeadActivity
 * and loads nothing, since initData is empty.
 */
package com.dortanor.facelive.maincode.recharge.activity;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity;

/**
 * 等级 (我的页 钻石 zsLin / towLin 进入)
 */
public class GradeActivity extends BaseHeadActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grade;
    }

    @Override
    protected void initView() {
        titleTxt.setText("等级");
    }

    @Override
    protected void initData() {

    }
}
