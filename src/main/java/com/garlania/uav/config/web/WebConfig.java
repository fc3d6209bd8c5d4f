/*
 * Customises Spring MVC. It adds a date converter, a JSON converter and a string converter, and
 * swaps in the prefixing handler mapping. It also opens every path to cross-origin requests from
 * the configured origins, and throws when none are configured.
 */
package com.garlania.uav.config.web;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.StringUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.format.FormatterRegistry;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurationSupport;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

@Configuration
public class WebConfig extends WebMvcConfigurationSupport {

    @Autowired
    private ConfigProperty configProperty;

    @Override
    protected void addFormatters(FormatterRegistry registry) {
        registry.addConverter(new DateConverter());
    }

    @Override
    public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
        // A non-empty list from this hook stops Spring from adding its default converters, so the
        // JSON converter stands alone here.
        converters.add(new CusHttpMessageConverters().fastJsonHttpMessageConverter());
    }

    @Override
    protected void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        // This hook runs after the list is settled, so the string converter is appended after the
        // JSON one.
        converters.add(new PrometheusMessageConverters().stringHttpMessageConverter());
    }

    @Override
    protected RequestMappingHandlerMapping createRequestMappingHandlerMapping() {
        this.getServletContext().getContextPath();
        // Spring uses this subclass for all controller mappings, which applies the prefix rule.
        return new AutoPrefixUrlMapping();
    }

    @Override
    protected void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {
        super.addArgumentResolvers(argumentResolvers);
    }

    @Override
    protected void addCorsMappings(CorsRegistry registry) {

        String cors = configProperty.getCorsWhite();

        // Missing origins stop configuration with PARAM_NULL.
        if(StringUtil.isEmpty(cors)){
            throw new CustomizedException(ErrorCode.PARAM_NULL, "缺失跨域配置参数");
        }


        // The origins are split on commas without trimming, so "a,b" yields "a" and "b".
        registry.addMapping("/**")//所有开放端口均支持跨域
                .allowedOrigins(cors.split(","))
                .allowedMethods("*")
                .allowedHeaders("*")
                .allowCredentials(true)
                .exposedHeaders("Set-Cookie")
                .maxAge(3600);
    }
}
