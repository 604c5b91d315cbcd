/*
 * Contract for the indicator: it first receives the title views, then scroll positions to follow
 * between them.
 */
package com.eltevio.xiaonei.widget.viewpagerindicator;

import android.view.View;

import java.util.List;

/** 标题下方的指示物：随 ViewPager 的滑动在标题间移动 */
public interface IPagerIndicator {

    /** 标题布局完成后给出各标题视图 */
    void onPositionDataProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset);
}
