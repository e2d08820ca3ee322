package com.EldaLio.module.user.b;

import android.content.Context;

import com.EldaLio.c.a.ai;
import com.EldaLio.c.a.k;
import com.EldaLio.c.a.n;
import com.EldaLio.module.user.a.d;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 礼包详情的 presenter：详情、区服、角色和领取
 */
public class c implements d.a {

    private final d.b view;
    private final Gson gson = new Gson();

    public c(d.b view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void a(Context context, String giftBagId) {
        String uid = GiftBagRequest.uid();
        String data = GiftBagRequest.data(RequestParamsFactory.getGiftBagDetailParamsData(context, uid, giftBagId));
        RetrofitUtil.getInstance().giftBagDetail(data, uid, new ProgressSubscriber<String>(true, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String dao) {
                        view.loadGiftBagDetailByIdSuccess(gson.fromJson(dao, n.class));
                    }

                    @Override
                    public void onError(String msg) {
                        view.loadGiftBagDetailByIdFail(msg);
                    }
                }));
    }

    @Override
    public void a(Context context) {
        String uid = GiftBagRequest.uid();
        String data = GiftBagRequest.data(RequestParamsFactory.getServerListParamsData(context, uid));
        RetrofitUtil.getInstance().serverList(data, uid, new ProgressSubscriber<String>(false, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String dao) {
                        List<k> list = gson.fromJson(dao, new TypeToken<List<k>>() { }.getType());
                        view.getServerListSuccess(list);
                    }

                    @Override
                    public void onError(String msg) {
                        view.getServerListFail(msg);
                    }
                }));
    }

    @Override
    public void b(Context context, String serverId) {
        String uid = GiftBagRequest.uid();
        String data = GiftBagRequest.data(RequestParamsFactory.getServerRoleListParamsData(context, uid, serverId));
        RetrofitUtil.getInstance().serverRoleList(data, uid, new ProgressSubscriber<String>(false, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String dao) {
                        List<ai> list = gson.fromJson(dao, new TypeToken<List<ai>>() { }.getType());
                        view.getServerRoleListSuccess(list);
                    }

                    @Override
                    public void onError(String msg) {
                        view.getServerRoleListFail(msg);
                    }
                }));
    }

    @Override
    public void a(Context context, String giftBagId, String serverId, String serverName, String roleId, String roleName) {
        String uid = GiftBagRequest.uid();
        String data = GiftBagRequest.data(RequestParamsFactory.getReceiveGiftBagParamsData(context, uid, giftBagId,
                serverId, serverName, roleId, roleName));
        RetrofitUtil.getInstance().receiveGiftBag(data, uid, new ProgressSubscriber<String>(true, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String dao) {
                        JsonObject result = JsonParser.parseString(dao).getAsJsonObject();
                        view.getGiftBagSuccess(result.get("ReturnState").getAsInt(),
                                result.get("Code").getAsString(), result.get("AlertMsg").getAsString());
                    }

                    @Override
                    public void onError(String msg) {
                        view.getGiftBagFail(msg);
                    }
                }));
    }
}
