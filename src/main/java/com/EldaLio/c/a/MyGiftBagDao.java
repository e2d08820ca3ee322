/*
 * Gson-mapped owned gift bag; MyGiftBagAdapter shows Name above Code and hands the whole entry to
 * its copy button.
 */
package com.EldaLio.c.a;

import com.google.gson.annotations.SerializedName;

/**
 * 我的礼包：名称和礼包码
 */
public class MyGiftBagDao {
    @SerializedName("Name")
    String Name;
    @SerializedName("Code")
    String Code;

    public String getName() {
        return Name;
    }

    public String getCode() {
        return Code;
    }
}
