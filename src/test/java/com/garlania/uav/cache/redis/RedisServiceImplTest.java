/*
 * Checks how the geo helpers of the Redis service treat a member that was never added: lookups
 * skip it and distances come back as NaN. The key is deleted before and after, so leftovers from
 * an earlier run cannot change the counts.
 */
package com.garlania.uav.cache.redis;

import com.garlania.uav.cache.redis.service.IRedisService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.geo.Metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest
class RedisServiceImplTest {

    @Autowired
    private IRedisService<String, String> redisService;

    @Test
    void geoWithAbsentMember() {
        String key = "geo:test";
        redisService.delete(key);
        redisService.geoAdd(key, 116.39, 39.9, "beijing");
        redisService.geoAdd(key, 121.47, 31.23, "shanghai");
        // Three members are asked for, but only the two added ones appear, separated by
        // semicolons.
        assertEquals(2, redisService.geoGet(key, "beijing", "nowhere", "shanghai").split(";").length);
        assertTrue(Double.isNaN(redisService.getDist(key, "beijing", "nowhere")));
        // The overload that takes a metric treats the absent member the same way.
        assertTrue(Double.isNaN(redisService.getDist(key, "beijing", "nowhere", Metrics.KILOMETERS)));
        redisService.delete(key);
    }
}
