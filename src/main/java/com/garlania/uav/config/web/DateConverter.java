/*
 * Converts a request parameter to a Date, reading an all-digit value as epoch milliseconds and any
 * other value with the one pattern whose length matches.
 */
package com.garlania.uav.config.web;

import org.springframework.core.convert.converter.Converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 请求参数日期转换：yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd、yyyy-MM 或毫秒时间戳
 */
public class DateConverter implements Converter<String, Date> {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"};

    @Override
    public Date convert(String source) {
        // Blank input yields null rather than an error.
        String value = source.trim();
        if (value.isEmpty()) {
            return null;
        }
        // "0" gives the epoch start. Digits beyond the long range make parseLong throw
        // NumberFormatException.
        if (value.matches("^\\d+$")) {
            return new Date(Long.parseLong(value));
        }
        for (String pattern : PATTERNS) {
            // The pattern lengths are 19, 16, 10 and 7, so at most one pattern is tried. A failed
            // parse breaks out of the loop and ends in IllegalArgumentException.
            if (value.length() == pattern.length()) {
                try {
                    // A new formatter is made on each call, because SimpleDateFormat is not
                    // thread-safe.
                    return new SimpleDateFormat(pattern).parse(value);
                } catch (ParseException e) {
                    break;
                }
            }
        }
        throw new IllegalArgumentException("无效的日期格式：" + source);
    }
}
