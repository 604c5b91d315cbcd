/*
 * Handles the block button on a user's page: when personalInfo already reports the user as
 * shielded it calls shieldUser at once, otherwise it shows a confirmation dialog whose positive
 * button leads to BlacklistConfirmListener.
 */
package com.eltevio.dgc.personal;

import android.view.View;

import com.eltevio.dgc.widget.common.OcAlertDialog;

import selnotia.gamecommunity.R;

class BlacklistClickListener implements View.OnClickListener{
    final PersonalActivity activity;

    BlacklistClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.personalInfo.isShielded_flag()) {
            activity.shieldUser();
        } else {
            OcAlertDialog.createBuilder(activity)
                    .setMessage("拉黑后，对方将无法对你发起私信、评论、点赞，也将无法查看你的个人主页，是否继续？")
                    .setPositiveButton(activity.getString(R.string.xn_sure), new BlacklistConfirmListener(this)).show2(activity.getSupportFragmentManager());
        }
    }
}
