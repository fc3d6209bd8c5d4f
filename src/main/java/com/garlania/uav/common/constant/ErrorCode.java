/*
 * Fixed set of error codes, each pairing a numeric code with a Chinese message; HTTP-status
 * entries take their numbers from HttpCode, the rest use grouped ranges such as 2xxxx for
 * database, 3xxxx for parameters, 6xxxx for scheduled jobs and 9xxxx for outbound HTTP calls.
 */
package com.garlania.uav.common.constant;

public enum ErrorCode {
    /************ HTTP状态码 **************/
    HTTP_STATE_404(HttpCode.HTTP_STATUS_404, "请求的资源不存在"),
    INNER_ERROR(HttpCode.HTTP_STATUS_500, "服务器内部异常"),

    /************ 自动化生成代码 **************/
    MAPPER_GEN_ERROR(601, "持久层代码生成异常"),
    /**
     * Codes are not unique: this and the next constant share 601 with MAPPER_GEN_ERROR, so a
     * lookup by code cannot tell them apart; compare the constant itself.
     */
    SERVICE_GEN_ERROR(601, "业务层代码生成异常"),
    CONTROLLER_GEN_ERROR(601, "控制层代码生成异常"),

    /************ 通用错误 **************/
    DB_QUERY(20001, "数据库查询记录异常"),
    DB_UPDATE(20002, "数据库更新记录异常"),
    DB_INSERT(20003, "数据库插入记录异常"),
    DB_DELETE(20004, "数据库删除记录异常"),

    PARAM_ERROR(30000, "参数错误"),
    PARAM_NULL(30001, "参数为空"),
    PARAM_TYPE(30002, "参数类型非法"),
    PARAM_LONG(30003, "参数超长"),
    PARAM_MISSING(30004, "参数缺失"),
    REQUEST_METHOD(30005, "请求方式错误"),
    /**
     * Shares 30005 with REQUEST_METHOD, so the two differ only by message.
     */
    NOT_SUPPORT_MEDIA(30005, "不支持的媒体类型"),
    NULL(30006, "空指针异常"),
    DATA_IS_NULL(30007, "数据为空"),
    DATA_PARSE_ERROR(30008, "数据解析错误"),

    NO_AUTH(40001, "权限不足"),
    NO_SESSION(40002, "会话失效"),

    /************ 定时任务 **************/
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

    /************ 消息服务 **************/
    MSG_SEND_ERROR(70001, "消息发送异常"),
    SMS_SEND_ERROR(70002, "短信发送异常"),

    /***************** 文件服务 **********************/
    UPLOAD_ERROR(80001, "文件上传异常"),

    /***************** HTTP请求相关 **********************/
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
    ;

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
     * Each constant exists once per class loader, so this changes the code every later caller
     * sees; e.g. setting HTTP_STATE_404 to 410 makes all later getCode calls on it return 410.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Produces e.g. ErrorCode {code=404, message='请求的资源不存在'} for HTTP_STATE_404; it replaces
        // the default toString, so the constant name is not printed.
        return "ErrorCode {code=" + code + ", message='" + message + '\'' + '}';
    }
}
