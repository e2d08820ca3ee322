/*
 * Builds a horizontal row of equal-width tabs from a list of titles. Each tab is a vertical pair:
 * a title TextView over a thin underline View. setTabs rebuilds the whole row, a click reports the
 * tab's index to the listener, and setTabSelected recolours titles and shows or hides underlines
 * by child index. That means setTabSelected relies on the child order that setTabs builds.
 */
package com.EldaLio.wight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 一行标签，选中的标签文字变蓝并在下方显示下划线
 */
public class UnderlinePageIndicator extends LinearLayout {

    public interface OnTabsItemClickListener {
        void onTabsItemClick(View view, int position);
    }

    /**
     * SELECTED colours both the selected title and every underline; underlines differ only in
     * visibility.
     */
    private static final int SELECTED = Color.rgb(0x1E, 0x88, 0xE5);
    private static final int NORMAL = Color.rgb(0x66, 0x66, 0x66);

    private OnTabsItemClickListener listener;

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(List<String> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 24, 0, 24);
            title.setTextColor(NORMAL);
            tab.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Child 1 of each tab; INVISIBLE keeps its 6-pixel height in the layout, so tabs do
            // not shift when one is selected.
            View underline = new View(getContext());
            underline.setBackgroundColor(SELECTED);
            underline.setVisibility(INVISIBLE);
            tab.addView(underline, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTabsItemClick(v, position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** 标记 position 处的标签；selected 为 true 时其余标签取消标记 */
    public void setTabSelected(int position, boolean selected) {
        for (int i = 0; i < getChildCount(); i++) {
            // With selected false only the given tab is visited and cleared; with true every tab
            // is visited, e.g. position 2 of 3 turns tab 2 on and tabs 0 and 1 off.
            if (i == position || selected) {
                boolean on = i == position && selected;
                LinearLayout tab = (LinearLayout) getChildAt(i);
                ((TextView) tab.getChildAt(0)).setTextColor(on ? SELECTED : NORMAL);
                tab.getChildAt(1).setVisibility(on ? VISIBLE : INVISIBLE);
            }
        }
    }

    public void setOnTabsItemClickListener(OnTabsItemClickListener listener) {
        this.listener = listener;
    }
}
