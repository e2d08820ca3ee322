package com.EldaLio.c.a;

import com.google.gson.annotations.SerializedName;

/**
 * 角色
 */
public class ai {
    @SerializedName("RoleName")
    String RoleName;
    @SerializedName("RoleId")
    String RoleId;

    public String a() {
        return RoleName;
    }

    public String b() {
        return RoleId;
    }
}
