package com.EldaLio.module.user.b;

import android.content.Context;

import com.EldaLio.c.a.MyGiftBagDao;
import com.EldaLio.module.user.a.MyGiftBagContract;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 我的礼包列表的 presenter
 */
public class MyGiftBagPresenter extends GiftBagListPresenter<MyGiftBagDao> implements MyGiftBagContract.Presenter {

    private final MyGiftBagContract.View view;

    public MyGiftBagPresenter(MyGiftBagContract.View view) {
        super(new TypeToken<List<MyGiftBagDao>>() { }.getType());
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    HashMap<String, Object> params(Context context, String uid, int loadLength) {
        return RequestParamsFactory.getMyGiftBagParamsData(context, uid, loadLength);
    }

    @Override
    Subscription request(String data, String uid, Subscriber<String> subscriber) {
        return RetrofitUtil.getInstance().myGiftBagList(data, uid, subscriber);
    }

    @Override
    void show(List<MyGiftBagDao> list) {
        view.loadMyGiftBagSuccess(list);
    }

    @Override
    void fail(String msg) {
        view.loadMyGiftBagByIdFail(msg);
    }
}
