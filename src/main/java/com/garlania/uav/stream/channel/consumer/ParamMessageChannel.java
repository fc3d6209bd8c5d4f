/*
 * Declares the parameter input channel, which Spring Cloud Stream implements and binds.
 */
package com.garlania.uav.stream.channel.consumer;

import com.garlania.uav.stream.common.StreamChannels.InputChannel;

import org.springframework.cloud.stream.annotation.Input;
import org.springframework.messaging.SubscribableChannel;

public interface ParamMessageChannel {

    /**
     * The binding name is "param".
     */
    @Input(InputChannel.PARAM)
    SubscribableChannel input();

}
