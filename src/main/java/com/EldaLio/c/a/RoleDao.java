/*
 * Gson-mapped role entry from a server's role list, with RoleName and RoleId read back through
 * getters.
 */
package com.EldaLio.c.a;

import com.google.gson.annotations.SerializedName;

/**
 * 角色
 */
public class RoleDao {
    @SerializedName("RoleName")
    String RoleName;
    @SerializedName("RoleId")
    String RoleId;

    public String getRoleName() {
        return RoleName;
    }

    public String getRoleId() {
        return RoleId;
    }
}
