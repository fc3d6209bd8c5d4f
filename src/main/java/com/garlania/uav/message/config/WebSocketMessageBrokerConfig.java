/*
 * Sets up STOMP over WebSocket with a SockJS fallback and an in-memory broker for /topic
 * destinations. It also declares a PushWebSocketHandler bean for a separate path. The STOMP
 * endpoint path comes from push.websocket.stomp-endpoint. During its handshake,
 * WebSocketInterceptor runs first and may put the logged-in user into the handshake attributes.
 * The custom handshake handler then reads that user back as the session principal, which
 * user-specific destinations rely on.
 */
package com.garlania.uav.message.config;

import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.message.handler.PushWebSocketHandler;
import com.garlania.uav.message.interceptor.WebSocketInterceptor;

import java.security.Principal;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;
import org.springframework.web.socket.server.support.DefaultHandshakeHandler;

/**
 * @description: STOMP 消息代理配置，客户端订阅 /topic（广播）与 /user/topic（个人）
 */
@Configuration
@EnableWebSocketMessageBroker
public class WebSocketMessageBrokerConfig implements WebSocketMessageBrokerConfigurer {

    @Autowired
    private WebSocketInterceptor webSocketInterceptor;

    @Value("${push.websocket.stomp-endpoint}")
    private String stompEndpoint;

    /**
     * Raw WebSocket handler built with the path from push.websocket.path. It is only declared as a
     * bean here and is not attached to the STOMP endpoint.
     */
    @Bean
    public PushWebSocketHandler pushWebSocketHandler(@Value("${push.websocket.path}") String path) {
        return new PushWebSocketHandler(path);
    }

    @Override
    public void registerStompEndpoints(StompEndpointRegistry registry) {
        // Interceptors run before the handshake handler, so the user attribute is already set when
        // determineUser is called. The origin pattern "*" accepts any origin, and withSockJS adds
        // the SockJS fallback transports.
        registry.addEndpoint(stompEndpoint)
                .addInterceptors(webSocketInterceptor)
                .setHandshakeHandler(new DefaultHandshakeHandler() {
                    // Returns null when the interceptor stored no user. The session then has no
                    // principal, so per-user destinations cannot reach it.
                    @Override
                    protected Principal determineUser(ServerHttpRequest request, WebSocketHandler wsHandler,
                                                      Map<String, Object> attributes) {
                        // 握手拦截器放入的登录用户
                        return (Principal) attributes.get(IConstants.SESSION_USER_KEY);
                    }
                })
                .setAllowedOriginPatterns("*")
                .withSockJS();
    }

    @Override
    public void configureMessageBroker(MessageBrokerRegistry registry) {
        // The in-memory broker relays only destinations that start with /topic. No application
        // destination prefix is set here.
        registry.enableSimpleBroker("/topic");
    }
}
