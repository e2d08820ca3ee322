/*
 * Gson-mapped server entry: the JSON keys ServerName and ServerId fill these fields, which are
 * read back through plain getters.
 */
package com.EldaLio.c.a;

import com.google.gson.annotations.SerializedName;

/**
 * 区服
 */
public class GameServerDao {
    @SerializedName("ServerName")
    String ServerName;
    @SerializedName("ServerId")
    String ServerId;

    public String getServerName() {
        return ServerName;
    }

    public String getServerId() {
        return ServerId;
    }
}
