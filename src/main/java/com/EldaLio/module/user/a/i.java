package com.EldaLio.module.user.a;

import android.content.Context;

import com.EldaLio.c.a.ah;

import java.util.List;

/**
 * 可领取礼包列表
 */
public interface i {

    interface a {
        /** 从 loadLength 开始加载十个礼包 */
        void a(Context context, int loadLength);

        void a();

        void b();
    }

    interface b {
        void setPresenter(a presenter);

        void showGiftBagData(List<ah> giftBagLists);

        void getGiftBagFailed(String type);
    }
}
