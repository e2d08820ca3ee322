package com.EldaLio.module.user.fragment.giftBag;

import android.support.v4.view.ViewPager;

/**
 * 把 ViewPager 的翻页交给 OnPageSelectedListener.onPageSelected(position)
 */
public class OnPagerChangeListener implements ViewPager.OnPageChangeListener {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private final OnPageSelectedListener listener;

    public OnPagerChangeListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
