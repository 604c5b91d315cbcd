/*
 * Handles a failure while preparing the share poster before opening reward details, showing the
 * message in the activity's loading dialog.
 */
package com.eltevio.dgc.activity;

import rx.functions.Action1;

/**
 * 幸运邀：分享海报没准备好时不进入奖励详情
 */
class RewardDetailErrorAction implements Action1<Throwable> {

    private final LuckyInviteActivity activity;

    RewardDetailErrorAction(LuckyInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable e) {
        activity.loadingDialog.showError("跳转失败：" + e.getMessage());
    }
}
