package com.EldaLio.module.user.b;

import android.content.Context;

import com.EldaLio.c.a.ah;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 可领取礼包列表的 presenter
 */
public class i implements com.EldaLio.module.user.a.i.a {

    private final com.EldaLio.module.user.a.i.b view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public i(com.EldaLio.module.user.a.i.b view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void a(Context context, int loadLength) {
        String uid = GiftBagRequest.uid();
        String data = GiftBagRequest.data(RequestParamsFactory.getGiftBagListParamsData(context, uid, loadLength));
        subscriptions.add(RetrofitUtil.getInstance().giftBagList(data, uid, new ProgressSubscriber<String>(false, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String dao) {
                        List<ah> list = new Gson().fromJson(dao, new TypeToken<List<ah>>() { }.getType());
                        view.showGiftBagData(list);
                    }

                    @Override
                    public void onError(String msg) {
                        view.getGiftBagFailed(msg);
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
