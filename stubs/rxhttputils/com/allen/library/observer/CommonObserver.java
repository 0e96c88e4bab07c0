// Stand-in for RxHttpUtils (com.allen.library), not served by the registry: an Observer that reports a reply or an error text.
package com.allen.library.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CommonObserver<T> implements Observer<T> {

    protected abstract void onError(String errorMsg);

    protected abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /** HTTP errors read "HTTP 500 ..." (Retrofit's text), I/O and parse errors give their own message. */
    @Override
    public void onError(Throwable e) {
        onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
    }
}
