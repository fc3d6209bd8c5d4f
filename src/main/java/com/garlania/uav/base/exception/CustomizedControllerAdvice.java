/*
 * Turns exceptions thrown by controllers into RestResponse bodies that carry an ErrorCode code and
 * a message, and adds CORS headers to each body written through a message converter. Spring picks
 * the handler whose exception type is closest to the thrown one, so a handler for a subclass, such
 * as NestedServletException or NullPointerException, takes precedence over ServletException or the
 * Exception catch-all. Because supports returns true, beforeBodyWrite runs both for normal
 * controller bodies and for the RestResponse values built by the handlers here.
 */
package com.garlania.uav.base.exception;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.StringUtil;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.http.server.ServletServerHttpResponse;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.multipart.MultipartException;
import org.springframework.web.servlet.NoHandlerFoundException;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;
import org.springframework.web.util.NestedServletException;

/**
 * 统一异常处理
 */
@ControllerAdvice
public class CustomizedControllerAdvice implements ResponseBodyAdvice<Object> {

    /**
     * Only the multipart handler writes through this logger; the other handlers print stack traces
     * to standard error or log nothing.
     */
    private static final Logger log = LoggerFactory.getLogger(CustomizedControllerAdvice.class);

    /**
     * 404
     * @param e 未找到处理器的异常
     * @return
     */
    @ResponseBody
    @ResponseStatus(HttpStatus.NOT_FOUND)
    @ExceptionHandler(NoHandlerFoundException.class)
    public RestResponse notFound(NoHandlerFoundException e) {
        // This is the only handler that sets an HTTP status, through @ResponseStatus. The others
        // carry no such annotation, so they report the error only through the code in the body.
        return new RestResponse(ErrorCode.HTTP_STATE_404.getCode(), ErrorCode.HTTP_STATE_404.getMessage());
    }

    /**
     * 缺少请求参数
     * @param e 缺少参数的异常
     * @return
     */
    @ResponseBody
    @ExceptionHandler(MissingServletRequestParameterException.class)
    public RestResponse missingParam(MissingServletRequestParameterException e) {
        // The missing parameter's name is appended to the enum message, so a missing "id" produces
        // the PARAM_MISSING message followed by " = id".
        return new RestResponse(ErrorCode.PARAM_MISSING.getCode(), ErrorCode.PARAM_MISSING.getMessage() + " = " + e.getParameterName());
    }

    /**
     * NestedServletException
     * 处理方式和NoHandlerFoundException基本一致。
     * @param e
     * @return
     */
    @ResponseBody
    @ExceptionHandler(value = NestedServletException.class)
    public RestResponse notTemplate(NestedServletException e) {
        // NestedServletException extends ServletException, so it is matched here rather than in
        // servletException and gets the same 404 code as notFound, though the HTTP status is left
        // as it is.
        return new RestResponse(ErrorCode.HTTP_STATE_404.getCode(), ErrorCode.HTTP_STATE_404.getMessage());
    }

    /**
     * 请求方法错误
     * @param e 请求方法不支持的异常
     * @return
     */
    @ResponseBody
    @ExceptionHandler(HttpRequestMethodNotSupportedException.class)
    public RestResponse httpRequestMethodNotSupportedException(HttpRequestMethodNotSupportedException e) {
        return new RestResponse(ErrorCode.REQUEST_METHOD.getCode(), ErrorCode.REQUEST_METHOD.getMessage());
    }

    /**
     * 请求头content-type错误
     * @param e
     * @return
     */
    @ResponseBody
    @ExceptionHandler(HttpMediaTypeNotSupportedException.class)
    public RestResponse httpMediaTypeNotSupportedException(HttpMediaTypeNotSupportedException e) {
        return new RestResponse(ErrorCode.NOT_SUPPORT_MEDIA.getCode(), ErrorCode.NOT_SUPPORT_MEDIA.getMessage());
    }

    /**
     * 自定义异常
     * @param ex
     * @return
     */
    @ResponseBody
    @ExceptionHandler(CustomizedException.class)
    public RestResponse customizedException(CustomizedException ex) {
        // The code comes from the exception's ErrorCode, but the text is the exception's own
        // message rather than the enum's message.
        return new RestResponse(ex.getErrorCode().getCode(), ex.getMessage());
    }

