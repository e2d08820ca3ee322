package com.EldaLio.c.a;

import com.google.gson.annotations.SerializedName;

/**
 * 礼包详情中的一行
 */
public class q {
    @SerializedName("Key")
    String Key;
    @SerializedName("Value")
    String Value;

    public q(String key, String value) {
        Key = key;
        Value = value;
    }

    public String a() {
        return Key;
    }

    public String b() {
        return Value;
    }
}
