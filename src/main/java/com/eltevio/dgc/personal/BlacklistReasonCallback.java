package com.eltevio.dgc.personal;

import com.eltevio.dgc.fragment.GagDialogFragment;

/**
 * BlacklistClickListener2内部类
 */
class BlacklistReasonCallback implements GagDialogFragment.ReasonListener {

    final BlacklistClickListener2 outerClassInstance;

    BlacklistReasonCallback(BlacklistClickListener2 outerClassInstance) {
        this.outerClassInstance = outerClassInstance;
    }

    @Override
    public void onSubmit(String reason) {
        outerClassInstance.outerClassInstance
                .gagUserTimed(0L, reason, outerClassInstance.outerClassInstance.personalInfo.getName());
    }
}
