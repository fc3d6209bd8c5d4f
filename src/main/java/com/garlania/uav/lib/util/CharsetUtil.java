/*
 * Holds a shared UTF-8 Charset constant, and its private constructor prevents instances.
 */
package com.garlania.uav.lib.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 字符集工具类
 */
public final class CharsetUtil {

    public static final Charset CHARSET_UTF_8 = StandardCharsets.UTF_8;

    private CharsetUtil() {
    }
}
