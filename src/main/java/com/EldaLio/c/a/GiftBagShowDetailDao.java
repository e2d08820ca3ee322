/*
 * One key/value line of a gift bag's contents, built through the constructor and shown by
 * GiftBagShowDetailAdapter as key：value.
 */
package com.EldaLio.c.a;

import com.google.gson.annotations.SerializedName;

/**
 * 礼包详情中的一行
 */
public class GiftBagShowDetailDao {
    @SerializedName("Key")
    String Key;
    @SerializedName("Value")
    String Value;

    public GiftBagShowDetailDao(String key, String value) {
        Key = key;
        Value = value;
    }

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }
}
