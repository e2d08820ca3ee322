/*
 * Reports role data: it reads the logged-in uid from UserManager, builds parameters from the
 * ExtraDataInfo, transforms them with EncryptToken plus appKey, and posts them with the uid. The
 * outcome is only logged, and the caller gets no callback.
 */
package com.EldaLio.module.init;

import android.content.Context;

import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.LLog;

/**
 * 角色数据上报 Basic/Role
 */
public class ExtraData {

    public void setExtraData(Context context, ExtraDataInfo extraDataInfo) {
        // Requires a logged-in user, because getUser() is dereferenced without a null check.
        String uid = UserManager.getInstance().getUser().getUid();
        String data = TransformUtil.getParams(RequestParamsFactory.getExtraParamsData(context, extraDataInfo, uid),
                AppConfig.EncryptToken + AppConfig.appKey);
        RetrofitUtil.getInstance().role(data, uid, new ProgressSubscriber<String>(false, context,
                new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String dao) {
                        LLog.e("角色上报成功 " + dao);
                    }

                    @Override
                    public void onError(String msg) {
                        LLog.e("角色上报失败 ：" + msg);
                    }
                }));
    }
}
