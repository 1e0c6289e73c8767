/*
 * Observer base that leaves onSubscribe and onComplete empty, so subclasses implement only onNext
 * and onError.
 */
package com.dortanor.facelive.apiservices;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleObserver<T> implements Observer<T>{
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
