/*
 * Centered, single-line text title with 10dp horizontal padding. Its text color switches between
 * two stored colors on the selection callbacks, starting with the normal color.
 */
package com.eltevio.xiaonei.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** 文字标题：选中时为 selectedColor，否则为 normalColor */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;

    public SimplePagerTitleView(Context context) {
        this(context, null);
    }

    public SimplePagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setTextColor(normalColor);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Applied at once, even when this title is currently selected. The selected color comes
        // back on the next onSelected call.
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        // Not applied until the next onSelected call.
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
