/*
 * Combines four API results (invite code, community page, all earned rewards and the lucky-invite
 * activity settings) into one merged object, in the shape an RxJava four-source combiner such as
 * zip expects. The merge is marked successful only when every one of the four reports isRet(), and
 * it still carries all four results when any of them failed.
 */
package com.eltevio.dgc.activity;

import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.entity.api.InviteAllRewardApi;
import com.eltevio.dgc.entity.api.InvitePWApi;
import com.eltevio.dgc.entity.api.LuckyInviteActiveApi;
import com.eltevio.dgc.entity.api.MergeInvitePWShunPageInviteRewardApi;

import rx.functions.Func4;

/**
 * 幸运邀：把邀请码、社群资料、已获奖励和活动配置四个请求的结果合在一起
 */
class InviteDataObserver implements Func4<InvitePWApi, CommunityPageApi, InviteAllRewardApi, LuckyInviteActiveApi,
        MergeInvitePWShunPageInviteRewardApi> {

    private final LuckyInviteActivity activity;

    InviteDataObserver(LuckyInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public MergeInvitePWShunPageInviteRewardApi call(InvitePWApi invitePWApi, CommunityPageApi communityPageApi,
                                                      InviteAllRewardApi inviteAllRewardApi,
                                                      LuckyInviteActiveApi luckyInviteActiveApi) {
        // Short-circuit AND: if the community page fails, for example, the reward and activity
        // flags aren't read and successful is false.
        boolean successful = invitePWApi.isRet() && communityPageApi.isRet() && inviteAllRewardApi.isRet()
                && luckyInviteActiveApi.isRet();
        return new MergeInvitePWShunPageInviteRewardApi(invitePWApi, communityPageApi, inviteAllRewardApi,
                luckyInviteActiveApi, successful);
    }
}
