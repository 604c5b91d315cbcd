/*
 * Inflates a title bar into itself, paints its root with the theme color once during construction,
 * and makes the left button finish the hosting Activity. Getters hand out the inner views so pages
 * can change them. setOnClickListener is redirected to the right button. setDoubleClickListener
 * uses the root's own click listener to detect double taps and return a list to its first item.
 */
package com.eltevio.dgc.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.MainApplication;

import selnotia.gamecommunity.R;

/**
 * 标题栏：左侧返回键（默认关闭所在的 Activity）、居中标题、右侧按钮和右侧扩展区，背景为主题色。
 */
public class OCTitleLayout extends RelativeLayout {

    /** 两次点击标题栏的间隔小于它算作双击 */
    public static final long DOUBLE_CLICK_INTERVAL = 300;

    private final RelativeLayout rootLayout;
    private final RelativeLayout leftExpand;
    private final ImageView leftButton;
    private final TextView titleView;
    private final TextView rightButton;
    private final LinearLayout rightExpand;

    public OCTitleLayout(Context context) {
        this(context, null);
    }

    public OCTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.oc_title_layout, this, true);
        rootLayout = (RelativeLayout) findViewById(R.id.oc_title_rl);
        leftExpand = (RelativeLayout) findViewById(R.id.oc_title_left_expand);
        leftButton = (ImageView) findViewById(R.id.oc_title_left_btn);
        titleView = (TextView) findViewById(R.id.oc_title_text);
        rightButton = (TextView) findViewById(R.id.oc_title_right_btn);
        rightExpand = (LinearLayout) findViewById(R.id.oc_title_right_expand);
        // The theme color is read only here, when the bar is built.
        rootLayout.setBackgroundColor(MainApplication.themeColor);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the context is not itself an Activity. A page can replace this
                // handler through getLeftBtn.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /** 设给标题栏的点击监听交给右侧按钮（修改、完成、明细等），返回键仍关闭所在的 Activity */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Because of this override, calling setOnClickListener on the bar never sets a listener on
        // the bar itself. Click handling on the root comes only from setDoubleClickListener.
        rightButton.setOnClickListener(listener);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public ImageView getLeftBtn() {
        return leftButton;
    }

    public RelativeLayout getLeftExpandRL() {
        return leftExpand;
    }

    public TextView getRightBtn() {
        return rightButton;
    }

    public LinearLayout getRightExpandLL() {
        return rightExpand;
    }

    public RelativeLayout getRl() {
        return rootLayout;
    }

    /** 双击标题栏时列表回到顶部 */
    public void setDoubleClickListener(final ListView listView) {
        // Replaces any earlier click listener on the root. Setting a click listener also makes the
        // root clickable, so taps on the bar's empty area land here.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            // Per-listener state: each call creates its own timestamp, starting at 0.
            long lastClickTime;

            @Override
            public void onClick(View v) {
                // uptimeMillis is monotonic, so changes to the wall clock do not affect the
                // interval.
                long now = SystemClock.uptimeMillis();
                // Example: taps at 1000 and 1200 ms are 200 apart, under 300, so the list jumps to
                // item 0. Taps at 1000 and 1400 ms are too far apart, and the second tap becomes
                // the new first tap.
                if (now - lastClickTime < DOUBLE_CLICK_INTERVAL) {
                    listView.setSelection(0);
                    // Reset so that a third quick tap starts a new pair instead of firing again.
                    lastClickTime = 0;
                } else {
                    lastClickTime = now;
                }
            }
        });
    }
}
