/*
 * Asks before removing a friend: a click only shows an OcAlertDialog, and its positive button,
 * through DeleteFriendConfirmListener, is what calls removeFriend on the activity.
 */
package com.eltevio.dgc.personal;

import android.view.View;

import com.eltevio.dgc.widget.common.OcAlertDialog;

import selnotia.gamecommunity.R;

class DeleteFriendClickListener implements View.OnClickListener{
    final PersonalActivity activity;

    DeleteFriendClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OcAlertDialog.createBuilder(activity)
                .setMessage("确定要删除此好友？")
                .setPositiveButton(activity.getString(R.string.xn_sure), new DeleteFriendConfirmListener(this)).show2(activity.getSupportFragmentManager());
    }
}
