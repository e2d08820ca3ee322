/*
 * Builds the parameter maps for each SDK request. Every public builder starts from getBaseParams,
 * which holds the app id, game version and agent from AppConfig. Some builders then pass the map
 * through getDeviceParams, which adds device fields and a patch marker. Each builder finishes by
 * putting its own request keys. The only state shared between calls is the lazily created
 * DeviceInfo, and every call returns a new HashMap.
 */
package com.EldaLio.remote.http;

import android.content.Context;

import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.LApplication;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.bean.UnionCardDao;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.utils.DeviceInfo;
import com.EldaLio.utils.SaveFileToDisk;
import com.EldaLio.utils.SharedPreUtil;

import java.util.HashMap;

/**
 * 请求参数工厂
 */
public class RequestParamsFactory {

    /**
     * Created on the first getDeviceParams call and then reused by every later builder, so device
     * values are always read from the same DeviceInfo instance.
     */
    private static DeviceInfo deviceInfo;

    /**
     * 基本参数
     */
    private static HashMap<String, Object> getBaseParams() {
        // A new map per call, so one request's keys never leak into another's. Only agent is
        // turned into a String here; gid and gameVer keep whatever types AppConfig declares.
        HashMap<String, Object> params = new HashMap<>();
        params.put("gid", AppConfig.appId);
        params.put("gameVer", AppConfig.gameVer);
        params.put("agent", AppConfig.agent + "");
        return params;
    }


    /**
     * 设备其他参数
     */
    public static HashMap<String, Object> getDeviceParams(Context context, HashMap<String, Object> params) {
        // Fills the given map in place and returns that same map, so the callers' "params =
        // getDeviceParams(...)" reassignment leaves them holding the object they passed in. The
        // context is used only for the SharedPreUtil reads below.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        // Appending "" stores each value as a String, so a null getter result is sent as the text
        // "null" rather than as a null entry. imei and imei2 skip this and keep whatever the
        // getters return, null included.
        params.put("udid", deviceInfo.getUuid() + "");
        params.put("mac", deviceInfo.getMac() + "");
        params.put("serial", deviceInfo.getSerialId() + "");
        params.put("imei", deviceInfo.getImei1());
        params.put("imei2", deviceInfo.getImei2());
        params.put("systemId", deviceInfo.getSystemId() + "");
        params.put("systemInfo", deviceInfo.getSystemInfo() + "");
        params.put("screen", deviceInfo.getScreen() + "");
        // A fixed "1" under "type". getFindAccountParamsData puts the same key and value again
        // after this call. Builders that skip device params, such as getVerifyParamsData and
        // getUnionCardParamsData, use "type" for their own value without any clash.
        params.put("type", "1");
        params.put("net", deviceInfo.getNetWorkType() + "");

        // The stored patch SDK version defaults to "0" when nothing is saved. If it differs from
        // the running LSDK_VER, patch is sent as the String "1". For example, with nothing stored
        // and LSDK_VER anything other than "0", the result is "1".
        String patch_sdk = SharedPreUtil.getString(context, SaveFileToDisk.PATCH_SDK_VERSION, "0");
        if(!AppConfig.LSDK_VER.equals(patch_sdk)){
            params.put("patch", "1");
        }else{
            // Reached only when the stored patch SDK version equals LSDK_VER. The stored dex
            // version is sent as an int, default 1. The "patch" value is therefore an Integer here
            // but a String in the other branch.
            params.put("patch", SharedPreUtil.getInt(context, SaveFileToDisk.PATCH_DEX_VERSION, 1));
        }

        return params;
    }


    /**
     * 获取init参数
     */
    public static HashMap<String, Object> getInitParamsData(Context context) {
        // Only base and device fields, with no user data. The context is passed through unchanged,
        // so it must not be null for the SharedPreUtil reads.
        HashMap<String, Object> params = getBaseParams();
        params = getDeviceParams(context, params);
        return params;
    }


    /**
     * 获取登录账号密码参数
     *
     * @param userName 登录用户
     * @param pwd      密码
     */
    public static HashMap<String, Object> getLoginParamsData(Context context, String userName, String pwd) {
        HashMap<String, Object> params = getBaseParams();
        // A null context falls back to the application context. Only this builder and
        // getCodeLoginParamsData do this; the others hand the context straight to getDeviceParams.
        params = getDeviceParams(null == context ? LApplication.getAppContext() : context, params);
        params.put("userName", userName);
        params.put("password", pwd);
        return params;
    }

