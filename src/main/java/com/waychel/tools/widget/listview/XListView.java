/*
 * A ListView with a pull-down refresh header and a pull-up load-more footer. onTouchEvent tracks
 * finger movement. At the top it grows the header's visible height, and at the bottom it grows the
 * footer's bottom margin, each by the finger distance divided by 1.8. On release it starts a
 * refresh or load once the pulled size passes its threshold and notifies the OnRefreshListener. It
 * then animates the header or footer back with one Scroller, which computeScroll steps frame by
 * frame. Callers end the work with stopRefresh or stopLoadMore. The list registers itself as its
 * own scroll listener to learn the item count, and forwards those events to the caller's listener.
 */
package com.waychel.tools.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import selnotia.gamecommunity.R;

/**
 * 下拉刷新、上拉加载更多的 ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * These values tell computeScroll whether the shared Scroller is currently animating the
     * header height or the footer margin.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /** 上拉超过此高度（px）松手即加载更多 */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /** 手指移动距离与头/尾伸缩距离之比 */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * −1 means no previous y is recorded. It is set back to −1 on every action other than down and
     * move.
     */
    private float lastY = -1;
    private Scroller scroller;
    private AbsListView.OnScrollListener scrollListener;
    private OnRefreshListener listViewListener;

    // -- header view
    private XListViewHeader headerView;
    private RelativeLayout headerViewContent;
    private TextView headerTimeView;
    /**
     * The height of the header's content, read once after its first layout. Pulling the header
     * past this height arms a refresh, and a running refresh settles back to it.
     */
    private int headerViewHeight;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;

    // -- footer view
    private XListViewFooter footerView;
    private boolean enablePullLoad;
    private boolean pullLoading;
    /**
     * Makes setAdapter add the footer only on its first call.
     */
    private boolean footerReady = false;
    /** 分类模式：底部不显示上拉提示，上拉很短的距离即加载下一页 */
    private boolean hintDisabled = false;
    /**
     * Release threshold in px for load-more. It stays PULL_LOAD_MORE_DELTA unless setClassMode
     * replaces it.
     */
    private int pullLoadDelta = PULL_LOAD_MORE_DELTA;

    /**
     * The count reported by onScroll. Because header and footer are added to the list, it includes
     * them, so a last visible position of totalItemCount − 1 means the footer is on screen.
     */
    private int totalItemCount;
    private int scrollBack;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // The overridden setOnScrollListener only stores the caller's listener, so the list
        // registers itself directly with super here. That is how it receives scroll events first
        // and then forwards them.
        scroller = new Scroller(context, new DecelerateInterpolator());
        // XListView 自己要滚动事件，再转给使用者的监听
        super.setOnScrollListener(this);

        headerView = new XListViewHeader(context);
        headerViewContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        headerTimeView = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        // Added as a non-selectable header, so the header row does not act as a clickable item.
        addHeaderView(headerView, null, false);

        // The footer is created here, but setAdapter adds it to the list.
        footerView = new XListViewFooter(context);

        // 量出头部内容的高度
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once after the header is laid out, then removes itself.
                headerViewHeight = headerViewContent.getHeight();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，且要在最后
        if (!footerReady) {
            // The footer is added before super.setAdapter so ListView wraps the adapter with it.
            // The flag keeps later adapters from adding a second footer.
            footerReady = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 启用或停用下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // INVISIBLE rather than GONE, so the content keeps its size inside the header.
        headerViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 启用或停用上拉加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        // Enabling clears any loading flag, shows the normal hint and makes a footer tap start
        // loading. Disabling collapses the footer to zero height and removes the tap.
        enablePullLoad = enable;
        if (!enablePullLoad) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            pullLoading = false;
            footerView.show();
            footerView.setState(XListViewFooter.STATE_NORMAL);
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 底部显示一条消息
     *
     * @param enableLoad 是否还能上拉加载
     */
    public void setFooterText(String text, boolean enableLoad) {
        // The footer is set to the message state before the text is set, because that state keeps
        // the hint text while the other states overwrite it. Any tap on the footer is removed.
        enablePullLoad = enableLoad;
        footerView.show();
        footerView.setState(XListViewFooter.STATE_MESSAGE);
        footerView.getmHintView().setText(text);
        footerView.setOnClickListener(null);
    }

    /**
     * 底部显示消息（加载中、出错），停用上拉加载
     */
    public void setDataError(String msg) {
        // Always turns pull-to-load off.
        setFooterText(msg, false);
    }

    /**
     * 分类模式
     *
     * @param classMode     为 true 时上拉不再切换底部提示
     * @param pullLoadDelta 上拉超过此高度（px）松手即加载
     */
    public void setClassMode(boolean classMode, int pullLoadDelta) {
        // In class mode, updateFooterHeight no longer swaps between the ready and normal hints.
        // The release check in onTouchEvent still compares against the new delta.
        this.hintDisabled = classMode;
        this.pullLoadDelta = pullLoadDelta;
    }

    /**
     * 结束刷新，收起头部
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running. Clearing the flag first makes
        // resetHeaderHeight animate the header down to 0 instead of to its full height.
        if (pullRefreshing) {
            pullRefreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * 结束加载更多
     */
    public void stopLoadMore() {
        // Returns the footer to the normal hint only. The footer margin is not animated here.
        if (pullLoading) {
            pullLoading = false;
            footerView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * 刷新、加载更多都结束
     */
    public void stopLoading() {
        stopRefresh();
        stopLoadMore();
    }

    /**
     * 底部显示“没有更多了”，停用上拉加载
     */
    public void showNoMoreData() {
        // Like setFooterText, this disables pull-to-load and removes the tap, but shows the
        // built-in no-more hint.
        enablePullLoad = false;
        footerView.show();
        footerView.setState(XListViewFooter.STATE_NO_MORE);
        footerView.setOnClickListener(null);
    }

    /**
     * 设置上次刷新时间
     */
    public void setRefreshTime(String time) {
        headerTimeView.setText(time);
    }

    /**
     * Only a listener that also implements OnXScrollListener gets onHeaderShown. It is called on
     * each header move during a drag and on every animation frame in computeScroll.
     */
    private void invokeOnScrolling() {
        if (scrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) scrollListener).onHeaderShown(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        // delta is negative when the finger moves up, which shrinks the header. setVisiableHeight
        // clamps the result at 0.
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
        // While refreshing, the header keeps its refreshing state whatever its height.
        if (enablePullRefresh && !pullRefreshing) {
            // 未在刷新时，按高度切换箭头
            if (headerView.getVisiableHeight() > headerViewHeight) {
                headerView.setState(XListViewHeader.STATE_READY);
            } else {
                headerView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        // Keeps the list pinned to the top while the header grows, so the rows move down with it
        // instead of scrolling.
        setSelection(0); // 每次都滚到顶部
    }

    /**
     * 头部回弹
     */
    private void resetHeaderHeight() {
        // Example with headerViewHeight 100: refreshing and pulled to 150, the header animates
        // from 150 by −50 to 100. Not refreshing, it animates from its current height to 0.
        // Refreshing at 100 or less, it stays where it is.
        int height = headerView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // 刷新中且头部没有完全露出：不动
        if (pullRefreshing && height <= headerViewHeight) {
            return;
        }
        int finalHeight = 0;
        // 刷新中：回弹到正好露出整个头部
        if (pullRefreshing && height > headerViewHeight) {
            finalHeight = headerViewHeight;
        }
        scrollBack = SCROLLBACK_HEADER;
        // The Scroller's y value stands for the header height, and computeScroll writes getCurrY
        // back into it.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The margin goes down when the finger moves down. setBottomMargin ignores negative
        // values, so with a margin of 10 and a delta of −20 the margin stays at 10.
        int height = footerView.getBottomMargin() + (int) delta;
        // The hint changes only while pull-to-load is enabled, no load is running, and class mode
        // is off.
        if (!hintDisabled && enablePullLoad && !pullLoading) {
            if (height > pullLoadDelta) {
                footerView.setState(XListViewFooter.STATE_READY);
            } else {
                footerView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        footerView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        // Animates only when the footer is pulled up. Setting scrollBack makes computeScroll write
        // the values into the footer margin.
        if (bottomMargin > 0) {
            scrollBack = SCROLLBACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Reached from a release past the threshold or from a footer tap. pullLoading blocks further
     * triggers until stopLoadMore clears it.
     */
    private void startLoadMore() {
        pullLoading = true;
        footerView.setState(XListViewFooter.STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When a move arrives without a prior down, lastY is seeded from that event, so the first
        // delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down. Raw screen coordinates are used, so the
                // delta is not affected by the list's own movement.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // At the top, the header follows the finger even while shrinking back. For
                // example, an 18 px move down grows it by 10 px. The bottom branch runs only when
                // the top one does not.
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // 在顶部，头部已露出或正在下拉
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部，底部已拉起或正在上拉
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // This branch handles every action other than down and move, including up and
                // cancel.
                lastY = -1; // 重置
                if (getFirstVisiblePosition() == 0) {
                    // 松手时头部够高：开始刷新
                    if (enablePullRefresh && !pullRefreshing
                            && headerView.getVisiableHeight() > headerViewHeight) {
                        pullRefreshing = true;
                        headerView.setState(XListViewHeader.STATE_REFRESHING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    // Called after pullRefreshing is set, so a new refresh settles at the full
                    // header height instead of collapsing to 0.
                    resetHeaderHeight();
                }
                // On a list short enough to show both ends at once, both checks can run on the
                // same release.
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    // 松手时底部够高：开始加载更多
                    if (enablePullLoad && !pullLoading
                            && footerView.getBottomMargin() > pullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event is still passed to ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Runs during drawing. While the Scroller is active, each frame writes its current y into
        // the header height or the footer margin, and postInvalidate asks for the next frame until
        // the animation ends.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLLBACK_HEADER) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // The listener is only stored, because the list itself stays registered with super and
        // forwards events from onScrollStateChanged and onScroll.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Records the total count used by onTouchEvent's bottom checks, then forwards the call.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 记下总数，用来判断是否滚到底部
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * The listener receives onRefresh and onLoadMore. Without one, the header and footer still
     * change state but nothing loads.
     */
    public void setXListViewListener(OnRefreshListener l) {
        listViewListener = l;
    }

    /**
     * 滚动监听，头部伸缩时另外回调 onHeaderShown
     */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        /**
         * invokeOnScrolling passes the XListView itself as this argument.
         */
        void onHeaderShown(View headerView);
    }

    /**
     * 刷新、加载更多的回调
     */
    public interface OnRefreshListener {
        /**
         * Called once per release that starts a refresh. The header stays in the refreshing state
         * until stopRefresh.
         */
        void onRefresh();

        /**
         * Called from a release past the threshold or from a footer tap. The footer shows progress
         * until stopLoadMore.
         */
        void onLoadMore();
    }

    /**
     * 手指上下滑动的回调
     */
    public interface OnUpDownListener {
        /**
         * @param up 为 true 时手指向上滑
         */
        void onUpDown(boolean up);
    }
}
