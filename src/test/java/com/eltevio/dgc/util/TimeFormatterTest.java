package com.eltevio.dgc.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {

    @Test
    public void durationIsMinutesAndSecondsUnderAnHour() {
        assertEquals("00:00", TimeFormatter.formatDuration(0));
        assertEquals("03:05", TimeFormatter.formatDuration(185));
        assertEquals("59:59", TimeFormatter.formatDuration(3599));
        // An hour or more adds an unpadded hour field in front, so 3601 s reads 1:00:01.
        assertEquals("1:00:01", TimeFormatter.formatDuration(3601));
    }

    @Test
    public void periodLeavesOutZeroParts() {
        assertEquals("3天", TimeFormatter.formatPeriod(3 * 86400));
        assertEquals("1天2小时", TimeFormatter.formatPeriod(86400 + 2 * 3600 + 30));
        assertEquals("1小时5分钟", TimeFormatter.formatPeriod(3900));
        assertEquals("45分钟", TimeFormatter.formatPeriod(45 * 60));
        // Leftover seconds are dropped, not rounded, so 59 s still shows as 0 minutes.
        assertEquals("0分钟", TimeFormatter.formatPeriod(59));
    }
}
