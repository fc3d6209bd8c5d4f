/*
 * Each constant holds one fixed prefix string, set once by the constructor and returned unchanged
 * by getPrefix.
 */
package com.garlania.uav.cache.redis.constant;

/**
 * 缓存命名空间
 */
public enum CacheNamespaceEnum {
    /** 全局 */
    GLOBAL("global:"),
    /** 用户 */
    USER("user"),
    /** 组织 */
    ORG("org"),
    /** 权限 */
    PERMISSIONS("permissions"),
    /** 行政区域-市 */
    PRO_CITY("city"),
    /** 系统设置 */
    SYS_SETTING("setting:sys"),
    /** 字典 */
    DICTIONARY("dictionary"),
    /** 接口用户 */
    API_USER("global:apiUser"),
    /** 登录失败计数 */
    LOGIN_COUNTER("login:counter:"),
    /** 令牌黑名单 */
    TOKEN_BLACKLIST("token:blacklist"),
    /** 在线用户 */
    ONLINE_USER("online:user");

    /**
     * Stored verbatim, so only GLOBAL and LOGIN_COUNTER end with a colon, and API_USER and
     * SYS_SETTING hold a colon inside.
     */
    private final String prefix;

    CacheNamespaceEnum(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
