/*
 * Declares the login/logout input channel, which Spring Cloud Stream implements and binds.
 */
package com.garlania.uav.stream.channel.consumer;

import com.garlania.uav.stream.common.StreamChannels.InputChannel;

import org.springframework.cloud.stream.annotation.Input;
import org.springframework.messaging.SubscribableChannel;

/**
 * @Destription: 无人机订阅通道
 */
public interface NetworkMessageChannel {

    /**
     * The binding name is "logInOut", not the NETWORK constant name.
     */
    @Input(InputChannel.NETWORK)
    SubscribableChannel input();

}
