/*
 * Wraps fastjson's static JSON API: toJson and its alias toString serialize an object,
 * parseToObject binds text to a class and turns any runtime parse failure into a
 * CustomizedException with ErrorCode.DATA_PARSE_ERROR, while parseJSONObject lets fastjson's
 * exceptions pass through unchanged.
 */
package com.garlania.uav.lib.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

/**
 * JSON工具类（fastjson）
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * 对象转JSON字符串
     */
    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * 对象转JSON字符串
     */
    public static String toString(Object obj) {
        return toJson(obj);
    }

    /**
     * JSON字符串转对象，格式错误时抛出CustomizedException
     */
    public static <T> T parseToObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            // The fastjson message is forwarded and the original exception kept as the cause.
            throw new CustomizedException(ErrorCode.DATA_PARSE_ERROR, e.getMessage(), e);
        }
    }

    /**
     * JSON字符串转JSONObject
     */
    public static JSONObject parseJSONObject(String json) {
        return JSON.parseObject(json);
    }
}
