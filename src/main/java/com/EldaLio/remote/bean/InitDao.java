package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 初始化接口返回：客服信息、协议、聚合参数、在线上报间隔（分钟）和可用补丁
 */
public class InitDao extends BaseDao {
    @SerializedName("Phone")
    String Phone = "";
    @SerializedName("QQ")
    String QQ = "";
    @SerializedName("Agreement")
    String Agreement = "";
    @SerializedName("Privacy")
    String Privacy = "";
    @SerializedName("FuseInit")
    FuseInitDao FuseInit;
    @SerializedName("OnlineTime")
    int OnlineTime = -1;
    @SerializedName("PatchUrl")
    String PatchUrl = "";
    @SerializedName("PatchVersion")
    String PatchVersion = "";
    @SerializedName("PatchDexVersion")
    int PatchDexVersion;

    public String getPhone() {
        return Phone;
    }

    public String getQQ() {
        return QQ;
    }

    public String getAgreement() {
        return Agreement;
    }

    public String getPrivacy() {
        return Privacy;
    }

    public FuseInitDao getFuseInit() {
        return FuseInit;
    }

    public int getOnlineTime() {
        return OnlineTime;
    }

    public String getPatchUrl() {
        return PatchUrl;
    }

    public String getPatchVersion() {
        return PatchVersion;
    }

    public int getPatchDexVersion() {
        return PatchDexVersion;
    }
}
