package com.EldaLio.c.a;

import com.google.gson.annotations.SerializedName;

/**
 * 可领取的礼包
 */
public class ah {
    @SerializedName("GiftId")
    String GiftId;
    @SerializedName("Name")
    String Name;

    public String a() {
        return GiftId;
    }

    public String b() {
        return Name;
    }
}
