/*
 * Declares the weighing input channel, which Spring Cloud Stream implements when the interface is
 * bound.
 */
package com.garlania.uav.stream.channel.consumer;

import com.garlania.uav.stream.common.StreamChannels.InputChannel;

import org.springframework.cloud.stream.annotation.Input;
import org.springframework.messaging.SubscribableChannel;

/**
 * @Description: 称重消息订阅通道
 */
public interface WeighingMessageChannel {

    /**
     * The binding name is "weighing".
     */
    @Input(InputChannel.WEIGHING)
    SubscribableChannel input();

}
