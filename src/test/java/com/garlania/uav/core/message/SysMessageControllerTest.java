/*
 * End-to-end tests for the system message endpoints under /uav/sys/message, run against a real
 * server on a random port. Before each test, connect opens a STOMP session over websocket as the
 * admin and subscribes three queues: broadcast /topic, the per-user /user/topic and /topic/other.
 * Each test then makes HTTP calls through MockMvc with a cached admin token to trigger pushes, and
 * polls the matching queue with a five-second timeout. Stored messages are found again by listing
 * on their content, which is made unique with System.nanoTime.
 */
package com.garlania.uav.core.message;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.garlania.uav.core.TestLogin;
import com.garlania.uav.core.message.pojo.UserMessage;
import com.garlania.uav.core.message.service.IUserMessageService;
import com.garlania.uav.core.security.SecurityConfig;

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

    /**
     * Used both as the receiver segment in send paths and as the owner key when stored user
     * messages are looked up.
     */
    private static final String USER = TestLogin.ADMIN;

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private IUserMessageService userMessageService;

    @LocalServerPort
    private int port;

    /**
     * Opened fresh in connect before every test and closed in disconnect after it, so no frames
     * carry over between tests.
     */
    private StompSession session;

    /**
     * Frames arrive on the websocket client's thread and are read on the test thread; the blocking
     * queue hands them across, and poll with a timeout waits for late frames instead of failing at
     * once on an empty queue.
     */
    private final BlockingQueue<String> topic = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> own = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> other = new LinkedBlockingQueue<>();

    @Autowired
    private SecurityConfig securityConfig;

    /**
     * Filled lazily on the first perform call; JUnit creates a new instance per test method, so
     * each test logs in once for its HTTP calls.
     */
    private String token;

    /**
     * Logs in on first use, then adds the token header and asks for JSON, so callers only build
     * the path and parameters.
     */
    private ResultActions perform(MockHttpServletRequestBuilder request) throws Exception {
        if (null == token) {
            token = TestLogin.admin(mockMvc, securityConfig.getSysPublicKey());
        }
        return mockMvc.perform(request.header("x-auth-token", token).accept(MediaType.APPLICATION_JSON));
    }

    @BeforeEach
    void connect() throws Exception {
        WebSocketStompClient client = new WebSocketStompClient(new StandardWebSocketClient());
        // Frames are decoded as plain strings, which matches the String payload type declared in
        // into and makes the cast in handleFrame hold.
        client.setMessageConverter(new StringMessageConverter());
        WebSocketHttpHeaders headers = new WebSocketHttpHeaders();
        // The handshake gets its own login token because connect runs before any perform call has
        // filled the cached token.
        headers.add("x-auth-token", TestLogin.admin(mockMvc, securityConfig.getSysPublicKey()));
        // Blocks up to ten seconds for the session to be established; a timeout throws and fails
        // the test before any assertion runs.
        session = client.connect("ws://127.0.0.1:" + port + "/websocket/stomp/websocket", headers, new StompSessionHandlerAdapter() {
        }).get(10, TimeUnit.SECONDS);
        session.subscribe("/topic", into(topic));
        // User-destination form: pushes addressed to USER are expected to land here, whatever
        // topic they were sent to.
        session.subscribe("/user/topic", into(own));
        session.subscribe("/topic/other", into(other));
        // Subscriptions are sent without waiting for confirmation, so the pause gives the server
        // time to register them; a push sent earlier could miss its subscriber.
        Thread.sleep(500);
    }

    @AfterEach
    void disconnect() {
        session.disconnect();
    }

    /**
     * Builds a handler that appends each payload to the given queue, letting one method serve all
     * three subscriptions.
     */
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
        // Pushes to an explicit destination; only the /topic/other subscription should receive it.
        perform(post("/uav/sys/message/send/destination").param("destination", "/topic/other").param("message", "to other"));
        assertThat(other.poll(5, TimeUnit.SECONDS)).isEqualTo("to other");
        perform(post("/uav/sys/message/send/" + USER).param("message", "to me"));
        assertThat(own.poll(5, TimeUnit.SECONDS)).isEqualTo("to me");
        // Sent to the user with destination /topic, yet expected in own, not in topic, because
        // user sends reach the /user/topic subscription.
        perform(post("/uav/sys/message/send/destination/" + USER).param("destination", "/topic").param("message", "to me again"));
        assertThat(own.poll(5, TimeUnit.SECONDS)).isEqualTo("to me again");
    }

    /**
     * Lists messages filtered by content and returns the first row's id, so the content must be
     * unique; an empty result throws instead of returning null.
     */
    private String idOf(String content) throws Exception {
        String body = perform(get("/uav/sys/message/list").param("content", content)).andReturn().getResponse().getContentAsString();
        return JSON.parseObject(body).getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("id");
    }

    @Test
    void saveToAllAndToOneUserPushesAndStoresUserMessages() throws Exception {
        String content = "all" + System.nanoTime();
        // Type 0 both pushes the content to this user and stores a user message record, checked
        // through the service right after.
        perform(post("/uav/sys/message").param("type", "0").param("content", content)).andExpect(jsonPath("$.code").value(200));
        assertThat(own.poll(5, TimeUnit.SECONDS)).isEqualTo(content);
        assertThat(userMessageService.select(new UserMessage(USER, idOf(content)))).hasSize(1);

        // Type 2 targets the named receiver only, with the same push and record as the broadcast
        // case.
        perform(post("/uav/sys/message").param("type", "2").param("receiver", USER).param("content", "one" + content))
                .andExpect(jsonPath("$.code").value(200));
        assertThat(own.poll(5, TimeUnit.SECONDS)).isEqualTo("one" + content);
        assertThat(userMessageService.select(new UserMessage(USER, idOf("one" + content)))).hasSize(1);
    }

    @Test
    void crudRoutes() throws Exception {
        String content = "c" + System.nanoTime();
        perform(post("/uav/sys/message").param("type", "1").param("content", content));
        String id = idOf(content);
        // Renaming to content plus a suffix leaves a record that later lookups by the bare content
        // must not confuse with the new one.
        perform(put("/uav/sys/message").param("id", id).param("content", content + "改"));
        perform(get("/uav/sys/message/" + id)).andExpect(jsonPath("$.data.content").value(content + "改"));
        perform(get("/uav/sys/message/all")).andExpect(jsonPath("$.data[*].id", hasItem(id)));
        perform(get("/uav/sys/message/exists/prop").param("prop", "content").param("value", content + "改"))
                .andExpect(jsonPath("$.data").value(true));
        // State 0 disables the message; the next read confirms the flag was stored.
        perform(get("/uav/sys/message/enableOrDisable").param("id", id).param("state", "0"));
        perform(get("/uav/sys/message/" + id)).andExpect(jsonPath("$.data.state").value(0));
        // The export header gives the file name; the test checks only that some bytes come back.
        byte[] excel = perform(get("/uav/sys/message/export").param("content", content + "改").header("exportFileName", "msg"))
                .andReturn().getResponse().getContentAsByteArray();
        assertThat(excel).isNotEmpty();

        // Saves a second message under the original content for the batch delete that follows.
        perform(post("/uav/sys/message").param("type", "1").param("content", content));
        // Deleting the renamed message first leaves the new one as the only match when
        // idOf(content) runs on the next line.
        perform(delete("/uav/sys/message/" + id)).andExpect(jsonPath("$.code").value(200));
        perform(post("/uav/sys/message/batch/delete").contentType(MediaType.APPLICATION_JSON).content("[\"" + idOf(content) + "\"]"));
        // A total of 0 confirms both the single and the batch delete.
        perform(get("/uav/sys/message/list").param("content", content)).andExpect(jsonPath("$.data.total").value(0));
    }
}
