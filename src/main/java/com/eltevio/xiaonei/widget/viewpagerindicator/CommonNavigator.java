/*
 * Hosts a row of page titles inside a horizontal scroll view, with a pager indicator view layered
 * over the same content frame. An adapter supplies the title views and the indicator.
 * notifyDataSetChanged rebuilds both, hands the title list to the indicator and reapplies the
 * selection. Page events forwarded from MagicIndicator recolor the titles, move the indicator and
 * scroll the selected title toward the center. The selected index survives rebuilds and is used
 * after every layout to place the indicator once title positions are known.
 */
package com.eltevio.xiaonei.widget.viewpagerindicator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排可横向滚动的标题（标题不满一屏时平分宽度），下面叠一个指示物。
 * 标题和指示物由 {@link CommonNavigatorAdapter} 提供，页面变化由 {@link MagicIndicator} 转来。
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    /**
     * Title views in adapter order. The same list object is handed to the indicator, which reads
     * title positions from it.
     */
    private final List<View> titleViews = new ArrayList<>();
    /**
     * Last selected page. It is kept across rebuilds and reset to 0 only when it falls outside the
     * new title count.
     */
    private int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the content to the scroll view's width, so titles with weight 1
        // share any leftover space when together they are narrower than the screen.
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The content wraps its width, so it can grow wider than the screen and then scrolls.
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    /** 按适配器重新生成标题和指示物 */
    public void notifyDataSetChanged() {
        // An adapter must be set before this runs, because its count and views are read directly.
        titleContainer.removeAllViews();
        titleViews.clear();
        if (indicator != null) {
            // The old indicator is removed so that only the one newly supplied by the adapter sits
            // over the titles.
            content.removeView((View) indicator);
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleContainer.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
            titleViews.add(title);
        }
        indicator = adapter.getIndicator(getContext());
        // Added after titleContainer, so the indicator draws above the titles and covers the same
        // area.
        content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator.onPositionDataProvide(titleViews);
        if (selectedIndex >= count) {
            selectedIndex = 0;
        }
        onPageSelected(selectedIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Title bounds are valid only after layout, so each layout places the indicator under the
        // selected title with zero offset.
        if (indicator != null) {
            indicator.onPageScrolled(selectedIndex, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        selectedIndex = position;
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleViews.get(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (position < count) {
            View selected = titleViews.get(position);
            // Centers the selected title. With a navigator width of 360 and a title at left 400
            // with width 100, the scroll target is 400 - (360 - 100) / 2 = 270.
            scrollView.smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}
