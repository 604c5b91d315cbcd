package com.eltevio.dgc.personal;

import android.view.View;

import com.eltevio.dgc.fragment.GagDialogFragment;

/**
 * PersonalActivity内部类
 */
class GagReasonClickListener implements View.OnClickListener {

    final PersonalActivity outerClassInstance;

    GagReasonClickListener(PersonalActivity outerClassInstance) {

        this.outerClassInstance = outerClassInstance;
    }

    @Override
    public void onClick(View v) {
        GagDialogFragment gagDialog = GagDialogFragment
                .newInstance(outerClassInstance.userId, outerClassInstance.personalInfo.getNick());
        gagDialog.show(outerClassInstance.getSupportFragmentManager(), "gag_framgent");
        gagDialog.setListener(new GagReasonCallback(this));
    }
}
