/*
 * A ListView that is its own scroll listener and also watches raw touches to raise two callbacks.
 * A touch that starts while the list is at the top and is released more than PULL_DISTANCE pixels
 * lower fires onDownPullRefresh. Settling idle with the last item visible fires onLoadingMore.
 * Each callback sets a flag that blocks another of its kind until the owner calls the matching
 * finish method.
 */
package com.EldaLio.wight.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 列表在顶部时下拉超过阈值触发刷新，滚动到最后一项时触发加载更多；
 * 结束前不会重复触发，finishRefresh() 结束刷新，finishLoadingMore() 结束加载更多
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Compared with the raw Y travel between down and up, in pixels.
     */
    private static final int PULL_DISTANCE = 120;

    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Y of a down that began at the top; -1 means no pull is being tracked.
     */
    private float downY = -1;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** 结束下拉刷新 */
    public void finishRefresh() {
        refreshing = false;
    }

    /** 结束加载更多 */
    public void finishLoadingMore() {
        loadingMore = false;
    }

    private boolean atTop() {
        // True for an empty list too; otherwise the first row must not be scrolled above the top
        // padding.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Example: a down at y 10 and an up at y 400 travel 390, which is more than 120,
                // so the refresh fires if none is running and a listener is set.
                if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && !refreshing && listener != null) {
                    refreshing = true;
                    listener.onDownPullRefresh();
                }
                // Reset on every up, so the next gesture must start at the top again.
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // An empty list never triggers loading, since getCount() must be above 0 for the last
        // position to match.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1
                && !loadingMore && listener != null) {
            loadingMore = true;
            listener.onLoadingMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
