/*
 * Shows an unread count on a badge text view, capping the text at 99+ (100 shows 99+, 99 shows
 * 99), and switches the badge between visible and gone.
 */
package com.eltevio.dgc.mvp.presenter;

import android.view.View;
import android.widget.TextView;

/**
 * 未读数角标：显示数量（超过99显示"99+"），没有时隐藏
 */
public class VisibilityPresenter {
    private final TextView hintView;

    public VisibilityPresenter(TextView hintView) {
        this.hintView = hintView;
    }

    public void showCount(int count) {
        hintView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    public void setVisible(boolean visible) {
        hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
