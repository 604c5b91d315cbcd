/*
 * Declares the client's HTTP endpoints as a Retrofit interface, and Retrofit builds the
 * implementation at runtime. Each method maps to one server action, fixed by the action value in
 * its path; relative paths resolve against the base URL set on the Retrofit instance. Arguments
 * travel as query parameters, form-encoded fields or multipart parts, and the response body is
 * converted into the declared entity type. Every method returns an RxJava 1 Observable, so a
 * request is sent only when something subscribes, and each new subscription sends it again. The
 * interface keeps no state; a few methods take a caller-supplied @Url or hard-code an absolute URL
 * instead of using the base.
 */
package com.eltevio.api;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import com.eltevio.dgc.entity.AddressBookApi;
import com.eltevio.dgc.entity.AllChatRecord;
import com.eltevio.dgc.entity.AuthInfoApi;
import com.eltevio.dgc.entity.AuthenticationApi;
import com.eltevio.dgc.entity.BatchSendResult;
import com.eltevio.dgc.entity.ChannelDetail;
import com.eltevio.dgc.entity.ChatMsg;
import com.eltevio.dgc.entity.CreditScoreApi;
import com.eltevio.dgc.entity.CreditScoreInfoApi;
import com.eltevio.dgc.entity.FriendRequestList;
import com.eltevio.dgc.entity.ImHostInfoApi;
import com.eltevio.dgc.entity.MakeFriendsApi;
import com.eltevio.dgc.entity.ManageApi;
import com.eltevio.dgc.entity.PushCountApi;
import com.eltevio.dgc.entity.RspBaseBean;
import com.eltevio.dgc.entity.SMSApi;
import com.eltevio.dgc.entity.SearchFriendApi;
import com.eltevio.dgc.entity.SystemInfoApi;
import com.eltevio.dgc.entity.TrendsInfo;
import com.eltevio.dgc.entity.api.ActsApi;
import com.eltevio.dgc.entity.api.AddFriendApi;
import com.eltevio.dgc.entity.api.AppInfoData;
import com.eltevio.dgc.entity.api.AuthVInfoApi;
import com.eltevio.dgc.entity.api.BaseApi;
import com.eltevio.dgc.entity.api.CanPostStatusApi;
import com.eltevio.dgc.entity.api.CardApi;
import com.eltevio.dgc.entity.api.ChatMsgApi;
import com.eltevio.dgc.entity.api.ChatRecord;
import com.eltevio.dgc.entity.api.CheckHaveCommunityApi;
import com.eltevio.dgc.entity.api.CloudPinDaoApi;
import com.eltevio.dgc.entity.api.CommUpImgApi;
import com.eltevio.dgc.entity.api.CommunityInfoApi;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.entity.api.CreateCommunityApi;
import com.eltevio.dgc.entity.api.DiscoverApi;
import com.eltevio.dgc.entity.api.DoMainApi;
import com.eltevio.dgc.entity.api.DynamicCheckApi;
import com.eltevio.dgc.entity.api.DynamicMsgApi;
import com.eltevio.dgc.entity.api.FAQsInfo;
import com.eltevio.dgc.entity.api.FAQsListApi;
import com.eltevio.dgc.entity.api.FollowPersonalApi;
import com.eltevio.dgc.entity.api.GetActsApi;
import com.eltevio.dgc.entity.api.GetCurrencyInfoApi;
import com.eltevio.dgc.entity.api.GetOneAppSetting;
import com.eltevio.dgc.entity.api.GroupUnreadMsgApi;
import com.eltevio.dgc.entity.api.GroupUsersApi;
import com.eltevio.dgc.entity.api.HomeImgsApi;
import com.eltevio.dgc.entity.api.InviteAllRewardApi;
import com.eltevio.dgc.entity.api.InvitePWApi;
import com.eltevio.dgc.entity.api.InviteRegisterRewardApi;
import com.eltevio.dgc.entity.api.KindsSearchListApi;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.api.LuckyInviteActiveApi;
import com.eltevio.dgc.entity.api.MemberSearch;
import com.eltevio.dgc.entity.api.MemberTab;
import com.eltevio.dgc.entity.api.NativePinDaoListApi;
import com.eltevio.dgc.entity.api.NearUsersApi;
import com.eltevio.dgc.entity.api.OCCAssociationsApi;
import com.eltevio.dgc.entity.api.OCCCreateAssociationApi;
import com.eltevio.dgc.entity.api.OCCEnterAssociationApi;
import com.eltevio.dgc.entity.api.OCCLoginApi;
import com.eltevio.dgc.entity.api.OCCRegisterApi;
import com.eltevio.dgc.entity.api.OCCUserInfoApi;
import com.eltevio.dgc.entity.api.OCLoginApi;
import com.eltevio.dgc.entity.api.PersonalMainApi;
import com.eltevio.dgc.entity.api.PersonalPublishInfoApi;
import com.eltevio.dgc.entity.api.PinDaoListApi;
import com.eltevio.dgc.entity.api.PmApi;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.PostsSearchListApi;
import com.eltevio.dgc.entity.api.RegisterAdminApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.api.SearchApi;
import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.dgc.entity.api.SectionMainApi;
import com.eltevio.dgc.entity.api.SectionMemsApi;
import com.eltevio.dgc.entity.api.SectionNewsApi;
import com.eltevio.dgc.entity.api.SoulDownloadApi;
import com.eltevio.dgc.entity.api.SwitchAppApi;
import com.eltevio.dgc.entity.api.UploadChannelResultApi;
import com.eltevio.dgc.entity.api.VipAdvantageApi;
import com.eltevio.dgc.entity.api.VipConfigApi;
import com.eltevio.dgc.entity.api.WithdrawSMSCodeApi;
import com.eltevio.dgc.entity.api.uploadAudioApi;
import com.eltevio.dgc.entity.channel.ChannelPermissionApi;
import com.eltevio.xiaonei.ocmessage.entity.AssociationStatusApi;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * net service
 */
public interface CommunityService {
    /**
     * brief:通过shortlink获取详情
     *
     * @param url 解析shortlink的url参数
     * @return SoulDownloadApi
     */
    @GET("gamecommunity?action=souldownload/scan")
    Observable<SoulDownloadApi> scanSoulDownload(@Query("url") String url);

    /**
     * brief:根据邀请文本获取邀请人信息
     *
     * @param inviteText 邀请文本
     * @return InvitePWApi
     */
    @GET("gamecommunity?action=souldownload/get_inviter")
    Observable<InvitePWApi> getInviter(@Query("invite_text") String inviteText);

    /**
     * brief: 发布动态检查
     *
     * @param uid 用户的UID
     */
    @GET("gamecommunity?action=dynamic/add_dynamic_check")
    Observable<DynamicCheckApi> addDynamicCheck(@Query("uid") String uid);

    /**
     * brief: 发帖检查
     *
     * @param uid 用户的UID
     */
    @GET("gamecommunity?action=lbbs/add_post_check")
    Observable<CanPostStatusApi> addPostCheck(@Query("uid") String uid);

    /**
     * brief: 置顶检查
     *
     * @param uid 用户的UID
     */
    @GET("gamecommunity?action=lbbs/add_top_check")
    Observable<CanPostStatusApi> getTopStatus(@Query("uid") String uid);

    /**
     * brief:创建短信校验的 token,为下发短信做校验准备
     *
     * @param data 密文(json格式)
     * @return
     */
    @GET("gamecommunity?action=sms/create_sms_token")
    Observable<SMSApi> createSmsToken(@Query("data") String data);

    /**
     * brief:发送短消息接口
     *
     * @param data 密文(json格式)
     * @return SMSApi
     */
    @GET("gamecommunity?action=sms/send_sms_code")
    Observable<SMSApi> sendSmsCode(@Query("data") String data);

    /**
     * brief:关注某个用户
     *
     * @param followedUid 关注人的uid
     * @return ResultApi
     */
    @GET("gamecommunity?action=user_follow/add_follow")
    Observable<ResultApi> addFollow(@Query("followed_uid") String followedUid);

    /**
     * brief:个人发表动态状态
     *
     * @param postUid 发布者的uid
     * @return
     */
    @GET("gamecommunity?action=user_post/get_status_count")
    Observable<PersonalPublishInfoApi> getStatusCount(@Query("post_uid") String postUid);

    /**
     * brief:设置邀请积分奖励
     *
     * @param integral 积分
     * @return
     */
    @GET("gamecommunity?action=invite_huodong/set_invite_integral_reward")
    Observable<ResultApi> setInviteIntegralReward(@Query("integral") String integral);

    /**
     * brief: 社群列表
     *
     * @return
     */
    @GET("gamecommunity?action=oc/shequn_list")
    Observable<OCCAssociationsApi> listAssociations();

