/*
 * Holds HTTP status numbers as int constants grouped by class (2xx, 3xx, 4xx, 5xx) for use by
 * ErrorCode and other callers.
 */
package com.garlania.uav.common.constant;

/**
 * @desc http状态码
 */
public class HttpCode {

    /**
     * 2XX成功
     **/
    public static final int HTTP_STATUS_200 = 200;

    /**
     * 3XX 重定向
     **/
    public static final int HTTP_STATUS_300 = 300;
    public static final int HTTP_STATUS_301 = 301;
    public static final int HTTP_STATUS_302 = 302;
    public static final int HTTP_STATUS_303 = 303;
    public static final int HTTP_STATUS_304 = 304;
    public static final int HTTP_STATUS_305 = 305;
    public static final int HTTP_STATUS_308 = 308;

    /**
     * 4XX 客户端错误
     **/
    public static final int HTTP_STATUS_400 = 400;
    public static final int HTTP_STATUS_401 = 401;
    public static final int HTTP_STATUS_402 = 402;
    public static final int HTTP_STATUS_403 = 403;
    /**
     * As compile-time constants these values are inlined into classes such as ErrorCode, so
     * changing one here needs those classes recompiled too.
     */
    public static final int HTTP_STATUS_404 = 404;
    public static final int HTTP_STATUS_405 = 405;

    /**
     * 5XX 服务端错误
     **/
    public static final int HTTP_STATUS_500 = 500;
}
