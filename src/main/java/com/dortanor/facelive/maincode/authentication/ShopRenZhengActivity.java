/*
 * A screen built on BaseHeadActivity that sets up no views or data of its own and only supplies
 * its layout.
 */
package com.dortanor.facelive.maincode.authentication;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity;

public class ShopRenZhengActivity extends BaseHeadActivity {


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_ren_zheng;
    }
}
