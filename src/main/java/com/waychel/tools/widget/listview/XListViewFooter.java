/*
 * The footer row below XListView's items: one inflated layout whose content view holds a hint text
 * and a progress indicator. XListView drives it through setState, raises it by growing the
 * content's bottom margin, and collapses or restores it with hide and show, which change the
 * content height. The footer stores no state of its own, so each setState call rebuilds what is
 * visible.
 */
package com.waychel.tools.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.gamecommunity.R;

/**
 * XListView 的加载更多底部：提示文字、进度圈
 */
public class XListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    /** 没有更多数据 */
    public static final int STATE_NO_MORE = 3;
    /** 显示调用方给出的消息 */
    public static final int STATE_MESSAGE = 4;

    private View contentView;
    private View progressBar;
    private TextView hintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the layout's root layout params are not applied. The call
        // below sets them instead.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(layout);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The margin and height methods cast this view's layout params to LinearLayout params,
        // which holds only if its parent in the layout is a LinearLayout.
        contentView = layout.findViewById(R.id.xlistview_footer_content);
        progressBar = layout.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) layout.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state) {
        // Both views are hidden first, so each case shows only what it needs.
        hintView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        switch (state) {
            case STATE_READY:
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.string.xlistview_footer_hint_ready);
                break;
            case STATE_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_MORE:
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.string.xlistview_footer_hint_no_more);
                break;
            // The hint is shown without changing its text. setFooterText sets the text right after
            // this call.
            case STATE_MESSAGE:
                hintView.setVisibility(View.VISIBLE);
                break;
            // Covers STATE_NORMAL and any value not listed.
            default:
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.string.xlistview_footer_hint_normal);
                break;
        }
    }

    public void setBottomMargin(int height) {
        // A negative margin is ignored, not clamped, so the previous margin stays.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * Returns the live TextView, so text set through it shows at once.
     */
    public TextView getmHintView() {
        return hintView;
    }

    /**
     * 隐藏：高度收为 0
     */
    public void hide() {
        // Only the height is zeroed. The bottom margin is left as it was.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }
}
