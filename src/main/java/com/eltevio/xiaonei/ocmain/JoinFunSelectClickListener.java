/*
 * Selects the open option: it sets joinOpen to true, marks the open image selected and the invite
 * image unselected, and hides the status text with GONE so it takes no layout space.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

import selnotia.gamecommunity.R;

class JoinFunSelectClickListener implements View.OnClickListener {

    final SettingJoinFunActivity activity;

    JoinFunSelectClickListener(SettingJoinFunActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.joinOpen = true;
        activity.openImage.setImageResource(R.drawable.select);
        activity.inviteImage.setImageResource(R.drawable.no_select);
        activity.statusText.setVisibility(View.GONE);
    }
}
