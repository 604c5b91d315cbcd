package com.eltevio.dgc.personal;

import com.eltevio.dgc.fragment.GagDialogFragment;

/**
 * GagReasonClickListener内部类
 */
class GagReasonCallback implements GagDialogFragment.ReasonListener {

    private final GagReasonClickListener outerClassInstance;

    GagReasonCallback(GagReasonClickListener outerClassInstance) {
        this.outerClassInstance = outerClassInstance;
    }

    @Override
    public void onSubmit(String reason) {
        outerClassInstance.outerClassInstance
                .ungagUser(outerClassInstance.outerClassInstance, outerClassInstance.outerClassInstance.userId, outerClassInstance.outerClassInstance.personalInfo.getNick(), 0, reason);
    }
}
