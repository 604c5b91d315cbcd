/*
 * View contract for a title bar. It covers title text and visibility, left and right button setup,
 * and a popup that can show, report and dismiss a Fragment.
 */
package com.eltevio.dgc.mvp.view;

import androidx.fragment.app.Fragment;

/**
 * 标题栏显示
 */
public interface TitleBarView {

    void setTitleVisibility(int visibility);

    void setTitleText(String title);

    void setLeftExpandVisibility(int position, int visibility);

    void configureRightButtons(int type, int visibility);

    boolean isPopupShowing();

    void dismissPopup();

    void showPopup(Fragment fragment);
}