    /**
     * brief:设置vip返现
     *
     * @param open 返现
     * @return
     */
    @GET("gamecommunity?action=invite_huodong/set_vip_cash_back")
    Observable<ResultApi> setVipCashBack(@Query("open") int open);

    /**
     * app用户聊天列表
     *
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=sns/app_user_chat_list")
    Observable<AllChatRecord> listAppUserChats(@Query("begin") int begin,
                                        @Query("plen") int plen);

    /**
     * 获取频道详情
     *
     * @param begin
     * @param plen
     * @param op
     * @param k_status
     * @param need_desc
     * @return
     */
    @GET("gamecommunity?action=pindao/pindao_api")
    Observable<ChannelDetail> getChannelDetail(@Query("begin") int begin,
                                        @Query("plen") int plen,
                                        @Query("op") String op,
                                        @Query("k_status") String k_status,
                                        @Query("need_desc") String need_desc);

    /**
     * 举报社群
     *
     * @param report_type
     * @param report_content
     * @param img_ids
     * @return
     */
    @GET("gamecommunity?action=shequn_report/report")
    Observable<ResultApi> reportShequn(@Query("report_type") int report_type,
                                @Query("report_content") String report_content,
                                @Query("img_ids") String img_ids);

    /**
     * 登录app
     *
     * @param key
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=c/login_app_comm2")
    Observable<LoginAutoApi> loginAppComm(@Field("key") String key);

    /**
     * Sends the single caller-built MultipartBody.Part as a multipart/form-data body. The caller
     * decides the part's form name, filename and media type, so the server receives whatever the
     * caller put there. The app_kind value is not a part: it is fixed in the path's query string
     * and cannot change per call. The result parses into CommUpImgApi, the same type uploadLogoImg
     * returns; the two differ only by the is_logo flag in the path.
     */
    @Multipart
    @POST("gamecommunity?action=comm/comm_up_img&app_kind=selnotia_gamecommunity")
    Observable<CommUpImgApi> uploadCommImg(@Part MultipartBody.Part file);

    /**
     * 获取指定的ID和本地缓存不同的频道列表
     *
     * @param uid
     * @param revision
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=pindao/user_pindaolist")
    Observable<CloudPinDaoApi> getUserPinDaoList(
            @Field("uid") String uid,
            @Field("ver") int revision);

    /**
     * 周边帖子
     *
     * @param id
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=lbbs/around_bbs_post")
    Observable<PostsCollectionApi> getAroundBbsPosts(@Query("id") String id,
                                              @Query("begin") int begin,
                                              @Query("plen") int plen);

    /**
     * 搜索用户
     *
     * @param key
     * @param begin
     * @param len
     * @param app_kind
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/search_users")
    Observable<SearchFriendApi> searchUsers(@Field("key") String key,
                                     @Field("begin") int begin,
                                     @Field("len") int len,
                                     @Field("app_kind") String app_kind);

    /**
     * 获取认证频道
     *
     * @param uid
     * @param begin
     * @param plen
     * @param act
     * @param kind_id
     * @return
     */
    @GET("gamecommunity?action=pindao/get_auth_pindao")
    Observable<AuthenticationApi> getAuthPinDao(@Query("uid") String uid,
                                         @Query("begin") int begin,
                                         @Query("plen") int plen,
                                         @Query("act") String act,
                                         @Query("kind_id") int kind_id);

    /**
     * 获取频道活动信息
     *
     * @param ibg_kind
     * @param index
     * @param size
     * @param need_imgs
     * @param need_where
     * @return
     */
    @GET("gamecommunity?action=lbbs/get_acts")
    Observable<GetActsApi> getActs(@Query("ibg_kind") String ibg_kind,
                            @Query("index") int index,
                            @Query("size") int size,
                            @Query("need_imgs") String need_imgs,
                            @Query("need_whs") String need_where);

    /**
     * 帖子列表
     *
     * @param id
     * @param begin
     * @param plen
     * @param need_imgs
     * @param need_flag
     * @param need_where
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/new_bbs_posts")
    Observable<PostsCollectionApi> getNewBbsPosts(@Field("id") String id,
                                           @Field("begin") int begin,
                                           @Field("plen") int plen,
                                           @Field("need_imgs") String need_imgs,
                                           @Field("need_flag") boolean need_flag,
                                           @Field("need_whs") String need_where);

    /**
     * 设置 vip 配置需要的参数
     *
     * @param appKind
     * @param vipTimes
     * @param money
     * @param vipDiscount
     * @return
     */
    @GET("gamecommunity?action=app/vip_setconfig")
    Observable<BaseApi> setVipConfig(@Query("app_kind") String appKind,
                                    @Query("vip_times") int vipTimes,
                                    @Query("money") String money,
                                    @Query("vip_discount") double vipDiscount);

    /**
     * 人气
     *
     * @param uid
     * @param op
     * @param act_kind
     * @param index
     * @param size
     * @return
     */
    @GET("gamecommunity?action=lbbs/bbs_acts")
    Observable<ActsApi> getBbsActs(@Query("uid") String uid,
                            @Query("op") int op,
                            @Query("act_kind") String act_kind,
                            @Query("index") int index,
                            @Query("size") int size);

    /**
     * 最新帖子列表
     *
     * @param app_kind
     * @param day
     * @param kst
     * @param begin
     * @param plen
     * @param need_imgs
     * @param need_flag
     * @param need_where
     * @return
     */
    @GET("gamecommunity?action=lbbs/new_posts_action2")
    Observable<PostsCollectionApi> getNewPostsAction(@Query("app_kind") String app_kind,
                                              @Query("day") int day,
                                              @Query("flag") String kst,
                                              @Query("begin") int begin,
                                              @Query("plen") int plen,
                                              @Query("need_imgs") String need_imgs,
                                              @Query("need_flag") boolean need_flag,
                                              @Query("need_whs") String need_where);

    /**
     * 图片列表
     *
     * @param app_kind
     * @param day
     * @param kst
     * @param gps_lng
     * @param gps_lat
     * @param begin
     * @param plen
     * @param need_imgs
     * @param need_flag
     * @param need_where
     * @param addr
     * @return
     */
    @GET("gamecommunity?action=lbbs/new_posts_imgs")
    Observable<PostsCollectionApi> getNewPostsImgs(@Query("app_kind") String app_kind,
                                            @Query("day") int day,
                                            @Query("flag") String kst,
                                            @Query("gps_lng") String gps_lng,
                                            @Query("gps_lat") String gps_lat,
                                            @Query("begin") int begin,
                                            @Query("plen") int plen,
                                            @Query("need_imgs") String need_imgs,
                                            @Query("need_flag") boolean need_flag,
                                            @Query("need_whs") String need_where,
                                            @Query("addr") String addr);

    /**
     * 查询手机号是否已注册
     *
     * @param phone
     * @param app_kind
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=c/is_registed")
    Observable<ResultApi> isRegistered(@Field("phone") String phone,
                                @Field("app_kind") String app_kind);

    /**
     * 加好友
     *
     * @param uid
     * @param to_uid
     * @param flag
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/make_friend_req")
    Observable<MakeFriendsApi> makeFriendRequest(@Field("uid") String uid,
                                          @Field("to_uid") String to_uid,
                                          @Field("flag") int flag);

    /**
     * 获取分类下频道的列表
     *
     * @param op
     * @param className
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=lbbs/new_class_api")
    Observable<PinDaoListApi> getNewClassList(@Query("op") String op,
                                       @Query("class_id") String className,
                                       @Query("begin") int begin,
                                       @Query("plen") int plen);

    /**
     * 按标签获取频道帖子
     *
     * @param app_kind
     * @param kindId
     * @param tag
     * @param begin
     * @param plen
     * @param need_flag
     * @return
     */
    @GET("gamecommunity?action=lbbs/bbs_tag_post2")
    Observable<PostsCollectionApi> getBbsTagPosts(@Query("app_kind") String app_kind,
                                           @Query("kind_id") String kindId,
                                           @Query("tag") int tag,
                                           @Query("begin") int begin,
                                           @Query("plen") int plen,
                                           @Query("need_flag") boolean need_flag);

    /**
     * 创建社群
     *
     * @param ch_name
     * @param logo
     * @param shequn_type
     * @param key
     * @return
     */
    @GET("gamecommunity?action=oc/create_shequn")
    Observable<OCCCreateAssociationApi> createShequn(@Query("ch_name") String ch_name,
                                              @Query("logo") String logo,
                                              @Query("shequn_type") int shequn_type,
                                              @Query("key") String key);

