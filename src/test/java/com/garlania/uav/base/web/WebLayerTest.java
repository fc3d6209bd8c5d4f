/*
 * Drives the web layer through MockMvc to check the configured API path prefix, fastjson output,
 * the string-to-date parameter converter, CORS handling and the timing aspect's debug log. The
 * perform helper returns the raw response, so status, headers and body are checked directly
 * without result matchers. Dictionary rows get a fresh random code so that a filter on it matches
 * only this run's row.
 */
package com.garlania.uav.base.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.lib.util.StringUtil;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.logging.LogLevel;
import org.springframework.boot.logging.LoggingSystem;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.HttpHeaders;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.options;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class WebLayerTest {

    @Autowired
    private MockMvc mockMvc;

    @Value("${service.api.prefix}")
    private String prefix;

    private MockHttpServletResponse perform(RequestBuilder request) throws Exception {
        return mockMvc.perform(request).andReturn().getResponse();
    }

    @Test
    void prefixFastjsonAndDateConverter() throws Exception {
        // Without the prefix from service.api.prefix the same path has no handler, so a 404 shows
        // the controllers are mapped only under the prefix.
        assertEquals(404, perform(get("/dictionary/list")).getStatus());

        String code = "W" + StringUtil.uuid();
        perform(post(prefix + "/dictionary").param("name", "日期").param("code", code));
        // The createTime value in yyyy-MM-dd HH:mm:ss form must bind through the date converter,
        // and the code filter limits the list to the row just posted, which is then read as
        // rows[0].
        MockHttpServletResponse res = perform(get(prefix + "/dictionary/list").param("code", code)
                .param("createTime", "2026-01-02 03:04:05"));
        assertTrue(res.getContentType().startsWith("application/json"));
        JSONObject row = JSON.parseObject(res.getContentAsString(StandardCharsets.UTF_8)).getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        // The pattern checks the output format of the date, a four-digit year through two-digit
        // seconds, not its value.
        assertTrue(row.getString("createTime").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // Paging fields such as pageNum must not be serialized into each row.
        assertFalse(row.containsKey("pageNum"));

        JSONObject bad = JSON.parseObject(perform(get(prefix + "/dictionary/list").param("createTime", "bad")).getContentAsString(StandardCharsets.UTF_8));
        // An unparsable date yields a message saying the date format is invalid.
        assertTrue(bad.getString("message").contains("无效的日期格式"));
    }

    @Test
    void corsForWhitelistedOriginOnly() throws Exception {
        MockHttpServletResponse res = perform(options(prefix + "/dictionary/list")
                .header(HttpHeaders.ORIGIN, "http://localhost:8080")
                .header(HttpHeaders.ACCESS_CONTROL_REQUEST_METHOD, "GET"));
        // A preflight from the whitelisted origin gets 200, with that origin echoed back and
        // credentials allowed.
        assertEquals(200, res.getStatus());
        assertEquals("http://localhost:8080", res.getHeader(HttpHeaders.ACCESS_CONTROL_ALLOW_ORIGIN));
        assertEquals("true", res.getHeader(HttpHeaders.ACCESS_CONTROL_ALLOW_CREDENTIALS));

        // A plain GET from an origin not on the whitelist is rejected outright with 403 rather
        // than answered without CORS headers.
        assertEquals(403, perform(get(prefix + "/dictionary/list").header(HttpHeaders.ORIGIN, "http://evil.example")).getStatus());
    }

    @Test
    void timeConsumingAspectRunsAroundServiceCalls(CapturedOutput output) throws Exception {
        LoggingSystem loggingSystem = LoggingSystem.get(getClass().getClassLoader());
        // The aspect writes only at DEBUG, so its logger is raised for this one request; the
        // finally block passes null to clear the level again even if the request throws.
        loggingSystem.setLogLevel("com.garlania.uav.lib.aop.TimeConsumingAspect", LogLevel.DEBUG);
        try {
            perform(get(prefix + "/dictionary/list"));
        } finally {
            loggingSystem.setLogLevel("com.garlania.uav.lib.aop.TimeConsumingAspect", null);
        }
        // The captured line names the service implementation and its queryDicPaging method, which
        // shows the list request reached the service through the aspect.
        assertTrue(output.getOut().contains("执行类com.garlania.uav.base.dictionary.service.impl.DictionaryServiceImpl的queryDicPaging方法"));
    }
}