    /**
     * 获取code登录账号密码参数
     * @param phone 登录手机号
     * @param pwd   验证码
     * @param type  验证码类型
     */
    public static HashMap<String, Object> getCodeLoginParamsData(Context context, String phone, String pwd, String type) {
        HashMap<String, Object> params = getBaseParams();
        // Same null-context fallback as the password login. The verification code is sent under
        // "code" and its type under "codeType".
        params = getDeviceParams(null == context ? LApplication.getAppContext() : context, params);
        params.put("mobile", phone);
        params.put("code", pwd);
        params.put("codeType", type);
        return params;
    }

    /**
     * 获取融合登录传入参数
     */
    public static HashMap<String, Object> getFuseLoginParamsData(Context context, String uid,
                                                                 String token, String userName, String extra) {
        // Four-argument form of the fuse login. The overload further down sends only the token on
        // top of base and device fields.
        HashMap<String, Object> params = getBaseParams();
        params = getDeviceParams(context, params);
        params.put("uid", uid);
        params.put("token", token);
        params.put("userName", userName);
        params.put("extra", extra);
        return params;
    }


    /**
     * 获取注册账号密码参数
     */
    public static HashMap<String, Object> getRegisterParamsData(Context context, String userName, String pwd, int type) {
        HashMap<String, Object> params = getBaseParams();
        params = getDeviceParams(context, params);
        params.put("userName", userName);
        params.put("password", pwd);
        // The int type is stored boxed as an Integer under "oneKey" and is not converted to a
        // String.
        params.put("oneKey", type);
        return params;
    }

    /**
     * 获取手机号注册参数
     */
    public static HashMap<String, Object> getPhoneRegisterParamsData(Context context, String phone, String pwd, String verify) {
        HashMap<String, Object> params = getBaseParams();
        // The verification code goes under "code", the same key used by the code login and the
        // phone bind and unbind builders.
        params = getDeviceParams(context, params);
        params.put("mobile", phone);
        params.put("password", pwd);
        params.put("code", verify);
        return params;
    }

    /**
     * 获取实名认证传入参数
     */
    public static HashMap<String, Object> getIDCardParamsData(Context context, String realName, String IDCard,
                                                              String userCode) {
        // From here, many builders skip getDeviceParams and never read the context, so a null
        // context is harmless for them. Their maps hold only the base keys, the user code and
        // their own fields.
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        params.put("realName", realName);
        params.put("IDCard", IDCard);
        return params;
    }

    /**
     * 获取手机实名认证传入参数
     */
    public static HashMap<String, Object> getUserRealParamsData(Context context, String userCode) {
        // Only the base keys plus userCode.
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        return params;
    }

    /**
     * 获取绑定账号参数
     */
    public static HashMap<String, Object> getBindAccountParamsData(Context context, String userName, String password,
                                                                   String userCode) {
        HashMap<String, Object> params = getBaseParams();
        // The new account's name and password travel alongside the userCode of the account being
        // bound to.
        params.put("userCode", userCode);
        params.put("userName", userName);
        params.put("password", password);
        return params;
    }

    /**
     * 获取绑定手机号参数
     */
    public static HashMap<String, Object> getBindPhoneParamsData(Context context, String phone, String verify, String userCode) {
        // Same key set as getUnBundlingPhoneParamsData below; the two differ only in which
        // endpoint they are sent to.
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        params.put("mobile", phone);
        params.put("code", verify);
        return params;

    }

    /**
     * 获取解绑定手机号参数
     */
    public static HashMap<String, Object> getUnBundlingPhoneParamsData(Context context, String phone, String verify, String userCode) {
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        params.put("mobile", phone);
        params.put("code", verify);
        return params;
    }

    /**
     * 获取修改密码数据,
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param userCode    用户id
     */
    public static HashMap<String, Object> getPwdChangesPwdParamsData(Context context, String oldPassword,
                                                                     String newPassword, String userCode) {
        HashMap<String, Object> params = getBaseParams();
        // Old and new passwords use separate keys, passwordOld and passwordNew, unlike the single
        // "password" key used elsewhere.
        params.put("passwordOld", oldPassword);
        params.put("passwordNew", newPassword);
        params.put("userCode", userCode);
        return params;
    }

    /**
     * 短信验证码传递手机号和类型
     *
     * @param phone      手机号
     * @param verifyType 验证码类型
     */
    public static HashMap<String, Object> getVerifyParamsData(Context context, String phone, String verifyType) {
        HashMap<String, Object> params = getBaseParams();
        params.put("mobile", phone);
        // Here "type" carries the caller's verification type. There is no device "type" to clash
        // with because device params are not added.
        params.put("type", verifyType);
        return params;
    }