    /**
     * 群主给群员发消息
     *
     * @param msg
     * @param xId
     * @param xLen
     * @param xKind
     * @param phoneUid
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=app/send_msg")
    Observable<BatchSendResult> sendAppMsg(@Field("msg") String msg,
                                    @Field("xid") String xId,
                                    @Field("xlen") int xLen,
                                    @Field("xkind") String xKind,
                                    @Field("phone_uid") String phoneUid,
                                    @Field("uid") String uid);

    /**
     * 解密IM消息
     *
     * @param token
     * @param message
     * @param encryptKey
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=secretkey/im_decrypt")
    Observable<AssociationStatusApi> decryptImMessage(@Field("token") String token,
                                               @Field("message") String message,
                                               @Field("encrypt_key") String encryptKey);

    /**
     * The action is fixed in the path, and Retrofit appends the five arguments after it. For
     * example, uid "7", app_kind "a", id "3", begin 0 and plen 20 give
     * "gamecommunity?action=lbbs/bbs_auth_posts&uid=7&app_kind=a&id=3&begin=0&plen=20". A null
     * String argument is left out of the URL, but begin and plen are primitives and are always
     * sent. The body parses into AuthInfoApi, the same type getAuthNoticePost reads.
     */
    @GET("gamecommunity?action=lbbs/bbs_auth_posts")
    Observable<AuthInfoApi> getBbsAuthPosts(@Query("uid") String uid,
                                     @Query("app_kind") String app_kind,
                                     @Query("id") String id,
                                     @Query("begin") int begin,
                                     @Query("plen") int plen);

    /**
     * 按k_status获取用户帖子
     *
     * @param post_uid
     * @param all
     * @param k_status
     * @param begin
     * @param plen
     * @param type
     * @return
     */
    @GET("gamecommunity?action=user_post/get_list_by_kstatus")
    Observable<PostsCollectionApi> getPostsByKstatus(@Query("post_uid") String post_uid,
                                              @Query("all") String all,
                                              @Query("k_status") String k_status,
                                              @Query("begin") int begin,
                                              @Query("plen") int plen,
                                              @Query("type") String type);

    /**
     * 修改用户信息
     *
     * @param qq
     * @param img_id
     * @param user_name
     * @param gender
     * @return
     */
    @GET("gamecommunity?action=oc/modify_oc_user")
    Observable<ResultApi> modifyOcUser(@Query("qq") String qq,
                                @Query("img_id") String img_id,
                                @Query("user_name") String user_name,
                                @Query("gender") String gender);

    /**
     * Takes the same parameter list and returns the same SectionMemsApi type as
     * getBbsIndexVisitors, getPostVisitors and getVisitors. Only the action and the key name
     * differ: this one sends id, getPostVisitors sends post_id and getVisitors sends to_uid. The
     * coordinates are Strings, so the text the caller formats is sent unchanged apart from
     * Retrofit's URL encoding. A null coordinate or addr drops that key from the query.
     */
    @GET("gamecommunity?action=lbbs/bbs_index_mems2")
    Observable<SectionMemsApi> getBbsIndexMembers(@Query("id") String id,
                                           @Query("gps_lng") String gps_lng,
                                           @Query("gps_lat") String gps_lat,
                                           @Query("addr") String addr,
                                           @Query("begin") int begin,
                                           @Query("plen") int plen);

    /**
     * 用户帖子
     *
     * @param uid
     * @param gps_lng
     * @param gps_lat
     * @param addr
     * @param begin
     * @param plen
     * @param need_imgs
     * @return
     */
    @GET("gamecommunity?action=lbbs/user_posts")
    Observable<PostsCollectionApi> getUserPosts(@Query("uid") String uid,
                                         @Query("gps_lng") String gps_lng,
                                         @Query("gps_lat") String gps_lat,
                                         @Query("addr") String addr,
                                         @Query("begin") int begin,
                                         @Query("plen") int plen,
                                         @Query("need_imgs") String need_imgs);

    /**
     * Form-encoded POST with six fields. disable_time is a primitive long and is always written as
     * its decimal text; for example, 3600 becomes disable_time=3600 in the body. The code does not
     * fix a time unit. Any null String field is dropped from the body rather than sent empty.
     * Undoing this goes through cancelAppShutUp, a different action that posts only app_kind,
     * app_uid and uid.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=app/app_user_shutup")
    Observable<ResultApi> shutUpAppUser(@Field("app_kind") String app_kind,
                                 @Field("app_uid") String app_uid,
                                 @Field("uid") String uid,
                                 @Field("user_name") String user_name,
                                 @Field("disable_time") long disable_time,
                                 @Field("msg") String msg);

    /**
     * 发消息
     *
     * @param uid
     * @param to_uid
     * @param msg
     * @param xid
     * @param xlen
     * @param xkind
     * @param gps_lng
     * @param gps_lat
     * @param addr
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/send_msg")
    Observable<ChatMsg> sendMsg(@Field("uid") String uid,
                         @Field("to_uid") String to_uid,
                         @Field("msg") String msg,
                         @Field("xid") String xid,
                         @Field("xlen") long xlen,
                         @Field("xkind") String xkind,
                         @Field("gps_lng") String gps_lng,
                         @Field("gps_lat") String gps_lat,
                         @Field("addr") String addr);

    /**
     * 重置密码
     *
     * @param phone
     * @param is_self
     * @param new_pwd
     * @param app_kind
     * @param sms_code
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=c/reback_user_pwd")
    Observable<ResultApi> rebackUserPwd(@Field("phone") String phone,
                                 @Field("is_self") String is_self,
                                 @Field("new_pwd") String new_pwd,
                                 @Field("app_kind") String app_kind,
                                 @Field("sms_code") String sms_code);

    /**
     * 回复帖子
     *
     * @param post_id
     * @param content
     * @param uid
     * @param gps_lng
     * @param gps_lat
     * @param gps_addr
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/new_reply_plus")
    Observable<ResultApi> postReply(@Field("post_id") String post_id,
                             @Field("content") String content,
                             @Field("uid") String uid,
                             @Field("gps_lng") String gps_lng,
                             @Field("gps_lat") String gps_lat,
                             @Field("addr") String gps_addr);

    /**
     * 创建频道/创建社区
     *
     * @return
     */
    @GET
    Observable<CreateCommunityApi> createCommunity(@Url String url,
                                            @Query("logo") String logo,
                                            @Query("ch_name") String ch_name,
                                            @Query("en_name") String en_name,
                                            @Query("desc") String desc,
                                            @Query("uid") String uid,
                                            @Query("session_id") String session_id);

    /**
     * Posts all eight card values as form fields. A null argument is omitted from the body
     * entirely, while an empty string is sent as an empty field, so the two reach the server
     * differently. Stored cards are read back through queryCard, which returns CardApi rather than
     * this ResultApi status.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=circle/save_card")
    Observable<ResultApi> saveCard(@Field("uid") String uid,
                            @Field("name") String name,
                            @Field("qq") String qq,
                            @Field("weixin") String weixin,
                            @Field("phone") String phone,
                            @Field("email") String email,
                            @Field("home_addr") String home_addr,
                            @Field("desc") String desc);

    /**
     * xlen here is a boxed Long, unlike the primitive long in sendMsg. Passing null therefore
     * drops xlen from the form body, while a value such as 12L is sent as xlen=12. The message
     * goes to a group through kind_id instead of to_uid. The reply parses into ChatMsg, the same
     * type sendMsg, exitGroup and isJoinGroup return.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/send_group_msg")
    Observable<ChatMsg> sendGroupMsg(@Field("app_kind") String app_kind,
                              @Field("uid") String uid,
                              @Field("user_name") String user_name,
                              @Field("tx_id") String tx_id,
                              @Field("kind_id") String kind_id,
                              @Field("msg") String msg,
                              @Field("xkind") String xkind,
                              @Field("xid") String xid,
                              @Field("xlen") Long xlen,
                              @Field("addr") String addr);

    /**
     * 注册管理员
     *
     * @return
     */
    @GET
    Observable<RegisterAdminApi> registerAdmin(@Url String url, @Query("phone") String phone,
                                        @Query("pwd") String pwd,
                                        @Query("re_pwd") String re_pwd,
                                        @Query("name") String name,
                                        @Query("qq") String qq,
                                        @Query("email") String email,
                                        @Query("code") String code,
                                        @Query("nation_code") String code_area);

    /**
     * 注册社区-先注册后创建
     *
     * @return
     */
    @GET
    Observable<CreateCommunityApi> registerCommunity(@Url String url, @Query("phone") String phone,
                                              @Query("pwd") String pwd,
                                              @Query("re_pwd") String re_pwd,
                                              @Query("name") String name,
                                              @Query("email") String email,
                                              @Query("qq") String qq,
                                              @Query("company") String company,
                                              @Query("job") String job,
                                              @Query("code") String code,
                                              @Query("logo") String logo,
                                              @Query("ch_name") String ch_name,
                                              @Query("en_name") String en_name,
                                              @Query("desc") String desc);

