/*
 * Fills the payment detail screen from the unified-order reply and stores the order on the
 * activity. It decides whether the member discount row shows, which pay methods are offered, and
 * whether an insufficient-balance warning appears. tradeTypeName maps the numeric trade type to
 * its label.
 */
package com.eltevio.dgc.activity;

import android.view.View;

import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.dgc.entity.api.UnifiedOrderApi;

/**
 * 统一下单的结果：显示订单名称、类型、金额、会员折扣，按余额更新可选的付款方式
 */
class PayInfoCallback extends NullOnErrorHandleSubscriber<UnifiedOrderApi> {

    private final PayDetailPageActivity activity;

    PayInfoCallback(PayDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(UnifiedOrderApi order) {
        // A failed order turns the loading dialog into an error with the server's message, and
        // nothing is filled in.
        if (!order.isRet()) {
            activity.loadingDialog.showError(order.getMsg());
            return;
        }
        activity.loadingDialog.dismiss();
        activity.payOrder = order;
        activity.tradeNameText.setText(order.order_name);
        activity.tradeTypeText.setText(tradeTypeName(order.trade_type));
        activity.tradeAmountText.setText("￥" + order.pay_money);
        // The discount row appears only for a rate strictly between 0 and 1, so 0 or 1 hides it.
        // The label multiplies the rate by 10, so 0.8 reads as 8 on the 折 scale.
        if (order.vip_discount > 0 && order.vip_discount < 1) {
            activity.vipDiscount = order.vip_discount;
            activity.vipDiscountLayout.setVisibility(View.VISIBLE);
            activity.vipDiscountPercentText.setText("会员" + order.vip_discount * 10 + "折");
            activity.vipDiscountMoneyText.setText("-￥" + order.discount_money);
            activity.realPayMoneyText.setText("￥" + order.payment_amount);
        } else {
            activity.vipDiscountLayout.setVisibility(View.GONE);
        }
        // 充值不能用余额付
        activity.payMethodView.updateMethods(order.account_money, order.trade_type == 2 ? 2 : 1);
        // The warning applies only outside recharge: trade type 7 with balance 5 and price 10
        // shows it, while type 2 never does.
        if (order.trade_type != 2 && order.account_money < order.pay_money) {
            activity.warningLayout.setVisibility(View.VISIBLE);
            activity.warningContentText.setText("余额不足，请选择其他付款方式");
        } else {
            activity.warningLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The parent handles the error first, and the dialog then shows a fixed load-failure
        // message.
        super.onError(e);
        activity.loadingDialog.showError("加载订单失败");
    }

    /** 交易类型的名称（与支付成功页的跳转目标一致） */
    static String tradeTypeName(int tradeType) {
        // Unlisted types, such as 10, fall back to the generic "支付"; 1 and 9 share a label, and so
        // do 5 and 6.
        switch (tradeType) {
            case 1:
            case 9:
                return "话题付费";
            case 2:
                return "余额充值";
            case 3:
                return "兑换话题";
            case 4:
                return "赞赏话题";
            case 5:
            case 6:
                return "商品订单";
            case 7:
                return "开通会员";
            case 8:
                return "聊天付费";
            case 12:
                return "付费问答";
            case 14:
                return "邀请红包";
            default:
                return "支付";
        }
    }
}
