/*
 * Declares the log-file input channel, which Spring Cloud Stream implements and binds.
 */
package com.garlania.uav.stream.channel.consumer;

import com.garlania.uav.stream.common.StreamChannels.InputChannel;

import org.springframework.cloud.stream.annotation.Input;
import org.springframework.messaging.SubscribableChannel;

/**
 * @Destription: 无人机日志消息订阅通道配置
 */
public interface LogFileMessageChannel {

    /**
     * The binding name is "logFile", which keys its destination settings.
     */
    @Input(InputChannel.LOG_FILE)
    SubscribableChannel input();

}
