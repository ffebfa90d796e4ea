/*
 * Checks TimeUtil's labels against the clock: a relative text for moments today, named days for
 * yesterday and the day before, then a yyyy-MM-dd date.
 */
package me.belrarel.carprice.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtilTest {

    private static final long MINUTE = 60 * 1000;

    @Test
    public void todayIsRelativeThenDaysThenDates() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtil.format(now));
        // 5 min 1 s back still reads 5 minutes and 150 min reads 2 hours, so both round down.
        assertEquals("5分钟前", TimeUtil.getTimeFormatText(now - 5 * MINUTE - 1000));
        assertEquals("2小时前", TimeUtil.getTimeFormatText(now - 150 * MINUTE));

        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();
        // Offsets from local midnight: 1 min before is yesterday, 25 h before is the day before,
        // and 49 h before is a plain date.
        assertEquals("昨天", TimeUtil.format(today - MINUTE));
        assertEquals("前天", TimeUtil.format(today - 25 * 60 * MINUTE));
        long older = today - 49 * 60 * MINUTE;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(older)), TimeUtil.format(older));
    }
}
