package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 银联卡信息
 */
public class UnionCardDao extends BaseDao {
    @SerializedName("Card")
    String Card = "";
    @SerializedName("Type")
    String Type = "";
    @SerializedName("Mobile")
    String Mobile = "";
    @SerializedName("Name")
    String Name = "";
    @SerializedName("IDCard")
    String IDCard = "";
    @SerializedName("ExpDate")
    String ExpDate = "";

    public String getCard() {
        return Card;
    }

    public String getType() {
        return Type;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public String getIDCard() {
        return IDCard;
    }

    public String getExpDate() {
        return ExpDate;
    }
}
