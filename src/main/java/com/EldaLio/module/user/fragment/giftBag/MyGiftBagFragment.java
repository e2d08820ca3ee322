/*
 * Shows the user's claimed gift bags in a pull-to-refresh list that pages by offset. loadLength is
 * the offset sent to the presenter: it is 0 on the first load and on pull-down refresh, and grows
 * by 10 on each load-more. loadMyGiftBagSuccess replaces the shared list when the offset is 0 and
 * appends to it otherwise, while loadMyGiftBagByIdFail switches to the no-data text or shows a
 * toast. Each item's button copies that item's code through onOperateGiftBagClick. The presenter
 * is subscribed in onResume and unsubscribed in onDestroy.
 */
package com.EldaLio.module.user.fragment.giftBag;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.EldaLio.c.a.MyGiftBagDao;
import com.EldaLio.e.ShortToast;
import com.EldaLio.module.user.a.MyGiftBagContract;
import com.EldaLio.module.user.adapter.MyGiftBagAdapter;
import com.EldaLio.module.user.b.MyGiftBagPresenter;
import com.EldaLio.utils.MResources;
import com.EldaLio.wight.PullToRefresh.RefreshListView;
import com.EldaLio.wight.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包的页面
 */
public class MyGiftBagFragment extends Fragment implements MyGiftBagContract.View, MyGiftBagAdapter.OnOperateGiftBagClickListener, OnRefreshListener {

    private RefreshListView mLvGiftBag;
    private TextView mTvNoData;

    private MyGiftBagContract.Presenter mPresenter;
    private MyGiftBagAdapter mMyGiftBagAdapter;
    /**
     * Offset of the next request. For example, after two load-mores it is 20.
     */
    private int loadLength = 0;
    /**
     * Backing list shared with the adapter, so it is changed in place and the adapter is then
     * notified.
     */
    private List<MyGiftBagDao> mMyGiftBagDaoList;

    public MyGiftBagFragment() {
        // mPresenter is assigned only in setPresenter, so the presenter built here has to call it
        // before onCreateView uses mPresenter.
        new MyGiftBagPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(MResources.getIdByName(getActivity(), "l_frg_gift_bag_my_gift_bag_k", "layout"), container, false);
        mLvGiftBag = inflate.findViewById(MResources.getIdByName(getActivity(), "k_frg_gift_bag_my_gift_bag_listView", "id"));
        mTvNoData = inflate.findViewById(MResources.getId(getActivity(), "k_frg_my_gift_bag_receiveGiftBag_noData"));

        // The adapter and its list are set up before the first load, so results can go straight
        // into that list.
        initListView();

        if (getActivity() != null) {
            // Requests the first page, at offset 0.
            mPresenter.loadGiftBagList(getActivity(), loadLength);
        }

        return inflate;
    }

    private void initListView() {
        mMyGiftBagDaoList = new ArrayList<>();
        mMyGiftBagAdapter = new MyGiftBagAdapter(mMyGiftBagDaoList);
        mLvGiftBag.setAdapter(mMyGiftBagAdapter);
        mLvGiftBag.setOnRefreshListener(this);
        mMyGiftBagAdapter.setOnOperateGiftBagClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public void setPresenter(MyGiftBagContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadMyGiftBagSuccess(List<MyGiftBagDao> myGiftBagDaoList) {
        // One callback ends both the refresh and the load-more indicators, since either one could
        // have started the request.
        mLvGiftBag.finishLoadingMore();
        mLvGiftBag.finishRefresh();
        // Any success brings the list back in place of the no-data text.
        mLvGiftBag.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);

        // Offset 0 means a first load or a refresh, so the rows are replaced. Any other offset
        // appends the next page.
        if (loadLength == 0) {
            // 去最开始加载
            if (mMyGiftBagAdapter == null) {
                // 没有数据
                mMyGiftBagAdapter = new MyGiftBagAdapter(myGiftBagDaoList);
                mLvGiftBag.setAdapter(mMyGiftBagAdapter);
                mMyGiftBagAdapter.setOnOperateGiftBagClickListener(this);
            } else {
                // 有数据的时候清除数据重新加载
                mMyGiftBagDaoList.clear();
                mMyGiftBagDaoList.addAll(myGiftBagDaoList);
                mMyGiftBagAdapter.notifyDataSetChanged();
            }
        } else {
            // 继续加载新的数据
            if (mMyGiftBagAdapter == null) {
                // 如果没有数据
                mMyGiftBagAdapter = new MyGiftBagAdapter(myGiftBagDaoList);
                mLvGiftBag.setAdapter(mMyGiftBagAdapter);
                mMyGiftBagAdapter.setOnOperateGiftBagClickListener(this);
            } else {
                // 有数据则往有数据的列表添加数据
                mMyGiftBagDaoList.addAll(myGiftBagDaoList);
                mMyGiftBagAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadMyGiftBagByIdFail(String msg) {
        mLvGiftBag.finishRefresh();
        mLvGiftBag.finishLoadingMore();

        // "noData" always hides the list. Any other message hides it only while nothing is loaded;
        // otherwise the message is passed to ShortToast.show. An empty message changes nothing.
        if (!TextUtils.isEmpty(msg)) {
            if (msg.equals("noData")) {
                mLvGiftBag.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
            } else {
             if (mMyGiftBagDaoList == null || mMyGiftBagDaoList.size() == 0) {
                // 列表为空时显示无数据
                 mLvGiftBag.setVisibility(View.GONE);
                 mTvNoData.setVisibility(View.VISIBLE);
             } else {
                 ShortToast.show(getActivity(), msg);
             }
            }
        }
    }

    /**
     * Sets the offset back to 0 and empties the shared list, so the next success starts from the
     * top. The adapter is not notified here.
     */
    public void resetDataToOrignal() {
        loadLength = 0;
        mMyGiftBagDaoList.clear();
    }

    @Override
    public void onOperateGiftBagClick(MyGiftBagDao myGiftBagDao) {
        // 复制礼包码
        ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the tapped item's code as plain text.
        clip.setPrimaryClip(ClipData.newPlainText("text", myGiftBagDao.getCode()));
        ShortToast.show(getActivity(), "礼包码复制成功");
    }

    @Override
    public void onDownPullRefresh() {
        // Pull-down restarts from offset 0, so the success callback replaces the rows instead of
        // appending.
        loadLength = 0;
        mPresenter.loadGiftBagList(getContext(), loadLength);
    }

    @Override
    public void onLoadingMore() {
        // Each load-more asks for rows starting 10 further on, giving offsets 10, 20, 30 and so
        // on.
        loadLength += 10;
        mPresenter.loadGiftBagList(getActivity(), loadLength);
    }
}
