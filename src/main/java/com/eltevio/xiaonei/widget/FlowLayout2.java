/*
 * Lays out children left to right and starts a new row when the next child, with its margins,
 * would cross the right padding edge, with an optional cap on the number of rows. onMeasure and
 * onLayout walk the children with the same wrap rule, so the measured size matches where children
 * are placed. Both passes skip GONE children and add lineSpacing only between rows. Children past
 * the row cap are left out of the measured size and get an empty frame in layout. Child params are
 * turned into MarginLayoutParams, which lets both passes cast them to read margins.
 */
package com.eltevio.xiaonei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import selnotia.view.Attrs;

/**
 * 流式布局：子视图从左到右排列，一行放不下时换行。
 * 属性 lineSpacing：行间距；maxLine：最多显示的行数（超出的子视图不显示），默认不限。
 */
public class FlowLayout2 extends ViewGroup {

    private int lineSpacing;
    /**
     * Row cap from the maxLine attribute, defaulting to Integer.MAX_VALUE so the cap checks never
     * trigger. Rows are counted from 1 and the check only runs when a second row would start, so 0
     * or a negative value behaves like 1.
     */
    private int maxLine;

    public FlowLayout2(Context context) {
        this(context, null);
    }

    public FlowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With null attrs this yields the defaults below; the TypedArray must be recycled once
        // read.
        TypedArray a = context.obtainStyledAttributes(attrs, Attrs.Styleable.FlowLayout);
        lineSpacing = a.getDimensionPixelSize(Attrs.Styleable.FlowLayout_lineSpacing, 0);
        maxLine = a.getInt(Attrs.Styleable.FlowLayout_maxLine, Integer.MAX_VALUE);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for children inside the horizontal padding; with UNSPECIFIED mode the size
        // may be meaningless, hence the flag below.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // When the width is unbounded the wrap test is skipped and every visible child goes into a
        // single row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Used width is passed as 0, so each child is measured against the full parent spec,
            // not the space left in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test keeps a child wider than maxWidth on a row of its own instead
            // of opening an empty row. Example: maxWidth 300 and children 120, 120, 120: the third
            // gives 240 + 120 = 360 > 300, so it wraps; rows are 240 and 120 wide and usedWidth
            // ends at 240.
            if (!unbounded && lineWidth > 0 && lineWidth + cw > maxWidth) {
                if (lines >= maxLine) {
                    // Stops counting entirely, so this child and all later ones add nothing to the
                    // measured size.
                    break;
                }
                // Closes the finished row: its tallest child plus the gap before the next row.
                totalHeight += lineHeight + lineSpacing;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
                lines++;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // The last row is never closed inside the loop, so its width and height are folded in
        // here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // resolveSize caps the wanted size at an AT_MOST limit and replaces it with the exact size
        // under EXACTLY.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in this view's own coordinates, derived from the bounds
        // given to onLayout.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as onMeasure: x beyond the left padding means the row already holds a
            // child, so an oversize child still gets its own row.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                if (lines >= maxLine) {
                    // 超出最多行数的不显示
                    for (int j = i; j < getChildCount(); j++) {
                        getChildAt(j).layout(0, 0, 0, 0);
                    }
                    // Every remaining child was just given an empty frame, so the placement loop
                    // must not continue.
                    return;
                }
                x = getPaddingLeft();
                y += lineHeight + lineSpacing;
                lineHeight = 0;
                lines++;
            }
            // The child is offset by its own left and top margins inside its slot, while x
            // advances by the full slot width including both margins.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content in both directions and zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            // Margin params are copied with their margins; other params keep only width and
            // height, with zero margins.
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params inflated from XML also read the layout_margin attributes.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
