/*
 * Payment flow: pay reads the logged-in uid, builds the order parameters from PaymentInfo,
 * transforms them with EncryptToken plus appKey and posts the order. The server's reply is parsed
 * into PayOrderDao and handed to FuseSDK.payment. An error is shown to the player as a short
 * toast.
 */
package com.EldaLio.module.pay;

import android.content.Context;
import android.widget.Toast;

import com.EldaLio.common.PaymentInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.bean.PayOrderDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.sdk.FuseSDK;
import com.EldaLio.user.UserManager;
import com.google.gson.Gson;

/**
 * 下单 Pay/Order，再把返回的渠道支付参数交给 FuseSDK.payment
 */
public class PayData {

    public PayData(Context context) {
    }

    public void pay(final Context context, PaymentInfo paymentInfo) {
        // Requires a logged-in user, because getUser() is used without a null check.
        String uid = UserManager.getInstance().getUser().getUid();
        String data = TransformUtil.getParams(RequestParamsFactory.getPamentParamsData(context, paymentInfo, uid),
                AppConfig.EncryptToken + AppConfig.appKey);
        RetrofitUtil.getInstance().order(data, uid, new ProgressSubscriber<String>(true, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String dao) {
                        // context is final so the callback can still use it after the request
                        // returns.
                        FuseSDK.getInstance().payment(context, new Gson().fromJson(dao, PayOrderDao.class));
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
