/*
 * Spring Boot calls run once after startup; it wraps the injected service in a WatchThread and
 * starts it on a new thread, so startup is not blocked by the endless push loop.
 */
package com.garlania.uav.metrics.runner;

import com.garlania.uav.metrics.oshi.service.IOshiService;
import com.garlania.uav.metrics.oshi.thread.WatchThread;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

/**
 * 启动后台线程定时推送监控数据
 */
@Component
public class WatchRunner implements CommandLineRunner {

    @Autowired
    private IOshiService oshiService;

    @Override
    public void run(String... args) throws Exception {

        // A new thread is non-daemon by default, so this loop keeps the JVM alive until the
        // process is stopped.
        Thread t = new Thread(new WatchThread(oshiService));
        t.start();
    }
}