    /**
     * 获取忘记密码传入
     *
     * @param phone    手机号
     * @param code     验证码
     * @param password 密码
     */
    public static HashMap<String, Object> getForgetPwdParamsData(Context context, String phone, String code, String password) {
        HashMap<String, Object> params = getBaseParams();
        // No userCode is sent; the account is identified only by the mobile number and the code.
        params.put("mobile", phone);
        params.put("code", code);
        params.put("password", password);
        return params;
    }

    /**
     * 获取崩溃日志的传入参数
     */
    public static HashMap<String, Object> getCrashLogParamsData(Context context, String crashLog) {
        HashMap<String, Object> params = getBaseParams();
        // Device fields are included so the crash log arrives with the same device description as
        // the init request.
        params = getDeviceParams(context, params);
        params.put("log", crashLog);
        return params;
    }

    /**
     * 获取附加信息传入
     */
    public static HashMap<String, Object> getExtraParamsData(Context context, ExtraDataInfo extraDataInfo,
                                                             String uid) {

        // The uid argument is never read; userCode comes from extraDataInfo, which must be
        // non-null or the first getter throws. Values keep the getters' own types.
        HashMap<String, Object> params = getBaseParams();
        params = getDeviceParams(context, params);
        params.put("userCode", extraDataInfo.getUserCode());
        params.put("sceneId", extraDataInfo.getScene_Id());
        params.put("processId", extraDataInfo.getProcessId());
        params.put("roleId", extraDataInfo.getRoleId());
        params.put("roleTime", extraDataInfo.getRoleTime());
        params.put("roleName", extraDataInfo.getRoleName());
        params.put("serverId", extraDataInfo.getServerId());
        params.put("serverName", extraDataInfo.getServerName());
        params.put("level", extraDataInfo.getLevel());
        params.put("vip", extraDataInfo.getVip());
        params.put("balance", extraDataInfo.getBalance());
        params.put("currency", extraDataInfo.getCurrency());
        params.put("power", extraDataInfo.getPower());
        return params;
    }

    /**
     * 获取角色上下线传入参数
     */
    public static HashMap<String, Object> getRoleOnLineParamsData(OnLineUser onLineUser, String uid) {
        HashMap<String, Object> params = getBaseParams();
        // Takes no Context and always uses the application context for the device fields.
        params = getDeviceParams(LApplication.getAppContext(), params);
        // uid is turned into a String, so a null uid is sent as the text "null".
        params.put("userCode", uid + "");
        params.put("roleId", onLineUser.getRoleId());
        params.put("roleName", onLineUser.getRoleName());
        params.put("serverId", onLineUser.getServerId());
        params.put("serverName", onLineUser.getServerName());
        return params;
    }

    /**
     * 获取支付的传入参数
     */
    public static HashMap<String, Object> getPamentParamsData(Context context, PaymentInfo paymentInfo, String uid) {
        // uid is unused and the user code comes from paymentInfo. The product id is sent under
        // "goodsCode", not under a product key.
        HashMap<String, Object> params = getBaseParams();
        params = getDeviceParams(context, params);
        params.put("userCode", paymentInfo.getUserCode());
        params.put("billNo", paymentInfo.getBillNo());
        params.put("goodsCode", paymentInfo.getProductId());
        params.put("extraInfo", paymentInfo.getExtraInfo());
        params.put("serverId", paymentInfo.getServerId());
        params.put("serverName", paymentInfo.getServerName());
        params.put("roleName", paymentInfo.getRoleName());
        params.put("roleId", paymentInfo.getRoleId());
        params.put("level", paymentInfo.getLevel());
        params.put("balance", paymentInfo.getBalance());
        params.put("currency", paymentInfo.getCurrency());
        params.put("vip", paymentInfo.getVip());
        params.put("partyName", paymentInfo.getPartyName());
        return params;
    }

    /**
     * 获取支付记录参数
     */
    public static HashMap<String, Object> getPayRecordParamsData(Context context, String userCode, int length) {
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        // length is sent as its decimal String, for example 20 becomes "20".
        params.put("length", String.valueOf(length));
        return params;
    }

    /**
     * 获取支付宝支付传递订单号和用户id
     */
    public static HashMap<String, Object> getAliPayParamsData(Context context, String userCode, String billNo) {
        // The Alipay, WeChat and spare builders produce identical maps; in each, billNo is sent
        // under "orderId".
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        params.put("orderId", billNo);
        return params;
    }

    /**
     * 获取微信支付传递订单号和用户id
     */
    public static HashMap<String, Object> getWechatPayParamsData(Context context, String userCode, String billNo) {
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        params.put("orderId", billNo);
        return params;
    }

