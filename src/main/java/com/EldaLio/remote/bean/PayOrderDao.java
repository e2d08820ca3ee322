package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 下单接口返回
 */
public class PayOrderDao extends BaseDao {
    @SerializedName("BillNo")
    String BillNo = "";
    @SerializedName("FusePay")
    FusePayDao FusePay;

    public String getBillNo() {
        return BillNo;
    }

    public FusePayDao getFusePay() {
        return FusePay;
    }
}
