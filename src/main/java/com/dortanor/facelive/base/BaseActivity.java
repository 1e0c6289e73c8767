/*
 * Base for most screens. onCreate sets the layout from getLayoutId, binds ButterKnife fields,
 * creates a loading dialog and registers the activity with ActivityCollectorUtil, then calls
 * initData and after it initView; onDestroy unregisters the activity. Helpers cover toasts, RxJava
 * threading, starting activities and the status bar height.
 */
package com.dortanor.facelive.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dortanor.facelive.util.ActivityCollectorUtil;
import com.dortanor.facelive.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import butterknife.ButterKnife;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 所有页面的基类: 布局, ButterKnife, 加载框, 页面管理, 然后 initData(), initView()
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because bind looks up the views
        // inside it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        ActivityCollectorUtil.addActivity(this);
        // initData runs before initView, so initData must not rely on anything that initView sets
        // up.
        initData();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    public <T> ObservableTransformer<T, T> setThread() {
        // Subscribes upstream on the io scheduler and delivers results on the main thread; it is
        // meant for compose().
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void toGo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void toGo(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void toGoThenKill(Class<?> cls) {
        toGo(cls);
        finish();
    }

    public int getStatusBarHeight() {
        // Looks up the system status_bar_height dimension and returns 0 when the resource is
        // missing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollectorUtil.removeActivity(this);
    }
}
