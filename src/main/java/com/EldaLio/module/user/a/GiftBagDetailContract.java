/*
 * View–presenter contract for the gift bag detail page: the view calls the presenter's four
 * loaders, and each request answers with one success or one fail method on the view.
 */
package com.EldaLio.module.user.a;

import android.content.Context;

import com.EldaLio.c.a.GameServerDao;
import com.EldaLio.c.a.GiftBagDetailDao;
import com.EldaLio.c.a.RoleDao;

import java.util.List;

/**
 * 礼包详情、区服和角色、领取礼包
 */
public interface GiftBagDetailContract {

    interface Presenter {
        /** 礼包详情 */
        void loadGiftBagDetailById(Context context, String giftBagId);

        /** 区服列表 */
        void getServerList(Context context);

        /** 区服下的角色 */
        void getServerRoleList(Context context, String serverId);

        /** 领取礼包 */
        void getGiftBag(Context context, String giftBagId, String serverId, String serverName, String roleId,
                        String roleName);
    }

    interface View {
        /**
         * The presenter calls this from its own constructor to hand itself to the view.
         */
        void setPresenter(Presenter presenter);

        void loadGiftBagDetailByIdSuccess(GiftBagDetailDao giftBagDao);

        void loadGiftBagDetailByIdFail(String msg);

        /**
         * returnState and alertMsg come from the reply's ReturnState and AlertMsg fields, and msg
         * carries its Code field.
         */
        void getGiftBagSuccess(int returnState, String msg, String alertMsg);

        void getGiftBagFail(String msg);

        void getServerListSuccess(List<GameServerDao> gameServerDaoList);

        void getServerListFail(String msg);

        void getServerRoleListSuccess(List<RoleDao> roleDaoList);

        void getServerRoleListFail(String msg);
    }
}
