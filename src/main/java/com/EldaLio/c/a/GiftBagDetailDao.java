/*
 * Gson-mapped gift bag detail whose Summary is declared Object, so Gson fills it with whatever
 * generic structure the JSON holds, such as a map, list, string or number.
 */
package com.EldaLio.c.a;

import com.google.gson.annotations.SerializedName;

/**
 * 礼包详情：名称、剩余百分比、剩余时间、内容摘要
 */
public class GiftBagDetailDao {
    @SerializedName("Name")
    String Name;
    @SerializedName("Percent")
    int Percent;
    @SerializedName("LeftTime")
    String LeftTime;
    @SerializedName("Summary")
    Object Summary;

    public String getName() {
        return Name;
    }

    public int getPercent() {
        return Percent;
    }

    public String getLeftTime() {
        return LeftTime;
    }

    public Object getSummary() {
        return Summary;
    }
}
