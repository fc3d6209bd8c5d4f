/*
 * Turns JSON error responses into a RestResponse with a numeric code and a message. When the
 * forwarded exception is a ServletException whose root cause is exactly CustomizedException, its
 * ErrorCode supplies the code, message and possibly the status. Any other error keeps the status
 * found for the request, uses that status as the code, and takes the message from the default
 * error attributes.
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
import org.springframework.boot.web.servlet.error.DefaultErrorAttributes;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ErrorController extends BasicErrorController {
    /**
     * Builds its own DefaultErrorAttributes and default ErrorProperties instead of receiving them
     * as parameters.
     */
    public ErrorController() {
        super(new DefaultErrorAttributes(), new ErrorProperties());
    }

    @RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> error(HttpServletRequest request) {
        RestResponse restResponse = null;
        HttpStatus status = getStatus(request);
        // An exception that is not a ServletException, or none, takes the generic branch below.
        Object exObj = request.getAttribute("javax.servlet.error.exception");
        ServletException servletException = exObj instanceof ServletException ? (ServletException) exObj : null;
        // The exact class comparison sends subclasses of CustomizedException to the generic
        // branch.
        if (servletException != null && servletException.getRootCause() != null
                && CustomizedException.class == servletException.getRootCause().getClass()) {
            CustomizedException cusEx = (CustomizedException) servletException.getRootCause();
            ErrorCode errorCode = cusEx.getErrorCode();
            // The exception's own message wins, and a null message falls back to the error code's
            // default text.
            String message = cusEx.getMessage() == null ? errorCode.getMessage() : cusEx.getMessage();
            restResponse = new RestResponse(errorCode.getCode(), message);
            // An error code that is a valid HTTP status doubles as the status; any other code,
            // e.g. 10001, gives status 200 with the code in the body.
            HttpStatus codeStatus = HttpStatus.resolve(errorCode.getCode());
            status = null == codeStatus ? HttpStatus.OK : codeStatus;

        } else {
            // Only the message is read from these attributes; the code comes from the status.
            Map<String, Object> body = getErrorAttributes(request, isIncludeStackTrace(request, MediaType.ALL));
            int code = status.value();
            String message = body.get("message").toString();
            restResponse = new RestResponse(code, message);
        }
        // The RestResponse built in either branch becomes the body, sent with the chosen status.
        return new ResponseEntity(restResponse, status);
    }

}
