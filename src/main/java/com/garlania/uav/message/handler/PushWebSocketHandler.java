/*
 * Implements Spring's WebSocketHandler with callbacks that only write a debug log line naming the
 * event. Incoming messages, transport errors and closes are otherwise ignored, and no session is
 * stored. The path given at construction is kept for callers through getPath and setPath, but no
 * callback reads it.
 */
package com.garlania.uav.message.handler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.WebSocketMessage;
import org.springframework.web.socket.WebSocketSession;

/**
 * @Description: WebSocket处理类，各回调仅记录调试日志
 */
public class PushWebSocketHandler implements WebSocketHandler {
    private static final Logger log = LoggerFactory.getLogger(PushWebSocketHandler.class);

    /**
     * Endpoint path as given to the constructor; setPath replaces it.
     */
    private String path;

    public PushWebSocketHandler(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void afterConnectionEstablished(WebSocketSession webSocketSession) throws Exception {
        log.debug("afterConnectionEstablished");
    }

    @Override
    public void handleMessage(WebSocketSession webSocketSession, WebSocketMessage<?> webSocketMessage) throws Exception {
        log.debug("handleMessage");
    }

    @Override
    public void handleTransportError(WebSocketSession webSocketSession, Throwable throwable) throws Exception {
        log.debug("handleTransportError");
    }

    @Override
    public void afterConnectionClosed(WebSocketSession webSocketSession, CloseStatus closeStatus) throws Exception {
        log.debug("afterConnectionClosed");
    }

    @Override
    public boolean supportsPartialMessages() {
        log.debug("supportsPartialMessages");
        // Returning false means Spring delivers each WebSocket message whole rather than in
        // fragments.
        return false;
    }
}