    /**
     * 获取备用支付传递订单号和用户id
     */
    public static HashMap<String, Object> getSparePayParamsData(Context context, String userCode, String billNo) {
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        params.put("orderId", billNo);
        return params;
    }

    /**
     * 获取银联绑卡信息
     */
    public static HashMap<String, Object> getUnionInfoParamsData(Context context, String userCode) {
        // Only the base keys and userCode.
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        return params;
    }

    /**
     * 获取银联绑卡参数
     */
    public static HashMap<String, Object> getUnionCardParamsData(Context context, String userCode, UnionCardDao unionCardDao) {
        // unionCardDao must be non-null. Its card type goes under "type", which is free to use
        // here because device params are skipped.
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        params.put("card", unionCardDao.getCard());
        params.put("type", unionCardDao.getType());
        params.put("mobile", unionCardDao.getMobile());
        params.put("name", unionCardDao.getName());
        params.put("IDCard", unionCardDao.getIDCard());
        params.put("expDate", unionCardDao.getExpDate());
        return params;
    }


    /**
     * 获取银联支付
     */
    public static HashMap<String, Object> getUnionPayParamsData(Context context, String userCode, String card, String billNo) {
        HashMap<String, Object> params = getBaseParams();
        // Combines the order id with the card to charge; the keys match getUnionDeleteParamsData
        // for "card".
        params.put("userCode", userCode);
        params.put("orderId", billNo);
        params.put("card", card);
        return params;
    }

    /**
     * 获取删除银行卡信息
     */
    public static HashMap<String, Object> getUnionDeleteParamsData(Context context, String userCode, String card) {
        // Identifies the card to remove by the "card" value alone, together with userCode.
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        params.put("card", card);
        return params;
    }

    /**
     * 获取账号找回
     */
    public static HashMap<String, Object> getFindAccountParamsData(Context context) {
        HashMap<String, Object> params = getBaseParams();
        // getDeviceParams has already put "type" as "1", so the next put replaces it with the same
        // value.
        params = getDeviceParams(context, params);
        params.put("type", "1");
        return params;
    }

    /**
     * 获取融合登录传入参数
     */
    public static HashMap<String, Object> getFuseLoginParamsData(Context context, String token) {
        // Token-only overload of getFuseLoginParamsData. It sends no uid, userName or extra keys.
        HashMap<String, Object> params = getBaseParams();
        params = getDeviceParams(context, params);
        params.put("token", token);
        return params;
    }

    /**
     * 获取可领取礼包列表参数
     */
    public static HashMap<String, Object> getGiftBagListParamsData(Context context, String userCode, int length) {
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        // Same shape as getMyGiftBagParamsData and getPayRecordParamsData: userCode plus length as
        // a String.
        params.put("length", String.valueOf(length));
        return params;
    }

    /**
     * 获取我的礼包列表参数
     */
    public static HashMap<String, Object> getMyGiftBagParamsData(Context context, String userCode, int length) {
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        params.put("length", String.valueOf(length));
        return params;
    }

    /**
     * 获取礼包详情参数
     */
    public static HashMap<String, Object> getGiftBagDetailParamsData(Context context, String userCode, String giftId) {
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        // giftId is passed through as given; no device fields are added.
        params.put("giftId", giftId);
        return params;
    }

    /**
     * 获取区服列表参数
     */
    public static HashMap<String, Object> getServerListParamsData(Context context, String userCode) {
        HashMap<String, Object> params = getBaseParams();
        // Only base keys and userCode, with no paging length.
        params.put("userCode", userCode);
        return params;
    }

    /**
     * 获取区服角色列表参数
     */
    public static HashMap<String, Object> getServerRoleListParamsData(Context context, String userCode, String serverId) {
        HashMap<String, Object> params = getBaseParams();
        params.put("userCode", userCode);
        // Narrows the role list to one server through serverId.
        params.put("serverId", serverId);
        return params;
    }

    /**
     * 获取领取礼包参数
     */
    public static HashMap<String, Object> getReceiveGiftBagParamsData(Context context, String userCode, String giftId,
                                                                     String serverId, String serverName,
                                                                     String roleId, String roleName) {
        HashMap<String, Object> params = getBaseParams();
        // Carries the server and role pairs (id and name) so the gift is tied to a specific role
        // on a specific server.
        params.put("userCode", userCode);
        params.put("giftId", giftId);
        params.put("serverId", serverId);
        params.put("serverName", serverName);
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        return params;
    }
}
