/*
 * Fragment base that holds back data loading until the view exists and the user visibility hint is
 * true. onCreateView inflates setContentView(), binds ButterKnife, runs initView and sets isInit.
 * Both onCreateView and setUserVisibleHint then call isCanLoadData, which chooses between lazyLoad
 * and stopLoad. onDestroyView clears both flags so a recreated view loads again.
 */
package com.dortanor.facelive.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortanor.facelive.util.ToastUtil;

import butterknife.ButterKnife;

/**
 * 懒加载 Fragment: 视图创建并且可见时才调用 lazyLoad(), 不可见时调用 stopLoad()
 */
public abstract class BaseFragmentLazyLoad extends Fragment {
    protected boolean isInit = false;
    protected boolean isLoad = false;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(setContentView(), container, false);
        ButterKnife.bind(this, view);
        initView();
        isInit = true;
        isCanLoadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; isInit turns that call into a no-op, and
        // onCreateView checks again later.
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        // lazyLoad runs every time the fragment becomes visible with a view, not only the first
        // time. stopLoad runs only if lazyLoad has already run.
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else if (isLoad) {
            stopLoad();
        }
    }

    protected abstract int setContentView();

    protected abstract void initView();

    protected abstract void lazyLoad();

    protected void stopLoad() {
    }

    protected View getContentView() {
        return view;
    }

    public void showToast(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }
}
