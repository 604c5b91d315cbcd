/*
 * Contract for a title that reacts when its page is selected or deselected.
 */
package com.eltevio.xiaonei.widget.viewpagerindicator;

/** 指示器上的一个标题：随 ViewPager 选中、取消选中 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
