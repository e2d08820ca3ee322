/*
 * Hosts the gift bag tabs: a ViewPager holding ReceiveGiftBagFragment and MyGiftBagFragment,
 * paired with an UnderlinePageIndicator. Tapping a tab and the pager's onPageSelected callback
 * both go through setCurrentPosition, which moves the pager and marks the tab. When the receive
 * tab asks for a bag's detail, this fragment opens GiftBagDetailFragment with the bag id and
 * registers itself as that page's back listener. onBackClick then restores this page's title and
 * refreshes both lists.
 */
package com.EldaLio.module.user.fragment.giftBag;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.EldaLio.module.BaseAccountFragment;
import com.EldaLio.module.user.adapter.GiftBagFragmentAdapter;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.utils.MResources;
import com.EldaLio.wight.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心页面中的礼包Fragment
 */
public class GiftBagFragment extends BaseAccountFragment implements GiftBagDetailFragment.OnBackClickListener, ReceiveGiftBagFragment.OnNextToGiftBagDetailListener {

    private UnderlinePageIndicator mUnderlinePageIndicator;
    private ViewPager mViewPager;

    /**
     * Pages are held in tab order: index 0 is the receive page and index 1 is the user's own bags,
     * matching the labels added below.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ReceiveGiftBagFragment mReceiveGiftBagFragment;
    private MyGiftBagFragment mMyGiftBagFragment;
    private GiftBagFragmentAdapter giftBagFragmentAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(MResources.getIdByName(getActivity(), "l_frg_gift_bag_k", "layout"), container, false);
        mUnderlinePageIndicator = inflate.findViewById(MResources.getIdByName(getActivity(), "k_frg_gift_bag_underLinePageIndicator", "id"));
        mViewPager = inflate.findViewById(MResources.getId(getActivity(), "k_frg_gift_bag_viewPager"));

        initFragment();

        ((BaseAccountActivity) getActivity()).setTitleText("礼包");
        ((BaseAccountActivity) getActivity()).setBackVisible(false);

        return inflate;
    }

    private void initFragment() {
        mReceiveGiftBagFragment = new ReceiveGiftBagFragment();
        // Lets the receive tab open a detail page through onNextToGiftBagDetail.
        mReceiveGiftBagFragment.setOnNextToGiftBagDetailListener(this);

        mMyGiftBagFragment = new MyGiftBagFragment();

        fragmentList.add(mReceiveGiftBagFragment);
        fragmentList.add(mMyGiftBagFragment);

        // The pager pages are managed through the activity's support fragment manager.
        giftBagFragmentAdapter = new GiftBagFragmentAdapter(((BaseAccountActivity) getActivity()).getSupportFragmentManager(),
                fragmentList);
        mViewPager.setAdapter(giftBagFragmentAdapter);
        // Selecting a page in the pager also selects the matching tab.
        mViewPager.addOnPageChangeListener(new OnPagerChangeListener(new OnPagerChangeListener.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentPosition(position);
            }
        }));
        List<String> tabs = new ArrayList<>();
        tabs.add("领取礼包");
        tabs.add("我的礼包");
        mUnderlinePageIndicator.setTabs(tabs);
        // Tab 0 starts selected, matching the pager's first page.
        mUnderlinePageIndicator.setTabSelected(0, true);
        mUnderlinePageIndicator.setOnTabsItemClickListener(new UnderlinePageIndicator.OnTabsItemClickListener() {
            @Override
            public void onTabsItemClick(View view, int position) {
                setCurrentPosition(position);
            }
        });
    }

    /**
     * Keeps the pager and the indicator on the same index, whichever of them started the change.
     */
    private void setCurrentPosition(int position) {
        mViewPager.setCurrentItem(position);
        mUnderlinePageIndicator.setTabSelected(position, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called when the detail page goes back. Restores this page's title and the setBackVisible(false) call made
     * in onCreateView, then reloads both lists from the first page.
     */
    @Override
    public void onBackClick() {
        // 点击返回键的回调
        ((BaseAccountActivity) getActivity()).setTitleText("礼包");
        ((BaseAccountActivity) getActivity()).setBackVisible(false);

        // The child fragments exist only after initFragment has run in onCreateView.
        if (mReceiveGiftBagFragment != null) {
            mReceiveGiftBagFragment.onDownPullRefresh();
            mReceiveGiftBagFragment.blockListView();
        }

        if (mMyGiftBagFragment != null) {
            mMyGiftBagFragment.onDownPullRefresh();
        }
    }

    @Override
    public void onNextToGiftBagDetail(String giftBagId) {
        // The bag id travels in the arguments under GIFT_BAG_ID, which is where the detail page
        // reads it.
        GiftBagDetailFragment fragment = new GiftBagDetailFragment();
        fragment.setOnBackClickListener(this);
        Bundle bundle = new Bundle();
        bundle.putString(GiftBagDetailFragment.GIFT_BAG_ID, giftBagId);
        fragment.setArguments(bundle);

        replaceFragmentToAccountActivity(fragment, true);

        // The receive list is blocked here, and again in onBackClick after it is refreshed.
        if (mReceiveGiftBagFragment != null) {
            mReceiveGiftBagFragment.blockListView();
        }
    }
}
