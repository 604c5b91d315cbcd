package com.eltevio.dgc.personal;

import android.view.View;

import com.eltevio.dgc.fragment.GagDialogFragment;

import selnotia.gamecommunity.R;

/**
 * PersonalActivity内部类
 */
class BlacklistClickListener2 implements View.OnClickListener {

    final PersonalActivity outerClassInstance;

    BlacklistClickListener2(PersonalActivity outerClassInstance) {

        this.outerClassInstance = outerClassInstance;
    }

    @Override
    public void onClick(View view) {
        GagDialogFragment gagDialog = GagDialogFragment
                .newInstance(outerClassInstance.userId, outerClassInstance.personalInfo.getNick());
        gagDialog.setTitle(outerClassInstance.getString(R.string.xn_pull_the_black));
        gagDialog.setContent(outerClassInstance.getString(R.string.xn_pull_black_reason));
        gagDialog.show(outerClassInstance.getSupportFragmentManager(), "gag_framgent");
        gagDialog.setListener(new BlacklistReasonCallback(this));
    }
}
