/*
 * Startup flow: the constructor stores appId and appKey in the static AppConfig. init then
 * resolves the channel agent and sends the init request; on success it caches the reply, records
 * the online time, starts FuseSDK and downloads the patch when a patch URL is present. Failure is
 * logged and reported to the game through LSDK with INITFAIL. Because AppConfig is global, the
 * constructor must run before init and before any other request that reads appKey.
 */
package com.EldaLio.module.init;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.bean.InitDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.sdk.FuseSDK;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.utils.LLog;
import com.google.gson.Gson;

/**
 * 初始化：请求 Basic/Init，缓存返回数据，启动聚合渠道初始化，并下载更新的补丁
 */
public class InitData {

    private final Context context;

    public InitData(Context context, String appId, String appKey) {
        this.context = context;
        AppConfig.appId = appId;
        AppConfig.appKey = appKey;
    }

    public void init() {
        // The context is cast to Activity, so InitData must be built with an Activity.
        AppConfig.agent = LSDK.getInstance().getAgent((Activity) context);
        String data = TransformUtil.getParams(RequestParamsFactory.getInitParamsData(context),
                AppConfig.SECRETTOKEN + AppConfig.appKey);
        RetrofitUtil.getInstance().init(data, new ProgressSubscriber<String>(false, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String dao) {
                        InitDao initDao = new Gson().fromJson(dao, InitDao.class);
                        // The reply is cached first, so later readers of AppConfig see it before
                        // FuseSDK starts.
                        AppConfig.cachingInitData(initDao);
                        AppConfig.onLineTime = initDao.getOnlineTime();
                        FuseSDK.getInstance().init(context, initDao.getFuseInit());
                        // An empty or null patch URL skips the download; both version values are
                        // passed through unchanged.
                        if (!TextUtils.isEmpty(initDao.getPatchUrl())) {
                            RetrofitUtil.getInstance().downLoadPatchFile(context, initDao.getPatchUrl(),
                                    initDao.getPatchVersion(), initDao.getPatchDexVersion());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        LLog.e("初始化失败 ：" + msg);
                        LSDK.getInstance().send(LSDK.INITFAIL, msg);
                    }
                }));
    }
}
