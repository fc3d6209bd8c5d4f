/*
 * Triggers the user service's cacheUser once at startup, since Spring Boot calls each
 * CommandLineRunner after the context is ready; an exception thrown here makes the application
 * fail to start.
 */
package com.garlania.uav.core.runner;

import com.garlania.uav.core.user.service.IUserService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

/**
 * 启动时缓存用户数据
 */
@Component
@SuppressWarnings("ALL")
public class CacheRunner implements CommandLineRunner {
    private static final Logger log = LoggerFactory.getLogger(CacheRunner.class);

    @Autowired
    private IUserService userService;

    @Override
    public void run(String... args) {
        userService.cacheUser();
    }

}
