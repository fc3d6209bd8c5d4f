/*
 * Declares the weighing-sensor input channel, which Spring Cloud Stream implements and subscribes
 * to its destination.
 */
package com.garlania.uav.stream.channel.consumer;

import com.garlania.uav.stream.common.StreamChannels.InputChannel;

import org.springframework.cloud.stream.annotation.Input;
import org.springframework.messaging.SubscribableChannel;

/**
 * instruction: 本应用成为传感器数据消费者，将表示岗位的队列置于消息订阅通道
 */
public interface WeighingSensorMessageChannel {

    /**
     * The binding name is "weighingSensor".
     */
    @Input(InputChannel.WEIGHING_SENSOR)
    SubscribableChannel input();

}
