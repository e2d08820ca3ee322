package com.EldaLio.module.user.b;

import android.content.Context;

import com.EldaLio.c.a.v;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 我的礼包列表的 presenter
 */
public class f implements com.EldaLio.module.user.a.f.a {

    private final com.EldaLio.module.user.a.f.b view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public f(com.EldaLio.module.user.a.f.b view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void a(Context context, int loadLength) {
        String uid = GiftBagRequest.uid();
        String data = GiftBagRequest.data(RequestParamsFactory.getMyGiftBagParamsData(context, uid, loadLength));
        subscriptions.add(RetrofitUtil.getInstance().myGiftBagList(data, uid, new ProgressSubscriber<String>(false, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String dao) {
                        List<v> list = new Gson().fromJson(dao, new TypeToken<List<v>>() { }.getType());
                        view.loadMyGiftBagSuccess(list);
                    }

                    @Override
                    public void onError(String msg) {
                        view.loadMyGiftBagByIdFail(msg);
                    }
                })));
    }

    @Override
    public void a() {
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void b() {
        subscriptions.unsubscribe();
    }
}
