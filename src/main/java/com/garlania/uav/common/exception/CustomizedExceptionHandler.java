/*
 * Turns exceptions thrown from controllers into ResponseResult bodies built from an ErrorCode's
 * code and a message, so clients get one result shape for routing, parameter, method, media-type,
 * upload and application errors. Spring picks the handler whose declared exception type is closest
 * to the thrown one, so the Exception handler at the end only gets what no narrower handler
 * matches. Only the not-found handler sets an HTTP status; the others carry no @ResponseStatus, so
 * the error shows only in the body's code.
 */
package com.garlania.uav.common.exception;

import com.garlania.uav.common.constant.ErrorCode;
import com.garlania.uav.common.constant.ResponseResult;

import org.springframework.http.HttpStatus;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.multipart.MultipartException;
import org.springframework.web.servlet.NoHandlerFoundException;
import org.springframework.web.util.NestedServletException;

/**
 * 异常统一处理类
 */
@ControllerAdvice
public class CustomizedExceptionHandler {

    /**
     * 请求资源未找到异常;404资源不存在
     * @param e
     * @return
     */
    @ResponseBody
    @ResponseStatus(HttpStatus.NOT_FOUND)
    @ExceptionHandler(value = { NoHandlerFoundException.class})
    public ResponseResult notFound(NoHandlerFoundException e) {
        return new ResponseResult(ErrorCode.HTTP_STATE_404.getCode(), ErrorCode.HTTP_STATE_404.getMessage());
    }

    /**
     * 缺少请求参数异常处理
     * @param e
     * @return
     */
    @ResponseBody
    @ExceptionHandler(value = { MissingServletRequestParameterException.class})
    public ResponseResult missingParam(MissingServletRequestParameterException e) {
        // The missing parameter's name is appended to the fixed message, so a request without
        // parameter id yields that message followed by " = id".
        return new ResponseResult(ErrorCode.PARAM_MISSING.getCode(), ErrorCode.PARAM_MISSING.getMessage()+" = "+e.getParameterName());
    }

    /**
     * 请求资源未找到异常;404页面不存在
     * @param e
     * @return
     */
    @ResponseBody
    @ExceptionHandler(value = { NestedServletException.class})
    public ResponseResult notTemplate(NestedServletException e) {
       // Every NestedServletException is reported with the 404 code and message whatever cause it
       // wraps, since the cause is never inspected.
       return new ResponseResult(ErrorCode.HTTP_STATE_404.getCode(), ErrorCode.HTTP_STATE_404.getMessage());
    }

    /**
     * 请求方法不支持异常。
     * @param e
     * @return
     */
    @ResponseBody
    @ExceptionHandler(value = { HttpRequestMethodNotSupportedException.class})
    public ResponseResult httpRequestMethodNotSupportedException(HttpRequestMethodNotSupportedException e) {
        return new ResponseResult(ErrorCode.REQUEST_METHOD.getCode(), ErrorCode.REQUEST_METHOD.getMessage());
    }

    /**
     * 内容类型不支持异常。
     * @param e
     * @return
     */
    @ResponseBody
    @ExceptionHandler(value = { HttpMediaTypeNotSupportedException.class})
    public ResponseResult httpMediaTypeNotSupportedException(HttpMediaTypeNotSupportedException e) {
        return new ResponseResult(ErrorCode.NOT_SUPPORT_MEDIA.getCode(), ErrorCode.NOT_SUPPORT_MEDIA.getMessage());
    }

    /**
     * 自定义异常的处理
     * @param ex
     * @return
     */
    @ResponseBody
    @ExceptionHandler(value = {CustomizedException.class})
    public ResponseResult customizedException(CustomizedException ex) {
        // The code comes from the exception's ErrorCode, but the text is the exception's own
        // message, which can differ from that ErrorCode's message.
        return new ResponseResult(ex.getErrorCode().getCode(), ex.getMessage());
    }

    /**
     * 空指针异常
     * @param ex
     * @return
     */
    @ResponseBody
    @ExceptionHandler(value = { NullPointerException.class})
    public ResponseResult nullPointerException(Exception ex) {
        // The stack trace goes to standard error; the client gets only the fixed NULL code and
        // message, not the exception's details.
        ex.printStackTrace();
        return new ResponseResult(ErrorCode.NULL.getCode(), ErrorCode.NULL.getMessage());
    }

    /**
     * 文件上传错误
     * @param ex
     * @return
     */
    @ResponseBody
    @ExceptionHandler(value = { MultipartException.class})
    public ResponseResult multipartException(Exception ex) {
        // Any multipart failure, whatever its cause, maps to the same UPLOAD_ERROR result.
        ex.printStackTrace();
        return new ResponseResult(ErrorCode.UPLOAD_ERROR.getCode(), ErrorCode.UPLOAD_ERROR.getMessage());
    }

    /**
     * 系统异常 预期以外异常
     * @param ex
     * @return
     */
    @ResponseBody
    @ExceptionHandler(value = {Exception.class})
    public ResponseResult othersException(Exception ex) {
        ex.printStackTrace();
        // Unlike the other handlers, this one sends the raw exception message to the client, which
        // may be null.
        return new ResponseResult(ErrorCode.INNER_ERROR.getCode(), ex.getMessage());
    }

}
