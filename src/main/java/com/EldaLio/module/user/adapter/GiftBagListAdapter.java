/*
 * Shared row-building base for gift bag lists: subclasses supply the row text and the button
 * action. This class builds each row in code as a horizontal layout holding a weighted text view
 * and a fixed-label button. Rows are recycled through convertView, so only the text and the click
 * target change per position.
 */
package com.EldaLio.module.user.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 礼包列表：每行左侧是礼包的文字，右侧是操作按钮
 */
abstract class GiftBagListAdapter<T> extends BaseAdapter {

    private final List<T> list;
    private final String operateText;

    GiftBagListAdapter(List<T> list, String operateText) {
        this.list = list;
        this.operateText = operateText;
    }

    abstract String text(T bag);

    abstract void onOperate(T bag);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are assumed to be this adapter's own LinearLayouts, with the text at child
        // 0 and the button at child 1.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(24, 24, 24, 24);
            TextView text = new TextView(parent.getContext());
            text.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            // Width 0 with weight 1 lets the text take all the space the button leaves.
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView operate = new TextView(parent.getContext());
            operate.setText(operateText);
            operate.setTextColor(Color.WHITE);
            operate.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
            operate.setPadding(24, 12, 24, 12);
            row.addView(operate);
        }
        final T bag = list.get(position);
        ((TextView) row.getChildAt(0)).setText(text(bag));
        // The listener is replaced on every bind, so a recycled button acts on the bag now at this
        // position.
        row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOperate(bag);
            }
        });
        return row;
    }
}
