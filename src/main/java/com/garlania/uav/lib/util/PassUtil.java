/*
 * Generates random alphanumeric strings of a requested length, drawing each character uniformly
 * from 62 letters and digits with one shared SecureRandom.
 */
package com.garlania.uav.lib.util;

import java.security.SecureRandom;

/**
 * 随机密码工具类
 */
public final class PassUtil {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private PassUtil() {
    }

    /**
     * 生成指定长度的随机密码（字母与数字）
     */
    public static String genRandomPassword(int length) {
        // A length of 0 returns an empty string; a negative length makes the StringBuilder
        // constructor throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