    /**
     * 申请认证
     *
     * @param app_kind
     * @param uid
     * @param real_name
     * @param phone
     * @param id_number
     * @param industry
     * @param organization
     * @param job
     * @param auth_name
     * @param auth_img_id
     * @param identity_img_id
     * @return
     */
    @GET("gamecommunity?action=app/user_auth_apply")
    Observable<ResultApi> applyUserAuth(@Query("app_kind") String app_kind,
                                 @Query("uid") String uid,
                                 @Query("real_name") String real_name,
                                 @Query("phone") String phone,
                                 @Query("id_number") String id_number,
                                 @Query("industry") String industry,
                                 @Query("organization") String organization,
                                 @Query("job") String job,
                                 @Query("auth_name") String auth_name,
                                 @Query("auth_img_id") String auth_img_id,
                                 @Query("identity_img_id") List<String> identity_img_id);

    /**
     * 发布问答
     *
     * @param content
     * @param img_ids
     * @param file_ids
     * @param pay_value
     * @param packet_num
     * @param need_pay_money
     * @return
     */
    @GET("gamecommunity?action=qa/add_qa")
    Observable<FAQsInfo> addQa(@Query("content") String content,
                        @Query("img_ids") List<String> img_ids,
                        @Query("file_ids") List<String> file_ids,
                        @Query("pay_value") String pay_value,
                        @Query("packet_num") String packet_num,
                        @Query("need_pay_money") int need_pay_money);

    /**
     * 获取热门
     *
     * @param ibg_kind
     * @param need_imgs1
     * @param need_imgs4
     * @param need_where4
     * @param index
     * @param size
     * @return
     */
    @GET("gamecommunity?action=lbbs/get_new_hots4")
    Observable<PostsCollectionApi> getNewHots(@Query("ibg_kind") String ibg_kind,
                                       @Query("need_img") boolean need_imgs1,
                                       @Query("need_imgs") boolean need_imgs4,
                                       @Query("need_whs") boolean need_where4,
                                       @Query("index") int index,
                                       @Query("size") int size);

    /**
     * 获取OC用户信息
     *
     * @return
     */
    @GET("gamecommunity?action=oc/get_oc_user_info")
    Observable<OCCUserInfoApi> getOcUserInfo();

    /**
     * 关注用户的动态
     *
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=user_follow/get_follow_post_list")
    Observable<PostsCollectionApi> getFollowPostList(@Query("begin") int begin,
                                              @Query("plen") int plen);

    /**
     * 获取频道下的分类
     *
     * @param begin
     * @param plen
     * @param op
     * @param class_id
     * @param need_desc
     * @return
     */
    @GET("gamecommunity?action=pindao/pindao_class_api")
    Observable<ChannelDetail> getPinDaoClassDetail(@Query("begin") int begin,
                                            @Query("plen") int plen,
                                            @Query("op") String op,
                                            @Query("class_id") String class_id,
                                            @Query("need_desc") String need_desc);


    /**
     * Same action and fixed app_kind as uploadCommImg, but the path also carries is_logo=1. The
     * flag is fixed in the annotation and cannot be switched off per call; callers choose between
     * the two methods instead. The caller supplies the part exactly as it should appear in the
     * multipart body.
     */
    @Multipart
    @POST("gamecommunity?action=comm/comm_up_img&app_kind=selnotia_gamecommunity&is_logo=1")
    Observable<CommUpImgApi> uploadLogoImg(@Part MultipartBody.Part file);

    /**
     * 免密登录
     *
     * @param key
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=c/regist_auto_new")
    Observable<LoginAutoApi> registAuto(@Field("key") String key);

    /**
     * 动态列表
     *
     * @param uid
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=c/user_feeds_sec")
    Observable<TrendsInfo> getUserFeedsSec(@Query("uid") String uid,
                                    @Query("begin") int begin,
                                    @Query("plen") int plen);

    /**
     * 群聊记录
     *
     * @param kind_id
     * @param begin
     * @param plen
     * @param desc
     * @return
     */
    @GET("gamecommunity?action=sns/group_msgs")
    Observable<ChatRecord> getGroupMsgs(@Query("kind_id") String kind_id,
                                 @Query("begin") int begin,
                                 @Query("plen") int plen,
                                 @Query("desc") String desc);

    /**
     * 帖子列表
     *
     * @param id
     * @param begin
     * @param plen
     * @param need_imgs
     * @param need_flag
     * @param need_where
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/new_bbs_posts2")
    Observable<PostsCollectionApi> getNewBbsPosts2(@Field("id") String id,
                                            @Field("begin") int begin,
                                            @Field("plen") int plen,
                                            @Field("need_imgs") String need_imgs,
                                            @Field("need_flag") boolean need_flag,
                                            @Field("need_whs") String need_where);

    /**
     * 热门帖子
     *
     * @param app_kind
     * @param day
     * @param kst
     * @param begin
     * @param plen
     * @param need_imgs
     * @param need_flag
     * @param need_where
     * @return
     */
    @GET("gamecommunity?action=lbbs/hot_posts2")
    Observable<PostsCollectionApi> getHotPosts2(@Query("app_kind") String app_kind,
                                         @Query("day") int day,
                                         @Query("flag") String kst,
                                         @Query("begin") int begin,
                                         @Query("plen") int plen,
                                         @Query("need_imgs") String need_imgs,
                                         @Query("need_flag") boolean need_flag,
                                         @Query("need_whs") String need_where);

    /**
     * 根据键值取回单独的app配置
     *
     * @param app_kind
     * @param name
     * @return
     */
    @GET("gamecommunity?action=app/get_app_setting_key")
    Observable<GetOneAppSetting> getAppSettingByKey(@Query("app_kind") String app_kind,
                                             @Query("setting_key") String name);

    /**
     * 响应好友请求
     *
     * @param uid
     * @param mf_id
     * @param check
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/rsp_mkf_req")
    Observable<AddFriendApi> respondMakeFriend(@Field("uid") String uid,
                                        @Field("mf_id") String mf_id,
                                        @Field("check") int check);

    /**
     * 获取对话记录
     *
     * @param uid
     * @param to_uid
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=sns/get_msgs")
    Observable<ChatRecord> getMsgs(@Query("uid") String uid,
                            @Query("to_uid") String to_uid,
                            @Query("begin") int begin,
                            @Query("plen") int plen);

    /**
     * 获取文件、图片、音频上传域名
     *
     * @param app_kind
     * @param post_url
     * @param type
     * @return
     */
    @GET("http://auth.vendor.example/domain")
    Observable<DoMainApi> getDomain(@Query("app_kind") String app_kind,
                             @Query("post_url") String post_url,
                             @Query("type") String type);

    /**
     * 区块头部信息
     *
     * @param id
     * @param uid
     * @param gps_lng
     * @param gps_lat
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/bbs_info")
    Observable<SectionMainApi> getBbsInfo(@Field("id") String id,
                                   @Field("uid") String uid,
                                   @Field("gps_lng") String gps_lng,
                                   @Field("gps_lat") String gps_lat);

    /**
     * Same query shape and SectionMemsApi result as getBbsIndexMembers, but it calls the
     * bbs_index_visitors action. Switching a screen between members and visitors only needs a
     * different method, not different arguments. Paging is through the always-sent primitive begin
     * and plen, for example begin=20&plen=20 for the second page of twenty.
     */
    @GET("gamecommunity?action=lbbs/bbs_index_visitors")
    Observable<SectionMemsApi> getBbsIndexVisitors(@Query("id") String id,
                                            @Query("gps_lng") String gps_lng,
                                            @Query("gps_lat") String gps_lat,
                                            @Query("addr") String addr,
                                            @Query("begin") int begin,
                                            @Query("plen") int plen);

    /**
     * 用户详细信息
     *
     * @param uid
     * @param to_uid
     * @param gps_lng
     * @param gps_lat
     * @param addr
     * @return
     */
    @GET("gamecommunity?action=sns/get_user_info_xq")
    Observable<PersonalMainApi> getUserInfoXq(@Query("uid") String uid,
                                       @Query("to_uid") String to_uid,
                                       @Query("gps_lng") String gps_lng,
                                       @Query("gps_lat") String gps_lat,
                                       @Query("addr") String addr);

    @FormUrlEncoded
    @POST("gamecommunity?action=im_push/post_im_push")
    Observable<ResultApi> postImPush(@Field("post_id") String post_id,
                              @Field("subject") String subject,
                              @Field("content") String content,
                              @Field("app_kind") String app_kind,
                              @Field("uid") String uid,
                              @Field("to_uid") String to_uid);

