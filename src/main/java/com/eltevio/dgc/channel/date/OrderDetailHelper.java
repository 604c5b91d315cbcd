/*
 * Formats order timestamps for the order detail page. The instance keeps an activity and an order,
 * but formatTime is static and uses neither.
 */
package com.eltevio.dgc.channel.date;

import android.app.Activity;

import com.eltevio.dgc.entity.OrderListApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 订单详情页的日期显示
 */
public class OrderDetailHelper {
    final Activity activity;
    final OrderListApi.OrderBean order;

    public OrderDetailHelper(Activity activity, OrderListApi.OrderBean order) {
        this.activity = activity;
        this.order = order;
    }

    /**
     * @param millis 毫秒时间戳
     * @return 如 "2018-03-01 14:05"；时间为 0 时返回 "-"
     */
    public static String formatTime(long millis) {
        if (millis <= 0) {
            return "-";
        }
        // A new SimpleDateFormat is created on each call, so no instance is shared between calls,
        // and the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
