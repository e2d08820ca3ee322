/*
 * Contract for the claimable gift bag list: the presenter loads pages by offset, and the view gets
 * either the page or a failure string.
 */
package com.EldaLio.module.user.a;

import android.content.Context;

import com.EldaLio.c.a.GiftBagDao;

import java.util.List;

/**
 * 可领取礼包列表
 */
public interface ReceiveGiftBagContract {

    interface Presenter {
        /** 从 loadLength 开始加载十个礼包 */
        void loadGiftBagList(Context context, int loadLength);

        void subscribe();

        void unsubscribe();
    }

    interface View {
        void setPresenter(Presenter presenter);

        void showGiftBagData(List<GiftBagDao> giftBagLists);

        void getGiftBagFailed(String type);
    }
}
