/*
 * Draws grid dividers for a RecyclerView using the theme's list divider drawable, and reserves
 * room for them around each item. onDraw first runs drawVertical, which paints a horizontal strip
 * under every attached child. It then runs drawHorizontal, which paints a vertical strip to the
 * right of every child, plus one on the left of each child it counts as first in a row, based on
 * the constructor's spanCount. When the first attached child is a CreateChannelHeaderView,
 * drawHorizontal skips it and starts counting columns after it. getItemOffsets consults two
 * helpers that both return false, so every item gets the divider's width on the right and its
 * height at the bottom.
 */
package com.eltevio.dgc.fragment.publicsection.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

import selnotia.gamecommunity.R;

/**
 * 分割线头部的
 *
 */
public class ChannelDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single attribute looked up in the current theme; index 0 of the resulting TypedArray holds
     * the list divider.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

    /**
     * One shared drawable paints every strip, because its bounds are reset before each draw call.
     */
    private Drawable divider;
    /**
     * Column count used only by drawHorizontal to find first-column children; a value of zero
     * turns off the left-edge strips.
     */
    private int spanCount;
    public  ChannelDividerDecoration(Context context,int spanCount) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        Resources mResources = context.getResources();
        Drawable mDivider = mResources.getDrawable(R.color.background_e5e5e5);
        // Read before recycle, since the TypedArray must not be used after a.recycle() returns it
        // to the pool.
        divider = a.getDrawable(0);
        a.recycle();
        this.spanCount = spanCount;
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
       
        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }

    /**
     * Returns the span count for grid and staggered grid managers, and -1 for any other layout
     * manager.
     */
    private int getSpanCount2(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
    return spanCount;
    }
    /*
        画水平方向的divider
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip runs from the outer left margin to one divider width past the right
            // margin, so it also fills the corner where the vertical strip to the right meets it.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            // Starts at the bottom margin edge, inside the bottom inset that getItemOffsets
            // reserves.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }


    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        // Checks the first attached child, not adapter position 0; when a header sits there,
        // indexing starts at 1 and i - 1 gives the column position.
        if(childCount>0&& parent.getChildAt(0) instanceof CreateChannelHeaderView){
            for (int i = 1; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int top = child.getTop() - params.topMargin;
                final int bottom = child.getBottom() + params.bottomMargin;
                // The vertical strip sits just outside the right margin, in the width reserved by
                // getItemOffsets.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                if(spanCount==0){
                }
                else {
                    // With spanCount 3 and a header, children 1, 4 and 7 satisfy (i - 1) % 3 == 0
                    // and get an extra strip on their left edge.
                    if ((i - 1) % spanCount == 0) {
                        final int left2 = child.getLeft() - params.leftMargin;
                        final int right2 = left2 + divider.getIntrinsicWidth();


                        divider.setBounds(left2, top, right2, bottom);
                        divider.draw(c);
                    }
                }
            }
        }
        else {
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int top = child.getTop() - params.topMargin;
                final int bottom = child.getBottom() + params.bottomMargin;
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                if(spanCount==0){
                }
                else {
                    // Without a header and with spanCount 3, children 0, 3 and 6 get the left-edge
                    // strip.
                    if (i % spanCount == 0) {
                        final int left2 = child.getLeft() - params.leftMargin;
                        final int right2 = left2 + divider.getIntrinsicWidth();


                        divider.setBounds(left2, top, right2, bottom);
                        divider.draw(c);
                    }
                }
            }

        }
    }

    /*
     是否只需要底部偏移，当前始终返回 false
    */
    private boolean hasBottomOffset(RecyclerView parent, int itemPosition, int spanCount, int childCount)
    {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager) && layoutManager instanceof StaggeredGridLayoutManager)
        {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation != StaggeredGridLayoutManager.VERTICAL)
            {
                childCount = childCount - childCount % spanCount;
            }
        }
        return false;
    }


    /**
     * 是否只需要右侧偏移，当前始终返回 false
     *
     * @param spanCount
     *            列数
     * @param childCount
     *            总的 item 个数
     */
    private boolean hasRightOffset(RecyclerView parent, int pos, int spanCount, int childCount)
    {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
        {
            childCount = childCount - childCount % spanCount;
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL)
            {
                childCount = childCount - childCount % spanCount;
            }
        }
        return false;
    }
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // This local span count comes from the layout manager, not the constructor's field, and is
        // -1 for non-grid managers.
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        if (hasRightOffset(parent,itemPosition,spanCount,childCount)) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
        else if (hasBottomOffset(parent,itemPosition,spanCount,childCount)) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
        else {
            // Because both helpers return false, every item ends up here: the right inset equals
            // the divider width and the bottom inset equals its height.
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }


}
