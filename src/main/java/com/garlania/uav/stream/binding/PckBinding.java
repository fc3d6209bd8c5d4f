/*
 * Activates the pck input binding from PckMessageChannel and publishes its listener as a Spring
 * bean.
 */
package com.garlania.uav.stream.binding;

import com.garlania.uav.stream.channel.consumer.PckMessageChannel;
import com.garlania.uav.stream.listener.PckListener;

import org.springframework.cloud.stream.annotation.EnableBinding;
import org.springframework.context.annotation.Bean;

/**
 * @description: 无人机打包岗位消息绑定
 */
@EnableBinding(value = {PckMessageChannel.class})
public class PckBinding {

    // Returned as a singleton bean managed by Spring.
    @Bean
    public PckListener pckListener() {
        return new PckListener();
    }

}
