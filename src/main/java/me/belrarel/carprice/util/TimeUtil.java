/*
 * Turns a stored millisecond timestamp into short display text relative to now, using the device's
 * local time of day. format picks a bucket by comparing against the start of today. Today's times
 * get relative text from getTimeFormatText, the two previous days get fixed labels, and older
 * times get a yyyy-MM-dd date.
 */
package me.belrarel.carprice.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour =  60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    /**
     * Months count as 31 days and years as 12 such months (372 days), so these units are
     * approximate.
     */
    private static final long month =31 * day;// 月
    private static final long year = 12 * month;// 年

    public static String format(long timeStamp) {
        String timeFormatText = "";

        long currentTime = System.currentTimeMillis();

        // 先把有关今天的时间戳整出来
        Date currentDate = new Date(currentTime);
        // Seconds since local midnight, times 1000, and the current second's milliseconds are
        // subtracted to get today's start. At 14:30:15.250 that is 52,215,250 ms.
        int currentHoursSeconds = currentDate.getHours() * 60 * 60;
        int currentMinutesSeconds = currentDate.getMinutes() * 60;
        int currentSeconds = currentDate.getSeconds();
        int todayPassedTimeMillis = (currentHoursSeconds + currentMinutesSeconds + currentSeconds) * 1000;
        long todayStartTimeMillis = currentTime - todayPassedTimeMillis - currentTime % 1000;

        // A timestamp later than now also lands here, and it comes back as just-now text because
        // its difference is negative.
        if (timeStamp >= todayStartTimeMillis) {// 在今天
            timeFormatText = getTimeFormatText(timeStamp);
        } else if (timeStamp >= todayStartTimeMillis - day) {// 在昨天
            timeFormatText = "昨天";
        } else if (timeStamp >= todayStartTimeMillis - 2 * day) {// 前天
            timeFormatText = "前天";
        } else {// 超过两天
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            timeFormatText = simpleDateFormat.format(new Date(timeStamp));
        }

        return timeFormatText;
    }

    /**
     * 将相对时间转化为 【n年/月/日/小时/分钟前】的形式
     */
    public static String getTimeFormatText(long timestamp) {

        long diff = new Date().getTime() - timestamp;
        // Each check is strictly greater, so a difference of exactly 60000 ms still gives the
        // just-now text, while 5,400,000 ms (90 minutes) passes the hour check and gives 1 hour
        // ago.
        if (diff > year) {
            return diff / year + "年前";
        }
        if (diff > month) {
            return diff / month + "个月前";
        }
        if (diff > day) {
            return diff / day + "天前";
        }
        if (diff > hour) {
            return diff / hour + "小时前";
        }
        if (diff > minute) {
            return diff / minute + "分钟前";
        }
        return "刚刚";
    }
}
