/*
 * Registers the push WebSocket endpoint with Spring at startup: the handler supplies both the
 * message handling and its own URL path, the interceptor runs on each handshake, and SockJS
 * fallback is switched on. The constructors differ only in where the interceptor and origin
 * pattern come from.
 */
package com.garlania.uav.message.config;

import com.garlania.uav.message.handler.PushWebSocketHandler;
import com.garlania.uav.message.interceptor.WebSocketInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.socket.config.annotation.EnableWebSocket;
import org.springframework.web.socket.config.annotation.WebSocketConfigurer;
import org.springframework.web.socket.config.annotation.WebSocketHandlerRegistry;

/**
 * @description: websocket 配置类
 */
@Configuration
@EnableWebSocket
public class WebSocketConfig implements WebSocketConfigurer {

    private PushWebSocketHandler pushWebSocketHandler;

    private WebSocketInterceptor webSocketInterceptor;

    /**
     * Passed to setAllowedOriginPatterns; the default "*" matches any origin, and only the
     * three-argument constructor replaces it.
     */
    private String allowedOrigins = "*";

    @Autowired
    public WebSocketConfig(PushWebSocketHandler pushWebSocketHandler, WebSocketInterceptor webSocketInterceptor) {
        this.pushWebSocketHandler = pushWebSocketHandler;
        this.webSocketInterceptor = webSocketInterceptor;
    }

    public WebSocketConfig(PushWebSocketHandler pushWebSocketHandler, WebSocketInterceptor webSocketInterceptor, String allowedOrigins) {
        this.pushWebSocketHandler = pushWebSocketHandler;
        this.webSocketInterceptor = webSocketInterceptor;
        this.allowedOrigins = allowedOrigins;
    }

    public WebSocketConfig(PushWebSocketHandler pushWebSocketHandler) {
        this.pushWebSocketHandler = pushWebSocketHandler;
        // Builds its own interceptor with new rather than taking the container's bean.
        this.webSocketInterceptor = new WebSocketInterceptor();
    }

    @Override
    public void registerWebSocketHandlers(WebSocketHandlerRegistry webSocketHandlerRegistry) {
        // The path is read from the handler itself, and withSockJS comes last so the SockJS
        // fallback endpoints are added under that same path.
        webSocketHandlerRegistry
                .addHandler(pushWebSocketHandler, pushWebSocketHandler.getPath())
                .addInterceptors(webSocketInterceptor)
                .setAllowedOriginPatterns(allowedOrigins)
                .withSockJS();
    }
}
