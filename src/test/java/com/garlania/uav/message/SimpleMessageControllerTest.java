/*
 * Drives the message endpoints end to end: requests go through MockMvc, pushed frames are watched
 * by real STOMP clients on the server's random port, and stored rows are checked through the list
 * endpoint and the user-message service. Each test instance gets a random tag that is appended to
 * user names and message contents, so lookups and pushes from other runs or tests don't match. The
 * helpers chain together: perform fails on any non-200 status, body parses the JSON reply, and
 * find takes the first row of a content-filtered list. Push checks subscribe before sending and
 * rely on StompTestClient.receive retrying, because frames sent before a subscription is live are
 * lost.
 */
package com.garlania.uav.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.core.TestTokens;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.message.interceptor.WebSocketInterceptor;
import com.garlania.uav.message.pojo.UserMessage;
import com.garlania.uav.message.service.IUserMessageService;

import java.net.URI;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.ApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.servlet.handler.SimpleUrlHandlerMapping;
import org.springframework.web.socket.WebSocketHttpHeaders;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.handler.TextWebSocketHandler;
import org.springframework.web.socket.sockjs.support.SockJsHttpRequestHandler;
import org.springframework.web.socket.sockjs.transport.TransportHandlingSockJsService;

/**
 * STOMP 推送与消息管理：/simple、POST /（广播）、原生 websocket 端点
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class SimpleMessageControllerTest {

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private IRedisService<String, String> redisService;
    @Autowired
    private IUserMessageService userMessageService;
    @Autowired
    private ApplicationContext context;
    @Autowired
    private TestTokens tokens;
    @LocalServerPort
    private int port;

    /**
     * The first eight characters of a random UUID, such as "3f2a9c1b". JUnit builds a new instance
     * for each test method by default, so every test gets its own tag.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    private ResultActions perform(MockHttpServletRequestBuilder request) throws Exception {
        // Every request asks for JSON and fails the test on any HTTP status other than 200. The
        // application-level "code" field in the body is checked separately with jsonPath where it
        // matters.
        return mockMvc.perform(request.accept(MediaType.APPLICATION_JSON)).andExpect(status().isOk());
    }

    private JSONObject body(MockHttpServletRequestBuilder request) throws Exception {
        // Parses the whole response body as one JSON object. Callers then read the "data" field
        // from it.
        return JSON.parseObject(perform(request).andReturn().getResponse().getContentAsString());
    }

    /** 按内容查出保存的消息 */
    private JSONObject find(String content) throws Exception {
        // Filters the list by content and takes row 0. If nothing matches, the index access fails.
        // If several rows match, the first one wins, which is why every content carries the tag.
        return body(get("/uav/simple/list").param("content", content)).getJSONObject("data").getJSONArray("rows")
                .getJSONObject(0);
    }

    @Test
    void sendRoutesPushToStompClients() throws Exception {
        // Two sessions under different tagged login names, so routing to user destinations can be
        // told apart between them.
        StompTestClient a = new StompTestClient(port, tokens.token("pilot-a-" + tag));
        StompTestClient b = new StompTestClient(port, tokens.token("pilot-b-" + tag));
        // Client a listens on both broadcast topics and on both user-prefixed ones, which resolve
        // to its own session user. Client b listens only on its own inbox.
        BlockingQueue<String> topic = a.subscribe("/topic");
        BlockingQueue<String> alarm = a.subscribe("/topic/alarm");
        BlockingQueue<String> own = a.subscribe("/user/topic");
        BlockingQueue<String> ownAlarm = a.subscribe("/user/topic/alarm");
        BlockingQueue<String> otherOwn = b.subscribe("/user/topic");

        // The plain send endpoint is expected to broadcast to /topic.
        assertTrue(StompTestClient.receive(topic, "all " + tag,
                () -> perform(post("/uav/simple/send").param("message", "all " + tag))));
        // Here the destination parameter chooses the topic instead of the default /topic.
        assertTrue(StompTestClient.receive(alarm, "alarm " + tag, () -> perform(post("/uav/simple/send/destination")
                .param("destination", "/topic/alarm").param("message", "alarm " + tag))));
        // The last path segment names the target user, and the frame arrives on that user's
        // /user/topic.
        assertTrue(StompTestClient.receive(own, "own " + tag,
                () -> perform(post("/uav/simple/send/pilot-a-" + tag).param("message", "own " + tag))));
        assertTrue(StompTestClient.receive(ownAlarm, "own alarm " + tag,
                () -> perform(post("/uav/simple/send/destination/pilot-a-" + tag)
                        .param("destination", "/topic/alarm").param("message", "own alarm " + tag))));
        // A message posted to the bare /uav path is also expected on /topic.
        assertTrue(StompTestClient.receive(topic, "log " + tag,
                () -> perform(post("/uav").param("message", "log " + tag))));
        // 个人消息不会到达其他用户
        assertTrue(StompTestClient.receive(otherOwn, "b " + tag,
                () -> perform(post("/uav/simple/send/pilot-b-" + tag).param("message", "b " + tag))));
        // receive consumes frames up to and including the expected one, so this check only sees
        // what is still queued in b's inbox after that point.
        assertTrue(otherOwn.stream().noneMatch(m -> m.startsWith("own")));
        a.disconnect();
        b.disconnect();
    }

    @Test
    void saveTypeZeroAndTwoPushAndStoreUserMessages() throws Exception {
        String userA = "pilot-a-" + tag;
        String userB = "pilot-b-" + tag;
        // Both users are put into the "global:user" Redis hash. The assertions below expect a type
        // 0 save to create a stored user message for each of them.
        redisService.put("global:user", userA, "{\"loginName\":\"" + userA + "\"}");
        redisService.put("global:user", userB, "{\"loginName\":\"" + userB + "\"}");
        try {
            StompTestClient a = new StompTestClient(port, tokens.token(userA));
            StompTestClient b = new StompTestClient(port, tokens.token(userB));
            BlockingQueue<String> inboxA = a.subscribe("/user/topic");
            BlockingQueue<String> inboxB = b.subscribe("/user/topic");
            // The "ready" round trips confirm that each inbox subscription is live. The later
            // checks poll only once instead of retrying, so they need this.
            assertTrue(StompTestClient.receive(inboxA, "ready",
                    () -> perform(post("/uav/simple/send/" + userA).param("message", "ready"))));
            assertTrue(StompTestClient.receive(inboxB, "ready",
                    () -> perform(post("/uav/simple/send/" + userB).param("message", "ready"))));

            // Type 0 is expected to push the content to every user's /user/topic and to answer
            // code 200 in the body.
            perform(post("/uav/simple").param("type", "0").param("content", "全体 " + tag))
                    .andExpect(jsonPath("$.code").value(200));
            assertEquals("全体 " + tag, inboxA.poll(10, TimeUnit.SECONDS));
            assertEquals("全体 " + tag, inboxB.poll(10, TimeUnit.SECONDS));
            JSONObject all = find("全体 " + tag);
            // 发送人为登录用户（种子管理员）
            assertEquals("1", all.getString("sender"));
            // UserMessage(user, messageId) acts as a filter. Exactly one row is expected for each
            // user and message pair.
            assertEquals(1, userMessageService.select(new UserMessage(userA, all.getString("id"))).size());
            assertEquals(1, userMessageService.select(new UserMessage(userB, all.getString("id"))).size());

            // Type 2 with a receiver targets that one user only.
            perform(post("/uav/simple").param("type", "2").param("receiver", userB).param("content", "个人 " + tag))
                    .andExpect(jsonPath("$.code").value(200));
            assertEquals("个人 " + tag, inboxB.poll(10, TimeUnit.SECONDS));
            JSONObject personal = find("个人 " + tag);
            assertEquals(1, userMessageService.select(new UserMessage(userB, personal.getString("id"))).size());
            assertEquals(0, userMessageService.select(new UserMessage(userA, personal.getString("id"))).size());
            // A one-second poll that returns null shows that user A got no push for the personal
            // message.
            assertNull(inboxA.poll(1, TimeUnit.SECONDS));
            a.disconnect();
            b.disconnect();
        } finally {
            // Removes both hash fields even when an assertion above fails, so the seeded users
            // don't leak into other tests.
            redisService.hashDelete("global:user", userA, userB);
        }
    }

    @Test
    void crudExportExistsAndState() throws Exception {
        // No type-based push is checked here. The assertion below expects a type 1 save to create
        // no user-message rows at all, which it checks by selecting by message id alone.
        perform(post("/uav/simple").param("type", "1").param("content", "保存 " + tag));
        String id = find("保存 " + tag).getString("id");
        UserMessage byMessage = new UserMessage();
        byMessage.setMessageId(id);
        assertEquals(0, userMessageService.select(byMessage).size());

        // The update sends only id and content, and the read-back shows the new content.
        perform(put("/uav/simple").param("id", id).param("content", "updated " + tag));
        assertEquals("updated " + tag, body(get("/uav/simple/" + id)).getJSONObject("data").getString("content"));
        // Without an id, exists/prop reports that the value is taken. When the message's own id is
        // passed, it reports false, so a record does not count as clashing with itself.
        assertEquals(true, body(get("/uav/simple/exists/prop").param("prop", "content").param("value", "updated " + tag))
                .getBoolean("data"));
        assertEquals(false, body(get("/uav/simple/exists/prop").param("id", id).param("prop", "content")
                .param("value", "updated " + tag)).getBoolean("data"));
        // The state change is a GET request, and the stored state afterwards reads as 0.
        perform(get("/uav/simple/enableOrDisable").param("id", id).param("state", "0"));
        assertEquals(0, body(get("/uav/simple/" + id)).getJSONObject("data").getIntValue("state"));
        assertTrue(body(get("/uav/simple/all")).getJSONArray("data").stream()
                .anyMatch(m -> id.equals(((JSONObject) m).getString("id"))));
        // Exports the rows that match the content filter, with the file name taken from the
        // exportFileName header. Only a non-empty byte body is asserted.
        byte[] excel = perform(get("/uav/simple/export").param("content", "updated " + tag).header("exportFileName", "messages"))
                .andReturn().getResponse().getContentAsByteArray();
        assertTrue(excel.length > 0);

        perform(delete("/uav/simple/" + id));
        // After a delete, the detail endpoint still answers 200 (perform asserts this) but with a
        // null data field.
        assertNull(body(get("/uav/simple/" + id)).get("data"));

        // These saves send no type parameter.
        perform(post("/uav/simple").param("content", "批量一 " + tag));
        perform(post("/uav/simple").param("content", "批量二 " + tag));
        List<String> ids = List.of(find("批量一 " + tag).getString("id"), find("批量二 " + tag).getString("id"));
        // Batch delete takes the ids as a JSON array in the request body, and the list total for
        // the deleted content drops to 0.
        perform(post("/uav/simple/batch/delete").contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(ids)));
        assertEquals(0, body(get("/uav/simple/list").param("content", "批量一 " + tag)).getJSONObject("data")
                .getIntValue("total"));
    }

    @Test
    void rawWebSocketEndpointAcceptsThroughInterceptor() throws Exception {
        SimpleUrlHandlerMapping mapping = context.getBean("webSocketHandlerMapping", SimpleUrlHandlerMapping.class);
        SockJsHttpRequestHandler handler = (SockJsHttpRequestHandler) mapping.getUrlMap().get("/websocket/push/**");
        assertTrue(((TransportHandlingSockJsService) handler.getSockJsService()).getHandshakeInterceptors().stream()
                .anyMatch(i -> i instanceof WebSocketInterceptor));

        WebSocketHttpHeaders headers = new WebSocketHttpHeaders();
        headers.add("x-auth-token", tokens.token("pilot-" + tag));
        // Opens a plain WebSocket, without STOMP, on the SockJS raw websocket path with the token
        // header, and waits up to 20 seconds for the handshake.
        WebSocketSession session = new StandardWebSocketClient().doHandshake(new TextWebSocketHandler(), headers,
                URI.create("ws://127.0.0.1:" + port + "/websocket/push/websocket")).get(20, TimeUnit.SECONDS);
        assertTrue(session.isOpen());
        session.close();
        // 其他来源的浏览器先请求 SockJS 信息
        mockMvc.perform(get("/websocket/push/info").header("Origin", "http://front.example:3000"))
                .andExpect(status().isOk())
                .andExpect(header().string("Access-Control-Allow-Origin", "http://front.example:3000"));
    }
}
