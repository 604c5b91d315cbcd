package com.eltevio.api;

import com.eltevio.dgc.entity.InviteRecord;
import com.eltevio.dgc.entity.ScoreResponse;
import com.eltevio.dgc.entity.api.ResultApi;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Describe 邀请好友
 */
public interface InviteService {

    //邀请设置
    @GET("wap_invite.php?act=get_setting&key=YOUR_API_KEY")
    Observable<ScoreResponse> getInviteSetting(@Query("uid") String uid);

    //调用邀请，奖励积分
    @GET("wap_invite.php?act=invite_set&&key=YOUR_API_KEY")
    Observable<ResultApi> setInvite(@Query("uid") String uid, @Query("integ") int integ);

    //邀请列表show 给拉取观看；
    @GET("wap_invite.php?act=user_invite_list&&key=YOUR_API_KEY")
    Observable<InviteRecord> listInvites(@Query("uid") String uid, @Query("begin") int begin, @Query("plen") int plen);

}
