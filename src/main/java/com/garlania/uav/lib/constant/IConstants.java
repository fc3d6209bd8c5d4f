/*
 * Gathers application-wide constants: prompt texts, hash algorithm names and password settings,
 * status flags, paging defaults, session keys, WebSocket destinations and HTTP header names. As
 * interface fields they are implicitly public, static and final.
 */
package com.garlania.uav.lib.constant;

/**
 * 接口常量类
 */
public interface IConstants {
    // 操作提示
    /** 操作正常，成功 */
    String OPERATION_PROMPT_SUCCESS = "操作成功";
    /** 操作正常，失败 */
    String OPERATION_PROMPT_FAIL = "操作失败";
    /** 未知会话错误 */
    String UNKNOWN_SESSION = "会话失效，请重新登录";

    /** 空字符串 */
    String EMPTY_STR = "";

    /** 指定 SHA-1 算法 */
    String SHA1 = "SHA-1";
    /** 指定 SHA-256 算法 */
    String SHA256 = "SHA-256";
    /** 指定 MD5 算法 */
    String MD5 = "MD5";
    /** 默认密码 */
    String DEFAULT_PWD = "<DEFAULT_PASSWORD>";
    /** 默认密码长度 */
    int DEFAULT_PWD_LEN = 8;
    /** 盐长度 */
    Integer SALT_SIZE = 8;;
    /** SHA_ITERATION_NUM */
    Integer SHA_ITERATION_NUM = 1024;
    String DECRYPT_KEY = "<DECRYPT_KEY>";

    /**
     * Boxed Short values; the flags below reuse these same objects, so VALID, SUCCESS and ONE are
     * one instance.
     */
    Short ZERO = 0;
    Short ONE = 1;

    Short VALID = ONE;
    Short INVALID = ZERO;

    Short SUCCESS = ONE;
    Short FAIL = ZERO;

    /**
     * Paging starts at page 1 with 20 rows per page.
     */
    Integer DEFAULT_PAGE = 1;
    Integer DEFAULT_PAGE_SIZE = 20;

    /**
     * Unboxed from ZERO and ONE, so a locked user is 0 and an unlocked one is 1, the reverse of
     * VALID.
     */
    short USER_LOCKED_YES = ZERO;
    short USER_LOCKED_NO = ONE;

    String SESSION_USER_KEY = "user";

    /**
     * Job states run from 0 to 4, from not running to deleted.
     */
    short JOB_STATUS_NOT_RUNNING = 0;
    short JOB_STATUS_RUNNING = 1;
    short JOB_STATUS_PAUSE = 2;
    short JOB_STATUS_DISABLED = 3;
    short JOB_STATE_DELETE = 4;

    String WEB_SOCKET_SESSION_KEY = "SOCKET_SESSION_USER";

    /** session key:用户角色 */
    String USER_ROLE_SESSION_KEY = "USER_ROLE";

    /** session key:用户权限列表 */
    String USER_PERMISSIONS_SESSION_KEY = "USER_PERMISSIONS";

    /** 权限类型:M-Permission */
    String PERMISSION_TYPE_MODULE = "M";
    /** 权限类型:O-Permission */
    String PERMISSION_TYPE_OPERATOR = "O";

    /**
     * 应用程序发送消息（/app）
     */
    String SOCKET_APP_ANNOTATION_DEST = "/app";

    /**
     * Websocket协议终端名称
     */
    String SOCKET_STOMP_TERMINAL_NAME = "/socket";

    /**
     * 代理地址前缀，一个是“/topic”，用来把消息广播到所有已经连接的客户端上的通道，
     * 另一个是“/user”
     */
    String SOCKET_STOMP_TOPIC_PREFIX = "/topic";
    String SOCKET_STOMP_USER_PREFIX = "/user";

    /**
     * Each string holds ten symbol characters.
     */
    String SYMBOL_ARROW = "➴➵➶➷➸➹➺➻➼➽";
    String SYMBOL_NUM = "❶❷❸❹❺❻❼❽❾❿";


    /**
     * 响应请求用
     */

    String UTF_CHARSET = "UTF-8";

    /**
     * Carries the same UTF-8 charset as UTF_CHARSET.
     */
    String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";


    /**
     * HTTP HEAD
     */
    String ALLOW_ORIGIN = "Access-Control-Allow-Origin";
    String ALLOW_HEADERS = "Access-Control-Allow-Headers";
    //访问控制中包含http许可方法
    String ALLOW_METHODS = "Access-Control-Allow-Methods";
    /**
     * A single comma-separated value for the Allow-Methods header.
     */
    String ALLOW_METHODS_VAL = "GET,POST,DELETE,PUT,OPTIONS,HEAD";
    //允许浏览器读取的响应头
    String EXPOSE_HEADERS = "access-control-expose-headers";

    /**
     * Header name for the auth token.
     */
    String HEADER_TOKEN_FIELD = "x-auth-token";
    //用户认证 id_token
    String ID_TOKEN = "id_token";
    //允许客户端类库获取接口权限组件生成的访问令牌
    String ACCESS_TOKEN = "access_token";
    //允许客户端类库获取用于刷新已生成令牌的刷新令牌
    String REFRESH_TOKEN = "refresh_token";
}
