package com.garlania.uav.common.constant;

/**
 * 常量类
 */
public interface IConstants {
    /* 操作提示语  --Start */
    String OPERATION_PROMPT_SUCCESS = "操作成功";
    String OPERATION_PROMPT_FAIL = "操作失败";
    /*操作提示语 ----- End */

    String UNKNOWN_SESSION = "会话失效，请重新登录";

    String EMPTY_STR = "";

    /* 加密算法  --Start */
    String SHA1 = "SHA-1";
    String MD5 = "MD5";
    /* 加密算法 --- END */

    /*用户创建时的默认密码  --Start */
    String DEFAULT_PWD = "123456";
    /*用户创建时的默认密码  --END */

    /*用户密码盐长度及迭代次数  --Start */
    Integer SALT_SIZE = 8;
    /**
     * Declared as Integer, these are not compile-time constants, so they cannot serve as
     * annotation values or switch labels.
     */
    Integer SHA_ITERATION_NUM = 1024;
    /*用户密码盐长度及迭代次数  --END */

    /* 秘钥  --Start */
    String DECRYPT_KEY = "DECRYPT_KEY_PLACEHOLDER";
    /* 秘钥 --- END */

    /*公共标识声明  --Start */
    Short ZERO = 0;
    /**
     * VALID and SUCCESS alias this same boxed value; compare against them with equals, as with any
     * Short.
     */
    Short ONE = 1;

    Short VALID = ONE;
    Short INVALID = ZERO;

    Short SUCCESS = ONE;
    Short FAIL = ZERO;

    /* 设置默认的分页数据  --Start */
    Integer DEFAULT_PAGE = 1;
    /**
     * Pages start at 1, not 0, with 20 rows each by default.
     */
    Integer DEFAULT_PAGE_SIZE = 20;
    /*设置默认的分页数据  --END */

    /*用户状态说明  --Start */
    //用户锁定 - - 是
    short USER_LOCKED_YES = ZERO;
    //用户锁定 - - 否
    short USER_LOCKED_NO = ONE;
    /* 用户状态说明 ---END */

    // 用户会话
    String SESSION_USER_KEY = "user";

    //job状态  --Start
    //未运行
    short JOB_STATUS_NOT_RUNNING = 0;
    //控制状态  --- 运行中
    short JOB_STATUS_RUNNING = 1;

    //控制状态  --- 暂停中
    short JOB_STATUS_PAUSE = 2;

    //控制状态 --- 停用
    short JOB_STATUS_DISABLED = 3;

    //状态  --- 删除
    short JOB_STATE_DELETE = 4;

    //job状态  --END

    //WEB SOCKET 会话key
    String WEB_SOCKET_SESSION_KEY = "SOCKET_SESSION_USER";
    //用户对应角色KEY
    String USER_ROLE_SESSION_KEY = "USER_ROLE";

    //用户对应权限KEY
    String USER_PERMISSIONS_SESSION_KEY = "USER_PERMISSIONS";

    /*缓存区域  -----Start*/
    String CACHE_NAMESPACE_SESSION = "session:";
    /**
     * Only the session and global namespaces end in a colon; the other cache names carry no
     * separator.
     */
    String CACHE_NAMESPACE_GLOBAL = "global:";
    //用户相关缓存
    String CACHE_NAMESPACE_USER = "user";
    //部门相关缓存
    String CACHE_NAMESPACE_ORG= "org";
    //系统设置相关缓存
    String CACHE_NAMESPACE_SYS_SETTING = "setting:sys";
    //地图设置相关缓存
    String CACHE_NAMESPACE_MAP_SETTING = "setting:map";

    //字典相关缓存
    String CACHE_NAMESPACE_DICTIONARY="dictionary";

    //权限相关缓存
    String CACHE_PERMISSIONS="permissions";

    // 行政区域-市-缓存
    String CACHE_NAMESPACE_PRO_CITY = "city";

    /*缓存区域  -----END*/

    //权限类型声明 --- 菜单
    String PERMISSION_TYPE_MODULE = "M";
    //权限类型声明 --- 操作
    String PERMISSION_TYPE_OPERATOR = "O";

    //websocket 相关声明 ---start
    String SOCKET_APP_ANNOTATION_DEST = "/app";
    String SOCKET_STOMP_TERMINAL_NAME = "/socket";
    String SOCKET_STOMP_TOPIC_PREFIX = "/topic";
    String SOCKET_STOMP_USER_PREFIX = "/user";
    //websocket 相关声明 ---end

    //请求header中token的参数名称
    String TOKEN_PARAM = "uav-token";

    //符号箭头
    String SYMBOL_ARROW = "➴➵➶➷➸➹➺➻➼➽";
    //符号数字
    String SYMBOL_NUM = "❶❷❸❹❺❻❼❽❾❿";

    /**
     * Full header value including the charset, for setting a response content type directly.
     */
    String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";
}
