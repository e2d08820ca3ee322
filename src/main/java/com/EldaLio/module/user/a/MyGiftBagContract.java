/*
 * Contract for the owned gift bag list, where the presenter loads pages by offset and reports each
 * page or a failure message to the view.
 */
package com.EldaLio.module.user.a;

import android.content.Context;

import com.EldaLio.c.a.MyGiftBagDao;

import java.util.List;

/**
 * 我的礼包列表
 */
public interface MyGiftBagContract {

    interface Presenter {
        /** 从 loadLength 开始加载十个礼包 */
        void loadGiftBagList(Context context, int loadLength);

        void subscribe();

        void unsubscribe();
    }

    interface View {
        void setPresenter(Presenter presenter);

        void loadMyGiftBagSuccess(List<MyGiftBagDao> myGiftBagDaoList);

        void loadMyGiftBagByIdFail(String msg);
    }
}
