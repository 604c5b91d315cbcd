/*
 * Fades the hosting PersonalActivity's title bar in and tints its icons as the personal-page list
 * scrolls. initView adds the activity's header view to the list and registers this fragment as the
 * list's scroll listener. onScroll turns getScrollOffset into an alpha from 0 to 1, uses it to
 * blend the back and menu icons from white to black, and sets the bottom view's opacity. Every
 * cast assumes the hosting activity is a PersonalActivity.
 */
package com.eltevio.dgc.personal;

import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.util.DrawableUtil;

import selnotia.gamecommunity.R;

public abstract class PersonalListFragment extends BaseFragment2 implements AbsListView.OnScrollListener {
    protected String userId;
    protected boolean scrollEnabled = true;

    @Override
    public void initView(View v) {
        getListView().setOnScrollListener(this);
        getListView().addHeaderView(((PersonalActivity) getActivity()).getHeaderView());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once the list is scrolled past its first two rows, the bar stays fully opaque and the
        // icons keep their last tint.
        if (firstVisibleItem > 1) {
            ViewCompat.setAlpha(((PersonalActivity) getActivity()).bottomView, 1f);
        } else {
            // For example, an offset of 1250 px gives an alpha of 0.5 and mid-grey icons, and any
            // offset of 2500 px or more is clamped to 1.
            float alpha = getScrollOffset() / 2500f;
            if (alpha < 0f) alpha = 0f;
            if (alpha >= 1f) alpha = 1f;
            ImageView back = ((PersonalActivity) getActivity()).iconView;
            ImageView more = ((PersonalActivity) getActivity()).menuButton;
            int color = (Integer) ((PersonalActivity) getActivity()).colorEvaluator.evaluate(alpha, Color.WHITE, Color.BLACK);
            back.setImageDrawable(DrawableUtil.tint(ContextCompat.getDrawable(getActivity(), R.drawable.w_back_title_click), color));
            more.setImageDrawable(DrawableUtil.tint(ContextCompat.getDrawable(getActivity(), R.drawable.xn_title_more_ico_2), color));
            ViewCompat.setAlpha(((PersonalActivity) getActivity()).bottomView, alpha);
        }
    }

    /**
     * Estimates the scrolled distance by assuming every row above has the first visible child's
     * height, and returns 0 when the list has no children.
     */
    public int getScrollOffset() {
        View view = getListView().getChildAt(0);
        int offset = 0;
        if (view != null) {
            int position = getListView().getFirstVisiblePosition();
            int range = -view.getTop();
            // For example, position 1, height 300 and top -100 give 1 * 300 + 100 = 400.
            offset = position * view.getHeight() + range;
        }
        return offset;
    }
}
