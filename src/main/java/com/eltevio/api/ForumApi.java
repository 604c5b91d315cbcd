/*
 * Declares the Retrofit service for the community backend. Each method maps one HTTP call to an
 * rx.Observable that sends the request when subscribed and emits the response converted into the
 * declared result type. Most methods use a relative path with a fixed action query, resolved
 * against the base URL of the Retrofit instance that creates this interface. GET methods carry
 * their values as query parameters, and form POSTs carry them as url-encoded fields. The two
 * multipart chunk upload methods use absolute URLs instead, and they send the same guid, file_md5,
 * file_size, file_name and file_suffix values that the merge methods take as form fields.
 */
package com.eltevio.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.eltevio.dgc.entity.ReplyList;
import com.eltevio.dgc.entity.SimpleFAQsApi;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.entity.api.CommunityDynamicDetailApi;
import com.eltevio.dgc.entity.api.DynamicReplyListApi;
import com.eltevio.dgc.entity.api.DynamicSubReplyListApi;
import com.eltevio.dgc.entity.api.FAQsInfo;
import com.eltevio.dgc.entity.api.LevelPointsResultApi;
import com.eltevio.dgc.entity.api.MoveChannelApi;
import com.eltevio.dgc.entity.api.NationCodeApi;
import com.eltevio.dgc.entity.api.PersonalDynamicApi;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.api.PublishDynamicApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.api.SectionNewsApi;
import com.eltevio.dgc.entity.api.SharePostApi;
import com.eltevio.dgc.entity.content.CommonResult;
import com.eltevio.dgc.entity.content.CreateChannelResult;
import com.eltevio.dgc.entity.content.CreateLimitResult;
import com.eltevio.dgc.entity.content.DownloadFileInfoResult;
import com.eltevio.dgc.entity.content.EditChannelInfoResult;
import com.eltevio.dgc.entity.content.PayHistory;
import com.eltevio.dgc.entity.content.PublicPostResult;
import com.eltevio.dgc.entity.content.ReplyCommentResult;
import com.eltevio.dgc.entity.content.ReplyPostResult;
import com.eltevio.dgc.entity.content.TemplateContentResult;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;
import com.eltevio.dgc.entity.content.UserActResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Observable;

/**
 * Retrofit.create builds the implementation. The Retrofit builder needs an RxJava 1 call adapter
 * and a converter for these result types, because Observable and the custom types are not built-in
 * return types. Each subscription issues a fresh HTTP request, so subscribing twice calls the
 * server twice.
 */
public interface ForumApi {
    /**
     * This shares its action with getTypedUploadSignature. Retrofit omits a Field whose value is
     * null, so a null data sends a form body with no fields.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=upload/get_signa")
    Observable<DownloadFileInfoResult> getUploadSignature(@Field("data") String data);

    /**
     * This adds a type field to the same action. A null type is dropped, which makes the request
     * body identical to the one getUploadSignature sends.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=upload/get_signa")
    Observable<DownloadFileInfoResult> getTypedUploadSignature(@Field("data") String data, @Field("type") String type);

    /**
     * As a GET, k_status is appended to the query string after the fixed action parameter, joined
     * with an ampersand. For k_status 2, the URL ends in
     * action=pindao/get_pindao_split&k_status=2.
     */
    @GET("gamecommunity?action=pindao/get_pindao_split")
    Observable<CreateLimitResult> getSplitPindao(@Query("k_status") int k_status);

