/*
 * Runs during the STOMP endpoint's HTTP handshake. When SecurityUtil reports a login name, it
 * stores a WebSocketUser for that name under IConstants.SESSION_USER_KEY. The broker
 * configuration's handshake handler later returns that object as the session principal.
 */
package com.garlania.uav.message.interceptor;

import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.message.pojo.WebSocketUser;

import java.util.Map;

import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.server.HandshakeInterceptor;

/**
 * @description: websocket 握手拦截器，以登录名作为会话用户
 */
@Component
public class WebSocketInterceptor implements HandshakeInterceptor {

    @Override
    public boolean beforeHandshake(ServerHttpRequest request, ServerHttpResponse response, WebSocketHandler wsHandler,
                                   Map<String, Object> attributes) {
        String loginName = SecurityUtil.getLoginName();
        if (StringUtil.isNotEmpty(loginName)) {
            attributes.put(IConstants.SESSION_USER_KEY, new WebSocketUser(loginName));
        }
        // Always lets the handshake proceed, even with no login, so anonymous connections open but
        // carry no principal.
        return true;
    }

    @Override
    public void afterHandshake(ServerHttpRequest request, ServerHttpResponse response, WebSocketHandler wsHandler,
                               Exception exception) {
    }
}
