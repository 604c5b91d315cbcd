/*
 * Declares the Retrofit endpoints for shop and trading features: logistics lookup, order creation,
 * payment and status, delivery addresses, account points, membership purchase, deposit-backed
 * channel orders, promotion bounties and withdrawal. Each method returns an rx.Observable, so the
 * request is only sent when that Observable is subscribed to. GET methods put their arguments in
 * the URL query string, while methods marked @FormUrlEncoded send theirs as form fields in the
 * POST body. Several payment flows pack their payload into one data string beside uid, so the
 * caller must encode that string before the call.
 */
package com.eltevio.api;

import com.eltevio.dgc.entity.AddressListInfo;
import com.eltevio.dgc.entity.ArrivalOrderResult;
import com.eltevio.dgc.entity.DateUnReadCount;
import com.eltevio.dgc.entity.OrderDetailApi;
import com.eltevio.dgc.entity.OrderListApi;
import com.eltevio.dgc.entity.RspBaseBean;
import com.eltevio.dgc.entity.UnifiedPayOrderDetailResultApi;
import com.eltevio.dgc.entity.WithDrawPoundageApi;
import com.eltevio.dgc.entity.api.AddressListApi;
import com.eltevio.dgc.entity.api.BaseApi;
import com.eltevio.dgc.entity.api.LevelPointsResultApi;
import com.eltevio.dgc.entity.api.LogisticsCompanyApi;
import com.eltevio.dgc.entity.api.LuckyBagPlanApi;
import com.eltevio.dgc.entity.api.LogisticsDetailApi;
import com.eltevio.dgc.entity.api.PayApi;
import com.eltevio.dgc.entity.api.PayApi2;
import com.eltevio.dgc.entity.api.PayInfoApi;
import com.eltevio.dgc.entity.api.PayOrderApi;
import com.eltevio.dgc.entity.api.PayStatusApi;
import com.eltevio.dgc.entity.api.PointsApi;
import com.eltevio.dgc.entity.api.PointsDetailsApi;
import com.eltevio.dgc.entity.api.PostRewardRankingApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.api.UnifiedOrderApi;
import com.eltevio.dgc.entity.api.WalletApi;
import com.eltevio.dgc.entity.api.WithdrawApi;
import com.eltevio.dgc.entity.channel.AssessOrderMessageResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ShopApi {

    /**
     * 获取物流公司列表
     */
    @POST("logistics/logistics_list")
    Observable<LogisticsCompanyApi> getLogisticsCompanies();


    /**
     * 统一下单
     *
     * @param Ttrade_type 支付类型
     * @param sign        校验码
     */
    @GET("pay/unifiedorder")
    Observable<UnifiedOrderApi> unifiedOrder(@Query("trade_type") int Ttrade_type, @Query("sign") String sign);

    //app的支付回调
    @GET("pay/paynotify")
    Observable<UnifiedPayOrderDetailResultApi> payNotify(@Query("trade_type") int Ttrade_type, @Query("order_sn") String order_sn, @Query("verification") String verification);


    //第三方平台支付
    @GET("pay/thirdparty")
    Observable<UnifiedPayOrderDetailResultApi> thirdPartyPay(@Query("trade_type") int trade_type, @Query("s_client") String s_client, @Query("thirdparty_channel") String thirdparty_channel, @Query("pay_order_sn") String pay_order_sn);

    /**
     * 获取物流详情
     *
     * @param logistic_code 运单号码
     * @param shipper_code  物流编号
     */
    @FormUrlEncoded
    @POST("logistics/get_logistics_info")
    Observable<LogisticsDetailApi> logisticsInfo(@Field("logistic_code") String logistic_code, @Field("shipper_code") String shipper_code);


    /**
     * 查询商品详情订单支付状态
     *
     * @param order_id :订单号
     */
    @FormUrlEncoded
    @POST("order/wx_order_status")
    Observable<ArrivalOrderResult> wxOrderStatus(@Field("order_id") String order_id);

    //--------------交易中心 交易订单提交创建接口

    /**
     * 交易订单提交创建接口-创建订单
     */
    @FormUrlEncoded
    @POST("transaction/create_order")
    Observable<ArrivalOrderResult> createOrder(@Field("data") String s_night_hg_array, @Field("uid") String uid);


    /**
     * 交易订单支付
     */
    @FormUrlEncoded
    @POST("transaction/pay_order")
    Observable<ArrivalOrderResult> payOrder(@Field("data") String pay_money, @Field("uid") String uid, @Field("sign") String sign);


    //订单详情
    @FormUrlEncoded
    @POST("trade/trade_order_info")
    Observable<OrderListApi.OrderBean> tradeOrderInfo(@Field("uid") String uid, @Field("app_kind") String app_kind, @Field("order_id") int order_id);

    //金额查询
    @FormUrlEncoded
    @POST("user/account_info")
    Observable<PointsApi> accountInfo(@Field("app_kind") String app_kind, @Field("currency_id") String currency_id, @Field("currency_type") int currency_type, @Field("account_id") String account_id);


    /**
     * 充值下单
     */

    @FormUrlEncoded
    @POST("order/recharge")
    Observable<PayOrderApi> rechargeOrder(@Field("app_kind") String app_kind, @Field("pay_money") String pay_money, @Field("integral") int integral,
                                   @Field("rate") int rate, @Field("currency_id") String currency_id, @Field("currency_type") String currency_type,
                                   @Field("order_from") int order_from, @Field("order_way") int order_way, @Field("sign") String sign);

    /**
     * Posts the recharge as four form fields to order/wx_recharge and parses the reply as
     * PayOrderApi, the same type rechargeOrder returns. rechargeOrder sends amount, rate, currency
     * and sign as separate fields, but this method takes the order details as one prebuilt data
     * string, so the caller must encode its content. If data, uid or s_id is null, that field is
     * dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("order/wx_recharge")
    Observable<PayOrderApi> wxRecharge(@Field("uid") String uid, @Field("app_kind") String app_kind, @Field("s_id") String s_id,
                                @Field("data") String data);

    //评价订单
    @FormUrlEncoded
    @POST("trade/assess_order")
    Observable<ResultApi> assessOrder(@Field("uid") String uid, @Field("app_kind") String app_kind, @Field("post_id") int post_id, @Field("opinion") String opinion,
                               @Field("type") int type, @Field("score") float score, @Field("order_id") int order_id);

    //修改用户收货地址
    @FormUrlEncoded
    @POST("shopping/update_user_address")
    Observable<AddressListApi> updateUserAddress(@Field("uid") String appKey, @Field("app_kind") String appKind,
                                          @Field("address_id") int address_id, @Field("name") String name,
                                          @Field("phone") String phone, @Field("address") String address,
                                          @Field("select") int select);

    //添加用户收货地址
    @FormUrlEncoded
    @POST("shopping/add_user_address")
    Observable<AddressListApi> addUserAddress(@Field("uid") String appKey, @Field("app_kind") String appKind,
                                       @Field("name") String name, @Field("phone") String phone,
                                       @Field("address") String address, @Field("select") int select);

    //用户收货地址列表

    @FormUrlEncoded
    @POST("shopping/user_address_list")
    Observable<AddressListApi> userAddressList(@Field("uid") String appKey, @Field("app_kind") String appKind,
                                        @Field("begin") int begin, @Field("plen") int plen);

    //删除用户收货地址
    @FormUrlEncoded
    @POST("shopping/del_user_address")
    Observable<AddressListApi> delUserAddress(@Field("uid") String appKey, @Field("app_kind") String appKind,
                                       @Field("address_id") int address_id);

    //用户设置默认收货地址
    @FormUrlEncoded
    @POST("shopping/set_user_address")
    Observable<ResultApi> setUserAddress(@Field("uid") String appKey, @Field("app_kind") String appKind,
                                  @Field("address_id") int address_id);


    //积分查询
    @FormUrlEncoded
    @POST("user/account_list")
    Observable<WalletApi> accountList2(@Field("app_kind") String app_kind, @Field("s_udid") String s_udid, @Field("s_id") String s_id);


    //积分明细
    @FormUrlEncoded
    @POST("user/currency_detailed_list")
    Observable<PointsDetailsApi> currencyDetailedList(@Field("app_kind") String app_kind, @Field("currency_id") String currency_id,
                                               @Field("currency_type") String currency_type, @Field("index") int index,
                                               @Field("size") int size);


    //余额支付
    @FormUrlEncoded
    @POST("transaction/payment")
    Observable<ResultApi> payment(@Field("data") String data, @Field("uid") String appkey);


    //交易保证金支付关系 (微信)
    @FormUrlEncoded
    @POST("transaction/weixin_pay_order")
    Observable<ArrivalOrderResult> weixinPayOrder(@Field("data") String data, @Field("uid") String appkey,
                                           @Field("s_id") String permiss, @Field("token") String token);


    //获取下线的积分奖励排行
    @GET("transaction/post_reward_ranking")
    Observable<PostRewardRankingApi> postRewardRanking(@Query("post_id") String post_id);

    //买家订单列表
    @FormUrlEncoded
    @POST("trade/buyers_order_list")
    Observable<OrderListApi> buyersOrderList(@Field("uid") String appkey, @Field("app_kind") String kind,
                                      @Field("begin") int begin, @Field("plen") int plen);


    //商店积分剩余
    @FormUrlEncoded
    @POST("plugIn/dedution")
    Observable<PointsApi> plugInDeduction(@FieldMap Map<String, Object> fields);

    //获取用户出售信息
    @FormUrlEncoded
    @POST("trade/seller_order_list")
    Observable<OrderListApi> sellerOrderList(@Field("uid") String appkey, @Field("app_kind") String kind,
                                      @Field("begin") int begin, @Field("plen") int plen);

    //生成积分奖励订单
    @FormUrlEncoded
    @POST("reward/integral_reward")
    Observable<LevelPointsResultApi> integralReward(@FieldMap Map<String, Object> fields);

    //应用内订单详情
    @FormUrlEncoded
    @POST("order/app_order_detailed")
    Observable<OrderDetailApi> appOrderDetailed(@Field("order_id") String order_id);


    //获取发货地址
    @FormUrlEncoded
    @POST("shopping/delivery_address")
    Observable<AddressListInfo> deliveryAddress(@Field("uid") String appKey, @Field("app_kind") String appKind);


    //交易商品发货
    @FormUrlEncoded
    @POST("shopping/shopping_deliver_goods")
    Observable<RspBaseBean> shoppingDeliverGoods(@Field("app_kind") String app_kind, @Field("s_client") String s_client, @Field("uid") String appKey,
                                        @Field("s_id") String s_id, @Field("order_id") String order_id, @Field("logistic_code") String logistic_code, @Field("shipper_code") String shipper_code, @Field("deliver") String deliver);

    //卖家开始处理订单（deliver 为 start_deliver），结果为 ret/msg
    @FormUrlEncoded
    @POST("shopping/shopping_deliver_goods")
    Observable<ResultApi> postOrderAction(@Field("app_kind") String app_kind, @Field("s_client") String s_client, @Field("uid") String appKey,
                                        @Field("s_id") String s_id, @Field("order_id") String order_id, @Field("logistic_code") String logistic_code, @Field("shipper_code") String shipper_code, @Field("deliver") String deliver);


    //交易订单支付
    @FormUrlEncoded
    @POST("trade/payment_trade_order")
    Observable<ResultApi> paymentTradeOrder(@Field("uid") String appKey, @Field("app_kind") String appKind, @Field("data") String data);


    //购买vip
    @GET("member/buy_member")
    Observable<PayApi> buyMember(@Query("app_kind") String app_kind, @Query("uid") String uid, @Query("vip_num") String vip_num);

    //购买vip(微信)
    @GET("member/alipay_buy_member")
    Observable<PayApi2> wxBuyMember(@Query("app_kind") String app_kind, @Query("uid") String uid, @Query("vip_num") String vip_num,
                              @Query("pay_type") String pay_type, @Query("money") String money, @Query("trade_type") String t_kind);


    //购买vip(支付宝)
    @GET("member/alipay_buy_member")
    Observable<PayApi2> alipayBuyMember(@Query("app_kind") String app_kind, @Query("uid") String uid, @Query("vip_num") String vip_num,
                                         @Query("pay_type") String pay_type, @Query("money") String money);


    //付款成功后的回调
    @GET("member/callback_buy_member")
    Observable<ResultApi> callbackBuyMember(@Query("app_kind") String app_kind, @Query("uid") String uid,
                                     @Query("order_sn") String order_sn);


    //会员支付结果查询
    @GET("order/wealth_detailed")
    Observable<PayStatusApi> wealthDetailed(@Query("order_num") String order_num);

    //会员支付信息（剩余会员时间）
    @GET("member/member_pay_info")
    Observable<PayInfoApi> getPayInfo(@Query("uid") String uid, @Query("all_info") String all_info);

    //获取交易消息
    @FormUrlEncoded
    @POST("assure/trade_order_message")
    Observable<AssessOrderMessageResult> tradeOrderMessage(@Field("uid") String appKey, @Field("app_kind") String appKind,
                                                    @Field("s_id") String s_id, @Field("order_sn") String order_sn,
                                                    @Field("phone") String phone, @Field("message") String message, @Field("type") int type);

    //交易保证金支付关系 (支付宝)
    @FormUrlEncoded
    @POST("assure/alipay_about_channel_order")
    Observable<ArrivalOrderResult> alipayAboutChannelOrder(@Field("data") String data, @Field("uid") String appkey,
                                                    @Field("s_client") String s_client, @Field("app_kind") String app_kind);

    //确认收货（保证金支付）
    @FormUrlEncoded
    @POST("assure/handle_about_channel_order")
    Observable<ResultApi> handleAboutChannelOrder(@Field("data") String data, @Field("uid") String appkey,
                                           @Field("app_kind") String app_kind, @Field("s_id") String s_id);

    //交易保证金支付关系 (微信)
    @FormUrlEncoded
    @POST("assure/weixin_about_channel_order")
    Observable<ArrivalOrderResult> weixinAboutChannelOrder(@Field("data") String data, @Field("uid") String appkey,
                                                    @Field("s_client") String s_client, @Field("app_kind") String app_kind);


    //确认收货
    @FormUrlEncoded
    @POST("shopping/buyer_receiving")
    Observable<ResultApi> buyerReceiving(@Field("uid") String uid, @Field("data") String data);


    //确认收货
    @FormUrlEncoded
    @POST("shopping/buyer_receiving2")
    Observable<ResultApi> buyerReceiving2(@Field("uid") String uid, @Field("data") String data);


    //查询用户待卖数量
    @FormUrlEncoded
    @POST("trade/seller_order_pending_count")
    Observable<DateUnReadCount> sellerOrderPendingCount(@Field("uid") String appkey);


    //交易商品线上支付（微信）
    @FormUrlEncoded
    @POST("shopping/weixin_shopping_channel_order")
    Observable<ArrivalOrderResult> weixinShoppingChannelOrder(@Field("data") String data, @Field("uid") String appkey,
                                                       @Field("s_client") String s_client, @Field("app_kind") String app_kind);


    //线上支付（支付宝）
    @FormUrlEncoded
    @POST("shopping/alipay_shopping_channel_order")
    Observable<ArrivalOrderResult> alipayShoppingChannelOrder(@Field("data") String data, @Field("uid") String appkey,
                                                       @Field("s_client") String s_client, @Field("app_kind") String app_kind);


    //商品同城交易前需要锁定保证金
    @FormUrlEncoded
    @POST("shopping/shopping_channel_order")
    Observable<ArrivalOrderResult> shoppingChannelOrder(@Field("data") String data, @Field("uid") String appkey,
                                                 @Field("s_client") String s_client, @Field("app_kind") String app_kind);

    //商品同城交易前需要锁定保证金回调
    @FormUrlEncoded
    @POST("shopping/handle_shopping_channel_order")
    Observable<ResultApi> handleShoppingChannelOrder(@Field("data") String data, @Field("uid") String appkey,
                                              @Field("app_kind") String app_kind, @Field("s_id") String s_id);

    //关闭连锁订单
    @FormUrlEncoded
    @POST("assure/about_channel_order")
    Observable<ArrivalOrderResult> aboutChannelOrder(@Field("data") String data, @Field("uid") String appkey,
                                              @Field("s_client") String s_client, @Field("app_kind") String app_kind);

    //生成撤销推广赏金订单
    @GET("invite/cancel_promotion")
    Observable<LuckyBagPlanApi> cancelPromotion();

    //生成推广赏金（助推计划）订单
    @GET("invite/add_promotion")
    Observable<BaseApi> addLuckyBagPlan(@Query("money") String money);

    //推广活动开启/关闭
    @GET("invite/promotion_run_status")
    Observable<BaseApi> setInviteActiveStatus(@Query("run_status") int run_status);

    //是否需要手续费接口
    @GET("carry/get_withdraw_poundage")
    Observable<WithDrawPoundageApi> withdrawPoundage(@Query("withdraw_money") String withdraw_money);

    //提现操作
    @FormUrlEncoded
    @POST("carry/user_withdraw")
    Observable<WithdrawApi> userWithdraw(@Field("data") String data);
}
