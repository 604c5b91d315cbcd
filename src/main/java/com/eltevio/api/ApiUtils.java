package com.eltevio.api;

/**
 * 支付后发给收款人核对的订单信息
 */
public class ApiUtils {

    /**
     * 货到付款的核对信息
     *
     * @param order 订单号
     */
    public static String getCodPayCheckInfo(String order) {
        return "我已选择货到付款，订单号：" + order + "，请核对后确认收款";
    }

    /**
     * 微信支付的核对信息
     *
     * @param orderSn 订单号
     * @param price   金额（元）
     */
    public static String getWeChatPayCheckInfo(String orderSn, String price) {
        return "我已通过微信支付" + price + "元，订单号：" + orderSn + "，请核对后确认收款";
    }
}
