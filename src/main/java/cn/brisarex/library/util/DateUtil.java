/*
 * Static helpers that format millisecond times and compare calendar days, using the default time
 * zone and locale.
 */
package cn.brisarex.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，均按本地时区
 */
public class DateUtil {

    /**
     * 毫秒时间转成 yyyy-MM-dd HH:mm:ss
     */
    public static String millisToYMDHMS(long millis) {
        // A new SimpleDateFormat is made on each call, because that class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 两个毫秒时间是否在同一天（年、月、日相同）
     */
    public static boolean isSameDay(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        // Year plus day of year identifies a calendar day: 31 December and 1 January differ in
        // both, and the same date in two different years differs in year.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 日期转成 yyyy-MM-dd
     */
    public static String dateToYMD(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
