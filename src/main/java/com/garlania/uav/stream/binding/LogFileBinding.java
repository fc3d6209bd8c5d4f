/*
 * Activates the log-file input binding from LogFileMessageChannel and publishes its listener as a
 * Spring bean.
 */
package com.garlania.uav.stream.binding;

import com.garlania.uav.stream.channel.consumer.LogFileMessageChannel;
import com.garlania.uav.stream.listener.LogFileListener;

import org.springframework.cloud.stream.annotation.EnableBinding;
import org.springframework.context.annotation.Bean;

/**
 * @Description: 无人机文件传输消息绑定
 */
@EnableBinding(value = {LogFileMessageChannel.class})
public class LogFileBinding {

    // Spring calls this once and reuses the instance, since @EnableBinding carries @Configuration.
    @Bean
    public LogFileListener logFileListener() {
        return new LogFileListener();
    }

}
