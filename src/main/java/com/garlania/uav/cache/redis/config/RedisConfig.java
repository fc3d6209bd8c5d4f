/*
 * Builds the shared RedisTemplate bean on the Lettuce connection factory, ordered after Spring
 * Boot's Redis auto-configuration so that factory already exists; keys and hash keys are stored as
 * plain strings and hash values as fastjson JSON.
 */
package com.garlania.uav.cache.redis.config;

import com.alibaba.fastjson.support.spring.GenericFastJsonRedisSerializer;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * Redis配置类
 */
@Configuration
@AutoConfigureAfter(RedisAutoConfiguration.class)
public class RedisConfig {

    @Resource
    private LettuceConnectionFactory lettuceConnectionFactory;

    /**
     * 通过StringRedisSerializer序列化key和hash key为String类型。
     * 通过GenericFastJsonRedisSerializer序列化hash value。
     * 实例化 RedisTemplate 对象
     */
    @Bean
    public RedisTemplate<String, Object> redisTemplate(LettuceConnectionFactory lettuceConnectionFactory) {
        // 创建redisTemplate并指定使用lettuceConnectionFactory
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();

        redisTemplate.setConnectionFactory(lettuceConnectionFactory);

        // One StringRedisSerializer instance serves both top-level keys and hash fields, so both
        // are stored as readable text.
        RedisSerializer<?> stringSerializer = new StringRedisSerializer();
        redisTemplate.setKeySerializer(stringSerializer);// key序列化
        redisTemplate.setHashKeySerializer(stringSerializer);// Hash key序列化
        redisTemplate.setHashValueSerializer(new GenericFastJsonRedisSerializer());// Hash value序列化
        // Initialises the template once the serializers are set; any serializer left unset, such
        // as the one for plain values, falls back here to the template's default JDK serializer.
        redisTemplate.afterPropertiesSet();
        return redisTemplate;
    }

}
