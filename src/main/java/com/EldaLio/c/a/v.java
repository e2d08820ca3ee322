package com.EldaLio.c.a;

import com.google.gson.annotations.SerializedName;

/**
 * 我的礼包：名称和礼包码
 */
public class v {
    @SerializedName("Name")
    String Name;
    @SerializedName("Code")
    String Code;

    public String b() {
        return Name;
    }

    public String c() {
        return Code;
    }
}
