/*
 * Compares the server's disk and OS endpoints with figures that the test reads directly through
 * OSHI. This works because the server runs inside the test JVM on the same machine. It also checks
 * that a server figures snapshot arrives on /topic/server over STOMP without the test sending
 * anything, so it depends on the server pushing on its own.
 */
package com.garlania.uav.metrics;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.core.TestTokens;
import com.garlania.uav.message.StompTestClient;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

import oshi.SystemInfo;

/**
 * 服务器监控：/server/disk、/server/os 返回本机数据，WatchRunner 启动的线程向 /topic/server 推送
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class ServerControllerTest {

    @Autowired
    private MockMvc mockMvc;
    @LocalServerPort
    private int port;
    @Autowired
    private TestTokens tokens;

    @Test
    void diskAndOsAreThisMachines() throws Exception {
        SystemInfo systemInfo = new SystemInfo();
        // Adds up the byte sizes of every disk store. The endpoint's data.total must equal this
        // sum exactly, and data.count must equal the number of stores.
        long total = systemInfo.getHardware().getDiskStores().stream().mapToLong(d -> d.getSize()).sum();
        mockMvc.perform(get("/uav/server/disk").accept(MediaType.APPLICATION_JSON))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data.count").value(systemInfo.getHardware().getDiskStores().size()))
                .andExpect(jsonPath("$.data.total").value(total));
        mockMvc.perform(get("/uav/server/os").accept(MediaType.APPLICATION_JSON))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data.family").value(systemInfo.getOperatingSystem().getFamily()))
                .andExpect(jsonPath("$.data.hostName").value(systemInfo.getOperatingSystem().getNetworkParams().getHostName()))
                .andExpect(jsonPath("$.data.bitness").value(systemInfo.getOperatingSystem().getBitness()));
    }

    @Test
    void watchThreadPushesFigures() throws Exception {
        // No send action follows, so the test can only wait for whatever the server pushes
        // periodically.
        StompTestClient client = new StompTestClient(port, tokens.admin());
        BlockingQueue<String> queue = client.subscribe("/topic/server");
        // Takes the first frame, or null if none arrives within 20 seconds.
        String figures = queue.poll(20, TimeUnit.SECONDS);
        assertNotNull(figures);
        JSONObject json = JSON.parseObject(figures);
        // Only the shape is checked: a positive total memory and a usedStr entry under cpu, since
        // the actual values change from moment to moment.
        assertTrue(json.getJSONObject("memory").getLongValue("total") > 0);
        assertTrue(json.getJSONObject("cpu").containsKey("usedStr"));
        client.disconnect();
    }
}
