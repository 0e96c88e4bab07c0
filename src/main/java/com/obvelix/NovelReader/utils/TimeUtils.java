/*
 * Turns timestamps into display strings: a "yyyy-MM-dd HH:mm:ss" string becomes a coarse Chinese
 * "time ago" label, and epoch-millisecond strings become formatted date-times. The two formatters
 * differ only in time zone. Each call builds its own SimpleDateFormat, so no formatter state is
 * shared between calls.
 */
package com.obvelix.NovelReader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    //Describes how long ago a "yyyy-MM-dd HH:mm:ss" time (GMT+08) was, relative to now
    public static String getTimeString(String timestr) {
        String result;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String nowstr = formatter.format(new Date());
        // Fields are compared at fixed character offsets, so timestr must follow the same layout,
        // and a shorter string throws StringIndexOutOfBoundsException.
        int yeardiff = Integer.parseInt(nowstr.substring(0, 4)) - Integer.parseInt(timestr.substring(0, 4));
        int monthdiff = Integer.parseInt(nowstr.substring(5, 7)) - Integer.parseInt(timestr.substring(5, 7));
        int daydiff = Integer.parseInt(nowstr.substring(8, 10)) - Integer.parseInt(timestr.substring(8, 10));
        int hourdiff = Integer.parseInt(nowstr.substring(11, 13)) - Integer.parseInt(timestr.substring(11, 13));
        int minutediff = Integer.parseInt(nowstr.substring(14, 16)) - Integer.parseInt(timestr.substring(14, 16));
        if (yeardiff > 1) {
            result = yeardiff + "年前";
        } else if (yeardiff == 1) {
            // Borrowing happens one unit deep only: month 1 now against month 11 of the previous
            // year gives monthdiff -10, reported as 2个月前.
            if (monthdiff < 0) {
                result = (monthdiff + 12) + "个月前";
            } else {
                result = "1年前";
            }
        } else if (monthdiff > 1) {
            result = monthdiff + "个月前";
        } else if (monthdiff == 1) {
            if (daydiff < 0) {
                // Every month is counted as 31 days, so this day count is approximate.
                result = (daydiff + 31) + "天前";
            } else {
                result = "1个月前";
            }
        } else if (daydiff > 1) {
            result = daydiff + "天前";
        } else if (daydiff == 1) {
            if (hourdiff < 0) {
                result = (hourdiff + 24) + "小时前";
            } else {
                result = "1天前";
            }
        } else if (hourdiff > 1) {
            result = hourdiff + "小时前";
        } else if (hourdiff == 1) {
            if (minutediff < 0) {
                result = (minutediff + 60) + "分钟前";
            } else {
                result = hourdiff + "小时前";
            }
        } else {
            if (minutediff > 0) {
                result = minutediff + "分钟前";
            } else {
                result = "刚刚更新";
            }
        }
        return result;
    }

    public static String timedate(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // time must be decimal epoch milliseconds, or Long.valueOf throws NumberFormatException,
        // and the output uses the JVM's default time zone.
        long lcc = Long.valueOf(time);
        String times = sdr.format(new Date(lcc));
        return times;
    }

    //获取数据库时间
    public static String dbtimedate(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Pinning GMT+08 matches the zone getTimeString assumes, whatever the server's default
        // zone is.
        sdr.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        long lcc = Long.valueOf(time);
        String times = sdr.format(new Date(lcc));
        return times;
    }
}
