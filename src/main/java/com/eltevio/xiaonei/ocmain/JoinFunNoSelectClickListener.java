/*
 * Selects the invite option on the join settings screen: it sets joinOpen to false, shows the
 * invite image as selected and the open image as unselected, and makes the status text visible.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

import selnotia.gamecommunity.R;

class JoinFunNoSelectClickListener implements View.OnClickListener {

    final SettingJoinFunActivity activity;

    JoinFunNoSelectClickListener(SettingJoinFunActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.joinOpen = false;
        activity.openImage.setImageResource(R.drawable.no_select);
        activity.inviteImage.setImageResource(R.drawable.select);
        activity.statusText.setVisibility(View.VISIBLE);
    }
}
