/*
 * Enables Spring Cloud Stream binding for the channels declared by WeighingMessageChannel and
 * registers a WeighingListener as a Spring bean.
 */
package com.garlania.uav.stream.binding;

import com.garlania.uav.stream.channel.consumer.WeighingMessageChannel;
import com.garlania.uav.stream.listener.WeighingListener;

import org.springframework.cloud.stream.annotation.EnableBinding;
import org.springframework.context.annotation.Bean;

/**
 * @Destription: 无人机称重消息绑定
 */
@EnableBinding(value = {WeighingMessageChannel.class})
public class WeighingBinding {

    // The listener is built here with new, so it does not need its own component annotation to be
    // managed by Spring.
    @Bean
    public WeighingListener weighingListener() {
        return new WeighingListener();
    }

}
