/*
 * Takes over Spring MVC setup by extending WebMvcConfigurationSupport, which switches off Spring
 * Boot's MVC auto-configuration, then plugs in a date converter for request binding and a fastjson
 * converter for HTTP bodies.
 */
package com.garlania.uav.common.config;

import com.garlania.uav.common.converter.CusHttpMessageConverters;
import com.garlania.uav.common.converter.DateConverter;

import java.util.List;

import org.springframework.context.annotation.Configuration;
import org.springframework.format.FormatterRegistry;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurationSupport;

/**
 * Spring Boot 配置自定义SpringMvc的消息转换器
 * @className WebConfig
 * @description Spring Boot 配置自定义SpringMvc的消息转换器
 */
@Configuration
public class WebConfig extends WebMvcConfigurationSupport {

    /**
     * 日期格式化
     * @param registry    格式化注册器
     */
    @Override
    protected void addFormatters(FormatterRegistry registry) {
        // Used when request parameters and path variables are bound, not when JSON bodies are
        // read.
        registry.addConverter(new DateConverter());
    }

    /**
     * fastJson消息转换器配置
     * @param converters    消息转换器集合
     */
    @Override
    public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
        // Once this list is non-empty the support class skips its default converters, leaving
        // fastjson as the only message converter.
        converters.add(new CusHttpMessageConverters().fastJsonHttpMessageConverter());
    }
}
