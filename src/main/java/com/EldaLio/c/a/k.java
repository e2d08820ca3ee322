package com.EldaLio.c.a;

import com.google.gson.annotations.SerializedName;

/**
 * 区服
 */
public class k {
    @SerializedName("ServerName")
    String ServerName;
    @SerializedName("ServerId")
    String ServerId;

    public String a() {
        return ServerName;
    }

    public String b() {
        return ServerId;
    }
}
