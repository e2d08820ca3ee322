package com.EldaLio.module.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 礼包列表的一行：左侧文字，右侧操作按钮
 */
final class GiftBagItemView extends LinearLayout {

    final TextView text;
    final TextView operate;

    GiftBagItemView(Context context, String operateText) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(24, 24, 24, 24);
        text = new TextView(context);
        text.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        operate = new TextView(context);
        operate.setText(operateText);
        operate.setTextColor(Color.WHITE);
        operate.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        operate.setPadding(24, 12, 24, 12);
        addView(operate);
    }
}
