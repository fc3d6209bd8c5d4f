/*
 * Runtime exception that carries an ErrorCode with its message. Constructors without a code use
 * ErrorCode.INNER_ERROR, and those without a message take the code's own message.
 */
package com.garlania.uav.lib.exception;

import com.garlania.uav.lib.constant.ErrorCode;

/**
 * 自定义业务异常
 */
public class CustomizedException extends RuntimeException {

    private final ErrorCode errorCode;

    public CustomizedException(String message) {
        this(ErrorCode.INNER_ERROR, message);
    }

    public CustomizedException(String message, Throwable cause) {
        this(ErrorCode.INNER_ERROR, message, cause);
    }

    /**
     * A null errorCode makes getMessage throw NullPointerException before this exception is built.
     */
    public CustomizedException(ErrorCode errorCode) {
        this(errorCode, errorCode.getMessage());
    }

    public CustomizedException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CustomizedException(ErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public CustomizedException(ErrorCode errorCode, Throwable cause) {
        this(errorCode, errorCode.getMessage(), cause);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
