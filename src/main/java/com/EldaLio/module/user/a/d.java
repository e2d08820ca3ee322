package com.EldaLio.module.user.a;

import android.content.Context;

import com.EldaLio.c.a.ai;
import com.EldaLio.c.a.k;
import com.EldaLio.c.a.n;

import java.util.List;

/**
 * 礼包详情、区服和角色、领取礼包
 */
public interface d {

    interface a {
        /** 礼包详情 */
        void a(Context context, String giftBagId);

        /** 区服列表 */
        void a(Context context);

        /** 区服下的角色 */
        void b(Context context, String serverId);

        /** 领取礼包 */
        void a(Context context, String giftBagId, String serverId, String serverName, String roleId, String roleName);
    }

    interface b {
        void setPresenter(a presenter);

        void loadGiftBagDetailByIdSuccess(n giftBagDao);

        void loadGiftBagDetailByIdFail(String msg);

        void getGiftBagSuccess(int returnState, String msg, String alertMsg);

        void getGiftBagFail(String msg);

        void getServerListSuccess(List<k> gameServerDaoList);

        void getServerListFail(String msg);

        void getServerRoleListSuccess(List<ai> roleDaoList);

        void getServerRoleListFail(String msg);
    }
}
