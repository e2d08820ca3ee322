/*
 * Process-wide static settings and cache shared across the SDK: fixed SDK constants, app
 * credentials, feature flags and user account data. cachingInitData copies contact and agreement
 * fields from an InitDao and then sets isInit, which Lgame.login checks before it lets a login
 * start.
 */
package com.EldaLio.config;

import com.EldaLio.remote.bean.InitDao;

public class AppConfig {

    public static final String DE_ANDROID = "1";

    public static final String LSDK_VER = "2.4";

    /**登录sign密钥*/
    public static String SECRETTOKEN = "YOUR_SECRET_TOKEN";

    /**登录密钥*/
    public static String EncryptToken = "";

    public static String appId = "";
    public static String appKey = "";

    /**是否为融合版本*/
    public static String Fusion = "2";

    public static String agent = "";
    /**游戏版本号*/
    public static String gameVer = "";
    /**是否为融合版本
     * 纯渠道为false，融合渠道为true*/
    public static boolean isFusion = false;

    /**是否初始化*/
    public static boolean isInit = false;

    public static boolean isLogin = false;

    public static boolean isLogout = false;

    public static boolean isIDCard = true;

    public static boolean isOneKey = true;

    public static boolean isBindPhone = true;
    /**接口数据缓存*/
    public static String phone = "";
    public static String qq = "";
    public static String AGREEMENT = "";
    public static String PRIVACY = "";

    /**用户账号信息缓存*/
    // 游戏帐号
    public static String account = "";
    // 游戏用户code
    public static String userCode = "";
    // 游戏密码
    public static String password = "";
    // 手机号
    public static String userPhone = "";

    /**缓存登录方式*/
    public static boolean isPhoneLoginType = false;
    /**缓存登陆之后角色登陆时间*/
    public static int onLineTime = -1;


    /**
     * Must receive a non-null InitDao, since every getter is called on it; the fields are
     * overwritten, not merged, on each call.
     */
    public static void cachingInitData(InitDao initDao) {
        phone = initDao.getPhone();
        qq = initDao.getQQ();
        AGREEMENT = initDao.getAgreement();
        PRIVACY = initDao.getPrivacy();
        // Set last, so code that checks isInit finds phone, qq and the agreement fields already
        // filled.
        isInit = true;
    }
}
