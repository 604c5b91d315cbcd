/*
 * Extends ListView with a stretchable pull-to-refresh header and pull-to-load footer, and shares
 * vertical drags with an outer scrolling ancestor. In onTouchEvent, moves at the top grow the
 * header and moves at the bottom grow the footer's bottom margin. On release, thresholds decide
 * whether the refresh listener's onRefresh or onLoadMore runs, then a Scroller animates the view
 * back through computeScroll, with scrollMode choosing header or footer. The list registers itself
 * as its own scroll listener, forwards events to the user's listener, and records the item count
 * used to detect the last row. init must run before the enable setters, since they touch the
 * header and footer views.
 */
package com.eltevio.dgc.personal;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.waychel.tools.util.TimeUtils;
import com.waychel.tools.widget.listview.XListView;
import com.waychel.tools.widget.listview.XListViewFooter;
import com.waychel.tools.widget.listview.XListViewHeader;

/**
 * 在list view的基础上解决滑动事件冲突
 */
public class SuperListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Y of the previous event in view coordinates, compared in dispatchTouchEvent to tell an
     * upward move from a downward one.
     */
    private float lastY;
    /**
     * When false, ACTION_MOVE goes straight to ListView, with no header or footer stretching and
     * no up/down callbacks.
     */
    private boolean enableScroll = true;

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    public SuperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuperListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private Scroller scroller;
    private AbsListView.OnScrollListener scrollListener;
    private XListView.OnRefreshListener listener;

    /**
     * -1 marks "no baseline yet"; onTouchEvent seeds it from the next event and resets it on every
     * action other than down or move.
     */
    private float lastRawY = -1;
    private boolean pullLoadEnabled;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;
    private boolean footerAdded = false;
    private boolean hintDisabled = false;

    /**
     * Copied from onScroll; a last visible position of totalItemCount - 1 means the bottom row is
     * on screen.
     */
    private int totalItemCount;

    /**
     * Footer bottom margin, in pixels, that a release must exceed to start loading more.
     */
    private int footerTriggerHeight = 50;

    /**
     * 0 makes computeScroll animate the header height, 1 the footer bottom margin.
     */
    private int scrollMode;

    // -- header view
    private XListViewHeader headerView;
    private TextView headerTime;
    RelativeLayout headerContent;
    /**
     * Header height threshold used both for the header state while dragging and for the refresh
     * decision on release; it defaults to 0.
     */
    int refreshHeight;
    /**
     * Shown in the header time text during pulls; updated only when a refresh fires with a
     * listener set.
     */
    private long refreshTime = System.currentTimeMillis();
    // -- footer view
    private XListViewFooter footerView;
    /**
     * Set by startLoadMore and cleared by setPullLoadEnable(true); while true, dragging the footer
     * leaves its state unchanged.
     */
    private boolean loading;

    public void init(Context context) {
        // One decelerating Scroller drives both the header and footer snap-back animations.
        scroller = new Scroller(context, new DecelerateInterpolator());
        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        super.setOnScrollListener(this);

        // init header view
        headerView = new XListViewHeader(context);
        // Child ids are resolved by name at runtime through getIdentifier, so the app package must
        // define these ids.
        headerContent = (RelativeLayout) headerView
                .findViewById(getResources().getIdentifier("xlistview_header_content", "id", context.getPackageName()));
        headerTime = (TextView) headerView
                .findViewById(getResources().getIdentifier("xlistview_header_time", "id", context.getPackageName()));
        // The header is added as non-selectable and sits at position 0, which the
        // getFirstVisiblePosition() == 0 checks rely on.
        addHeaderView(headerView,null,false);

        // init footer view
        footerView = new XListViewFooter(context);

		// init header height
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new CaptureHeightListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The flag keeps the footer from being added again when setAdapter is called more than
        // once.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull down refresh feature
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            // Only the content is hidden; the header itself stays in the list, so its height can
            // still be changed.
            headerContent.setVisibility(View.GONE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!pullLoadEnabled) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            // Enabling clears the loading flag so a later release can start a new load.
            loading = false;
            footerView.show();
            footerView.setState(0);
        }
    }


    /**
     * 显示消息，加载完成时
     *
     * @param msg        消息内容
     * @param enableLoad 加载按钮是否可用
     */
    public void setLoadMessage(String msg, boolean enableLoad) {
        // enableLoad is stored as the pull-load flag, but the footer is shown either way; msg + ""
        // turns a null msg into the text "null".
        this.pullLoadEnabled = enableLoad;
        footerView.show();
        footerView.setState(4);
        footerView.getmHintView().setText(msg + "");
        footerView.setOnClickListener(null);
    }

    public void setDataError(String msg) {
        setLoadMessage(msg, false);
    }

    /**
     * set last refresh time
     */
    /**
     * 结束刷新，收起头部
     */
    public void stopRefresh() {
        // A no-op unless a release has started a refresh.
        if (refreshing) {
            refreshing = false;
            resetHeaderHeight();
        }
    }

    private void setRefreshTime(long time) {
        refreshTime = time;
    }

    private void onXScrolling() {
        if (this.scrollListener instanceof XListView.OnXScrollListener) {
            ((XListView.OnXScrollListener) this.scrollListener).onHeaderShown(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        // The delta is added to the current height, e.g. height 30 and delta 10 give 40.
        headerView.setVisiableHeight((int) delta
                + headerView.getVisiableHeight());
        // While refreshing, the header state is left as it is.
        if (pullRefreshEnabled && !refreshing) {
            // 未处于刷新状态，更新箭头

            if (headerView.getVisiableHeight() > refreshHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        // Keeps the list at the top so the growing header stays in view.
        setSelection(0); // scroll to top each time
    }

    /**
     * reset header view's height.
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        if (height == 0) // not visible.
            return;
        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && height <= refreshHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (refreshing && height > refreshHeight) {
            // Example: refreshing at height 150 with refreshHeight 100 animates from 150 by -50
            // down to 100; not refreshing at height 80 animates by -80 to 0.
            finalHeight = refreshHeight;
        }
        scrollMode = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        // trigger computeScroll
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // Example: margin 40 and delta 15 give 55, which is above 50, so the state becomes 1.
        int height = footerView.getBottomMargin() + (int) delta;
        if (!hintDisabled && pullLoadEnabled && !loading) {
            if (height > footerTriggerHeight) { // height enough to invoke load
                // more.
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        // The margin is applied even when the hint is disabled, so the footer still stretches.
        footerView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollMode = 1;
            // Animates the margin from its current value back to 0 over 400 ms.
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    private void startLoadMore() {
        loading = true;
        footerView.setState(2);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Focus is requested on every touch event.
        requestFocus();
        // Seeds the baseline when the previous gesture reset it.
        if (lastRawY == -1) {
            lastRawY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!enableScroll) {
                    return super.onTouchEvent(ev);
                }
                // A positive delta means the finger moved down.
                final float delta = ev.getRawY() - lastRawY;
                lastRawY = ev.getRawY();
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || delta > 0)) {

                    // Movement is damped: an 18 px finger move grows the header by 10 px.
                    updateHeaderHeight(delta / OFFSET_RADIO);
                    headerTime.setText(TimeUtils.formatTime(getContext(),
                            refreshTime));
                    onXScrolling();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || delta < 0)) {

                    // Negated so that an upward drag grows the footer margin.
                    updateFooterHeight(-delta / OFFSET_RADIO);
                } else {
                    // Mid-list moves report direction only beyond the thresholds: more than 20 px
                    // down gives false, more than 10 px up gives true, and smaller moves are
                    // ignored.
                    if (upDownListener != null) {
                        if (delta > 20) {
                            upDownListener.onUpDown(false);
                        } else if (delta < -10) {
                            upDownListener.onUpDown(true);
                        }
                    }

                }
                break;
            // Covers up, cancel and every other action, so a gesture ending in any of them
            // resolves the refresh or load.
            default:
                lastRawY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (pullRefreshEnabled
                            && headerView.getVisiableHeight() > refreshHeight) {
                        refreshing = true;
                        headerView.setState(2);
                        if (listener != null) {
                            listener.onRefresh();
                            // The refresh time is updated only when a listener actually received
                            // onRefresh.
                            setRefreshTime(System.currentTimeMillis());
                        }
                    }
                    // Runs whether or not a refresh started, either collapsing the header or
                    // settling it at refreshHeight.
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (pullLoadEnabled
                            && footerView.getBottomMargin() > footerTriggerHeight) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // ListView always receives the event, so normal scrolling continues alongside the
        // stretching.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // On each frame while the scroller runs, the current Y becomes the header height or footer
        // margin, and postInvalidate requests the next frame.
        if (scroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            onXScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // The super listener is not replaced; the list stays registered and forwards to l.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // The count is stored before forwarding, so the touch handling sees the latest value.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    public void setXListViewListener(XListView.OnRefreshListener l) {
        listener = l;
    }

    /**
     * 用于监听listview上下滑动
     *
     * @param upDownListener
     */
    public void setXListViewUpDownListener(XListView.OnUpDownListener upDownListener) {
        this.upDownListener = upDownListener;
    }


    private XListView.OnUpDownListener upDownListener;

    /**
     * Divisor that turns finger movement into header or footer growth.
     */
    private static final float OFFSET_RADIO = 1.8f;

    @Override
    @TargetApi(19)
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // On touch down, the grandparent is told not to intercept, so the list receives the
            // following moves.
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_MOVE) {
            float currentY = event.getY();
            // Finger moving up; canScrollList(1) is false at the bottom edge, so interception is
            // allowed again and false is returned without passing the event to the list.
            if (lastY > currentY) {
                //上滑
                if (!canScrollList(1)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return handled;
                }

            } else if (currentY > lastY) {
                //下滑
                if (!canScrollList(-1)) {
                    // Same handling at the top edge when the finger moves down.
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return handled;
                }
            }
        }
        // lastY is updated only on the path where the event reaches ListView.
        lastY = event.getY();
        handled = super.dispatchTouchEvent(event);
        return handled;
    }

}
