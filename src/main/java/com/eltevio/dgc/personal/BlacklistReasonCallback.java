/*
 * Receives the reason typed into the blacklist dialog and calls gagUserTimed on the activity with
 * 0L, that reason and the profile's name, not its nick.
 */
package com.eltevio.dgc.personal;

import com.eltevio.dgc.fragment.GagDialogFragment;

/**
 * BlacklistClickListener2内部类
 */
class BlacklistReasonCallback implements GagDialogFragment.ReasonListener {

    final BlacklistClickListener2 listener;

    BlacklistReasonCallback(BlacklistClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onSubmit(String reason) {
        listener.activity
                .gagUserTimed(0L, reason, listener.activity.personalInfo.getName());
    }
}
