/*
 * Picks a client IP for a servlet request by checking proxy headers in a fixed order, skipping
 * blank or "unknown" values, and falling back to the socket's remote address.
 */
package com.garlania.uav.lib.util;

import javax.servlet.http.HttpServletRequest;

/**
 * IP地址工具类
 */
public final class IpUtil {

    private static final String UNKNOWN = "unknown";
    private static final String[] HEADERS = {"X-Forwarded-For", "Proxy-Client-IP", "WL-Proxy-Client-IP",
            "HTTP_CLIENT_IP", "HTTP_X_FORWARDED_FOR", "X-Real-IP"};

    private IpUtil() {
    }

    /**
     * 获取请求的客户端IP，经过代理时取第一个地址
     */
    public static String getIpAddress(HttpServletRequest request) {
        for (String header : HEADERS) {
            String ip = request.getHeader(header);
            if (StringUtil.isNotBlank(ip) && !UNKNOWN.equalsIgnoreCase(ip)) {
                return ip.split(",")[0].trim();
            }
        }
        return request.getRemoteAddr();
    }
}
