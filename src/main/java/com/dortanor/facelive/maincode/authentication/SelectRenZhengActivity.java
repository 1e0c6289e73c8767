/*
 * Shows a choice of three verification types and opens the matching screen: img1 opens
 * ShiMingRenZhengActivity, img2 the enterprise form, and img3 ShopRenZhengActivity. Views are
 * bound with ButterKnife once the base onCreate has run.
 */
package com.dortanor.facelive.maincode.authentication;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity;

public class SelectRenZhengActivity extends BaseHeadActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_ren_zheng;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding reads the window's decor view, so it has to run after super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img1, R.id.img2, R.id.img3})
        public void onViewClicked(View view) {
        // Any id other than the three does nothing.
        switch (view.getId()) {
            case R.id.img1:
                toGo(ShiMingRenZhengActivity.class);
                break;
            case R.id.img2:
                toGo(EnterpriseRenZhengActivity.class);
                break;
            case R.id.img3:
                toGo(ShopRenZhengActivity.class);
                break;
        }
    }
}
