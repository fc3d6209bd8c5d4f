/*
 * Formats dates as strings and shifts them by whole days, leaving the shift to commons-lang3.
 */
package com.garlania.uav.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

/**
 * 日期时间工具类
 */
public final class DateTimeUtil {

    private DateTimeUtil() {
    }

    /**
     * 按格式获取当前时间
     */
    public static String getDate(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /**
     * 按格式格式化日期
     */
    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat is created per call because that class is not thread-safe; an
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 格式化为yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 日期加减天数
     */
    public static Date addDays(Date date, int days) {
        // Returns a new Date, and negative days move it backward.
        return DateUtils.addDays(date, days);
    }
}
