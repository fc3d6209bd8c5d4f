/*
 * Replaces the JSON error response of Spring Boot's servlet error handling: when a failed request
 * is forwarded to this controller, error builds a RestResponse body and picks the HTTP status. A
 * CustomizedException that is the root cause of a ServletException supplies its own code and
 * message; other exceptions use the message from Spring's error attributes.
 */
package com.garlania.uav.base.controller;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.exception.CustomizedException;

import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.springframework.boot.autoconfigure.web.ErrorProperties;
import org.springframework.boot.autoconfigure.web.servlet.error.BasicErrorController;
import org.springframework.boot.web.error.ErrorAttributeOptions;
import org.springframework.boot.web.servlet.error.DefaultErrorAttributes;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RestErrorController extends BasicErrorController {

    /**
     * Passes newly created default error attributes and error properties to the parent, which uses
     * them in getStatus and getErrorAttributes below.
     */
    public RestErrorController() {
        super(new DefaultErrorAttributes(), new ErrorProperties());
    }

    /**
     * Serves only requests that accept JSON; the parent's HTML handler still answers browser
     * requests.
     */
    @RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> error(HttpServletRequest request) {

        // Default body, kept when a ServletException has no root cause or its root cause is not
        // exactly CustomizedException.
        RestResponse restResponse = new RestResponse(ErrorCode.INNER_ERROR);
        HttpStatus status = getStatus(request);
        //获取异常信息
        Object exObj = request.getAttribute("javax.servlet.error.exception");

        if (exObj instanceof ServletException) {
            ServletException servletException = (ServletException) exObj;
            // The class comparison is exact, so a subclass of CustomizedException falls through
            // and keeps the default body and the status from getStatus.
            if (servletException.getRootCause() != null
                    && CustomizedException.class == servletException.getRootCause().getClass()) {
                CustomizedException cusEx = (CustomizedException) servletException.getRootCause();
                ErrorCode errorCode = cusEx.getErrorCode() == null ? ErrorCode.INNER_ERROR : cusEx.getErrorCode();
                // A null error code falls back to INNER_ERROR, and a null exception message falls
                // back to the error code's own message.
                restResponse = new RestResponse(errorCode.getCode(), cusEx.getMessage() == null ? errorCode.getMessage() : cusEx.getMessage());

                try {
                    //错误码不是有效的HTTP状态码时返回200状态码
                    status = HttpStatus.valueOf(errorCode.getCode());
                }catch(IllegalArgumentException e){
                    // For example, a code of 400 gives HTTP status 400, but a code that is not an
                    // HTTP status makes valueOf throw, so the body is sent with 200.
                    status = HttpStatus.OK;
                }
            }
        } else {
            //获取异常信息错误详情
            Map<String, Object> body = getErrorAttributes(request, getErrorAttributeOptions(request, MediaType.ALL).including(ErrorAttributeOptions.Include.MESSAGE));
            //构建新的错误响应结果
            restResponse = new RestResponse(status.value(), body.get("message").toString());
        }

        return new ResponseEntity(restResponse, status);
    }
}
