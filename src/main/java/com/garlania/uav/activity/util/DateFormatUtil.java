/*
 * Wraps SimpleDateFormat, which is not thread-safe, in a ThreadLocal that builds one instance
 * lazily per thread. Each call returns a new ThreadLocal, so callers should keep and reuse it.
 */
package com.garlania.uav.activity.util;

import java.text.SimpleDateFormat;

/**
 * 线程安全的日期格式
 */
public class DateFormatUtil {

    /**
     * 每个线程一个SimpleDateFormat
     * @param pattern 日期格式
     */
    public static ThreadLocal<SimpleDateFormat> threadLocalDateFormat(String pattern) {
        return ThreadLocal.withInitial(() -> new SimpleDateFormat(pattern));
    }
}
