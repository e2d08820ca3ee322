/*
 * List adapter showing each GiftBagShowDetailDao as one text row in the form key：value, built in
 * code with no layout file.
 */
package com.EldaLio.module.user.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.EldaLio.c.a.GiftBagShowDetailDao;

import java.util.List;

/**
 * 礼包详情的内容行：“名称：数量”
 */
public class GiftBagShowDetailAdapter extends BaseAdapter {

    private final List<GiftBagShowDetailDao> list;

    public GiftBagShowDetailAdapter(List<GiftBagShowDetailDao> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GiftBagShowDetailDao getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is reused only when it is a TextView; otherwise a new one is created,
        // and padding and colour are reapplied on each bind.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        row.setPadding(24, 12, 24, 12);
        row.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // A null key or value prints as the text null through string concatenation.
        row.setText(list.get(position).getKey() + "：" + list.get(position).getValue());
        return row;
    }
}