    /**
     * Has no parameters, so the request is just the fixed action path. It reads VipConfigApi, the
     * same type getDiscount and getVipConfig return, although each of the three calls a different
     * action. setVipDiscount, which sends first_money, is the matching write.
     */
    @GET("gamecommunity?action=app/get_vip_discount")
    Observable<VipConfigApi> getVipDiscount();

    /**
     * 设置 vip 折扣的金额上限
     *
     * @param first_money 上限金额
     * @return
     */
    @GET("gamecommunity?action=app/set_vip_discount")
    Observable<BaseApi> setVipDiscount(@Query("first_money") String first_money);

    /**
     * Only the paging pair is sent; getQaList(0, 20) requests
     * "gamecommunity?action=qa/get_qa_list&begin=0&plen=20". Both values are primitives, so they
     * always appear, even as zero. Entries in the returned FAQsListApi come from the qa action
     * group that addQa writes to.
     */
    @GET("gamecommunity?action=qa/get_qa_list")
    Observable<FAQsListApi> getQaList(@Query("begin") int begin,
                               @Query("plen") int plen);

    /**
     * 上传音频
     *
     * @param file
     * @return
     */
    @Multipart
    @POST("gamecommunity?action=comm/up_audio")
    Observable<uploadAudioApi> uploadAudio(@Part MultipartBody.Part file);

    /**
     * Posts a single key field and parses the reply into OCLoginApi. The other key-only form posts
     * (loginAppComm, registAuto, registOc, loginOc) send the same field shape to different actions
     * and parse different types. Picking the method therefore picks both the server action and how
     * the reply is read.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=oc/login_app")
    Observable<OCLoginApi> loginApp(@Field("key") String key);

    /**
     * 我的动态
     *
     * @param uid
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=c/user_feeds_me")
    Observable<TrendsInfo> getUserFeedsMe(@Query("uid") String uid,
                                   @Query("begin") int begin,
                                   @Query("plen") int plen);

    /**
     * 最热帖子列表
     *
     * @param id
     * @param begin
     * @param plen
     * @param need_imgs
     * @param need_flag
     * @param need_where
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/hot_bbs_posts2")
    Observable<PostsCollectionApi> getHotBbsPosts(@Field("id") String id,
                                           @Field("begin") int begin,
                                           @Field("plen") int plen,
                                           @Field("need_imgs") String need_imgs,
                                           @Field("need_flag") boolean need_flag,
                                           @Field("need_whs") String need_where);

    /**
     * The annotation holds an absolute URL, so Retrofit ignores the configured base URL for this
     * call. It still applies the same converters and call adapter as the relative methods. Both
     * values go as form fields, and a null one is dropped from the body.
     */
    @FormUrlEncoded
    @POST("http://cf.vendor.example/currency/currency_info")
    Observable<GetCurrencyInfoApi> getCurrencyInfo(@Field("app_kind") String app_kind,
                                            @Field("currency_type") String currency_type);

    /**
     * 消息提示
     *
     * @param uid
     * @param app_kind
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=sys_info/user_sys_info_list")
    Observable<SystemInfoApi> getSysInfoList(@Query("uid") String uid,
                                      @Query("app_kind") String app_kind,
                                      @Query("begin") int begin,
                                      @Query("plen") int plen);

    /**
     * GET with three query values; a null invite_pw or key is dropped from the URL rather than
     * sent empty. The reply parses into OCCEnterAssociationApi. createShequn and listAssociations
     * belong to the same oc action group but return their own types.
     */
    @GET("gamecommunity?action=oc/enter_shequn")
    Observable<OCCEnterAssociationApi> enterShequn(@Query("app_kind") String app_kind,
                                            @Query("invite_pw") String invite_pw,
                                            @Query("key") String key);

    /**
     * Form POST of four Strings. type is passed through as text, so any mapping from an enum or
     * flag to this value happens in the caller. A null field is omitted, and the reply is only a
     * ResultApi status.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=app/user_shielded")
    Observable<ResultApi> setUserShielded(@Field("app_kind") String app_kind,
                                   @Field("uid") String uid,
                                   @Field("to_uid") String to_uid,
                                   @Field("type") String type);

    /**
     * Same parameters and SectionMemsApi result as the other visitor and member lists, but keyed
     * by post_id instead of id or to_uid. A null post_id drops the key from the query, while begin
     * and plen are always sent.
     */
    @GET("gamecommunity?action=lbbs/post_visitors")
    Observable<SectionMemsApi> getPostVisitors(@Query("post_id") String post_id,
                                        @Query("gps_lng") String gps_lng,
                                        @Query("gps_lat") String gps_lat,
                                        @Query("addr") String addr,
                                        @Query("begin") int begin,
                                        @Query("plen") int plen);

    /**
     * Form POST with five String fields, including a code value sent next to phone. Null fields
     * are dropped from the body, so the server sees only the keys the caller filled. The result is
     * just ResultApi.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=c/mod_user_info")
    Observable<ResultApi> modUserInfo(@Field("phone") String phone,
                               @Field("name") String name,
                               @Field("phone_uid") String phone_uid,
                               @Field("code") String code,
                               @Field("app_kind") String app_kind);

    /**
     * 保存app信息
     *
     * @param app_kind
     * @param s_udid
     * @param uid
     * @param logo
     * @param app_name
     * @param desc
     * @return
     */
    @GET("gamecommunity?action=app/save_app_info")
    Observable<RspBaseBean> saveAppInfo(@Query("app_kind") String app_kind,
                               @Query("s_udid") String s_udid,
                               @Query("uid") String uid,
                               @Query("logo") String logo,
                               @Query("app_name") String app_name,
                               @Query("app_desc") String desc);

    /**
     * get VIP 折扣
     *
     * @return
     */
    @GET("gamecommunity?action=discount/get_discount")
    Observable<VipConfigApi> getDiscount();

    /**
     * 获取邀请金额列表
     *
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=invite_huodong/get_invite_money_list")
    Observable<InviteRegisterRewardApi> getInviteMoneyList(@Query("begin") int begin,
                                                    @Query("plen") int plen);

    /**
     * Single key field posted to the regist_oc action. The reply parses into OCCRegisterApi,
     * whereas loginOc sends the same field shape and parses OCCLoginApi.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=oc/regist_oc")
    Observable<OCCRegisterApi> registOc(@Field("key") String key);

    /**
     * 动态列表
     *
     * @param uid
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=c/user_friend_feeds_sec")
    Observable<TrendsInfo> getFriendFeedsSec(@Query("uid") String uid,
                                      @Query("begin") int begin,
                                      @Query("plen") int plen);

    /**
     * 获取热门和精华帖子
     *
     * @param id
     * @param begin
     * @param plen
     * @param need_imgs
     * @param need_flag
     * @param need_where
     * @return
     */
    @GET("gamecommunity?action=lbbs/hot_and_good_bbs_posts")
    Observable<PostsCollectionApi> getHotAndGoodBbsPosts(@Query("id") String id,
                                                  @Query("begin") int begin,
                                                  @Query("plen") int plen,
                                                  @Query("need_imgs") String need_imgs,
                                                  @Query("need_flag") boolean need_flag,
                                                  @Query("need_whs") String need_where);

    /**
     * 获取用户信息
     *
     * @param phoneUid
     * @param allInfo
     * @return
     */
    @GET("gamecommunity?action=c/get_user_info")
    Observable<LoginAutoApi> getUserInfo(@Query("phone_uid") String phoneUid,
                                  @Query("all_info") String allInfo);

    /**
     * 附近的朋友
     *
     * @param uid
     * @param app_kind
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=c/nearby_users")
    Observable<NearUsersApi> getNearbyUsers(@Query("uid") String uid,
                                     @Query("app_kind") String app_kind,
                                     @Query("begin") int begin,
                                     @Query("plen") int plen);

    /**
     * 保存app设置等数据
     *
     * @param app_kind
     * @param s_udid
     * @param set
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=app/save_app_settings")
    Observable<ResultApi> saveAppSettings(@Field("app_kind") String app_kind,
                                   @Field("s_udid") String s_udid,
                                   @Field("kv") String set);

    /**
     * 切换app
     *
     * @param d_app_kind
     * @param imei
     * @param o_uid
     * @param d_uid
     * @return
     */
    @GET("gamecommunity?action=souldownload/switch_app")
    Observable<SwitchAppApi> switchApp(@Query("d_app_kind") String d_app_kind,
                                @Query("imei") String imei,
                                @Query("o_uid") String o_uid,
                                @Query("d_uid") String d_uid);

