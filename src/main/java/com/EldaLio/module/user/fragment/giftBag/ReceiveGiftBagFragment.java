/*
 * Shows the gift bags the user can still claim in a pull-to-refresh list, with a presenter doing
 * the loading. onCreateView builds the list over the shared giftBagLists and asks for the first
 * page. Pull-down and load-more call the presenter again with the offset kept in loadLength, and
 * results arrive through showGiftBagData or getGiftBagFailed. showGiftBagData replaces the rows
 * when the offset is 0 and appends them otherwise, while one adapter renders giftBagLists
 * throughout. A tap on an item is passed out with its gift id through
 * OnNextToGiftBagDetailListener.
 */
package com.EldaLio.module.user.fragment.giftBag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.EldaLio.c.a.GiftBagDao;
import com.EldaLio.e.ShortToast;
import com.EldaLio.module.user.a.ReceiveGiftBagContract;
import com.EldaLio.module.user.adapter.ReceiveGiftBagAdapter;
import com.EldaLio.module.user.b.ReceiveGiftBagPresenter;
import com.EldaLio.utils.MResources;
import com.EldaLio.wight.PullToRefresh.OnRefreshListener;
import com.EldaLio.wight.PullToRefresh.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * 类   名:   ReceiveGiftBagFragment
 * 功   能:   可以领取的礼包数据
 */
public class ReceiveGiftBagFragment extends Fragment implements ReceiveGiftBagContract.View,ReceiveGiftBagAdapter.OnOperateGiftBagClickListener,OnRefreshListener{
    private TextView mTvNoData;
    private RefreshListView mLvGiftBag;
    /**
     * Assigned only in setPresenter, yet onCreateView, onResume, onDestroy and the refresh
     * callbacks dereference it, so it must be set before the view is created.
     */
    private ReceiveGiftBagContract.Presenter presenter;
    /**
     * Offset of the next request: 0 for the first page and raised by 10 per load-more, so after
     * two load-mores it is 20; showGiftBagData reads it to choose between replacing and appending.
     */
    private int loadLength=0;//加载数据的长度
    private ReceiveGiftBagAdapter mReceiveGiftBagAdapter;
    /**
     * The adapter is built over this same list, so it is changed in place with clear and addAll
     * rather than reassigned; it stays null until initListView runs.
     */
    private List<GiftBagDao> giftBagLists;//礼包数据
    private OnNextToGiftBagDetailListener mOnNextToGiftBagDetailListener;//跳转到详情页面

    /**
     * Only creates the presenter; the presenter field itself is filled in through setPresenter.
     */
    public ReceiveGiftBagFragment() {
        new ReceiveGiftBagPresenter(this);
    }

    //列表对象初始化
    private void initListView() {
        giftBagLists=new ArrayList<>();
        mReceiveGiftBagAdapter=new ReceiveGiftBagAdapter(giftBagLists);
        mReceiveGiftBagAdapter.setOnOperateGiftBagClickListener(this);
        mLvGiftBag.setAdapter(mReceiveGiftBagAdapter);
        // Registering the fragment as refresh listener routes the pull-down and load-more gestures
        // to onDownPullRefresh and onLoadingMore.
        mLvGiftBag.setOnRefreshListener(this);
    }

