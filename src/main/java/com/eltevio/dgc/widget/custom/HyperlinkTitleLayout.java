/*
 * Inflates a web-page title bar into itself and exposes its buttons as public fields so the
 * hosting page can wire them. Only the close button is wired here, and it finishes the hosting
 * Activity. showBackButton and hideBackButton switch the back and close buttons. applySkin
 * repaints the bar with the current theme color.
 */
package com.eltevio.dgc.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.MainApplication;

import selnotia.gamecommunity.R;

/**
 * 网页标题栏：返回（网页后退）、关闭（退出页面）、标题、刷新、更多，背景为主题色。
 * 网页能后退时显示返回键，否则显示关闭键。
 */
public class HyperlinkTitleLayout extends RelativeLayout {

    /**
     * The bar view that receives the theme background in applySkin.
     */
    public final View noOpView;
    public final ImageView backView;
    public final ImageView closeButton;
    public final ImageView refreshView;
    public final ImageView moreView;
    public final View coreSwitchView;
    private final TextView titleView;

    public HyperlinkTitleLayout(Context context) {
        this(context, null);
    }

    public HyperlinkTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below find them directly.
        LayoutInflater.from(context).inflate(R.layout.hyperlink_title_layout, this, true);
        noOpView = findViewById(R.id.hyperlink_title_bar);
        backView = (ImageView) findViewById(R.id.hyperlink_title_back);
        closeButton = (ImageView) findViewById(R.id.hyperlink_title_close);
        titleView = (TextView) findViewById(R.id.hyperlink_title_text);
        refreshView = (ImageView) findViewById(R.id.hyperlink_title_refresh);
        moreView = (ImageView) findViewById(R.id.hyperlink_title_more);
        coreSwitchView = findViewById(R.id.hyperlink_title_core_switch);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the context is not itself an Activity, for instance a
                // ContextThemeWrapper.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        // Starting state: back is invisible but keeps its space, and close is visible.
        hideBackButton();
        applySkin();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Only back is made visible. Close keeps whatever visibility it had.
     */
    public void showBackButton() {
        backView.setVisibility(View.VISIBLE);
    }

    /** 不能后退时隐藏返回键，显示关闭键 */
    public void hideBackButton() {
        backView.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    /** 按当前主题色着色 */
    public void applySkin() {
        // Reads the static theme color at call time, so calling this again after the color changes
        // repaints the bar.
        noOpView.setBackgroundColor(MainApplication.themeColor);
    }
}
