/*
 * Receives the reason from the dialog opened by GagReasonClickListener and calls ungagUser on the
 * activity. It passes the activity, the userId, the profile's nick, 0 and that reason.
 */
package com.eltevio.dgc.personal;

import com.eltevio.dgc.fragment.GagDialogFragment;

/**
 * GagReasonClickListener内部类
 */
class GagReasonCallback implements GagDialogFragment.ReasonListener {

    private final GagReasonClickListener listener;

    GagReasonCallback(GagReasonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubmit(String reason) {
        listener.activity
                .ungagUser(listener.activity, listener.activity.userId, listener.activity.personalInfo.getNick(), 0, reason);
    }
}
