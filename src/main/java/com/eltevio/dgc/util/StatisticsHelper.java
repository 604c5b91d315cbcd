/*
 * Counts events per id in the "statistics" shared preferences, adding one to the stored count
 * (starting from 0) on each call, and logs the new total.
 */
package com.eltevio.dgc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.waychel.tools.log.Logger;

/**
 * 事件统计：每个事件的发生次数记在本地（statistics），并写入日志
 */
public class StatisticsHelper {

    static final String PREFS_NAME = "statistics";

    /**
     * 记录一次事件
     *
     * @param eventId 事件名，如 "RECOMMEND_POSTS"
     */
    public static void onEvent(Context context, String eventId) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int count = prefs.getInt(eventId, 0) + 1;
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // new count for the next call.
        prefs.edit().putInt(eventId, count).apply();
        Logger.info("statistics event " + eventId + " x" + count);
    }
}