    /**
     * k_status is a primitive int, so it is always sent, zero included. A null app_kind is left
     * out of the form.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=pindao/get_create_kind_limit")
    Observable<CreateLimitResult> getCreateKindLimit(@Field("app_kind") String app_kind, @Field("k_status") int k_status);

    /**
     * Retrofit writes the form fields in parameter order (k_status, app_kind, kind_id), and it
     * skips any String argument that is null.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=pindao/get_kind_by_kstatus")
    Observable<MoveChannelApi> getKindsByStatus(@Field("k_status") int k_status, @Field("app_kind") String app_kind, @Field("kind_id") String kind_id);

    /**
     * The 25 form fields are bound by position. Many neighbouring parameters share a type, such as
     * gps_lng and gps_lat, approves and groups, or the browse_ counterparts. A swapped pair
     * therefore still compiles and is sent under the wrong names. The int fields are always
     * present, while null Strings are omitted.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=pindao/new_create_huashuo_pd")
    Observable<CreateChannelResult> createChannel(@Field("app_kind") String app_kind, @Field("uid") String uid, @Field("name") String name, @Field("desc") String desc,
                                           @Field("img_id") String img_id, @Field("k_status") int k_status, @Field("rates") String rates, @Field("gps_lng") String gps_lng,
                                           @Field("gps_lat") String gps_lat, @Field("loc_addr") String loc_addr, @Field("label_name") String label_name, @Field("label_color") String label_color,
                                           @Field("kind_auth") int kind_auth, @Field("refund_time") int refund_time, @Field("remittance_time") int remittance_time, @Field("approves") String approves,
                                           @Field("groups") String groups, @Field("credit_level") String credit_level, @Field("permit") int permit, @Field("browse_approves") String browse_approves,
                                           @Field("browse_groups") String browse_groups, @Field("browse_credit_level") String browse_credit_level, @Field("browse_permit") int browse_permit,
                                           @Field("link_url") String link_url, @Field("k_vip") int k_vip);

    /**
     * The 26 fields differ from createChannel. This method takes id instead of app_kind and names
     * the location field addr rather than loc_addr. It moves k_status after the location fields
     * and adds the boolean gps_edit, which Retrofit writes as the text true or false. Argument
     * order matters here exactly as it does for createChannel.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=pindao/edit_huashuo_pd")
    Observable<ResultApi> editChannel(@Field("id") String id, @Field("uid") String uid, @Field("name") String name, @Field("desc") String desc,
                               @Field("img_id") String img_id, @Field("gps_edit") boolean gps_edit, @Field("gps_lng") String gps_lng, @Field("gps_lat") String gps_lat,
                               @Field("addr") String addr, @Field("k_status") int k_status, @Field("rates") String rates, @Field("label_name") String label_name,
                               @Field("label_color") String label_color, @Field("kind_auth") int kind_auth, @Field("refund_time") int refund_time,
                               @Field("remittance_time") int remittance_time, @Field("approves") String approves, @Field("groups") String groups, @Field("credit_level") String credit_level,
                               @Field("permit") int permit, @Field("browse_approves") String browse_approves, @Field("browse_groups") String browse_groups,
                               @Field("browse_credit_level") String browse_credit_level, @Field("browse_permit") int browse_permit, @Field("link_url") String link_url,
                               @Field("k_vip") int k_vip);

    /**
     * img_ids and files_info are single String fields here, so any list must be joined into one
     * string by the caller. addAnswer is different: its List fields are repeated once per element.
     * xlen is a long and post_num and k_status are ints, so those three are always sent.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/new_post_plus")
    Observable<PublicPostResult> createPost(@Field("uid") String uid, @Field("subject") String subject, @Field("content") String content, @Field("kind_id") String kind_id,
                                     @Field("gps_lng") String gps_lng, @Field("gps_lat") String gps_lat, @Field("addr") String addr, @Field("img_id") String img_id, @Field("xid") String xid,
                                     @Field("xkind") String xkind, @Field("xlen") long xlen, @Field("nm_post") String nm_post, @Field("simple") String simple,
                                     @Field("pay_value") String pay_value, @Field("img_ids") String img_ids, @Field("post_num") int post_num, @Field("files_info") String files_info,
                                     @Field("k_status") int k_status);

    /**
     * This carries both user_id and uid, addresses the post by post_id, and sends preImgs in place
     * of img_ids. It has no location fields. It returns the same PublicPostResult type as
     * createPost.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/edit_post_plus")
    Observable<PublicPostResult> editPost(@Field("user_id") String user_id, @Field("uid") String uid, @Field("subject") String subject, @Field("content") String content,
                                   @Field("post_id") String post_id, @Field("xid") String xid, @Field("xkind") String xkind, @Field("xlen") long xlen, @Field("simple") String simple,
                                   @Field("pay_value") String pay_value, @Field("preImgs") String preImgs, @Field("post_num") int post_num);

    /**
     * This reuses createPost's xid, xkind and xlen fields and its three location fields, but it
     * targets an existing post_id and returns ReplyPostResult.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/new_reply_plus")
    Observable<ReplyPostResult> replyPost(@Field("post_id") String post_id, @Field("content") String content, @Field("uid") String uid, @Field("xid") String xid, @Field("xkind") String xkind,
                                   @Field("xlen") long xlen, @Field("gps_lng") String gps_lng, @Field("gps_lat") String gps_lat, @Field("addr") String addr);

    /**
     * This targets a reply_id rather than a post_id and has no xid, xkind or xlen fields, so only
     * the content and location go with it.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/post_sub_reply")
    Observable<ReplyCommentResult> replySubReply(@Field("reply_id") String reply_id, @Field("content") String content, @Field("uid") String uid, @Field("gps_lng") String gps_lng,
                                          @Field("gps_lat") String gps_lat, @Field("addr") String addr);

    /**
     * need_pm and need_flag are booleans and are always sent as true or false. need_imgs,
     * need_whs, need_file and post_view are Strings, sent verbatim and skipped when null. Turning
     * a String flag into a boolean parameter would therefore change what reaches the server. begin
     * and len are ints and are always present.
     */
    @GET("gamecommunity?action=lbbs/post_info2")
    Observable<PostsDetailsApi> getPostDetails(@Query("post_id") String post_id, @Query("uid") String uid, @Query("need_pm") boolean need_pm, @Query("begin") int begin, @Query("len") int len,
                                        @Query("need_flag") boolean need_flag, @Query("need_imgs") String need_imgs, @Query("need_whs") String need_whs, @Query("need_file") String need_file,
                                        @Query("post_view") String post_view);

