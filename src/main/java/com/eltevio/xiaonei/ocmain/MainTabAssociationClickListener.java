/*
 * Selects the association tab of the main activity. It tints that tab's icon and title with the
 * selected colour, resets the other two tabs to their unselected icons and text colour, and swaps
 * fragment 0 into the shared container. currentFragment is set first so the activity's record
 * matches what the replace transaction shows.
 */
package com.eltevio.xiaonei.ocmain;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.View;

import com.eltevio.dgc.util.DrawableUtil;

import selnotia.gamecommunity.R;

class MainTabAssociationClickListener implements View.OnClickListener {
    final OCMainActivity activity;

    MainTabAssociationClickListener(final OCMainActivity ocMainActivity) {
        activity = ocMainActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.qunIcon.setImageDrawable(DrawableUtil.tint(ContextCompat.getDrawable(activity, R.drawable.app_4_2s),
                activity.getResources().getColor(R.color.oc_normal_black)));
        activity.meIcon.setImageResource(R.drawable.app_3);
        activity.msgIcon.setImageResource(R.drawable.ic_information_tab_unselected);
        activity.qunText.setTextColor(activity.getResources().getColor(R.color.oc_normal_black));
        activity.meText.setTextColor(activity.getResources().getColor(R.color.text_color_323232));
        activity.msgText.setTextColor(activity.getResources().getColor(R.color.text_color_323232));
        // The cast throws if entry 0 of the list is not a Fragment.
        activity.currentFragment = (Fragment) activity.fragments.get(0);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_occ_association, activity.currentFragment).commit();
    }
}
