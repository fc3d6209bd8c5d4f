/*
 * Boots the whole application context with a real server on a random port, then sends GET /health
 * through MockMvc in-process. The single test passes only when the answer is HTTP 200, so a
 * context that fails to start also fails it.
 */
package com.garlania.uav;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * 程序启动后应答 HTTP 请求（健康检查含数据库与 Redis）
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class UavApplicationTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void startsAndAnswers() throws Exception {
        mockMvc.perform(get("/health")).andExpect(status().isOk());
    }
}
