/*
 * Enumerates response error codes, each pairing a number with a Chinese message: HTTP-style
 * statuses, five-digit application codes grouped by leading digit, and smaller API and OTA codes.
 * parseMessage maps a number back to its message by scanning constants in declaration order, so
 * where codes repeat, the earliest constant wins.
 */
package com.garlania.uav.lib.constant;

/**
 * 响应错误码
 */
public enum  ErrorCode {
    // HTTP CODE
    NO_TOKEN(401, "未经授权的请求"), // 未授权的请求
    NO_AUTH(403, "被禁止的请求"), //拒绝执行,被禁止的请求
    HTTP_STATE_404(404, "请求的资源不存在"), //请求的资源不存在

    HTTP_STATUS_500(500, "服务器内部异常"), //服务器内部异常
    HTTP_STATUS_501(501, "服务未实现"), //服务未实现
    HTTP_STATUS_502(502, "服务网关异常"), //服务网关异常
    HTTP_STATUS_503(503, "服务不可用"), //服务不可用
    HTTP_STATUS_504(504, "服务网关异常"), //服务网关异常
    HTTP_STATUS_505(505, "HTTP版本不支持"), //HTTP版本不支持


    // 1xxxx 认证
    SESSION_EXPIRED(10401, "会话已过期"),
    // 105xx 服务器异常
    INNER_ERROR(10500, "服务器内部异常"),
    GATEWAY_ERROR(10502, "网关服务不可达"),
    // 106xx 代码生成
    MAPPER_GEN_ERROR(10601, "持久层代码生成异常"),
    SERVICE_GEN_ERROR(10602, "业务层代码生成异常"),
    CONTROLLER_GEN_ERROR(10603, "控制层代码生成异常"),
    // 2xxxx DB
    DB_QUERY(20001, "数据库查询记录异常"),
    DB_UPDATE(20002, "数据库更新记录异常"),
    DB_INSERT(20003, "数据库插入记录异常"),
    DB_DELETE(20004, "数据库删除记录异常"),
    // 3xxxx parameter
    PARAM_ERROR(30000, "参数错误"),
    PARAM_NULL(30001, "参数为空"),
    PARAM_TYPE(30002, "参数类型非法"),
    PARAM_LONG(30003, "参数超长"),
    PARAM_MISSING(30004, "参数缺失"),
    REQUEST_METHOD(30005, "请求方式错误"),
    /**
     * Shares 30005 with REQUEST_METHOD, which is declared first, so parseMessage(30005) returns
     * the request-method message, never this one.
     */
    NOT_SUPPORT_MEDIA(30005, "不支持的媒体类型"),
    NULL(30006, "空指针异常"),
    DATA_IS_NULL(30007, "数据为空"),
    DATA_PARSE_ERROR(30008, "数据解析错误"),

    // 6xxxx 定时任务
    JOB_ERROR(60000, "定时任务异常"),
    JOB_STATE_UPDATE_ERR(60001, "任务状态更新异常"),
    JOB_CLASS_NOT_FOUND(60002, "任务类不存在"),
    JOB_CHILD_NOT_FOUND(60003, "子任务任务不存在"),
    JOB_CHILD_ILLEGAL(60004, "子任务ID非法"),
    JOB_CRON_ILLEGAL(60005, "Cron格式非法"),
    JOB_ROUTE_STRATEGY_ILLEGAL(60006, "路由策略非法"),
    JOB_BLOCK_STRATEGY_ILLEGAL(60007, "阻塞处理策略非法"),
    JOB_GROUP_ILLEGAL(60008, "任务执行器非法"),
    JOB_ID_NOT_FOUND(60009, "任务ID不存在"),
    // 7xxxx 消息发送相关
    MSG_SEND_ERROR(70001, "消息发送异常"),
    SMS_SEND_ERROR(70002, "短信发送异常"),
    // 8xxxx 文件相关
    UPLOAD_ERROR(80001, "文件上传异常"),
    DOWNLOAD_EXCEL_ERROR(80002, "Excel下载异常"),
    // 9xxxx Http相关
    HTTP_ERROR(90000, "Http请求异常"),
    HTTP_RESPONSE_CODE_INVALID(90001, "Http请求响应码无效"),
    HTTP_CLOSE_EX(90002, "Http资源销毁异常"),
    HTTP_URL_SYNTAX_EX(90003, "Http URI语法异常"),
    HTTP_URL_EMPTY(90004, "Http URI地址为空"),
    HTTP_IO_EX(90005, "Http IO异常"),
    HTTP_REQ_PARAM_NULL(90006, "Http请求参数为空"),
    HTTP_UNSUPPORTED_ENCODING(90007, "不支持的编码"),
    HTTP_PARSE_RS_EX(90008, "Http请求结果解析异常"),
    HTTP_REQ_RESULT_EMPTY(90009, "Http请求结果为空"),
    HTTP_REQ_FAIL(90010, "Http请求失败"),
    // 1000x API相关
    API_AUTH_FAIL(1000, "接口权限不足"),
    API_USER_FAIL(1001, "非法的API用户"),
    API_EXPIRED(1002, "接口授权已过期"),
    API_TOKEN_MISSING(1003, "API授权码缺失"),
    API_SYSTEM_CODE_FAIL(1004, "非法的系统编码"),
    // ota 接口相关
    OTA_VIN_ILLEGAL(101,"鉴权失败，车辆信息不存在"),
    OTA_AUTH_ILLEGAL(102,"鉴权码非法"),
    OTA_SUCCESS(200, "成功"),
    /**
     * Shares 10500 with INNER_ERROR, so parseMessage(10500) yields INNER_ERROR's message, which
     * has the same text.
     */
    OTA_INNER_ERROR(10500, "服务器内部异常"),;


    private Integer code;
    private String message;

    ErrorCode(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Changing a code alters the single shared constant for the whole JVM, and parseMessage then
     * matches the new value.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Like setCode, this rewrites the message every user of the constant sees.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 解析Message
     *
     * @param code
     * @return
     */
    public static String parseMessage(Integer code) {
        // values() returns a fresh array on each call, and the lookup is a linear scan in
        // declaration order.
        ErrorCode[] codes = ErrorCode.values();
        for (ErrorCode ec : codes) {
            // A null argument never matches because equals(null) is false, so it falls through to
            // the null return.
            if (ec.getCode().equals(code)) {
                return ec.getMessage();
            }
        }
        // Null signals an unknown code, so callers must check for it.
        return null;
    }

    @Override
    public String toString() {
        return "ErrorCode {" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