    /**
     * Member-list shape again, keyed by to_uid, returning SectionMemsApi. A caller can reuse the
     * same list rendering for this as for getBbsIndexVisitors, getBbsIndexMembers and
     * getPostVisitors.
     */
    @GET("gamecommunity?action=sns/get_visitors")
    Observable<SectionMemsApi> getVisitors(@Query("to_uid") String to_uid,
                                    @Query("gps_lng") String gps_lng,
                                    @Query("gps_lat") String gps_lat,
                                    @Query("addr") String addr,
                                    @Query("begin") int begin,
                                    @Query("plen") int plen);

    /**
     * Form POST with five String fields. auth_status and reason are free text here, so the caller
     * supplies whatever values the server expects. Null values are dropped from the body.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/auth_post")
    Observable<ResultApi> authPost(@Field("post_id") String post_id,
                            @Field("app_kind") String app_kind,
                            @Field("uid") String uid,
                            @Field("reason") String reason,
                            @Field("auth_status") String auth_status);

    /**
     * Takes no arguments and reads LuckyInviteActiveApi from the invite_huodong action group.
     * Related lists in the same group are fetched through getInviteMoneyList and getInviteVipList,
     * which page with begin and plen.
     */
    @GET("gamecommunity?action=invite_huodong/get_invite_huodong")
    Observable<LuckyInviteActiveApi> getInviteHuodong();

    /**
     * get vip 邀请列表
     *
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=invite_huodong/get_invite_vip_list")
    Observable<InviteRegisterRewardApi> getInviteVipList(@Query("begin") int begin,
                                                  @Query("plen") int plen);

    /**
     * Posts one key field to oc/login_oc and parses OCCLoginApi. It is separate from loginApp,
     * which posts the same field to oc/login_app and parses OCLoginApi.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=oc/login_oc")
    Observable<OCCLoginApi> loginOc(@Field("key") String key);

    /**
     * GET with uid and paging. It parses into ChatMsgApi, unlike getMsgs (ChatRecord) and
     * getAllUserMsgs (AllChatRecord), so code switching between these calls must also switch the
     * entity it reads.
     */
    @GET("gamecommunity?action=sns/user_msgs")
    Observable<ChatMsgApi> getUserMsgs(@Query("uid") String uid,
                                @Query("begin") int begin,
                                @Query("plen") int plen);

    /**
     * 帖子列表
     *
     * @param id
     * @param begin
     * @param plen
     * @param need_imgs
     * @param need_flag
     * @param need_where
     * @return
     */
    @GET("gamecommunity?action=lbbs/new_bbs_posts2_img")
    Observable<PostsCollectionApi> getNewBbsPostsImg(@Query("id") String id,
                                              @Query("begin") int begin,
                                              @Query("plen") int plen,
                                              @Query("need_imgs") String need_imgs,
                                              @Query("need_flag") boolean need_flag,
                                              @Query("need_whs") String need_where);

    /**
     * 保存频道列表到云端
     *
     * @param uid  用户id
     * @param list 频道列表
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=pindao/save_user_pindaolist")
    Observable<UploadChannelResultApi> saveUserPinDaoList(@Field("uid") String uid,
                                                   @Field("list") String list);

    /**
     * Form POST with a search key, app_kind and paging. The reply parses into PinDaoListApi, the
     * same type getNewClassList returns, so both can feed the same list code. begin and plen are
     * primitive ints and are always in the body.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/bbs_kinds_query2")
    Observable<PinDaoListApi> queryBbsKinds(@Field("key") String key,
                                     @Field("app_kind") String app_kind,
                                     @Field("begin") int begin,
                                     @Field("plen") int plen);

    /**
     * Three String form fields; isAppReq is sent as text, not a boolean. A null field is omitted
     * from the body. Only a ResultApi status is read back.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=cbm/get_app_cb_info")
    Observable<ResultApi> getAppCbInfo(@Field("phone_uid") String phoneUid,
                                @Field("app_kind") String appKind,
                                @Field("is_app_req") String isAppReq);

    /**
     * Unlike rebackUserPwd, which posts five form fields including app_kind, this variant sends
     * four values as query parameters on a GET and has no app_kind. Retrofit URL-encodes each
     * value and drops any that is null.
     */
    @GET("gamecommunity?action=c/reback_user_pwd2")
    Observable<ResultApi> rebackUserPwd2(@Query("is_self") String is_self,
                                  @Query("new_pwd") String new_pwd,
                                  @Query("phone") String phone,
                                  @Query("sms_code") String sms_code);

    /**
     * No parameters. The reply parses into InviteAllRewardApi, the same type getInviteRankByUid
     * returns, so both can fill the same reward model.
     */
    @GET("gamecommunity?action=invite_huodong/get_invite_reward")
    Observable<InviteAllRewardApi> getInviteReward();

    /**
     * Sends a single key query parameter and reads a ResultApi status. rebackPasswd has the same
     * shape and calls a different oc action.
     */
    @GET("gamecommunity?action=oc/modify_passwd")
    Observable<ResultApi> modifyPasswd(@Query("key") String key);

    /**
     * 回复提醒
     *
     * @param uid
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=c/user_reply_aware")
    Observable<TrendsInfo> getUserReplyAware(@Query("uid") String uid,
                                      @Query("begin") int begin,
                                      @Query("plen") int plen);

    /**
     * 热门帖子列表
     *
     * @param id
     * @param begin
     * @param plen
     * @param need_imgs
     * @param need_flag
     * @param need_where
     * @return
     */
    @GET("gamecommunity?action=lbbs/hot_bbs_posts2_img")
    Observable<PostsCollectionApi> getHotBbsPostsImg(@Query("id") String id,
                                              @Query("begin") int begin,
                                              @Query("plen") int plen,
                                              @Query("need_imgs") String need_imgs,
                                              @Query("need_flag") boolean need_flag,
                                              @Query("need_whs") String need_where);

    /**
     * Form POST pairing a uid with an img_id. The id is sent as given; how it is obtained is not
     * shown here. Null values are dropped from the body.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/save_tx_imgid")
    Observable<ResultApi> saveTxImgId(@Field("uid") String uid,
                               @Field("img_id") String img_id);

    /**
     * GET with id, app_kind and paging. It returns AuthInfoApi, the same type as getBbsAuthPosts,
     * but sends no uid.
     */
    @GET("gamecommunity?action=lbbs/bbs_auth_notice_post")
    Observable<AuthInfoApi> getAuthNoticePost(@Query("id") String id,
                                       @Query("app_kind") String app_kind,
                                       @Query("begin") int begin,
                                       @Query("plen") int plen);

    /**
     * 删除频道管理员
     *
     * @param phoneUid
     * @param uid
     * @param kind_id
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=pindao/pd_manager_del")
    Observable<ResultApi> deletePinDaoManager(@Field("phone_uid") String phoneUid,
                                       @Field("uid") String uid,
                                       @Field("kind_id") String kind_id);

    /**
     * Carries no arguments, so only the fixed action reaches the server. The InviteAllRewardApi
     * reply has the same type getInviteReward returns.
     */
    @GET("gamecommunity?action=invite_huodong/get_invite_rank_by_uid")
    Observable<InviteAllRewardApi> getInviteRankByUid();

    /**
     * Single key query parameter to oc/reback_passwd, read as ResultApi. It has the same shape as
     * modifyPasswd.
     */
    @GET("gamecommunity?action=oc/reback_passwd")
    Observable<ResultApi> rebackPasswd(@Query("key") String key);

    /**
     * Shares the uid, begin and plen shape and the TrendsInfo result with getUserReplyAware and
     * the feed methods. For example, uid "5", begin 0 and plen 10 add uid=5&begin=0&plen=10 after
     * the action.
     */
    @GET("gamecommunity?action=c/user_praise_aware")
    Observable<TrendsInfo> getUserPraiseAware(@Query("uid") String uid,
                                       @Query("begin") int begin,
                                       @Query("plen") int plen);

    /**
     * Form POST whose first field is named app, not app_kind as in most other methods. A caller
     * must pass the value under this method's parameter, not rely on a shared helper that writes
     * app_kind. The reply parses into DynamicMsgApi.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=comm/user_status_all")
    Observable<DynamicMsgApi> getUserStatusAll(@Field("app") String app,
                                        @Field("uid") String uid);

    /**
     * op and act_kind are primitive ints here and always appear in the body; for example, op 1 and
     * act_kind 2 send op=1&act_kind=2. In getBbsActs, act_kind is a String query value instead, so
     * the same concept is typed differently in the two calls.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/bbs_act_del")
    Observable<ResultApi> deleteBbsAct(@Field("post_id") String post_id,
                                @Field("uid") String uid,
                                @Field("op") int op,
                                @Field("act_kind") int act_kind);

    /**
     * Posts the current pwd, the new_pwd and phone_uid as form fields. A null value is dropped, so
     * the server would receive the request without that key. Only a ResultApi status comes back.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=c/mod_user_pwd")
    Observable<ResultApi> modUserPwd(@Field("pwd") String pwd,
                              @Field("new_pwd") String new_pwd,
                              @Field("phone_uid") String phone_uid);

    /**
     * Calls the same app/save_app_info action as saveAppInfo but sends only shequn_type. It also
     * parses the reply as ResultApi instead of RspBaseBean, so each method reads the shared
     * action's body through a different entity.
     */
    @GET("gamecommunity?action=app/save_app_info")
    Observable<ResultApi> saveAppInfoType(@Query("shequn_type") String shequn_type);