    @Override
    public void getGiftBagFailed(String type) {
        // Both indicators are stopped first, whatever request failed; a null or empty message does
        // nothing more and leaves the list as it was.
        mLvGiftBag.finishRefresh();
        mLvGiftBag.finishLoadingMore();
        if(!TextUtils.isEmpty(type)){
            // The literal noData always swaps the list for the empty view, even when earlier pages
            // are on screen.
            if(type.equals("noData")){
                mLvGiftBag.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
            }else{
                // Any other message goes to ShortToast.show only while items are listed; with nothing listed,
                // the empty view is shown instead.
                if(giftBagLists!=null&&giftBagLists.size()!=0){
                    ShortToast.show(getActivity(),type);
                }else{
                    mLvGiftBag.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(MResources.getIdByName(getActivity(), "l_frg_gift_bag_receive_gift_bag_k", "layout"), container, false);
        mLvGiftBag=v.findViewById(MResources.getIdByName(getActivity(), "k_frg_gift_bag_receiveGiftBag_listView", "id"));
        mTvNoData=v.findViewById(MResources.getId(getActivity(), "k_frg_gift_bag_receiveGiftBag_noData"));
        // The list and adapter must exist before the load starts, because the result callback
        // writes into giftBagLists.
        initListView();//初始化视图列表
        if(getActivity()!=null){//加载礼包数据
            presenter.loadGiftBagList(getActivity(),loadLength);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onDownPullRefresh() {//下拉刷新
        // Offset 0 makes showGiftBagData replace the rows instead of appending.
        loadLength=0;
        presenter.loadGiftBagList(getContext(),loadLength);
    }

    @Override
    public void onLoadingMore() {//加载更多
        if(getActivity()!=null){
            // The offset is raised before the request, for example from 10 to 20, so the next
            // result is appended; a failed load keeps the raised value.
            loadLength+=10;
            presenter.loadGiftBagList(getActivity(),loadLength);
        }
    }

    @Override
    public void onOperateGiftBagClick(GiftBagDao bag) {//跳转到详情
        String gift_uid=bag.getGiftId();
        // The tap is dropped when the item has no id or no listener has been set.
        if(!TextUtils.isEmpty(gift_uid)&&mOnNextToGiftBagDetailListener!=null){
            mOnNextToGiftBagDetailListener.onNextToGiftBagDetail(gift_uid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unsubscribe in onDestroy.
        presenter.subscribe();
    }

    /*****************************************************************
     * 外置操作
     */
    //清空列表数据
    public void blockListView() {
        // Needs onCreateView to have run, since giftBagLists and the adapter are null before
        // initListView; loadLength is left unchanged.
        giftBagLists.clear();
        mReceiveGiftBagAdapter.notifyDataSetChanged();
    }

    //恢复原始状态
    public void resetDataToOrignal(){
        loadLength=0;
        // Unlike blockListView, the adapter is not notified, so rows already drawn stay until the
        // next notifyDataSetChanged; with the offset back at 0 the next result replaces the list.
        giftBagLists.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //设置跳转到详情页面的回调
    public void setOnNextToGiftBagDetailListener(OnNextToGiftBagDetailListener mOnNextToGiftBagDetailListener) {
        this.mOnNextToGiftBagDetailListener = mOnNextToGiftBagDetailListener;
    }

    //跳转到礼包详情页面
    public interface OnNextToGiftBagDetailListener {
        void onNextToGiftBagDetail(String gift_uid);
    }

    //获取当前管理者
    @Override
    public void setPresenter(ReceiveGiftBagContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void showGiftBagData(List<GiftBagDao> giftBagLists) {
        mLvGiftBag.finishLoadingMore();
        mLvGiftBag.finishRefresh();
        mLvGiftBag.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
        // Offset 0, from the first load or a pull-down, replaces the rows; any other offset
        // appends the new page after the rows already shown.
        if(loadLength==0){
            if(mReceiveGiftBagAdapter==null){
                mReceiveGiftBagAdapter=new ReceiveGiftBagAdapter(giftBagLists);
                mLvGiftBag.setAdapter(mReceiveGiftBagAdapter);
            }else{
                this.giftBagLists.clear();
                this.giftBagLists.addAll(giftBagLists);
                mReceiveGiftBagAdapter.notifyDataSetChanged();
            }
        }else{
            if(mReceiveGiftBagAdapter==null){
                mReceiveGiftBagAdapter=new ReceiveGiftBagAdapter(giftBagLists);
                mLvGiftBag.setAdapter(mReceiveGiftBagAdapter);
            }else{
                this.giftBagLists.addAll(giftBagLists);
                mReceiveGiftBagAdapter.notifyDataSetChanged();
            }
        }
    }
}
