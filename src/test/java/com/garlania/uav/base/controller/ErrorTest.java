/*
 * Checks that error paths answer with the same JSON code and message body as normal responses. It
 * covers three routes: an unknown path over real HTTP, a duplicate insert through MockMvc, and the
 * /error endpoint given the servlet error attributes directly.
 */
package com.garlania.uav.base.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.core.TestTokens;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

import java.nio.charset.StandardCharsets;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class ErrorTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private TestRestTemplate restTemplate;

    @Autowired
    private TestTokens tokens;

    @Value("${service.api.prefix}")
    private String prefix;

    private JSONObject perform(RequestBuilder request) throws Exception {
        return JSON.parseObject(mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    @Test
    void unknownPathAnswersRestResponse() {
        // The unknown path is requested over real HTTP with the admin token in x-auth-token. Both
        // the HTTP status and the body's code must be 404, and the message must be the reason
        // phrase "Not Found".
        HttpHeaders headers = new HttpHeaders();
        headers.set("x-auth-token", tokens.admin());
        ResponseEntity<String> res = restTemplate.exchange(prefix + "/no/such/path", HttpMethod.GET,
                new HttpEntity<>(headers), String.class);
        assertEquals(404, res.getStatusCodeValue());
        JSONObject body = JSON.parseObject(res.getBody());
        assertEquals(404, body.getIntValue("code"));
        assertEquals("Not Found", body.getString("message"));
    }

    @Test
    void customizedExceptionAnswersRestResponse() throws Exception {
        // The first save with the fixed id dup-id is not checked, since a row from an earlier run
        // may already hold that id. Either way, the second save with the same id must answer
        // DB_INSERT.
        perform(post(prefix + "/dictionary").param("id", "dup-id").param("name", "重复").param("code", "DUP"));
        JSONObject dup = perform(post(prefix + "/dictionary").param("id", "dup-id").param("name", "重复").param("code", "DUP"));
        assertEquals(ErrorCode.DB_INSERT.getCode(), dup.getIntValue("code"));

        // Calls /error the way the servlet container forwards to it, with the status and exception
        // request attributes set. The CustomizedException arrives wrapped in a ServletException,
        // yet the answer carries its error code and message, so the handler reads the wrapped
        // cause.
        JSONObject error = perform(get("/error").accept(MediaType.APPLICATION_JSON)
                .requestAttr(RequestDispatcher.ERROR_STATUS_CODE, 500)
                .requestAttr(RequestDispatcher.ERROR_EXCEPTION, new ServletException("failed",
                        new CustomizedException(ErrorCode.PARAM_NULL, "缺少参数x"))));
        assertEquals(ErrorCode.PARAM_NULL.getCode(), error.getIntValue("code"));
        assertEquals("缺少参数x", error.getString("message"));
    }
}
