/*
 * RecyclerView decoration that reserves one pixel below each item and draws a divider line there.
 * The line is inset by the same extra padding on both sides, on top of the list's own left and
 * right padding.
 */
package com.eltevio.dgc.personal.invite_share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

/**
 * 邀请记录之间的分割线（1px，左右留出 leftPadding 的空白）
 */
class RecordDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int leftPadding;

    RecordDividerDecoration(Context context, int leftPaddingDp) {
        paint.setColor(ContextCompat.getColor(context, R.color.color_text_h));
        // The padding argument is in dp and is converted to pixels once here.
        this.leftPadding = DensityUtil.dip2px(context, leftPaddingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int right = parent.getWidth() - parent.getPaddingRight() - leftPadding;
        // Only attached children get a divider. Each divider sits in the one-pixel offset just
        // below the child's layout bottom; child translation is not applied.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(parent.getPaddingLeft() + leftPadding, top, right, top + 1, paint);
        }
    }
}
