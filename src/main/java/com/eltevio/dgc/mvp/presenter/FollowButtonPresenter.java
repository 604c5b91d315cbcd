/*
 * Switches a follow button between two looks. Unfollowed uses a fixed rounded background, hides
 * the icon and shows the configured follow label. Followed uses a skinned selector background,
 * shows the icon and shows the configured unfollow label.
 */
package com.eltevio.dgc.mvp.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.mvp.view.FollowView;
import com.eltevio.dgc.util.DrawableUtil2;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

/**
 * 描述：关注按钮的样式更新
 */
public class FollowButtonPresenter implements FollowView {
    private ImageView iconView;
    private TextView label;
    private View backgroundView;

    public FollowButtonPresenter(ImageView imageView, TextView textView, View backgroundDrawableView) {
        this.iconView = imageView;
        this.label = textView;
        this.backgroundView = backgroundDrawableView;
    }

    @Override
    public void setUnfollowedState() {
        backgroundView.setBackgroundDrawable(backgroundView.getContext().getResources().getDrawable(R.drawable.oc_corners_green_un_chose_bg));
        iconView.setVisibility(View.GONE);
        // Reads the label text from preferences each time, so it follows the current configured
        // value.
        label.setText(PrefsHelper.getInstance().getFocusBtnName());
    }

    @Override
    public void setFollowedState() {
        backgroundView.setBackgroundDrawable(backgroundView.getContext().getResources().getDrawable(R.drawable.oc_skin_follow_btn_selector));
        // This DrawableUtil2 drawable is the one left in place, since it is set after the resource
        // version.
        backgroundView.setBackgroundDrawable(DrawableUtil2.getDrawable("oc_skin_follow_btn_selector"));
        iconView.setVisibility(View.VISIBLE);
        // In the followed state the button offers the opposite action, so its text is the unfocus
        // name.
        label.setText(PrefsHelper.getInstance().getUnfocusBtnName());
    }

}