    /**
     * 动态列表
     *
     * @param uid
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=c/user_feeds_src")
    Observable<TrendsInfo> getUserFeedsSrc(@Query("uid") String uid,
                                    @Query("begin") int begin,
                                    @Query("plen") int plen);

    /**
     * Form POST with app_kind and a str field. The caller builds str, and it is sent as plain
     * text, form-encoded.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=app/update_app_count")
    Observable<ResultApi> updateAppCount(@Field("app_kind") String app_kind,
                                  @Field("str") String str);

    /**
     * Form POST searching by title with paging. The reply parses into KindsSearchListApi;
     * searchPosts uses the same field names on a different action and returns PostsSearchListApi.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/kind_search")
    Observable<KindsSearchListApi> searchKinds(@Field("title") String title,
                                        @Field("app_kind") String app_kind,
                                        @Field("begin") int begin,
                                        @Field("plen") int plen);

    /**
     * 设置频道管理员
     *
     * @param phoneUid
     * @param uid
     * @param kind_id
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=pindao/pd_manager_set")
    Observable<ResultApi> setPinDaoManager(@Field("phone_uid") String phoneUid,
                                    @Field("uid") String uid,
                                    @Field("kind_id") String kind_id);

    /**
     * One query value, s_ibg_kind. A null argument sends the bare action with no filter key. The
     * reply parses into HomeImgsApi.
     */
    @GET("gamecommunity?action=app/app_main_img_post")
    Observable<HomeImgsApi> getAppMainImgs(@Query("s_ibg_kind") String s_ibg_kind);

    /**
     * Pages with begin and len, not plen, so the key names differ from most list calls. The reply
     * is AddressBookApi, shared with getNetFriends and getUnknownFriends, which have identical
     * parameters.
     */
    @GET("gamecommunity?action=sns/good_friends")
    Observable<AddressBookApi> getGoodFriends(@Query("uid") String uid,
                                       @Query("begin") int begin,
                                       @Query("len") int len);

    /**
     * 短信验证码提现
     *
     * @param url
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<WithdrawSMSCodeApi> postSmsWithdraw(@Url String url, @Field("data") String data);

    /**
     * 搜索帖子
     *
     * @param title
     * @param app_kind
     * @param begin
     * @param plen
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/post_search2")
    Observable<PostsSearchListApi> searchPosts(@Field("title") String title,
                                        @Field("app_kind") String app_kind,
                                        @Field("begin") int begin,
                                        @Field("plen") int plen);

    /**
     * 闭嘴取消
     *
     * @param app_kind
     * @param app_uid
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=app/app_shutup_cancel")
    Observable<ResultApi> cancelAppShutUp(@Field("app_kind") String app_kind,
                                   @Field("app_uid") String app_uid,
                                   @Field("uid") String uid);

    /**
     * 云端地址请求
     *
     * @param app_kind
     * @return
     */
    @GET("gamecommunity?action=app/app_link_list")
    Observable<DiscoverApi> getAppLinks(@Query("app_kind") String app_kind);

    /**
     * Same uid, begin and len shape and AddressBookApi result as getGoodFriends and
     * getUnknownFriends. Only the action differs.
     */
    @GET("gamecommunity?action=sns/net_friends")
    Observable<AddressBookApi> getNetFriends(@Query("uid") String uid,
                                      @Query("begin") int begin,
                                      @Query("len") int len);

    /**
     * 搜索
     *
     * @param ibg_kind
     * @param title
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=app/app_search")
    Observable<SearchApi> searchApp(@Field("ibg_kind") String ibg_kind,
                             @Field("title") String title);

    /**
     * 搜索app持有的社群
     *
     * @param app_kind
     * @param search
     * @param begin
     * @param plen
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=app/app_shequn_search")
    Observable<MemberSearch> searchAppShequn(@Field("app_kind") String app_kind,
                                      @Field("search") String search,
                                      @Field("begin") int begin,
                                      @Field("plen") int plen);

    /**
     * 导入通讯录
     *
     * @param uid
     * @param app_kind
     * @param list
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=c/telephony_import")
    Observable<ResultApi> importTelephony(@Field("uid") String uid,
                                   @Field("app_kind") String app_kind,
                                   @Field("list") String list);

    /**
     * Takes only uid and no paging values, so the server decides how many items come back. The
     * reply is SectionNewsApi, the same type getInterestKind and getUserPinDaoList2 return.
     */
    @GET("gamecommunity?action=lbbs/follow_kind_list2")
    Observable<SectionNewsApi> getFollowKindList(@Query("uid") String uid);

    /**
     * The action string must match the server's action exactly as written in the path. The
     * parameters and AddressBookApi result are the same as getGoodFriends.
     */
    @GET("gamecommunity?action=sns/unkown_friends")
    Observable<AddressBookApi> getUnknownFriends(@Query("uid") String uid,
                                          @Query("begin") int begin,
                                          @Query("len") int len);

    /**
     * Form POST of uid and to_uid; a null value drops that field from the body. The reply is a
     * plain ResultApi status.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/del_friend")
    Observable<ResultApi> deleteFriend(@Field("uid") String uid,
                                @Field("to_uid") String to_uid);

    /**
     * Form POST naming both parties as from_uid and to_uid. The reply is ChatRecord, the same type
     * getMsgs reads, although getMsgs is a GET with uid and to_uid.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/get_users_msg")
    Observable<ChatRecord> getUsersMsg(@Field("from_uid") String from_uid,
                                @Field("to_uid") String to_uid,
                                @Field("begin") int begin,
                                @Field("plen") int plen);

    /**
     * Form POST of key, app_kind and uid. The reply parses into ImHostInfoApi; how the host it
     * returns is used is not part of this interface.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=app/get_im_host")
    Observable<ImHostInfoApi> getImHost(@Field("key") String key,
                                 @Field("app_kind") String app_kind,
                                 @Field("uid") String uid);

    @FormUrlEncoded
    @POST("gamecommunity?action=pindao/get_tj_huashuo_pd")
    Observable<NativePinDaoListApi> getRecommendPinDao(@Field("s_ibg_kind") String s_ibg_kind);

    /**
     * Lists pending requests, paging with begin and len, into FriendRequestList. A request is
     * created through makeFriendRequest and answered through respondMakeFriend, which takes an
     * mf_id and an int check.
     */
    @GET("gamecommunity?action=sns/get_mkf_reqs")
    Observable<FriendRequestList> getMakeFriendRequests(@Query("uid") String uid,
                                                 @Query("begin") int begin,
                                                 @Query("len") int len);

    /**
     * GET with app_kind and uid. It reads InvitePWApi, the same type getInviteText and getInviter
     * return, so all three fill one model from different actions.
     */
    @GET("gamecommunity?action=souldownload/get_invite_pw")
    Observable<InvitePWApi> getInvitePw(@Query("app_kind") String app_kind,
                                 @Query("uid") String uid);

    /**
     * Form POST naming the app, the acting uid and the target m_uid. deleteAppManager sends the
     * same three fields to app_del_manager.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=app/app_set_manager")
    Observable<ResultApi> setAppManager(@Field("app_kind") String app_kind,
                                 @Field("uid") String uid,
                                 @Field("m_uid") String m_uid);

    /**
     * Single form field to app/app_info. The reply is AppInfoData, which is not a ResultApi-style
     * status.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=app/app_info")
    Observable<AppInfoData> getAppInfo(@Field("app_kind") String app_kind);

    /**
     * Same action as getInterestKinds but also sends begin and plen. getInterestKinds sends only
     * app_kind and leaves paging to the server, while this one requests a page; both parse
     * SectionNewsApi.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=pindao/get_interest_kind")
    Observable<SectionNewsApi> getInterestKind(@Field("app_kind") String app_kind,
                                        @Field("begin") int begin,
                                        @Field("plen") int plen);

    /**
     * Same app_kind and uid query shape and InvitePWApi result as getInvitePw, but it calls
     * get_invite_text.
     */
    @GET("gamecommunity?action=souldownload/get_invite_text")
    Observable<InvitePWApi> getInviteText(@Query("app_kind") String app_kind,
                                   @Query("uid") String uid);

