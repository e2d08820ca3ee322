package com.EldaLio.module.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.EldaLio.c.a.ah;

import java.util.List;

/**
 * 可领取礼包列表：点“查看”打开礼包详情
 */
public class d extends BaseAdapter {

    public interface a {
        void onOperateGiftBagClick(ah bag);
    }

    private final List<ah> list;
    private a listener;

    public d(List<ah> list) {
        this.list = list;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ah getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftBagItemView item = convertView instanceof GiftBagItemView ? (GiftBagItemView) convertView
                : new GiftBagItemView(parent.getContext(), "查看");
        final ah bag = list.get(position);
        item.text.setText(bag.b());
        item.operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOperateGiftBagClick(bag);
                }
            }
        });
        return item;
    }
}
