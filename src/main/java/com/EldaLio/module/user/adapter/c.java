package com.EldaLio.module.user.adapter;

import com.EldaLio.c.a.v;

import java.util.List;

/**
 * 我的礼包：名称和礼包码，点“复制”复制礼包码
 */
public class c extends GiftBagListAdapter<v> {

    public interface a {
        void onOperateGiftBagClick(v bag);
    }

    private a listener;

    public c(List<v> list) {
        super(list, "复制");
    }

    public void a(a listener) {
        this.listener = listener;
    }

    @Override
    String text(v bag) {
        return bag.b() + "\n" + bag.c();
    }

    @Override
    void onOperate(v bag) {
        if (listener != null) {
            listener.onOperateGiftBagClick(bag);
        }
    }
}
