package com.garlania.uav.core.message;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.lang.reflect.Type;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.MediaType;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.socket.WebSocketHttpHeaders;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class SysMessageControllerTest {

    private static final String USER = "admin";

    @Autowired
    private MockMvc mockMvc;

    @LocalServerPort
    private int port;

    private StompSession session;

    private final BlockingQueue<String> topic = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> own = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> other = new LinkedBlockingQueue<>();

    private ResultActions perform(MockHttpServletRequestBuilder request) throws Exception {
        return mockMvc.perform(request.accept(MediaType.APPLICATION_JSON));
    }

    @BeforeEach
    void connect() throws Exception {
        WebSocketStompClient client = new WebSocketStompClient(new StandardWebSocketClient());
        client.setMessageConverter(new StringMessageConverter());
        WebSocketHttpHeaders headers = new WebSocketHttpHeaders();
        headers.add("loginName", USER);
        session = client.connect("ws://127.0.0.1:" + port + "/ws", headers, new StompSessionHandlerAdapter() {
        }).get(10, TimeUnit.SECONDS);
        session.subscribe("/topic", into(topic));
        session.subscribe("/user/topic", into(own));
        session.subscribe("/topic/other", into(other));
        Thread.sleep(500);
    }

    @AfterEach
    void disconnect() {
        session.disconnect();
    }

    private StompFrameHandler into(BlockingQueue<String> queue) {
        return new StompFrameHandler() {
            @Override
            public Type getPayloadType(StompHeaders headers) {
                return String.class;
            }

            @Override
            public void handleFrame(StompHeaders headers, Object payload) {
                queue.add((String) payload);
            }
        };
    }

    @Test
    void sendRoutesPushToSubscribers() throws Exception {
        perform(post("/uav/sys/message/send").param("message", "to all"));
        assertThat(topic.poll(5, TimeUnit.SECONDS)).isEqualTo("to all");
        perform(post("/uav/sys/message/send/destination").param("destination", "/topic/other").param("message", "to other"));
        assertThat(other.poll(5, TimeUnit.SECONDS)).isEqualTo("to other");
        perform(post("/uav/sys/message/send/" + USER).param("message", "to me"));
        assertThat(own.poll(5, TimeUnit.SECONDS)).isEqualTo("to me");
        perform(post("/uav/sys/message/send/destination/" + USER).param("destination", "/topic").param("message", "to me again"));
        assertThat(own.poll(5, TimeUnit.SECONDS)).isEqualTo("to me again");
    }
}
