/*
 * Runs when the invite poster path is ready. It closes the loading dialog and opens the reward
 * details screen, passing the poster path, the full reward data and the community name as three
 * extras.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;

import rx.functions.Action1;

/**
 * 幸运邀：打开奖励详情，带上分享海报、已获奖励和社群名称
 */
class RewardDetailSuccessAction implements Action1<String> {

    private final LuckyInviteActivity activity;

    RewardDetailSuccessAction(LuckyInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String posterPath) {
        activity.loadingDialog.dismiss();
        Intent intent = new Intent(activity, LuckyInviteRewardsDetailsActivity.class);
        intent.putExtra("extra_data", posterPath);
        intent.putExtra("extra_data_two", activity.inviteAllRewardApi);
        // A null community page gives an empty name rather than a null extra.
        intent.putExtra("extra_data_three", activity.communityPageApi == null ? "" : activity.communityPageApi.getApp_name());
        activity.startActivity(intent);
    }
}
