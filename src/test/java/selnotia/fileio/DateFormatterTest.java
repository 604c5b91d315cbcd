package selnotia.fileio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class DateFormatterTest {

    @Test
    public void relativeTimeUpToADayThenTheDate() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateFormatter.formatRelativeTime(now - 30 * 1000L));
        assertEquals("5分钟前", DateFormatter.formatRelativeTime(now - 5 * 60 * 1000L - 1000L));
        assertEquals("3小时前", DateFormatter.formatRelativeTime(now - 3 * 3600 * 1000L - 1000L));

        Calendar cal = Calendar.getInstance();
        cal.set(2020, Calendar.MARCH, 7, 10, 0);
        assertEquals("2020-03-07", DateFormatter.formatRelativeTime(cal.getTimeInMillis()));
        assertEquals("2020-03-07", DateFormatter.formatTimestampDate(cal.getTimeInMillis()));
    }
}
