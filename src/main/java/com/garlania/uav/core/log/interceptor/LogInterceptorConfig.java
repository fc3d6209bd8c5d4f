/*
 * Registers a servlet filter that swaps non-multipart requests for a body-caching RequestWrapper,
 * plus an interceptor that runs LogInterceptor on every path. Together they let the logger read
 * the body while controllers can still read it afterwards.
 */
package com.garlania.uav.core.log.interceptor;

import javax.servlet.Filter;
import javax.servlet.http.HttpServletRequest;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.handler.MappedInterceptor;

/**
 * 注册请求日志拦截器
 */
@Configuration
public class LogInterceptorConfig {

    /**
     * 缓存请求体，日志拦截器读取后控制器仍可读取；文件上传不缓存，交由Spring解析，超限时由异常处理应答
     */
    @Bean
    public FilterRegistrationBean<Filter> requestWrapperFilter() {
        // String.valueOf turns a missing content type into "null", which does not start with
        // "multipart/", so such requests are wrapped too.
        return new FilterRegistrationBean<>((request, response, chain) -> chain.doFilter(
                request instanceof HttpServletRequest && !String.valueOf(request.getContentType()).startsWith("multipart/")
                        ? new RequestWrapper((HttpServletRequest) request) : request, response));
    }

    /**
     * 所有请求均记录操作日志
     */
    @Bean
    public MappedInterceptor logInterceptor() {
        // A null include-pattern array makes the MappedInterceptor match every request path.
        return new MappedInterceptor(null, new LogInterceptor());
    }
}
