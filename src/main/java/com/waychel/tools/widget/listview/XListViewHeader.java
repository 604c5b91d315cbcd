/*
 * The pull-down header: its inflated container starts at zero height, and XListView grows and
 * shrinks it through setVisiableHeight. Gravity BOTTOM aligns the container to the bottom edge of
 * this view. setState switches the arrow, progress indicator and text between three states and
 * remembers the current one.
 */
package com.waychel.tools.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import selnotia.gamecommunity.R;

/**
 * XListView 的下拉刷新头：箭头、提示文字、进度圈
 */
public class XListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private LinearLayout container;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView hintView;
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 初始高度为 0，下拉时增高
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        // The container starts with zero height, so the header takes no space until it is pulled.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);

        // findViewById on this view searches the container just added.
        arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
    }

    public void setState(int state) {
        // A repeated state returns early. XListView calls setState on every move event, so without
        // this check the views would be reset each time.
        if (state == this.state) {
            return;
        }
        if (state == STATE_REFRESHING) {
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
        switch (state) {
            case STATE_READY:
                // READY flips the arrow. REFRESHING hides the arrow and leaves its rotation
                // unchanged.
                arrowView.setRotation(180);
                hintView.setText(R.string.xlistview_header_hint_ready);
                break;
            case STATE_REFRESHING:
                hintView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
                arrowView.setRotation(0);
                hintView.setText(R.string.xlistview_header_hint_normal);
                break;
        }
        this.state = state;
    }

    public void setVisiableHeight(int height) {
        // A negative height is clamped to 0, so a shrink larger than the current height closes the
        // header exactly.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Reads the height from the layout params rather than the measured height, so it returns
        // the last value set, even before layout.
        return container.getLayoutParams().height;
    }
}
