package com.EldaLio.remote.retrofit.progress;

public interface SubscriberOnNextListener<T> {

    void onNext(T t);

    void onError(String msg);
}
