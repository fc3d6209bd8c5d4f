/*
 * Checks the global controller's redirects to the actuator endpoints and its two ways of changing
 * log levels. Every call goes through perform, which logs in as the seeded admin on first use and
 * then sends that token with a JSON Accept header.
 */
package com.garlania.uav.core.common;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.garlania.uav.core.TestLogin;
import com.garlania.uav.core.security.SecurityConfig;
import com.garlania.uav.lib.util.LogUtil;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class GlobalControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private SecurityConfig securityConfig;

    private String token;

    private ResultActions perform(MockHttpServletRequestBuilder request) throws Exception {
        // By default JUnit creates a new instance for each test method, so this login runs once
        // per test, not once per class.
        if (null == token) {
            token = TestLogin.admin(mockMvc, securityConfig.getSysPublicKey());
        }
        return mockMvc.perform(request.header("x-auth-token", token).accept(MediaType.APPLICATION_JSON));
    }

    @Test
    void redirectsAnswerFromActuator() throws Exception {
        // Each global path only redirects, and MockMvc does not follow redirects, so the calls
        // below request the targets directly.
        perform(get("/uav/global/config")).andExpect(redirectedUrl("/configprops"));
        perform(get("/uav/global/env")).andExpect(redirectedUrl("/env"));
        perform(get("/uav/global/log")).andExpect(redirectedUrl("/loggers"));
        // Accept is widened to any type so the actuator can answer with its own JSON media type;
        // the checked keys show each endpoint returned its usual structure.
        mockMvc.perform(get("/configprops").header("x-auth-token", token).accept(MediaType.ALL)).andExpect(jsonPath("$.contexts").exists());
        mockMvc.perform(get("/env").header("x-auth-token", token).accept(MediaType.ALL)).andExpect(jsonPath("$.propertySources").exists());
        mockMvc.perform(get("/loggers").header("x-auth-token", token).accept(MediaType.ALL)).andExpect(jsonPath("$.loggers.ROOT").exists());
    }

    @Test
    void logLevelByLevelAndByPackage() throws Exception {
        // The level is set for one package only, then read back from the logging system through
        // LogUtil.
        perform(post("/uav/global/log/level/pck").param("level", "ERROR").param("packageName", "com.garlania.uav.core.global"));
        assertThat(LogUtil.getLogLevel("com.garlania.uav.core.global")).isEqualTo("ERROR");
        // Setting a level with no package name also moves that package from ERROR to INFO.
        perform(get("/uav/global/log/level/INFO")).andExpect(jsonPath("$.code").value(200));
        assertThat(LogUtil.getLogLevel("com.garlania.uav.core.global")).isEqualTo("INFO");
    }
}
