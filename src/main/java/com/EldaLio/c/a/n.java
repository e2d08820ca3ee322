package com.EldaLio.c.a;

import com.google.gson.annotations.SerializedName;

/**
 * 礼包详情：名称、剩余百分比、剩余时间、内容摘要
 */
public class n {
    @SerializedName("Name")
    String Name;
    @SerializedName("Percent")
    int Percent;
    @SerializedName("LeftTime")
    String LeftTime;
    @SerializedName("Summary")
    Object Summary;

    public String b() {
        return Name;
    }

    public int c() {
        return Percent;
    }

    public String d() {
        return LeftTime;
    }

    public Object e() {
        return Summary;
    }
}
