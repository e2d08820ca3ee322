package com.EldaLio.module.user.adapter;

import com.EldaLio.c.a.ah;

import java.util.List;

/**
 * 可领取礼包列表：点“查看”打开礼包详情
 */
public class d extends GiftBagListAdapter<ah> {

    public interface a {
        void onOperateGiftBagClick(ah bag);
    }

    private a listener;

    public d(List<ah> list) {
        super(list, "查看");
    }

    public void a(a listener) {
        this.listener = listener;
    }

    @Override
    String text(ah bag) {
        return bag.b();
    }

    @Override
    void onOperate(ah bag) {
        if (listener != null) {
            listener.onOperateGiftBagClick(bag);
        }
    }
}
