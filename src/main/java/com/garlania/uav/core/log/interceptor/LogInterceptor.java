/*
 * Records one operation log entry per handled request by splitting the work across two interceptor
 * callbacks. preHandle builds an OperationLog from the URI, request body, client IP and
 * X-Requested-With header, then stores it and its start time in request attributes.
 * afterCompletion takes both back, adds duration, status, outcome and end time, and saves the
 * entry through the log service. The request object carries the log between the two callbacks, so
 * the attribute keys are their only shared state.
 */
package com.garlania.uav.core.log.interceptor;

import com.garlania.uav.core.log.pojo.OperationLog;
import com.garlania.uav.core.log.service.ILogService;
import com.garlania.uav.core.log.service.impl.LogServiceImpl;
import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.util.IpUtil;
import com.garlania.uav.lib.util.SpringContextUtil;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * 记录请求的操作日志
 */
public class LogInterceptor implements HandlerInterceptor
{
    /**
     * Request attribute keys that link a preHandle to its afterCompletion, so both callbacks must
     * use these same constants.
     */
    private static final String BEGIN_TIME = "begin_time";
    private static final String LOG_ENTITY = "log_entity";

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception
    {
        OperationLog log = getLog(request);
        request.setAttribute(BEGIN_TIME, log.getRequestStartTime().getTime());
        request.setAttribute(LOG_ENTITY, log);
        // Always true, so logging never stops a request from reaching its handler.
        return true;
    }

    /**
     * 获取请求类型
     *
     * @param request 请求对象
     *
     * @return 请求类型
     **/
    private String getRequestType(HttpServletRequest request)
    {
        return request.getHeader("X-Requested-With");
    }

    /**
     * 获取请求参数
     *
     * @param request 请求对象
     *
     * @return 请求体内容
     **/
    private String getRequestParam(HttpServletRequest request)
    {
        return new RequestWrapper(request).getBodyString();
    }

    /**
     * 获取请求日志
     *
     * @param request 请求对象
     *
     * @return 操作日志对象
     **/
    private OperationLog getLog(HttpServletRequest request)
    {
        OperationLog log = new OperationLog();
        log.setOperationTime(new Date());
        log.setRequestUri(request.getRequestURI());
        log.setParam(getRequestParam(request));
        log.setIp(IpUtil.getIpAddress(request));
        log.setRequestType(getRequestType(request));
        // The start time is taken after the body has been read, so the recorded duration leaves
        // out that read.
        log.setRequestStartTime(new Date());
        return log;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
            ModelAndView modelAndView)
    {
        //nothing to do
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler,
            Exception ex)
    {
        int status = response.getStatus();
        long startTime = (long) request.getAttribute(BEGIN_TIME);
        OperationLog log = (OperationLog) request.getAttribute(LOG_ENTITY);

        // The stored Long is unboxed and subtracted from the clock; for example, a start of 1000
        // ms and a clock of 1250 ms give a duration of 250.
        log.setDuration(System.currentTimeMillis() - startTime);
        log.setRequestStatus(status);
        // Any status other than 200, such as 201 or 302, marks the entry as failed; a 200 leaves
        // the operation state as it was.
        if (status != HttpServletResponse.SC_OK)
        {
            log.setOperationState(IConstants.FAIL);
        }

        log.setRequestEndTime(new Date());

        ILogService logService = getLogService();
        logService.save(log);
    }

    private ILogService getLogService()
    {
        // The service is fetched from the Spring context on each completion rather than held in a
        // field.
        return SpringContextUtil.getBean(LogServiceImpl.class);
    }
}
