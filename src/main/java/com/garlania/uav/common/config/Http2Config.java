/*
 * Replaces the embedded servlet server factory with an Undertow one whose builder customizer turns
 * on HTTP/2 and HTTP/2 server push.
 */
package com.garlania.uav.common.config;

import io.undertow.UndertowOptions;

import org.springframework.boot.web.embedded.undertow.UndertowServletWebServerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class Http2Config {

    @Bean
    UndertowServletWebServerFactory undertowServletWebServerFactory() {
        UndertowServletWebServerFactory undertow = new UndertowServletWebServerFactory();
        // The lambda runs later, when Spring builds the Undertow server, so these options take
        // effect at startup rather than here.
        undertow.addBuilderCustomizers((builder) -> {
            builder.setServerOption(UndertowOptions.ENABLE_HTTP2, true);//启用HTTP2支持
            builder.setServerOption(UndertowOptions.HTTP2_SETTINGS_ENABLE_PUSH, true);//启用HTTP2服务端推送(Server-Pushed)支持
        });
        return undertow;
    }
}
