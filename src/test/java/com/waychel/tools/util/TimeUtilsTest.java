package com.waychel.tools.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void relativeWithinADay() {
        long now = at(2024, 6, 15, 12, 0);
        assertEquals("刚刚", TimeUtils.formatTime(context, now - 59 * 1000L, now));
        assertEquals("刚刚", TimeUtils.formatTime(context, now + 5 * 60 * 1000L, now));
        assertEquals("1分钟前", TimeUtils.formatTime(context, now - 60 * 1000L, now));
        assertEquals("59分钟前", TimeUtils.formatTime(context, at(2024, 6, 15, 11, 1), now));
        assertEquals("1小时前", TimeUtils.formatTime(context, at(2024, 6, 15, 11, 0), now));
        assertEquals("23小时前", TimeUtils.formatTime(context, at(2024, 6, 14, 12, 1), now));
    }

    @Test
    public void olderTimesShowYesterdayOrDate() {
        long now = at(2024, 6, 15, 12, 0);
        assertEquals("昨天 08:30", TimeUtils.formatTime(context, at(2024, 6, 14, 8, 30), now));
        assertEquals("06-13 23:59", TimeUtils.formatTime(context, at(2024, 6, 13, 23, 59), now));
        assertEquals("2023-12-31", TimeUtils.formatTime(context, at(2023, 12, 31, 22, 0), now));
        // 1 月 1 日的“昨天”在上一年
        assertEquals("昨天 10:00", TimeUtils.formatTime(context, at(2023, 12, 31, 10, 0), at(2024, 1, 1, 11, 0)));
    }
}