    /**
     * This takes a single query value. A null id sends the bare action URL with no id parameter.
     */
    @GET("gamecommunity?action=lbbs/get_bbs_info")
    Observable<EditChannelInfoResult> getBbsInfo(@Query("id") String id);

    /**
     * old_kind_id and new_kind_id go in one form body. Nothing here compares them, so equal values
     * still issue the request.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/post_move")
    Observable<ResultApi> movePost(@Field("post_id") String post_id, @Field("old_kind_id") String old_kind_id, @Field("app_kind") String app_kind, @Field("new_kind_id") String new_kind_id);

    /**
     * This shares its path with getFilteredKindSquarePosts. Here type is a String and only five
     * parameters are sent. To send fewer parameters, call this method rather than passing nulls to
     * the other one, whose int type and vip are always sent.
     */
    @GET("gamecommunity?action=lbbs/bbs_kind_square")
    Observable<PostsCollectionApi> getKindSquarePosts(@Query("type") String type, @Query("app_kind") String app_kind, @Query("req_from") String req_from, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * type and vip are ints and always present. need_imgs is a boolean sent as true or false.
     * need_whs, need_wh and n_value drop out of the URL when null.
     */
    @GET("gamecommunity?action=lbbs/bbs_kind_square")
    Observable<PostsCollectionApi> getFilteredKindSquarePosts(@Query("app_kind") String app_kind, @Query("need_imgs") boolean need_imgs, @Query("need_whs") String need_whs, @Query("need_wh") String need_wh,
                                                       @Query("req_from") String req_from, @Query("type") int type, @Query("vip") int vip, @Query("n_value") String n_value,
                                                       @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 导航栏目的分页内容列表
     */
    @GET("gamecommunity?action=app/get_navigation_list")
    Observable<AppNavigationApi.NavigationList> getNavigationList(@Query("app_kind") String app_kind, @Query("need_imgs") boolean need_imgs, @Query("need_whs") String need_whs, @Query("need_wh") String need_wh,
                                                                  @Query("req_from") String req_from, @Query("type") int type, @Query("vip") int vip, @Query("n_value") String n_value,
                                                                  @Query("page_index") int page_index, @Query("plen") int plen);

    /**
     * This pages with begin and plen like the kind-square calls and adds an id query, which is
     * left out of the URL when id is null.
     */
    @GET("gamecommunity?action=lbbs/shopping_bbs_post")
    Observable<PostsCollectionApi> getShoppingPosts(@Query("app_kind") String app_kind, @Query("id") String id, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * The declared return type is parameterized, CommonResult wrapping a List of ReplyList.
     * Retrofit passes that full generic type to the converter, so the converter must support
     * parameterized types.
     */
    @GET("gamecommunity?action=lbbs/post_replys")
    Observable<CommonResult<List<ReplyList>>> getPostReplies(@Query("post_id") String post_id, @Query("begin") int begin, @Query("len") int len);

    /**
     * This has the same parameters and result type as getPostReplies and differs only in its
     * action. Callers can share paging and parsing code between the two.
     */
    @GET("gamecommunity?action=lbbs/post_last_replys")
    Observable<CommonResult<List<ReplyList>>> getPostLastReplies(@Query("post_id") String post_id, @Query("begin") int begin, @Query("len") int len);

    /**
     * act_kind is an int and always sent. The post_id and uid Strings are omitted when null.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/get_user_acts")
    Observable<UserActResult> getUserActs(@Field("post_id") String post_id, @Field("uid") String uid, @Field("act_kind") int act_kind);

    /**
     * This reads by kind_id alone and returns TemplateContentResult.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/bbs_kind_post_temp")
    Observable<TemplateContentResult> getBbsKindPostTemp(@Field("kind_id") String kind_id);

    /**
     * This pairs a kind_id with one post_id, and also sends app_kind and uid, in a single form.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/bbs_kind_post_set_temp")
    Observable<ResultApi> setBbsKindPostTemp(@Field("app_kind") String app_kind, @Field("uid") String uid, @Field("kind_id") String kind_id, @Field("post_id") String post_id);

    /**
     * The acting user's uid travels next to the target post_id. ResultApi is the result type
     * shared by many of the calls here.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/del_post")
    Observable<ResultApi> deletePost(@Field("post_id") String post_id, @Field("uid") String uid);

    /**
     * This has the same shape as deletePost but addresses a reply_id.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/del_reply")
    Observable<ResultApi> deleteReply(@Field("reply_id") String reply_id, @Field("uid") String uid);

    /**
     * This is a GET whose del value is a String. A null del omits the parameter entirely, which is
     * not the same request as sending an empty del.
     */
    @GET("gamecommunity?action=lbbs/user_follow_kind")
    Observable<ResultApi> followKind(@Query("uid") String uid, @Query("kind_id") String kind_id, @Query("del") String del);

    /**
     * type is an int, so it is always present in the form body.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/top_post_cancel")
    Observable<ResultApi> cancelTopPost(@Field("post_id") String post_id, @Field("uid") String uid, @Field("type") int type);

    /**
     * This sends sub_id and reply_id together, plus s_id and s_udid. Any null among these Strings
     * is silently left out rather than sent empty.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/del_sub_reply")
    Observable<ResultApi> deleteSubReply(@Field("sub_id") String sub_id, @Field("reply_id") String reply_id, @Field("uid") String uid, @Field("s_id") String s_id, @Field("s_udid") String s_udid);

    /**
     * The eleven query parameters all go into the URL of a GET. Retrofit URL-encodes subject,
     * tips, url and the time strings itself, so callers pass raw text, and a value that is already
     * encoded gets encoded a second time. The format of begin_time and end_time is left to the
     * caller.
     */
    @GET("gamecommunity?action=lbbs/top_post_recommend_and_set")
    Observable<ResultApi> setTopPostRecommend(@Query("post_id") String post_id, @Query("uid") String uid, @Query("type") int type, @Query("top_flag") int top_flag, @Query("sort_num") int sort_num,
                                       @Query("subject") String subject, @Query("begin_time") String begin_time, @Query("end_time") String end_time, @Query("tips") String tips,
                                       @Query("url") String url, @Query("img_id") String img_id);

    /**
     * op is a String here, whereas addBbsAct and deleteBbsAct take op as an int. Both reach the
     * server as text, so op 1 looks the same in either form.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/top_post_sort")
    Observable<ResultApi> sortTopPost(@Field("post_id") String post_id, @Field("uid") String uid, @Field("type") int type, @Field("op") String op, @Field("sort_num") int sort_num,
                               @Field("top_flag") int top_flag);

    /**
     * op and act_kind are ints and always sent. owner_uid and reason are Strings and are dropped
     * when null.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/bbs_act_add")
    Observable<ResultApi> addBbsAct(@Field("post_id") String post_id, @Field("uid") String uid, @Field("owner_uid") String owner_uid, @Field("op") int op, @Field("reason") String reason,
                             @Field("act_kind") int act_kind);

    /**
     * This has the same post_id, uid, op and act_kind fields as addBbsAct, without owner_uid or
     * reason.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/bbs_act_del")
    Observable<ResultApi> deleteBbsAct(@Field("post_id") String post_id, @Field("uid") String uid, @Field("op") int op, @Field("act_kind") int act_kind);

    /**
     * The four identifying fields are followed by addr, gps_lng and gps_lat, and those three are
     * dropped when null.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/bbs_praise_add")
    Observable<ResultApi> addBbsPraise(@Field("support_id") String support_id, @Field("be_praised_uid") String be_praised_uid, @Field("praise_uid") String praise_uid,
                                @Field("praise_kind") int praise_kind, @Field("addr") String addr, @Field("gps_lng") String gps_lng, @Field("gps_lat") String gps_lat);

    /**
     * This sends the same four identifying fields as addBbsPraise, without the location fields.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/bbs_praise_del")
    Observable<ResultApi> deleteBbsPraise(@Field("support_id") String support_id, @Field("be_praised_uid") String be_praised_uid, @Field("praise_uid") String praise_uid,
                                   @Field("praise_kind") int praise_kind);

    /**
     * This has the same signature as clearPostFlag and differs only in its action. flag is an int
     * and always sent.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/bbs_post_set_flag")
    Observable<ResultApi> setPostFlag(@Field("uid") String uid, @Field("post_id") String post_id, @Field("flag") int flag);

    /**
     * The parameters match setPostFlag exactly, so arguments are prepared identically for both.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/bbs_post_clear_flag")
    Observable<ResultApi> clearPostFlag(@Field("uid") String uid, @Field("post_id") String post_id, @Field("flag") int flag);

    /**
     * hot_kind and type are ints and always present. hot_id and uid are omitted when null.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=lbbs/hot_cancel")
    Observable<ResultApi> cancelHot(@Field("hot_id") String hot_id, @Field("uid") String uid, @Field("hot_kind") int hot_kind, @Field("type") int type);

    /**
     * This pages with begin and plen and parses the response into PayHistory.
     */
    @GET("gamecommunity?action=lbbs/post_pay_list")
    Observable<PayHistory> getPostPayList(@Query("post_id") String post_id, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * img_ids and file_ids are Lists, and Retrofit writes one field entry per element. Two image
     * ids a and b therefore give img_ids=a&img_ids=b in the body, an empty list sends no entry,
     * and null elements are skipped.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=qa/add_answer")
    Observable<SimpleFAQsApi> addAnswer(@Field("qa_id") String qa_id, @Field("content") String content, @Field("img_ids") List<String> img_ids, @Field("file_ids") List<String> file_ids);

    /**
     * This pages with begin and plen. It returns FAQsInfo, the same type getQaDetail returns.
     */
    @GET("gamecommunity?action=qa/get_answer_list")
    Observable<FAQsInfo> getAnswerList(@Query("qa_id") String qa_id, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * A single qa_id query returns FAQsInfo.
     */
    @GET("gamecommunity?action=qa/get_qa_detail")
    Observable<FAQsInfo> getQaDetail(@Query("qa_id") String qa_id);

    /**
     * This is issued as a GET, so qa_id travels in the URL, and the response is parsed into
     * ResultApi like the POST deletes. Moving the value into a form body would require POST with
     * FormUrlEncoded and Field.
     */
    @GET("gamecommunity?action=qa/del_qa")
    Observable<ResultApi> deleteQa(@Query("qa_id") String qa_id);

    /**
     * This is a GET like deleteQa but keyed by a_id.
     */
    @GET("gamecommunity?action=qa/del_answer")
    Observable<ResultApi> deleteAnswer(@Query("a_id") String a_id);

    /**
     * This sends both qa_id and a_id. It returns SimpleFAQsApi, the same type as addAnswer and
     * getAnswerSimple.
     */
    @GET("gamecommunity?action=qa/answer_agree")
    Observable<SimpleFAQsApi> agreeAnswer(@Query("qa_id") String qa_id, @Query("a_id") String a_id);

    /**
     * A single a_id query returns SimpleFAQsApi.
     */
    @GET("gamecommunity?action=qa/get_answer_simple")
    Observable<SimpleFAQsApi> getAnswerSimple(@Query("a_id") String a_id);

    /**
     * This is a GET with a List query. Each element of img_ids becomes its own img_ids parameter,
     * so the text and every id all go into the request line, and no body is sent.
     */
    @GET("gamecommunity?action=dynamic/add_dynamic")
    Observable<PublishDynamicApi> publishDynamic(@Query("uid") String uid, @Query("text") String text, @Query("img_ids") List<String> img_ids, @Query("type") String type);

    /**
     * dynamic_id, sort_action, begin and len are ints and always present. app_kind and uid are
     * Strings and are omitted when null.
     */
    @GET("gamecommunity?action=dynamic/get_dynamic_replys")
    Observable<DynamicReplyListApi> getDynamicReplies(@Query("app_kind") String app_kind, @Query("uid") String uid, @Query("dynamic_id") int dynamic_id, @Query("sort_action") int sort_action,
                                               @Query("begin") int begin, @Query("len") int len);

    /**
     * This mirrors getDynamicReplies, but it keys by a String reply_id instead of an int
     * dynamic_id.
     */
    @GET("gamecommunity?action=dynamic/get_dynamic_sub_replys")
    Observable<DynamicSubReplyListApi> getDynamicSubReplies(@Query("app_kind") String app_kind, @Query("uid") String uid, @Query("reply_id") String reply_id, @Query("sort_action") int sort_action,
                                                     @Query("begin") int begin, @Query("len") int len);

    /**
     * One action covers the dynamic, a reply and a sub-reply. reply_id and sub_id are Strings that
     * drop out when null, while dynamic_id and op are ints and always sent.
     */
    @GET("gamecommunity?action=dynamic/dynamic_praise")
    Observable<ResultApi> dynamicPraise(@Query("app_kind") String app_kind, @Query("uid") String uid, @Query("dynamic_id") int dynamic_id, @Query("reply_id") String reply_id, @Query("sub_id") String sub_id,
                                 @Query("op") int op);

    /**
     * content goes into the query string of a GET, so long text lengthens the URL. Retrofit
     * percent-encodes it.
     */
    @GET("gamecommunity?action=dynamic/add_dynamic_reply")
    Observable<ResultApi> addDynamicReply(@Query("app_kind") String app_kind, @Query("uid") String uid, @Query("dynamic_id") int dynamic_id, @Query("reply_id") String reply_id,
                                   @Query("content") String content, @Query("op") int op);

    /**
     * This has the same parameter list as dynamicPraise. Only the action differs.
     */
    @GET("gamecommunity?action=dynamic/del_reply")
    Observable<ResultApi> deleteDynamicReply(@Query("app_kind") String app_kind, @Query("uid") String uid, @Query("dynamic_id") int dynamic_id, @Query("reply_id") String reply_id, @Query("sub_id") String sub_id,
                                      @Query("op") int op);

    /**
     * This pages with begin and len, and returns PersonalDynamicApi.
     */
    @GET("gamecommunity?action=dynamic/get_dynamic_lists")
    Observable<PersonalDynamicApi> getPersonalDynamics(@Query("app_kind") String app_kind, @Query("uid") String uid, @Query("begin") int begin, @Query("len") int len);

    /**
     * dynamic_id is an int here, while sharePost takes dynamic_id as a String. Both are sent as
     * text.
     */
    @GET("gamecommunity?action=dynamic/get_dynamic")
    Observable<CommunityDynamicDetailApi> getDynamicDetail(@Query("app_kind") String app_kind, @Query("uid") String uid, @Query("dynamic_id") int dynamic_id);

    /**
     * This has the same three parameters as getDynamicDetail.
     */
    @GET("gamecommunity?action=dynamic/del_dynamic")
    Observable<ResultApi> deleteDynamic(@Query("app_kind") String app_kind, @Query("uid") String uid, @Query("dynamic_id") int dynamic_id);

    /**
     * This takes guid, file_md5, file_size, file_name and file_suffix as form fields, the same
     * values that the chunk upload methods send as multipart parts. file_size is a long and always
     * sent.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=upload/files_merge")
    Observable<UploadChunkFileResult> mergeFiles(@Field("app_kind") String app_kind, @Field("uid") String uid, @Field("guid") String guid, @Field("file_md5") String file_md5,
                                          @Field("file_size") long file_size, @Field("file_name") String file_name, @Field("file_suffix") String file_suffix);

    /**
     * This has the same parameters as uploadFile, differing only by action.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=upload/video_upload")
    Observable<UploadChunkFileResult> uploadVideo(@Field("app_kind") String app_kind, @Field("uid") String uid, @Field("file_name") String file_name, @Field("file_md5") String file_md5);

    /**
     * This has the same fields as mergeFiles under a different action.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=upload/videos_merge")
    Observable<UploadChunkFileResult> mergeVideos(@Field("app_kind") String app_kind, @Field("uid") String uid, @Field("guid") String guid, @Field("file_md5") String file_md5,
                                           @Field("file_size") long file_size, @Field("file_name") String file_name, @Field("file_suffix") String file_suffix);

    /**
     * Streaming stops Retrofit from buffering the whole body before emitting it. The emitted
     * ResponseBody reads from the open connection, so the subscriber must consume it and close it,
     * and the network reads happen on whichever thread reads the body.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=sns/get_audio")
    @Streaming
    Observable<ResponseBody> getAudio(@Field("id") String id);

    /**
     * This sends both post_id and dynamic_id in one form. A null id is left out.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=post_wap/share_post")
    Observable<SharePostApi> sharePost(@Field("app_kind") String app_kind, @Field("post_id") String post_id, @Field("dynamic_id") String dynamic_id);

    /**
     * The single app_kind query returns AppNavigationApi.
     */
    @GET("gamecommunity?action=app/get_app_navigation")
    Observable<AppNavigationApi> getAppNavigation(@Query("app_kind") String app_kind);

    /**
     * This pages with begin and plen, and returns SectionNewsApi.
     */
    @GET("gamecommunity?action=pindao/get_vip_kind_list")
    Observable<SectionNewsApi> getVipKindList(@Query("app_kind") String app_kind, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * This takes no parameters, so the request URL is only the fixed action path.
     */
    @GET("gamecommunity?action=sms/nation_code_list")
    Observable<NationCodeApi> getNationCodeList();


    /**
     * This uses a different action from sharePost and returns LevelPointsResultApi. flag is an int
     * and always sent.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=c/share_post")
    Observable<LevelPointsResultApi> shareLevelPost(@Field("uid") String uid, @Field("app_kind") String app_kind, @Field("kind_id") String kind_id, @Field("post_id") String post_id,
                                             @Field("post_uid") String post_uid, @Field("flag") int flag);

    /**
     * The absolute URL in the annotation overrides the Retrofit base URL, so this request goes to
     * that host whatever base the instance was built with. The unnamed file part must be a
     * MultipartBody.Part that already carries its own form-data name and filename. Every other
     * part is a RequestBody used as given, so numbers such as chunk_num, chunk_size and file_size
     * must be turned into text bodies by the caller.
     */
    @Multipart
    @POST("http://file.forum.example/selnotia_service/upload/slice_upload_videos.jsp")
    Observable<UploadChunkFileResult> uploadVideoChunk(@Part MultipartBody.Part file, @Part("app_kind") RequestBody app_kind, @Part("uid") RequestBody uid, @Part("file_suffix") RequestBody file_suffix,
                                                @Part("guid") RequestBody guid, @Part("file_size") RequestBody file_size, @Part("chunk_num") RequestBody chunk_num, @Part("chunk_size") RequestBody chunk_size,
                                                @Part("file_name") RequestBody file_name, @Part("file_md5") RequestBody file_md5);

    /**
     * The parameter list and host are identical to uploadVideoChunk and only the path differs. The
     * same code that builds the parts can feed either method.
     */
    @Multipart
    @POST("http://file.forum.example/selnotia_service/upload/slice_upload_files.jsp")
    Observable<UploadChunkFileResult> uploadImageChunk(@Part MultipartBody.Part file, @Part("app_kind") RequestBody app_kind, @Part("uid") RequestBody uid, @Part("file_suffix") RequestBody file_suffix,
                                                @Part("guid") RequestBody guid, @Part("file_size") RequestBody file_size, @Part("chunk_num") RequestBody chunk_num, @Part("chunk_size") RequestBody chunk_size,
                                                @Part("file_name") RequestBody file_name, @Part("file_md5") RequestBody file_md5);

    /**
     * This goes through the relative base URL with plain form fields, the same four that
     * uploadVideo takes.
     */
    @FormUrlEncoded
    @POST("gamecommunity?action=upload/file_upload")
    Observable<UploadChunkFileResult> uploadFile(@Field("app_kind") String app_kind, @Field("uid") String uid, @Field("file_name") String file_name, @Field("file_md5") String file_md5);

}
