/*
 * Item decoration that adds a fixed pixel gap below list items, either below every item or only
 * below the first, depending on the mode.
 */
package com.eltevio.xiaonei.dynamic;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DRAW_BOTTOM_MODE = 0;
    private static final int DRAW_TOP_MODE = 1;

    private int spacing;
    private int spacingMode;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        // Mode 0 (the one-argument constructor's default) spaces every item; mode 1 spaces only
        // layout position 0; any other mode keeps super's offsets.
        switch (spacingMode) {

            case DRAW_BOTTOM_MODE:
                outRect.bottom = spacing;
                break;
            case DRAW_TOP_MODE:
                int position = parent.getChildLayoutPosition(view);
                if (position == 0) {

                    outRect.bottom = spacing;
                }
                break;
            default:
                break;
        }
    }

    public SpacingItemDecoration(int spacing) {

        this.spacing = spacing;
    }

    public SpacingItemDecoration(int spacing, int mode) {
        this.spacing = spacing;
        this.spacingMode = mode;
    }
}
