package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 聚合渠道初始化参数
 */
public class FuseInitDao extends BaseDao {
    @SerializedName("GameId")
    String GameId = "";

    public String getGameId() {
        return GameId;
    }
}
