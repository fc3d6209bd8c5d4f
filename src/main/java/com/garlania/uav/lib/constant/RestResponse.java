/*
 * Wraps a response code, message and optional data payload; each constructor fills the leading
 * fields and leaves the rest null.
 */
package com.garlania.uav.lib.constant;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 统一响应实体
 */
@Data
@NoArgsConstructor
public class RestResponse {

    /** 响应编码 */
    private Integer code;

    /** 响应消息 */
    private String message;

    /** 响应数据 */
    private Object data;

    public RestResponse(Integer code) {
        this.code = code;
    }

    public RestResponse(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public RestResponse(Integer code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Takes the code and message from the ErrorCode and leaves data null.
     */
    public RestResponse(ErrorCode errorCode) {
        this(errorCode.getCode(), errorCode.getMessage());
    }
}
