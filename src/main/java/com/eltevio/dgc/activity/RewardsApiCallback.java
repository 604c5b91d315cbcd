/*
 * Receives the reward data for the reward details screen and writes this week's rank into the rank
 * label. A failed result shows the server message as a toast, and a request error shows the error
 * text the same way.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.InviteAllRewardApi;

/**
 * 幸运邀奖励详情：本周邀请排名
 */
class RewardsApiCallback extends ApiSubscriber<InviteAllRewardApi> {

    private final LuckyInviteRewardsDetailsActivity activity;

    RewardsApiCallback(LuckyInviteRewardsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(InviteAllRewardApi reward) {
        if (reward.isRet()) {
            // A rank of 0 or below counts as not ranked; e.g. week_rank 3 shows rank 3, while 0
            // shows the not-ranked text.
            activity.curRankText.setText(reward.week_rank > 0 ? "本周排名: 第" + reward.week_rank + "名" : "本周暂未上榜");
        } else {
            activity.showToast(reward.getMsg());
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        activity.showToast(e.getMessage());
    }
}
