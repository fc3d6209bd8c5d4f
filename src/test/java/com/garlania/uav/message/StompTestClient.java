/*
 * Connects a STOMP session over SockJS, using the WebSocket transport only, to /websocket/stomp
 * with a token header, and turns each subscription into a queue of text payloads. Callers
 * construct a client, subscribe, use receive to send repeatedly until the expected payload shows
 * up, and then disconnect. StringMessageConverter delivers every frame body as a raw string, JSON
 * included.
 */
package com.garlania.uav.message;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.socket.WebSocketHttpHeaders;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;
import org.springframework.web.socket.sockjs.client.SockJsClient;
import org.springframework.web.socket.sockjs.client.WebSocketTransport;

/**
 * 测试用 STOMP 客户端：以令牌握手（会话用户为令牌的登录名），订阅的消息收入队列
 */
public class StompTestClient {

    private final StompSession session;

    public StompTestClient(int port, String token) throws Exception {
        WebSocketStompClient client = new WebSocketStompClient(
                new SockJsClient(List.of(new WebSocketTransport(new StandardWebSocketClient()))));
        client.setMessageConverter(new StringMessageConverter());
        WebSocketHttpHeaders headers = new WebSocketHttpHeaders();
        headers.add("x-auth-token", token);
        // Blocks for up to 20 seconds for the connection, and get throws if it times out. The
        // empty adapter means transport and STOMP errors get no special handling here.
        session = client.connect("http://127.0.0.1:" + port + "/websocket/stomp", headers,
                new StompSessionHandlerAdapter() {
                }).get(20, TimeUnit.SECONDS);
    }

    public BlockingQueue<String> subscribe(String destination) {
        // An unbounded, thread-safe queue. Frames are added on the client's receiving thread while
        // the test thread polls it.
        BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        session.subscribe(destination, new StompFrameHandler() {
            @Override
            public Type getPayloadType(StompHeaders headers) {
                return String.class;
            }

            @Override
            public void handleFrame(StompHeaders headers, Object payload) {
                queue.add((String) payload);
            }
        });
        return queue;
    }

    /**
     * 重复执行发送直到队列收到期望的消息（订阅在服务端生效前发送的消息会丢失）
     */
    public static boolean receive(BlockingQueue<String> queue, String expected, Action send) throws Exception {
        // Up to 20 rounds, each sending once and then draining the queue with one-second polls
        // until one poll comes back empty. Frames that don't match are dropped. If the
        // subscription goes live during round 3, a send from round 3 or 4 gets through, and extra
        // copies from later rounds may stay queued.
        for (int i = 0; i < 20; i++) {
            send.run();
            for (String message; (message = queue.poll(1, TimeUnit.SECONDS)) != null; ) {
                if (message.equals(expected)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void disconnect() {
        session.disconnect();
    }

    /**
     * Needed because Runnable cannot throw the checked exceptions that MockMvc calls declare.
     */
    public interface Action {
        void run() throws Exception;
    }
}
