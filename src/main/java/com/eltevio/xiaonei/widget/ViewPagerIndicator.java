package com.eltevio.xiaonei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.view.Attrs;
import selnotia.fileio.DensityUtil;

import java.util.List;

/**
 * tab 滑动条 (viewPager 指示器)
 */
public class ViewPagerIndicator extends LinearLayout {

    private List<String> tabTitles;
    public ViewPager viewPager;
    private int measuredHeight;
    private int normalColor = Color.rgb(0xa0, 0xa5, 0xaa);//默认的颜色值
    private int selectColor = Color.rgb(0x00, 0xff, 0xff);
    private int indicatorHeight = 3;
    private Context context;
    private Paint paint;
    private int visibleTabCount;//可视区域下 tab 的个数
    private int tabWidth;
    private int indicatorX;//滑动条移动的距离
    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Attribute index 0 of this styleable holds the visible tab count, with 5 as the default.
        TypedArray arr = context.obtainStyledAttributes(attrs, Attrs.Styleable.ViewPagerIndicator);
        visibleTabCount = arr.getInt(0, 5);
        // A zero or negative count falls back to 5 because onMeasure and createTabView both divide
        // by this value.
        if (visibleTabCount <= 0) {
            visibleTabCount = 5;
        }
        arr.recycle();

        // The paint gets a colour only through setColorSelect; until then it keeps Paint's
        // default.
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setColorSelect(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as an
        // empty one.
        selectColor = Color.parseColor(color);
        paint.setColor(selectColor);
    }

    public void setColorNormal(String color) {
        // Only tabs created afterwards by createTabView use this colour; existing TextViews keep
        // their old colour.
        normalColor = Color.parseColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This is the height of the tab row alone; the indicator strip is added below it.
        measuredHeight = getMeasuredHeight();
        int width = getMeasuredWidth();
        // For example, a 40px tab row with 3dp at density 2 gives 40 + 6 = 46px, so the strip
        // covers y 40 to 46.
        int height = measuredHeight + DensityUtil.dip2px(context, indicatorHeight);
        // For example, a width of 1080 with five visible tabs gives 216px per tab; the bar is one
        // tab wide.
        tabWidth = width / visibleTabCount;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar starts at indicatorX and spans tabWidth, in the strip below the tab row.
        Rect rect = new Rect(indicatorX,
                measuredHeight,
                indicatorX + tabWidth,
                measuredHeight + DensityUtil.dip2px(context, 3.0f));
        canvas.drawRect(rect, paint);
        // The bar is drawn first, so the child tabs are painted over it.
        super.dispatchDraw(canvas);
    }

    /**
     * The new count applies to tabs created after this call and to the next measure, so call it
     * before setTabItemTitles.
     */
    public void setVisibleTabCount(int visibleTabCount) {
        this.visibleTabCount = visibleTabCount;
    }

    public void setTabItemTitles(List<String> titles) {
        // A null or empty list leaves the current tabs and their listeners untouched.
        if (titles != null && titles.size() > 0) {
            this.removeAllViews();
            this.tabTitles = titles;
            for (String title : tabTitles) {
                addView(createTabView(title));
            }

            bindTabClicks();
        }
    }

    public void bindTabClicks() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View tabView = getChildAt(i);
            final int j = i;
            // Each listener gets this indicator and its tab's position.
            tabView.setOnClickListener(new TabClickListener(this, j));
        }
    }

    private TextView createTabView(String title) {
        TextView tv = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Each tab's width comes from the full screen width, not this view's width, so 1080px over
        // five tabs gives 216px each.
        lp.width = getScreenWidth() / visibleTabCount;
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(normalColor);
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setLayoutParams(lp);
        return tv;
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
