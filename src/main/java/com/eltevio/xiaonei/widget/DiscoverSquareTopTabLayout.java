/*
 * Vertical layout with a row of equal-width title tabs and a thin indicator bar beneath it.
 * setTitle builds the tabs, and setItemClick links a ViewPager so that a tab click changes the
 * page. setTVColor recolours the titles and moveIndicator slides the bar. The field selected is
 * the state they share, and it is reapplied whenever the titles are rebuilt.
 */
package com.eltevio.xiaonei.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltevio.dgc.MainApplication;

/** 广场页顶部 tab：标题一排等宽，选中的标题为主题色，下方指示条随 ViewPager 滑动 */
public class DiscoverSquareTopTabLayout extends LinearLayout {

    private final LinearLayout tabRow;
    private final View indicator;
    private ViewPager viewPager;
    /**
     * Index of the highlighted tab, kept so that setTitle can restore the colours and indicator
     * after rebuilding the row.
     */
    private int selected;

    public DiscoverSquareTopTabLayout(Context context) {
        this(context, null);
    }

    public DiscoverSquareTopTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        // The tab row is 44 dp high and the indicator 2 dp. The indicator starts 0 wide and gets
        // its width in moveIndicator.
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
        indicator = new View(context);
        indicator.setBackgroundColor(MainApplication.themeColor);
        addView(indicator, new LayoutParams(0, (int) (2 * density)));
    }

    public void setTitle(String[] titles) {
        tabRow.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made before setItemClick is called are ignored.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // Zero width with weight 1 splits the row equally among the tabs.
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setTVColor(selected);
        // The move is posted because getWidth returns 0 before layout, which would give a zero tab
        // width.
        post(new Runnable() {
            @Override
            public void run() {
                moveIndicator(selected, 0);
            }
        });
    }

    /** 点击 tab 切换 viewPager 的页 */
    public void setItemClick(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /** 选中第 position 个 tab：它的标题为主题色，其余为灰色 */
    public void setTVColor(int position) {
        selected = position;
        // An out-of-range position leaves every title grey.
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            ((TextView) tabRow.getChildAt(i)).setTextColor(i == position ? MainApplication.themeColor : Color.GRAY);
        }
    }

    /** 指示条移到第 position 个 tab 再往后 offset（0~1）个 tab 宽 */
    public void moveIndicator(int position, float offset) {
        int count = tabRow.getChildCount();
        // With no tabs there is nothing to divide by, so the call returns.
        if (count == 0) {
            return;
        }
        // The tab width is the view width divided by the tab count, in whole pixels. Example: 1080
        // px and 3 tabs give 360, and position 1 with offset 0.5 moves the bar to 540.
        int tabWidth = getWidth() / count;
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // The layout params are reset only when the width changes, so most scroll steps just
        // translate the bar.
        if (lp.width != tabWidth) {
            lp.width = tabWidth;
            indicator.setLayoutParams(lp);
        }
        indicator.setTranslationX((position + offset) * tabWidth);
    }
}
