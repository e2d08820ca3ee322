package com.EldaLio.module.user.a;

import android.content.Context;

import com.EldaLio.c.a.v;

import java.util.List;

/**
 * 我的礼包列表
 */
public interface f {

    interface a {
        /** 从 loadLength 开始加载十个礼包 */
        void a(Context context, int loadLength);

        void a();

        void b();
    }

    interface b {
        void setPresenter(a presenter);

        void loadMyGiftBagSuccess(List<v> myGiftBagDaoList);

        void loadMyGiftBagByIdFail(String msg);
    }
}
