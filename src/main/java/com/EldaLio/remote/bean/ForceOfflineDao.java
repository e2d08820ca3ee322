package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 在线上报返回，ForceOffline 为 1 时强制下线
 */
public class ForceOfflineDao extends BaseDao {
    @SerializedName("ForceOffline")
    int ForceOffline;

    public int getForceOffline() {
        return ForceOffline;
    }
}
