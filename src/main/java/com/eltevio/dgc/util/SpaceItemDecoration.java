/*
 * Sets per-item offsets for a RecyclerView. A horizontal linear list gets spacing to the right of
 * every item and to the left of the first. Every other layout is treated as a grid of spanCount
 * columns with equal gaps.
 */
package com.eltevio.dgc.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 条目间距。横向列表：每项右侧留 space，第一项左侧也留；
 * 纵向列表/网格（spanCount 列）：各列间距相等，第一行上方与每行下方留 space。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public SpaceItemDecoration(int space) {
        this(space, 1);
    }

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.left = position == 0 ? space : 0;
            outRect.right = space;
            return;
        }
        // Each column's left and right together equal space*(spanCount+1)/spanCount. With space 12
        // and 3 columns the left/right pairs are 12/4, 8/8 and 4/12, so every gap, outer edges
        // included, is 12.
        int column = position % spanCount;
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.top = position < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
