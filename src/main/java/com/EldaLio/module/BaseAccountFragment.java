/*
 * Base for account-center fragments that opens a new page over the current one inside
 * BaseAccountActivity's container.
 */
package com.EldaLio.module;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.EldaLio.module.user.fragment.account.BaseAccountActivity;

/**
 * 用户中心页面的基类
 */
public class BaseAccountFragment extends Fragment {

    /**
     * 在 BaseAccountActivity 中用 fragment 替换当前页面；当前页面只是隐藏，返回时原样显示
     */
    public void replaceFragmentToAccountActivity(Fragment fragment, boolean addToBackStack) {
        // Throws ClassCastException when the host is not a BaseAccountActivity, and
        // NullPointerException when the fragment is detached.
        BaseAccountActivity activity = (BaseAccountActivity) getActivity();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .hide(this)
                .add(activity.containerId, fragment);
        // The hide is only reversed on Back when the transaction is on the back stack.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
