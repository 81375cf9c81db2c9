package com.galrelix.util;

import android.os.Handler;
import android.os.Looper;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;

public class KSMGAMETimes {

    /**
     * Equals 86,400,000, which still fits in an int before it is widened to long.
     */
    public static final long Day_Millis = 24 * 60 * 60 * 1000;
    public static final long Hour_Millis = 60 * 60 * 1000;

    /**
     * 获取当前毫秒
     */
    public static long CurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Unix 时间戳 计算相差天数
     */
    public static long DiffDays(long startMillis) {
        // Truncated elapsed time, not calendar days. For example, 47 hours gives 1.
        return (System.currentTimeMillis() - startMillis) / Day_Millis;
    }

    /**
     * Unix 时间戳 计算相差天数
     *
     * 在整天数上 +1，再判断最终的一天的日子是否一样，不一样再 +1 天
     */
    public static long DiffDays2(long startMillis) {
        // Counts the start day as day 1. Example: start at 23:00 on the 1st and now 01:00 on the
        // 3rd is 26 hours, so diff becomes 2. Then start plus one day falls on the 2nd, which is
        // not the 3rd, so the result is 3.
        long currentMillis = System.currentTimeMillis();
        long diff = (currentMillis - startMillis) / Day_Millis;
        diff += 1;
        Date startDate = new Date(startMillis + (diff - 1) * Day_Millis);
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        // Only the day of month is compared, using the default time zone.
        int startDay = startCal.get(Calendar.DATE);

        Date currentDate = new Date(currentMillis);
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentDate);
        int endDay = currentCal.get(Calendar.DATE);

        //当天数不同时，diff+1
        if (startDay != endDay) {
            diff += 1;
        }

        return diff;
    }

    /**
     * Unix 时间戳 计算相差毫秒数
     */
    public static long DiffTimeMillis(long startMillis) {
        return System.currentTimeMillis() - startMillis;
    }

    /**
     * \~chinese
     * 时间对比
     * 判断当前时间是否晚于输入时间
     * 最小单位天
     * \~english
     * \param year 年
     * \param month 月 1月是1 12月是12
     * \param dayOfMonth 日
     */
    public static boolean IsAfter(int year, int month, int dayOfMonth) {
        // Strictly later, so today itself gives false. An impossible date throws
        // DateTimeException.
        return LocalDate.now().isAfter(LocalDate.of(year, month, dayOfMonth));
    }

    /**
     * 延迟在当前线程调用
     *
     * @param run Runnable
     * @param delayMillis long
     */
    public static void PostDelayed(Runnable run, long delayMillis) {
        // Uses the calling thread's Looper. On a thread without one, the Handler constructor
        // throws.
        new Handler().postDelayed(run, delayMillis);
    }

    /**
     * 延迟在主线程调用
     *
     * @param run Runnable
     * @param delayMillis long
     */
    public static void PostMainDelayed(Runnable run, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(run, delayMillis);
    }
}
