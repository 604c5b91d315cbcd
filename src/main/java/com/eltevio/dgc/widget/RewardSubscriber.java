/*
 * Takes a reward-ranking API result and switches the given RewardLayout2 between its avatar grid
 * and its no-reward icon, giving the grid's adapter the user list.
 */
package com.eltevio.dgc.widget;

import android.view.View;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostRewardRankingApi;

/**
 * 帖子的打赏排行：有人打赏时显示头像格子，没有时显示“暂无打赏”图标
 */
class RewardSubscriber extends ApiSubscriber<PostRewardRankingApi> {
    final RewardLayout2 layout;

    RewardSubscriber(RewardLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void onNext(PostRewardRankingApi api) {
        // Rewards count only when the call succeeded and the list is non-null and non-empty. Every
        // other case shows the icon.
        boolean hasRewards = api.isRet() && api.list != null && !api.list.isEmpty();
        // Without rewards, a fresh empty list is passed instead of null or the response's list.
        layout.adapter.setRankingUsers(hasRewards ? api.list : new java.util.ArrayList<PostRewardRankingApi.RewardRankingUserInfo>());
        layout.rewardGrid.setVisibility(hasRewards ? View.VISIBLE : View.GONE);
        layout.noRewardIcon.setVisibility(hasRewards ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onError(ApiException e) {
        // On error the adapter is left as it was, and only the visibility flips to the icon.
        layout.rewardGrid.setVisibility(View.GONE);
        layout.noRewardIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleted() {
    }
}
