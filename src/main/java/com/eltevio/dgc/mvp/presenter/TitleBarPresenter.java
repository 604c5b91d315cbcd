/*
 * Drives a custom title bar: it sets the title text and visibility, fills the right-hand container
 * with two image buttons whose icons depend on a type code, and shows a dropdown menu under that
 * container. The popup reference is shared state. showPopup creates it, the three row listeners
 * call dismissPopup before acting, and isPopupShowing only checks whether a reference is held.
 */
package com.eltevio.dgc.mvp.presenter;

import android.graphics.drawable.BitmapDrawable;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.eltevio.dgc.mvp.view.TitleBarView;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

public class TitleBarPresenter implements TitleBarView {

    /**
     * Package-private so the popup row listeners can reach the title layout's context to start
     * activities.
     */
    OCTitleLayout titleLayout;
    private ImageView rightImageOne, rightImageTwo;

    public TitleBarPresenter(OCTitleLayout titleLayout) {
        this.titleLayout = titleLayout;

        // The right-side layout is inflated and added once here, and configureRightButtons later
        // restyles the two image views cached from it.
        View rightExpandView = LayoutInflater.from(titleLayout.getContext()).inflate(R.layout.title_right_layout, null);
        titleLayout.getRightExpandLL().setVerticalGravity(Gravity.CENTER_VERTICAL);
        titleLayout.getRightExpandLL().addView(rightExpandView);
        titleLayout.getRightExpandLL().setVisibility(View.VISIBLE);
        rightImageOne = (ImageView) rightExpandView.findViewById(R.id.right_iv_one);
        rightImageTwo = (ImageView) rightExpandView.findViewById(R.id.right_iv_two);
    }

    @Override
    public void setTitleVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
    }

    @Override
    public void setTitleText(String title) {
        titleLayout.setTitleText(title);
    }

    @Override
    public void setLeftExpandVisibility(int position, int visibility) {
        titleLayout.getLeftExpandRL().setVisibility(visibility);
    }

    @Override
    public void configureRightButtons(int type, int visibility) {
        titleLayout.getRightExpandLL().setVisibility(visibility);
        // Types 2 and 4 hide the first image and give the second a type-specific icon; any other
        // type shows both images with the scanner and post icons.
        switch (type) {
            case 2:
                rightImageOne.setVisibility(View.GONE);
                rightImageTwo.setBackgroundResource(R.drawable.title_more_selector);
                break;
            case 4:
                rightImageOne.setVisibility(View.GONE);
                rightImageTwo.setBackgroundResource(R.drawable.water_fall_flow_photos_selector);
                break;
            default:
                rightImageOne.setVisibility(View.VISIBLE);
                rightImageOne.setBackgroundResource(R.drawable.scanner_btn_selector);
                rightImageTwo.setBackgroundResource(R.drawable.right_post_btn_selector);
                break;
        }
    }

    private PopupWindow popup;

    @Override
    public boolean isPopupShowing() {
        // Returns true while a popup object is held, even after an outside touch has closed it,
        // until dismissPopup clears the reference.
        return popup != null;
    }

    @Override
    public void dismissPopup() {
        if ((popup != null) && (popup.isShowing())) {
            popup.dismiss();
        }
        // Cleared even when the popup was not showing, so isPopupShowing returns false after any
        // call.
        popup = null;
    }

    @Override
    public void showPopup(Fragment fragment) {
        View popView = LayoutInflater.from(titleLayout.getContext()).inflate(R.layout.me_right_top, null);
        popup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        // Not focusable, so the popup does not take key focus from the screen behind it.
        popup.setFocusable(false);

        RelativeLayout informationBtn = (RelativeLayout) popView
                .findViewById(R.id.me_info_btn);
        // The info row is hidden but is still given its listener.
        informationBtn.setVisibility(View.GONE);
        informationBtn.setOnClickListener(new PersonalInfoClickListener(this));

        RelativeLayout loginBtn = (RelativeLayout) popView
                .findViewById(R.id.me_user_btn);
        loginBtn.setOnClickListener(new LoginClickListener(this));

        RelativeLayout exitBtn = (RelativeLayout) popView
                .findViewById(R.id.me_exit_btn);
        exitBtn.setOnClickListener(new PopupExitClickListener(this, fragment));

        popup.showAsDropDown(titleLayout.getRightExpandLL());
    }

}
