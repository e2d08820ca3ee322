/*
 * Builds the top-level JSON request body. It wraps an already-encrypted payload together with the
 * app id (sent under "Gid"), the SDK version and, when present, the user id. The two setParmas
 * overloads take every value from the caller. The deprecated setParams reads these values from
 * AppConfig and UserManager, encrypts the raw parameters itself, and picks the encryption key by
 * login state.
 */
package com.EldaLio.remote.server;

import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.user.UserManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * ===============Description===============
 * 网络请求，整个请求参数 底层封装 类
 * ==========================================
 */
public class JsonParmas {

    /**
     * 一级参数，必穿参数
     * @param appId 应用Id
     * @param Data  参数-密文
     * @param Version   SDK版本
     */
    public static JSONObject setParmas(Object appId,Object Data,Object Version) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("Gid",appId);
        params.put("Data",Data);
        params.put("Version",Version);
        return new JSONObject(params);
    }



    /**
     * 一级参数，必穿参数
     * @param appId 应用Id
     * @param Data  参数-密文
     * @param Version   SDK版本
     * @param Uid   用户ID
     */
    public static JSONObject setParmas(Object appId,Object Data,Object Version,Object Uid) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("Gid",appId);
        params.put("Data",Data);
        params.put("Version",Version);
        params.put("Uid",Uid);
        return new JSONObject(params);
    }



    /**
     * 一级参数，必穿参数
     * @param params  model-obj 传入的。
     */
    @Deprecated
    public static JSONObject setParams(HashMap<String, Object> params) {
        HashMap<String, Object> json = new HashMap<String, Object>();
        json.put("Gid", AppConfig.appId);
        json.put("Version", AppConfig.LSDK_VER);
        String Data;//参数-密文
        // The key is a token joined with appKey: EncryptToken once logged in, SECRETTOKEN before
        // that. "Uid" is added only in the logged-in branch, so anonymous requests have no "Uid"
        // key at all.
        if (UserManager.getInstance().getUser().isLogin()) {
            Data = TransformUtil.getParams(params, AppConfig.EncryptToken +AppConfig.appKey);
            json.put("Uid", UserManager.getInstance().getUser().getUid());// 用户ID
        } else {
            Data = TransformUtil.getParams(params, AppConfig.SECRETTOKEN +AppConfig.appKey);
        }
        json.put("Data", Data);
        return new JSONObject(json);
    }
}
