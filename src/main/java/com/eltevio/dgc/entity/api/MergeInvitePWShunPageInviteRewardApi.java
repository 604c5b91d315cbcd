/*
 * Groups four separately fetched results and one success flag into a single value, all filled in
 * by the constructor.
 */
package com.eltevio.dgc.entity.api;

public class MergeInvitePWShunPageInviteRewardApi {

    public InvitePWApi invitePWApi;
    public CommunityPageApi communityPageApi;
    public InviteAllRewardApi inviteAllRewardApi;
    public LuckyInviteActiveApi luckyInviteActiveApi;
    public boolean isSuccessful;
    /**
     * Every argument is stored as passed with no null check. All five fields are public, so they
     * can be reassigned after construction.
     */
    public MergeInvitePWShunPageInviteRewardApi(InvitePWApi invitePWApi ,CommunityPageApi communityPageApi,InviteAllRewardApi inviteAllRewardApi,LuckyInviteActiveApi luckyInviteActiveApi,boolean isSuccessful){
        this.invitePWApi = invitePWApi;
        this.communityPageApi = communityPageApi;
        this.inviteAllRewardApi = inviteAllRewardApi;
        this.isSuccessful = isSuccessful;
        this.luckyInviteActiveApi = luckyInviteActiveApi;
    }
}
