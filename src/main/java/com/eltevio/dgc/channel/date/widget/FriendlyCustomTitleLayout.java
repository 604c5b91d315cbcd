package com.eltevio.dgc.channel.date.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selnotia.fileio.DensityUtil;

/**
 * 发布/打赏等页面的标题栏：左侧返回按钮，中间标题
 */
public class FriendlyCustomTitleLayout extends RelativeLayout {
    /**
     * Both children are fixed at 48dp high. The left button is a square of that size, so it keeps
     * its shape whether it shows text or a background image.
     */
    private final TextView leftBtn;
    private final TextView titleView;

    public FriendlyCustomTitleLayout(Context context) {
        this(context, null);
    }

    public FriendlyCustomTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = DensityUtil.dip2px(context, 48);
        leftBtn = new TextView(context);
        leftBtn.setGravity(Gravity.CENTER);
        leftBtn.setText("返回"); // 页面只给它设图（背景）时也看得出是返回
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftBtn, leftParams);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // The title is centred on the whole bar, not on the space right of the button.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * @param colorRes 标题栏背景色的资源id
     */
    public void setBackground(int colorRes) {
        // colorRes must be a color resource id, not a color value, because it is resolved through
        // getResources().
        setBackgroundColor(getResources().getColor(colorRes));
    }

    /**
     * 显示标题
     */
    public void setupTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * 左侧按钮：关闭所在页面
     */
    public void setupButtons() {
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing when the view's context is not an Activity itself, for example
                // a wrapped context.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public TextView getLeftBtn() {
        return leftBtn;
    }
}
