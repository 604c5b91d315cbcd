/*
 * Grid layout manager that refuses vertical scrolling, so the RecyclerView leaves vertical drags
 * to an enclosing scrolling layout.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 选项网格: 内容高度随选项数变化, 嵌在其它滚动布局里时不单独滚动
 */
class GridSpanLayoutManager extends GridLayoutManager {

    GridSpanLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
