/*
 * Claimable gift bag list with a 查看 button per row; rows show only the bag name, and taps pass the
 * GiftBagDao to the listener set here.
 */
package com.EldaLio.module.user.adapter;

import com.EldaLio.c.a.GiftBagDao;

import java.util.List;

/**
 * 可领取礼包列表：点“查看”打开礼包详情
 */
public class ReceiveGiftBagAdapter extends GiftBagListAdapter<GiftBagDao> {

    public interface OnOperateGiftBagClickListener {
        void onOperateGiftBagClick(GiftBagDao bag);
    }

    private OnOperateGiftBagClickListener listener;

    public ReceiveGiftBagAdapter(List<GiftBagDao> list) {
        super(list, "查看");
    }

    public void setOnOperateGiftBagClickListener(OnOperateGiftBagClickListener listener) {
        this.listener = listener;
    }

    @Override
    String text(GiftBagDao bag) {
        return bag.getName();
    }

    @Override
    void onOperate(GiftBagDao bag) {
        // Taps before setOnOperateGiftBagClickListener is called are ignored.
        if (listener != null) {
            listener.onOperateGiftBagClick(bag);
        }
    }
}