    /**
     * Mirrors setAppManager, posting the same three fields to the delete action. A null m_uid
     * would be dropped from the body.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=app/app_del_manager")
    Observable<ResultApi> deleteAppManager(@Field("app_kind") String app_kind,
                                    @Field("uid") String uid,
                                    @Field("m_uid") String m_uid);

    /**
     * 加载频道数据
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=pindao/user_pindaolist2")
    Observable<SectionNewsApi> getUserPinDaoList2(@Field("uid") String uid);

    /**
     * Calls the same sns/search_users action as searchUsers but sends no app_kind. It parses the
     * reply as SectionMemsApi instead of SearchFriendApi, so the converter maps the body onto
     * whichever entity the caller picked.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/search_users")
    Observable<SectionMemsApi> searchUsersSimple(@Field("key") String key,
                                          @Field("begin") int begin,
                                          @Field("len") int len);

    /**
     * GET with uid and app_kind, returning AuthVInfoApi. Applications are submitted separately
     * through applyUserAuth.
     */
    @GET("gamecommunity?action=app/get_user_auth_info")
    Observable<AuthVInfoApi> getUserAuthInfo(@Query("uid") String uid,
                                      @Query("app_kind") String app_kind);

    /**
     * Form POST of app_kind, user and pwd, with the reply read as ResultApi. Null fields are
     * omitted from the body.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=c/verification_pwd")
    Observable<ResultApi> verifyPwd(@Field("app_kind") String app_kind,
                             @Field("user") String user,
                             @Field("pwd") String pwd);

    /**
     * 加载频道数据
     *
     * @param app_kind app
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=pindao/get_interest_kind")
    Observable<SectionNewsApi> getInterestKinds(@Field("app_kind") String app_kind);

    /**
     * 加载频道社群
     *
     * @param app_kind app
     * @return
     */
    @GET("gamecommunity?action=app/app_shequn_list")
    Observable<MemberTab> getAppShequnList(@Query("app_kind") String app_kind,
                                    @Query("begin") int begin,
                                    @Query("plen") int plen);

    /**
     * 检验手机号是否已经存在
     *
     * @param url
     * @param phone
     * @return
     */
    @GET
    Observable<ResultApi> checkPhone(@Url String url, @Query("phone") String phone);

    /**
     * 修改登陆用户的手机号码
     *
     * @param key
     * @param uid
     * @param app_kind
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=c/user_phone_mod")
    Observable<ResultApi> modUserPhone(@Field("key") String key,
                                @Field("uid") String uid,
                                @Field("app_kind") String app_kind);

    /**
     * Single uid form field; the reply is CardApi. saveCard writes the fields this call reads
     * back.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=circle/query_card")
    Observable<CardApi> queryCard(@Field("uid") String uid);

    /**
     * 获取所有历史消息
     *
     * @param uid   uid
     * @param begin begin
     * @param plen  plen
     * @return
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/user_all_msgs")
    Observable<AllChatRecord> getAllUserMsgs(@Field("to_uid") String uid,
                                      @Field("begin") int begin,
                                      @Field("plen") int plen);

    /**
     * 是否有社区
     *
     * @param url
     * @param uid
     * @return
     */
    @GET
    Observable<CheckHaveCommunityApi> checkHaveCommunity(@Url String url, @Query("uid") String uid);

    /**
     * Form POST of uid, app_kind and kind_id. It parses ChannelPermissionApi, while exitGroup and
     * isJoinGroup send the same three fields but parse ChatMsg.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/join_group")
    Observable<ChannelPermissionApi> joinGroup(@Field("uid") String uid,
                                        @Field("app_kind") String app_kind,
                                        @Field("kind_id") String kind_id);

    /**
     * Single uid form field; the reply parses into PmApi.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=c/user_pm")
    Observable<PmApi> getUserPm(@Field("uid") String uid);

    /**
     * GET with kind_id and paging. The reply is GroupUsersApi; begin and plen are always sent
     * because they are primitives.
     */
    @GET("gamecommunity?action=sns/group_users")
    Observable<GroupUsersApi> getGroupUsers(@Query("kind_id") String kind_id,
                                     @Query("begin") int begin,
                                     @Query("plen") int plen);

    /**
     * Same fields as joinGroup and isJoinGroup, posted to sns/exit_group. The reply is parsed as
     * ChatMsg.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/exit_group")
    Observable<ChatMsg> exitGroup(@Field("uid") String uid,
                           @Field("app_kind") String app_kind,
                           @Field("kind_id") String kind_id);

    /**
     * Single app_kind form field, read into ManageApi.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=c/app_user_manage")
    Observable<ManageApi> getAppUserManage(@Field("app_kind") String app_kind);

    /**
     * Pages with begin and len. For example, search_key "x", begin 0 and len 10 append
     * search_key=x&begin=0&len=10 to the action.
     */
    @GET("gamecommunity?action=souldownload/search_app")
    Observable<SearchAppApi> searchSoulApp(@Query("search_key") String search_key,
                                    @Query("begin") int begin,
                                    @Query("len") int len);

    /**
     * Same three form fields as joinGroup and exitGroup. The reply is ChatMsg, so a caller reads
     * the membership answer from that entity.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/is_join_group")
    Observable<ChatMsg> isJoinGroup(@Field("uid") String uid,
                             @Field("app_kind") String app_kind,
                             @Field("kind_id") String kind_id);

    /**
     * Single uid field. It returns CreditScoreInfoApi, whereas getUserMission sends the same field
     * and returns CreditScoreApi.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/get_user_credit")
    Observable<CreditScoreInfoApi> getUserCredit(@Field("uid") String uid);

    /**
     * Keyed by follow_uid. getFollowedList uses followed_uid on a different action, and both parse
     * FollowPersonalApi.
     */
    @GET("gamecommunity?action=user_follow/get_follow_list")
    Observable<FollowPersonalApi> getFollowList(@Query("follow_uid") String follow_uid,
                                         @Query("begin") int begin,
                                         @Query("plen") int plen);

    @GET
    Observable<ResultApi> checkUserName(@Url String url, @Query("user_name") String user_name, @Query("opencomFlag") String opencomFlag);

    /**
     * Single uid form field. The reply is CreditScoreApi, unlike getUserCredit's
     * CreditScoreInfoApi.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/get_user_mission")
    Observable<CreditScoreApi> getUserMission(@Field("uid") String uid);

    /**
     * 获取粉丝列表
     *
     * @param followed_uid
     * @param begin
     * @param plen
     * @return
     */
    @GET("gamecommunity?action=user_follow/get_followed_list")
    Observable<FollowPersonalApi> getFollowedList(@Query("followed_uid") String followed_uid,
                                           @Query("begin") int begin,
                                           @Query("plen") int plen);

    @GET
    Observable<ResultApi> checkEnName(@Url String url, @Query("en_name") String en_name, @Query("jsoncallback") String jsoncallback);

    /**
     * Single app_kind form field; the reply parses into PushCountApi.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=im_push/app_push_count")
    Observable<PushCountApi> getAppPushCount(@Field("app_kind") String app_kind);

    /**
     * GET with key, app_kind and uid. Any null value is left out of the URL, and the reply is a
     * ResultApi status.
     */
    @GET("gamecommunity?action=c/user_phone_verified")
    Observable<ResultApi> verifyUserPhone(@Query("key") String key,
                                   @Query("app_kind") String app_kind,
                                   @Query("uid") String uid);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * Single app_kind query value, read into CommunityPageApi.
     */
    @GET("gamecommunity?action=app/app_shequn_page")
    Observable<CommunityPageApi> getAppShequnPage(@Query("app_kind") String app_kind);

    /**
     * Takes only uid, with no paging. The reply is GroupUnreadMsgApi.
     */
    @GET("gamecommunity?action=sns/group_unread_msg")
    Observable<GroupUnreadMsgApi> getGroupUnreadMsg(@Query("uid") String uid);

    /**
     * Reads the configuration that setVipConfig writes through app/vip_setconfig. The reply is
     * VipConfigApi, the same type getVipDiscount and getDiscount return.
     */
    @GET("gamecommunity?action=app/vip_getconfig")
    Observable<VipConfigApi> getVipConfig(@Query("app_kind") String app_kind);

    /**
     * 获取 vip 的优惠与返利说明
     *
     * @param app_kind
     * @return
     */
    @GET("gamecommunity?action=app/get_vip_advantage")
    Observable<VipAdvantageApi> getVipAdvantage(@Query("app_kind") String app_kind);

    /**
     * Sends d_app_kind, the same key switchApp uses for its target. The reply is parsed as
     * CommunityInfoApi.
     */
    @GET("gamecommunity?action=souldownload/app_info")
    Observable<CommunityInfoApi> getSoulDownloadAppInfo(@Query("d_app_kind") String d_app_kind);
}
