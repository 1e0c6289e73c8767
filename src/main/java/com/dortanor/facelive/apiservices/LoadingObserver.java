/*
 * RxJava observer base that passes each item to onSuccess. On error it shows a toast with the
 * error text, then calls onFail, which subclasses may override.
 */
package com.dortanor.facelive.apiservices;

import android.app.Activity;

import com.dortanor.facelive.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * onNext 交给 onSuccess, 出错时提示并交给 onFail
 */
public abstract class LoadingObserver<T> implements Observer<T> {
    protected Activity activity;

    public LoadingObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
        // String.valueOf keeps contains() from failing on a null message; any message that
        // mentions hostname is shown as "网络错误".
        String message = String.valueOf(e.getMessage());
        ToastUtil.show(activity, message.contains("hostname") ? "网络错误" : message);
        onFail(e);
    }

    public void onFail(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
