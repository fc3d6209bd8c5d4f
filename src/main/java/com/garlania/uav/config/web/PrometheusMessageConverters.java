/*
 * Supplies a string message converter that reads and writes plain text as UTF-8 rather than the
 * converter's ISO-8859-1 default.
 */
package com.garlania.uav.config.web;

import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;

import java.nio.charset.StandardCharsets;

/**
 * 文本消息转换器（Prometheus等纯文本输出）
 */
public class PrometheusMessageConverters {

    public HttpMessageConverter<?> stringHttpMessageConverter() {
        return new StringHttpMessageConverter(StandardCharsets.UTF_8);
    }
}
