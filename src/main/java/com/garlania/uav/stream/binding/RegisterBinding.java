/*
 * Activates the registration input binding from RegisterMessageChannel and publishes its listener
 * as a Spring bean, pairing the channel with its consumer.
 */
package com.garlania.uav.stream.binding;

import com.garlania.uav.stream.channel.consumer.RegisterMessageChannel;
import com.garlania.uav.stream.listener.RegisterListener;

import org.springframework.cloud.stream.annotation.EnableBinding;
import org.springframework.context.annotation.Bean;

/**
 *@description: 无人机注册岗位消息绑定
 */
@EnableBinding(value = {RegisterMessageChannel.class})
public class RegisterBinding {

    // A single shared instance under Spring.
    @Bean
    public RegisterListener registerListener() {
        return new RegisterListener();
    }

}
