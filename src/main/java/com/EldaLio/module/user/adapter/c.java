package com.EldaLio.module.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.EldaLio.c.a.v;

import java.util.List;

/**
 * 我的礼包：名称和礼包码，点“复制”复制礼包码
 */
public class c extends BaseAdapter {

    public interface a {
        void onOperateGiftBagClick(v bag);
    }

    private final List<v> list;
    private a listener;

    public c(List<v> list) {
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
    public v getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftBagItemView item = convertView instanceof GiftBagItemView ? (GiftBagItemView) convertView
                : new GiftBagItemView(parent.getContext(), "复制");
        final v bag = list.get(position);
        item.text.setText(bag.b() + "\n" + bag.c());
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
