/*
 * Builds a fastjson HTTP message converter for plain JSON and for actuator v3 JSON, writing UTF-8
 * with dates formatted as "yyyy-MM-dd HH:mm:ss".
 */
package com.garlania.uav.config.web;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * fastjson消息转换器
 */
public class CusHttpMessageConverters {

    public HttpMessageConverter<?> fastJsonHttpMessageConverter() {
        FastJsonHttpMessageConverter converter = new FastJsonHttpMessageConverter();
        FastJsonConfig config = new FastJsonConfig();
        config.setCharset(StandardCharsets.UTF_8);
        config.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // An object that appears twice is written out in full both times instead of as a fastjson
        // "$ref" reference.
        config.setSerializerFeatures(SerializerFeature.DisableCircularReferenceDetect);
        converter.setFastJsonConfig(config);
        // Listing the actuator media type lets this converter also serve responses negotiated as
        // actuator v3 JSON.
        converter.setSupportedMediaTypes(Arrays.asList(MediaType.APPLICATION_JSON, MediaType.valueOf("application/vnd.spring-boot.actuator.v3+json")));
        return converter;
    }
}
