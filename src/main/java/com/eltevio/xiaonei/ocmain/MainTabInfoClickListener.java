/*
 * Selects the information tab. The message icon gets the tinted selected drawable and its label
 * the selected colour, while the association and me tabs revert to plain icons and unselected
 * text. Fragment 2 from the activity's list then replaces whatever sits in the shared container.
 */
package com.eltevio.xiaonei.ocmain;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.View;

import com.eltevio.dgc.util.DrawableUtil;

import selnotia.gamecommunity.R;

class MainTabInfoClickListener implements View.OnClickListener {
    final OCMainActivity activity;

    MainTabInfoClickListener(final OCMainActivity ocMainActivity) {
        activity = ocMainActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.msgIcon.setImageDrawable(DrawableUtil.tint(ContextCompat.getDrawable(activity, R.drawable
                        .ic_information_tab_selected),
                activity.getResources().getColor(R
                        .color.oc_normal_black)));
        activity.qunIcon.setImageResource(R.drawable.app_4_2);
        activity.meIcon.setImageResource(R.drawable.app_3);
        activity.msgText.setTextColor(activity.getResources().getColor(R.color.oc_normal_black));
        activity.qunText.setTextColor(activity.getResources().getColor(R.color.text_color_323232));
        activity.meText.setTextColor(activity.getResources().getColor(R.color.text_color_323232));
        // Index 2 here and index 0 in the association listener both depend on the order of the
        // activity's fragment list.
        activity.currentFragment = (Fragment) activity.fragments.get(2);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_occ_association, activity
                .currentFragment).commit();

    }
}
