/*
 * Adds pull-to-refresh and load-more to a PLA_AbsListView, using one footer TextView as both
 * status text and tap target. The flags refreshing and loadingMore guard the two callbacks. Each
 * callback fires once until the host calls stopRefresh, or stopLoadMore or showNoMoreData.
 * startLoadMore also refuses while a refresh runs. A refresh is decided when the finger lifts,
 * from how far it travelled down while the list sat at its top. Load-more starts when the last
 * item scrolls into view or the footer is tapped.
 */
package com.eltevio.dgc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.waychel.tools.widget.waterfallflow.PLA_AbsListView;

/**
 * 瀑布流列表的下拉刷新、上拉加载：在顶部往下拉超过一段距离时刷新，滚到底部（或点底部一行）时加载更多。
 * 底部一行文字显示加载中、出错信息或没有更多。
 */
public class XMultiListView extends PLA_AbsListView {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView footerView;
    /**
     * Eight touch slops. Example: with a slop of 24 px, a drag must go more than 192 px downward.
     */
    private final int pullDistance;
    private OnRefreshListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no press is recorded, so an ACTION_UP without its ACTION_DOWN never triggers a
     * refresh.
     */
    private float downY = -1;

    public XMultiListView(Context context) {
        this(context, null);
    }

    public XMultiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only when the list has no footer at all, and before
        // super.setAdapter, so repeated calls keep a single footer.
        if (getFooterViewsCount() == 0) {
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Disabling clears the footer text. The footer itself stays in the list.
        footerView.setText(enable ? "点击加载更多" : "");
    }

    public void stopRefresh() {
        refreshing = false;
    }

    /**
     * Releases the load-more guard. The tap hint comes back only if loading is still enabled.
     */
    public void stopLoadMore() {
        loadingMore = false;
        if (pullLoadEnable) {
            footerView.setText("点击加载更多");
        }
    }

    /**
     * Turns loading off until setPullLoadEnable(true) is called, so footer taps and scrolling no
     * longer load.
     */
    public void showNoMoreData() {
        loadingMore = false;
        pullLoadEnable = false;
        footerView.setText("没有更多了");
    }

    /**
     * Changes only the text. loadingMore is not reset, so another load waits for stopLoadMore.
     */
    public void setDataError(String msg) {
        footerView.setText(msg);
    }

    private void startLoadMore() {
        // All four checks must hold. Setting loadingMore before the callback keeps repeated scroll
        // events from calling onLoadMore again.
        if (pullLoadEnable && !loadingMore && !refreshing && listener != null) {
            loadingMore = true;
            footerView.setText("正在加载…");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The list counts as at the top when the first item is visible and not shifted
                // above the top edge, or when there are no children.
                boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
                // Example: a press at y 100 and a lift at y 350 with a 192 px threshold give 250 >
                // 192, so onRefresh fires.
                if (pullRefreshEnable && !refreshing && atTop && downY >= 0 && ev.getY() - downY > pullDistance
                        && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        // The event always reaches the base list afterwards, so normal scrolling and clicks work
        // whatever the refresh check decided.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires on every scroll change while the last position is visible. The guard in
        // startLoadMore turns the repeats into no-ops.
        if (getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }
}
