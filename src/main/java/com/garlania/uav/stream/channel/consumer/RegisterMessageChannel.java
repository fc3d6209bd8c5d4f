/*
 * Declares the registration input channel, which Spring Cloud Stream implements and binds.
 */
package com.garlania.uav.stream.channel.consumer;

import com.garlania.uav.stream.common.StreamChannels.InputChannel;

import org.springframework.cloud.stream.annotation.Input;
import org.springframework.messaging.SubscribableChannel;

/**
 * @Destription: 无人机注册消息订阅通道
 */
public interface RegisterMessageChannel {

    /**
     * The binding name is "register", and it must stay unique among channel beans.
     */
    @Input(InputChannel.REGISTER)
    SubscribableChannel input();


}
