/*
 * Wizard step callback that maps the generic PublicSectionCallback hooks onto onNext, onPrevious
 * and onFinish, so an implementer only writes the three step methods.
 */
package com.eltevio.dgc.fragment.publicsection;

import androidx.fragment.app.Fragment;

/**
 * 创建频道向导的步骤回调
 */
public interface ChannelStepListener extends PublicSectionCallback {

    void onPrevious(Fragment currentFragment);

    void onNext(Fragment currentFragment);

    /** 所有步骤完成 */
    void onFinish();

    @Override
    default void onNextStep(Fragment current) {
        onNext(current);
    }

    @Override
    default void goToPrevious(Fragment current) {
        onPrevious(current);
    }

    @Override
    default void submitPost() {
        onFinish();
    }
}
