/*
 * Holds two sets of constants for the server requests: an int code for each request and a relative
 * path for each code. ApiManager.getApi takes a code, picks the matching path and builds the full
 * address from the current domain, then /Api/, then the path. A code with no case there, such as 0
 * or 21, gives an empty string. Codes run from 1 to 33, and 21 is never assigned. The paths have
 * no access modifier, so only classes in this package can read them.
 */
package com.EldaLio.remote;

/**
 * Each code has one path of matching name, such as INIT with PATH_INIT and GIFTBAGLIST with
 * PATH_GIFTBAGLIST, and getApi pairs them by hand in its switch, so a new request needs a code, a
 * path and a case together. Paths carry no leading slash because getApi puts /Api/ in front of
 * them; GIFTBAGLIST (28), for example, becomes the current domain followed by /Api/Gift/List.
 * Paths start with Basic, General, Pay or Gift, except ROLEONLINE, the only one under Ajax.
 */
public class Api {
    /**
     * API标记
     */
    /**
     * 初始化
     */
    public final static int INIT = 1;
    /**
     * 登录
     */
    public final static int LOGIN = 2;
    /**
     * 聚合登录
     */
    public final static int FUSELOGIN = 3;
    /**
     * 聚合注册
     */
    public final static int REGISTER = 4;
    /**
     * 手机注册
     */
    public final static int MOBILEREGISTER = 5;
    /**
     * 身份证验证
     */
    public final static int IDCARD = 6;
    /**
     * 绑定账号
     */
    public final static int BINDACCOUNT = 7;
    /**
     * 绑定手机号
     */
    public final static int BINDPHONE = 8;
    /**
     * 手机解绑
     */
    public final static int UNBUNDLINGPHONE = 9;
    /**
     * 验证码
     */
    public final static int VERIFYCODE = 10;
    /**
     * 手机找回密码
     */
    public final static int FORGETPASSWORD = 11;
    /**
     * 账号重置密码
     */
    public final static int PWDCHANGESPWD = 12;
    /**
     * 订单
     */
    public final static int ORDER = 13;
    /**
     * 交易订单日志
     */
    public final static int ORDERLOG = 14;
    /**
     * 角色上报
     */
    public final static int ROLE = 15;
    /**
     * 支付宝
     */
    public final static int ALIPAY = 16;
    /**
     * 微信
     */
    public final static int WECHAT = 17;
    /**
     * 多渠道支付
     */
    public final static int SPARE = 18;
    /**
     * 银联信息
     */
    public final static int UNIONINFO = 19;
    /**
     * 添加银联卡
     */
    public final static int UNIONADDCARD = 20;
    /**
     * 银联卡解绑
     */
    public final static int UNIONUNBING = 22;
    /**
     * 上传游戏崩溃日志
     */
    public final static int UPLOADCRASHLOG = 23;
    /**
     * 角色在线上报
     */
    public final static int ROLEONLINE = 24;
    /**
     * 验证码登录
     */
    public final static int CODELOGIN = 25;
    /**
     * 实名信息验证
     */
    public final static int USERREAL = 26;
    /**
     *查询账号信息
     */
    public final static int FINDACCOUNT = 27;
    /**
     * 可领取礼包列表
     */
    public final static int GIFTBAGLIST = 28;
    /**
     * 我的礼包列表
     */
    public final static int MYGIFTBAG = 29;
    /**
     * 礼包详情
     */
    public final static int GIFTBAGDETAIL = 30;
    /**
     * 区服列表
     */
    public final static int SERVERLIST = 31;
    /**
     * 区服角色列表
     */
    public final static int SERVERROLELIST = 32;
    /**
     * 领取礼包
     */
    public final static int RECEIVEGIFTBAG = 33;

    /**
     * API 地址标记
     */
    /**
     * 初始化
     */
    final static String PATH_INIT = "Basic/Init";
    /**
     * 登录
     */
    final static String PATH_LOGIN = "Basic/Login";
    /**
     * 聚合登录
     */
    final static String PATH_FUSELOGIN = "Basic/FuseLogin";
    /**
     * 聚合注册
     */
    final static String PATH_REGISTER = "Basic/AccountRegister";
    /**
     * 手机注册
     */
    final static String PATH_MOBILEREGISTER = "Basic/MobileRegister";
    /**
     * 身份证验证
     */
    final static String PATH_IDCARD = "General/RealName";
    /**
     * 绑定账号
     */
    final static String PATH_BINDACCOUNT = "General/BindUser";
    /**
     * 绑定手机号
     */
    final static String PATH_BINDPHONE = "General/BindMobile";
    /**
     * 手机解绑
     */
    final static String PATH_UNBUNDLINGPHONE = "General/UnbindMobile";
    /**
     * 验证码
     */
    final static String PATH_VERIFYCODE = "General/MobileCode";
    /**
     * 找回密码
     */
    final static String PATH_FORGETPASSWORD = "General/MobilePassword";
    /**
     * 修改密码
     */
    final static String PATH_PWDCHANGESPWD = "General/AccountPassword";
    /**
     * 订单
     */
    final static String PATH_ORDER = "Pay/Order";
    /**
     * 查询订单
     */
    final static String PATH_ORDERLOG = "Pay/Log";
    /**
     * 角色上报
     */
    final static String PATH_ROLE = "Basic/Role";
    /**
     * 支付宝
     */
    final static String PATH_ALIPAY = "Pay/AlipayNative";
    /**
     * 微信
     */
    final static String PATH_WECHAT = "Pay/WeixinPayNative";
    /**
     * 多渠道支付
     */
    final static String PATH_SPARE = "Pay/PayNative";
    /**
     * 银联信息
     */
    final static String PATH_UNIONINFO = "Pay/CheckUnionPayCard";
    /**
     * 添加银联卡
     */
    final static String PATH_UNIONADDCARD = "Pay/AddUnionPayCard";
    /**
     * 银联卡解绑
     */
    final static String PATH_UNIONUNBING = "Pay/DeleteUnionPayCard";
    /**
     * 上传游戏崩溃日志
     */
    final static String PATH_UPLOADCRASHLOG = "Basic/CrashLog";
    /**
     * 角色在线上报
     */
    final static String PATH_ROLEONLINE = "Ajax/onlineReport";
    /**
     ** 验证码登录
     */
    final static String PATH_CODELOGIN = "Basic/CodeLogin";

    /**
     * 实名信息验证
     */
    final static String PATH_USERREAL = "General/UserReal";

    /**
     * 查询账号信息
     */
    final static String PATH_FINDACCOUNT = "General/FindAccount";

    /**
     * 可领取礼包列表
     */
    final static String PATH_GIFTBAGLIST = "Gift/List";

    /**
     * 我的礼包列表
     */
    final static String PATH_MYGIFTBAG = "Gift/MyList";

    /**
     * 礼包详情
     */
    final static String PATH_GIFTBAGDETAIL = "Gift/Detail";

    /**
     * 区服列表
     */
    final static String PATH_SERVERLIST = "Gift/ServerList";

    /**
     * 区服角色列表
     */
    final static String PATH_SERVERROLELIST = "Gift/RoleList";

    /**
     * 领取礼包
     */
    final static String PATH_RECEIVEGIFTBAG = "Gift/Receive";
}
