/*
 * Owned gift bag list with a 复制 button on each row; a tap hands that bag to the listener set here.
 */
package com.EldaLio.module.user.adapter;

import com.EldaLio.c.a.MyGiftBagDao;

import java.util.List;

/**
 * 我的礼包：名称和礼包码，点“复制”复制礼包码
 */
public class MyGiftBagAdapter extends GiftBagListAdapter<MyGiftBagDao> {

    public interface OnOperateGiftBagClickListener {
        void onOperateGiftBagClick(MyGiftBagDao bag);
    }

    private OnOperateGiftBagClickListener listener;

    public MyGiftBagAdapter(List<MyGiftBagDao> list) {
        super(list, "复制");
    }

    public void setOnOperateGiftBagClickListener(OnOperateGiftBagClickListener listener) {
        this.listener = listener;
    }

    @Override
    String text(MyGiftBagDao bag) {
        // Example: name 礼包A with code X1 shows as 礼包A on the first line and X1 on the second.
        return bag.getName() + "\n" + bag.getCode();
    }

    @Override
    void onOperate(MyGiftBagDao bag) {
        // With no listener set, taps do nothing.
        if (listener != null) {
            listener.onOperateGiftBagClick(bag);
        }
    }
}
