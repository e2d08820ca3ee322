package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 渠道支付参数，由服务端按订单生成并签名
 */
public class FusePayDao extends BaseDao {
    @SerializedName("CallbackInfo")
    String CallbackInfo = "";
    @SerializedName("NotifyUrl")
    String NotifyUrl = "";
    @SerializedName("Amount")
    String Amount = "";
    @SerializedName("CpOrderId")
    String CpOrderId = "";
    @SerializedName("AccountId")
    String AccountId = "";
    @SerializedName("SignType")
    String SignType = "";
    @SerializedName("Sign")
    String Sign = "";

    public String getCallbackInfo() {
        return CallbackInfo;
    }

    public String getNotifyUrl() {
        return NotifyUrl;
    }

    public String getAmount() {
        return Amount;
    }

    public String getCpOrderId() {
        return CpOrderId;
    }

    public String getAccountId() {
        return AccountId;
    }

    public String getSignType() {
        return SignType;
    }

    public String getSign() {
        return Sign;
    }
}
