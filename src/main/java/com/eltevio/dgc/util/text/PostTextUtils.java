/*
 * Text for trade posts: the trade type label from string resources, and a number rounded to a
 * given scale followed by a unit.
 */
package com.eltevio.dgc.util.text;

import com.eltevio.dgc.MainApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;

import selnotia.gamecommunity.R;

/**
 * 交易帖的文字
 */
public class PostTextUtils {

    /** 积分兑换（频道类型 64） */
    public static final int TRADE_EXCHANGE = 1;
    /** 购买（频道类型 32） */
    public static final int TRADE_BUY = 2;

    /**
     * 交易方式的文字：1 兑换，2 购买
     */
    public static String getTradeTypeText(int tradeType) {
        if (tradeType == TRADE_EXCHANGE) {
            return MainApplication.getAppContext().getString(R.string.xn_exchange);
        }
        // Any code other than TRADE_EXCHANGE, not only TRADE_BUY, gets the buy label.
        return MainApplication.getAppContext().getString(R.string.xn_buy);
    }

    /**
     * 数字保留 scale 位小数（四舍五入）并加上单位；不是数字时原样加上单位
     */
    public static String formatNumber(int scale, String value, String unit) {
        try {
            // HALF_UP rounds 2.345 at scale 2 to "2.35" and 2.5 at scale 0 to "3". toPlainString
            // avoids exponent notation. Non-numeric text such as "abc" comes back as "abc" plus
            // the unit.
            return new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString() + unit;
        } catch (NumberFormatException | NullPointerException e) {
            return value + unit;
        }
    }
}
