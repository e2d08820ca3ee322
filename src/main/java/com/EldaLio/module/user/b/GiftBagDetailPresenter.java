/*
 * Presenter for the gift bag detail page, which registers itself with the view when constructed.
 * Each of its four methods follows one pattern: get the uid from GiftBagRequest, build parameters
 * with RequestParamsFactory, and turn them into request data through GiftBagRequest.data. The data
 * is then sent with RetrofitUtil, and the reply string is parsed with Gson and passed, or the
 * error message is passed, to the matching view method. The detail and claim requests pass true to
 * ProgressSubscriber, while the server and role lists pass false.
 */
package com.EldaLio.module.user.b;

import android.content.Context;

import com.EldaLio.c.a.GameServerDao;
import com.EldaLio.c.a.GiftBagDetailDao;
import com.EldaLio.c.a.RoleDao;
import com.EldaLio.module.user.a.GiftBagDetailContract;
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
public class GiftBagDetailPresenter implements GiftBagDetailContract.Presenter {

    private final GiftBagDetailContract.View view;
    /**
     * One Gson instance is shared by all callbacks, since a Gson instance holds no per-call state.
     */
    private final Gson gson = new Gson();

    public GiftBagDetailPresenter(GiftBagDetailContract.View view) {
        this.view = view;
        // Registering inside the constructor means the view holds its presenter as soon as this
        // object exists.
        view.setPresenter(this);
    }

    @Override
    public void loadGiftBagDetailById(Context context, String giftBagId) {
        String uid = GiftBagRequest.uid();
        String data = GiftBagRequest.data(RequestParamsFactory.getGiftBagDetailParamsData(context, uid, giftBagId));
        RetrofitUtil.getInstance().giftBagDetail(data, uid, new ProgressSubscriber<String>(true, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String dao) {
                        // The whole reply maps onto GiftBagDetailDao, with Summary arriving as a
                        // generic Gson structure.
                        view.loadGiftBagDetailByIdSuccess(gson.fromJson(dao, GiftBagDetailDao.class));
                    }

                    @Override
                    public void onError(String msg) {
                        view.loadGiftBagDetailByIdFail(msg);
                    }
                }));
    }

    @Override
    public void getServerList(Context context) {
        String uid = GiftBagRequest.uid();
        String data = GiftBagRequest.data(RequestParamsFactory.getServerListParamsData(context, uid));
        RetrofitUtil.getInstance().serverList(data, uid, new ProgressSubscriber<String>(false, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String dao) {
                        // A TypeToken is needed because a class literal cannot carry the element
                        // type; a JSON array of objects with ServerName and ServerId becomes a
                        // list of GameServerDao.
                        List<GameServerDao> list = gson.fromJson(dao,
                                new TypeToken<List<GameServerDao>>() { }.getType());
                        view.getServerListSuccess(list);
                    }

                    @Override
                    public void onError(String msg) {
                        view.getServerListFail(msg);
                    }
                }));
    }

    @Override
    public void getServerRoleList(Context context, String serverId) {
        String uid = GiftBagRequest.uid();
        String data = GiftBagRequest.data(RequestParamsFactory.getServerRoleListParamsData(context, uid, serverId));
        RetrofitUtil.getInstance().serverRoleList(data, uid, new ProgressSubscriber<String>(false, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String dao) {
                        // This uses the same TypeToken approach as the server list, mapping each
                        // object to a RoleDao.
                        List<RoleDao> list = gson.fromJson(dao, new TypeToken<List<RoleDao>>() { }.getType());
                        view.getServerRoleListSuccess(list);
                    }

                    @Override
                    public void onError(String msg) {
                        view.getServerRoleListFail(msg);
                    }
                }));
    }

    @Override
    public void getGiftBag(Context context, String giftBagId, String serverId, String serverName, String roleId,
                           String roleName) {
        String uid = GiftBagRequest.uid();
        String data = GiftBagRequest.data(RequestParamsFactory.getReceiveGiftBagParamsData(context, uid, giftBagId,
                serverId, serverName, roleId, roleName));
        RetrofitUtil.getInstance().receiveGiftBag(data, uid, new ProgressSubscriber<String>(true, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String dao) {
                        // Unlike the other replies, this one is read field by field: ReturnState
                        // as an int, then Code and AlertMsg as strings, passed in that order to
                        // getGiftBagSuccess.
                        JsonObject result = JsonParser.parseString(dao).getAsJsonObject();
                        view.getGiftBagSuccess(result.get("ReturnState").getAsInt(),
                                result.get("Code").getAsString(), result.get("AlertMsg").getAsString());
                    }

                    @Override
                    public void onError(String msg) {
                        // Request failures reach the view as a message only.
                        view.getGiftBagFail(msg);
                    }
                }));
    }
}
