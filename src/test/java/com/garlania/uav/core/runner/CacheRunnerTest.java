/*
 * Boots the whole application on a random port and checks that running the cache runner fills the
 * "global:user" Redis hash with an entry keyed by the admin's login name.
 */
package com.garlania.uav.core.runner;

import static org.assertj.core.api.Assertions.assertThat;

import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.core.TestLogin;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class CacheRunnerTest {

    @Autowired
    private CacheRunner cacheRunner;

    @Autowired
    private IRedisService<String, String> redisService;

    @Test
    void cachesUsersByLoginName() {
        // Clearing the hash first means the assertion depends on this run and not on entries left
        // by startup or by earlier tests.
        redisService.delete("global:user");
        cacheRunner.run();
        assertThat(redisService.getHashEntries("global:user")).containsKey(TestLogin.ADMIN);
    }
}
