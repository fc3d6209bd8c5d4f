/*
 * Enables Spring Cloud Stream binding for the channels declared by WeighingEventMessageChannel and
 * registers a WeighingEventListener as a Spring bean.
 */
package com.garlania.uav.stream.binding;

import com.garlania.uav.stream.channel.consumer.WeighingEventMessageChannel;
import com.garlania.uav.stream.listener.WeighingEventListener;

import org.springframework.cloud.stream.annotation.EnableBinding;
import org.springframework.context.annotation.Bean;

@EnableBinding(value = {WeighingEventMessageChannel.class})
public class WeighingEventBinding {

    // The listener is built here with new, so it does not need its own component annotation to be
    // managed by Spring.
    @Bean
    public WeighingEventListener weighingEventListener() {
        return new WeighingEventListener();
    }

}
