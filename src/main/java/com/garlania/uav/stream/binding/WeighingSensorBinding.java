/*
 * Activates the weighing-sensor input binding from WeighingSensorMessageChannel and publishes its
 * listener as a Spring bean.
 */
package com.garlania.uav.stream.binding;

import com.garlania.uav.stream.channel.consumer.WeighingSensorMessageChannel;
import com.garlania.uav.stream.listener.WeighingSensorListener;

import org.springframework.cloud.stream.annotation.EnableBinding;
import org.springframework.context.annotation.Bean;

/**
 * Binding the interface makes Spring create the channel bean and connect it to its broker
 * destination.
 */
@EnableBinding(value = {WeighingSensorMessageChannel.class})
public class WeighingSensorBinding {

    @Bean
    public WeighingSensorListener weighingSensorListener() {
        return new WeighingSensorListener();
    }

}
