/*
 * Pager adapter over a fixed list of fragments; each position maps directly to a list index, so
 * the list's order sets the tab order and must not change while the adapter is attached.
 */
package com.EldaLio.module.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 礼包页面的两个标签页
 */
public class GiftBagFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public GiftBagFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
