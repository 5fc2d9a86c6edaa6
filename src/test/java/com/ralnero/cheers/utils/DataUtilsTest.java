/*
 * Unit tests of three DataUtils formatters: a countdown from milliseconds, a date shown relative
 * to now, and the month and day of a date string, each also checked on input it cannot use.
 */
package com.ralnero.cheers.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class DataUtilsTest {

    @Test
    public void countdownSplitsHoursMinutesSeconds() {
        // 3725000 ms is 3725 s, that is 1 h, 2 min and 5 s, giving "01:02:05".
        assertEquals("01:02:05", DataUtils.getCountTimeByLong(3725000));
        // A negative duration comes out as all zeros.
        assertEquals("00:00:00", DataUtils.getCountTimeByLong(-5000));
        // 360000000 ms is 100 h, so the hours field grows past two digits.
        assertEquals("100:00:00", DataUtils.getCountTimeByLong(360000000L));
    }

    @Test
    public void ruleDateIsRelativeToNow() {
        // Same pattern as the strings DataUtils parses, so that times generated now go through the
        // same format.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertNull(DataUtils.formatDateForRule(null));
        assertEquals("刚刚", DataUtils.formatDateForRule(format.format(new Date())));
        // 150000 ms is 2.5 minutes, and the expected "2" shows that the minutes are truncated.
        assertEquals("2分钟前", DataUtils.formatDateForRule(format.format(new Date(System.currentTimeMillis() - 150000))));
        String future = format.format(new Date(System.currentTimeMillis() + 3600000));
        // A time in the future is returned unchanged, not made relative.
        assertEquals(future, DataUtils.formatDateForRule(future));
    }

    @Test
    public void monthDayOfAnUnparseableDateIsEmpty() {
        assertEquals("03月07日", DataUtils.getDateFormatMD("2018-03-07 10:00:00"));
        // An unparseable string gives an empty result, not an exception.
        assertEquals("", DataUtils.getDateFormatMD("not a date"));
    }
}