    /**
     * 空指针
     * @param ex
     * @return
     */
    @ResponseBody
    @ExceptionHandler(NullPointerException.class)
    public RestResponse nullPointerException(Exception ex) {
        ex.printStackTrace();
        // The stack trace goes to standard error, and the client receives only the fixed NULL code
        // and message.
        return new RestResponse(ErrorCode.NULL.getCode(), ErrorCode.NULL.getMessage());
    }

    /**
     * 文件上传异常
     * @param ex
     * @return
     */
    @ResponseBody
    @ExceptionHandler(MultipartException.class)
    public RestResponse multipartException(Exception ex) {
        log.error("文件上传异常", ex);
        // The exception is logged with its stack trace, and the client receives only the fixed
        // UPLOAD_ERROR code and message.
        return new RestResponse(ErrorCode.UPLOAD_ERROR.getCode(), ErrorCode.UPLOAD_ERROR.getMessage());
    }

    /**
     * 其他异常
     * @param ex
     * @return
     */
    @ResponseBody
    @ExceptionHandler(Exception.class)
    public RestResponse othersException(Exception ex) {
        ex.printStackTrace();
        // This is the catch-all for any exception that no more specific handler matches. The raw
        // exception message is returned to the client and may be null.
        return new RestResponse(ErrorCode.INNER_ERROR.getCode(), ex.getMessage());
    }

    /**
     * servlet级别异常
     * @param ex
     * @return
     */
    @ResponseBody
    @ExceptionHandler(ServletException.class)
    public RestResponse servletException(Exception ex) {
        ex.printStackTrace();

        if (ex instanceof CustomizedException) {
            CustomizedException ce = (CustomizedException) ex;
            // The exception's own ErrorCode and message are kept, as in customizedException.
            return new RestResponse(ce.getErrorCode().getCode(), ce.getMessage());
        }
        // Any other ServletException gets INNER_ERROR with its raw message.
        return new RestResponse(ErrorCode.INNER_ERROR.getCode(), ex.getMessage());
    }

    @Override
    public boolean supports(MethodParameter methodParameter, Class<? extends HttpMessageConverter<?>> aClass) {
        // Returning true applies beforeBodyWrite to every response body and converter.
        return true;
    }

    @Override
    public Object beforeBodyWrite(Object body,
                                  MethodParameter methodParameter, MediaType mediaType,
                                  Class<? extends HttpMessageConverter<?>> aClass,
                                  ServerHttpRequest serverHttpRequest, ServerHttpResponse serverHttpResponse) {

        ServletServerHttpRequest serverRequest = (ServletServerHttpRequest) serverHttpRequest;
        ServletServerHttpResponse serverResponse = (ServletServerHttpResponse) serverHttpResponse;

        // Without the underlying servlet objects no header can be read or set, so the body passes
        // through untouched.
        if (serverRequest == null || serverResponse == null || serverRequest.getServletRequest() == null
                || serverResponse.getServletResponse() == null) {
            return body;
        }

        HttpServletRequest request = serverRequest.getServletRequest();
        HttpServletResponse response = serverResponse.getServletResponse();

        // 跨域访问
        if (!response.containsHeader("Access-Control-Allow-Origin")) {
            String origin = request.getHeader("Origin");
            if (origin == null) {
                String referer = request.getHeader("Referer");
                if (referer != null) {
                    int end = referer.indexOf("/", 7);
                    if (end >= 0) {
                        origin = referer.substring(0, end);
                    }
                }
            } else {
                // The caller's Origin is echoed back only when the response has no
                // Access-Control-Allow-Origin header yet.
                response.setHeader("Access-Control-Allow-Origin", origin);
            }
        }

        // header中是否具有权限
        if (!response.containsHeader("Access-Control-Allow-Headers")) {
            // The value is taken from the request header of the same name and copied only when it
            // is not empty.
            String temp = request.getHeader("Access-Control-Allow-Headers");
            if (StringUtil.isNotEmpty(temp)) {
                response.setHeader("Access-Control-Allow-Headers", temp);
            }
        }

        // 允许的请求方法
        if (!response.containsHeader("Access-Control-Allow-Methods")) {
            // This fixed method list is set only when no earlier code has set the header.
            response.setHeader("Access-Control-Allow-Methods", "GET,POST,DELETE,PUT,OPTIONS,HEAD");
        }

        // 允许获取的header字段有哪些
        if (!response.containsHeader("access-control-expose-headers")) {
            // Lists x-auth-token as a header that browser scripts may read from the response.
            response.setHeader("access-control-expose-headers", "x-auth-token");
        }

        // Only headers are changed; the body object is returned as it came in.
        return body;
    }

}
