/*
 * Callbacks RefreshListView raises for a pull-down refresh or a load-more.
 */
package com.EldaLio.wight.PullToRefresh;

/**
 * RefreshListView 的回调：下拉刷新和上拉加载更多
 */
public interface OnRefreshListener {

    void onDownPullRefresh();

    void onLoadingMore();
}
