/*
 * Gson fills GiftId and Name from JSON keys of the same names, and the getters only return them.
 */
package com.EldaLio.c.a;

import com.google.gson.annotations.SerializedName;

/**
 * 可领取的礼包
 */
public class GiftBagDao {
    @SerializedName("GiftId")
    String GiftId;
    @SerializedName("Name")
    String Name;

    public String getGiftId() {
        return GiftId;
    }

    public String getName() {
        return Name;
    }
}
