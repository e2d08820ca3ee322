package com.EldaLio.module.user.fragment.giftBag;

import android.support.v4.view.ViewPager;

/**
 * 把 ViewPager 的翻页交给 a.a(position)
 */
public class OnPagerChangeListener implements ViewPager.OnPageChangeListener {

    public interface a {
        void a(int position);
    }

    private final a listener;

    public OnPagerChangeListener(a listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        listener.a(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
