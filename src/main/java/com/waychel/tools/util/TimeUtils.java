/*
 * Turns a millisecond timestamp into a relative label by testing buckets from finest to coarsest:
 * under a minute, under an hour, under a day, then the day before now, then the same year, and
 * otherwise a full date. The public method passes the system clock to the package-private
 * overload. That overload takes `now` as a parameter, so a fixed reference time can be supplied
 * instead.
 */
package com.waychel.tools.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import selnotia.gamecommunity.R;

/**
 * 时间显示：刚刚、几分钟前、几小时前、昨天、日期
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * @param time 毫秒
     */
    public static String formatTime(Context context, long time) {
        return formatTime(context, time, System.currentTimeMillis());
    }

    static String formatTime(Context context, long time, long now) {
        // A timestamp later than `now` gives a negative diff, which is below MINUTE and so reads
        // as just now.
        long diff = now - time;
        if (diff < MINUTE) {
            return context.getString(R.string.waychel_time_just_now);
        }
        if (diff < HOUR) {
            // Integer division truncates, so a diff of 59 min 59 s shows as 59 minutes.
            return context.getString(R.string.waychel_time_minutes_ago, diff / MINUTE);
        }
        if (diff < DAY) {
            return context.getString(R.string.waychel_time_hours_ago, diff / HOUR);
        }
        // Reached only when diff is at least 24 hours, so a time on yesterday's date but less than
        // a day old has already shown as hours ago. Example: now is 10:00 on the 5th and time is
        // 08:00 on the 4th, giving a diff of 26 h; its day matches the day before now, so it shows
        // as yesterday 08:00.
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now);
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Date date = new Date(time);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.waychel_time_yesterday,
                    new SimpleDateFormat("HH:mm", Locale.CHINA).format(date));
        }
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(now);
        // In the same calendar year as now, the year is dropped. Older times show only the date,
        // without the clock time.
        if (then.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
