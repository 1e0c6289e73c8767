/*
 * Gives FragmentActivity screens the same lifecycle as BaseActivity, without ButterKnife or a
 * loading dialog. It sets the layout, registers with ActivityCollectorUtil, calls initData then
 * initView, and unregisters in onDestroy.
 */
package com.dortanor.facelive.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dortanor.facelive.util.ActivityCollectorUtil;
import com.dortanor.facelive.util.ToastUtil;

/**
 * 不用 ButterKnife 的 FragmentActivity 基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ActivityCollectorUtil.addActivity(this);
        initData();
        // Nothing is bound here, so subclasses must find their own views.
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollectorUtil.removeActivity(this);
    }
}
