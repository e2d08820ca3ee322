package com.EldaLio.module.user.b;

import android.content.Context;

import com.EldaLio.c.a.GiftBagDao;
import com.EldaLio.module.user.a.ReceiveGiftBagContract;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 可领取礼包列表的 presenter
 */
public class ReceiveGiftBagPresenter extends GiftBagListPresenter<GiftBagDao>
        implements ReceiveGiftBagContract.Presenter {

    private final ReceiveGiftBagContract.View view;

    public ReceiveGiftBagPresenter(ReceiveGiftBagContract.View view) {
        super(new TypeToken<List<GiftBagDao>>() { }.getType());
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    HashMap<String, Object> params(Context context, String uid, int loadLength) {
        return RequestParamsFactory.getGiftBagListParamsData(context, uid, loadLength);
    }

    @Override
    Subscription request(String data, String uid, Subscriber<String> subscriber) {
        return RetrofitUtil.getInstance().giftBagList(data, uid, subscriber);
    }

    @Override
    void show(List<GiftBagDao> list) {
        view.showGiftBagData(list);
    }

    @Override
    void fail(String msg) {
        view.getGiftBagFailed(msg);
    }
}
