package com.EldaLio.module.user.b;

import android.content.Context;

import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 礼包列表的 presenter：按偏移加载十个礼包；subscribe() 在恢复时重新接收结果，
 * unsubscribe() 在销毁时结束请求
 */
abstract class GiftBagListPresenter<T> {

    private final Type listType;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    GiftBagListPresenter(Type listType) {
        this.listType = listType;
    }

    abstract HashMap<String, Object> params(Context context, String uid, int loadLength);

    abstract Subscription request(String data, String uid, Subscriber<String> subscriber);

    abstract void show(List<T> list);

    abstract void fail(String msg);

    public void loadGiftBagList(Context context, int loadLength) {
        String uid = GiftBagRequest.uid();
        String data = GiftBagRequest.data(params(context, uid, loadLength));
        subscriptions.add(request(data, uid, new ProgressSubscriber<String>(false, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String dao) {
                        List<T> list = new Gson().fromJson(dao, listType);
                        show(list);
                    }

                    @Override
                    public void onError(String msg) {
                        fail(msg);
                    }
                })));
    }

    public void subscribe() {
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
    }

    public void unsubscribe() {
        subscriptions.unsubscribe();
    }
}
