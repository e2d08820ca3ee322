package com.EldaLio.module.user.b;

import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.user.UserManager;

import java.util.HashMap;

/**
 * 礼包接口的公共部分：当前用户的 uid 和按登录密钥加密的参数
 */
final class GiftBagRequest {

    static String uid() {
        return UserManager.getInstance().getUser().getUid();
    }

    static String data(HashMap<String, Object> params) {
        return TransformUtil.getParams(params, AppConfig.EncryptToken + AppConfig.appKey);
    }
}
