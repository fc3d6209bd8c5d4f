/*
 * Activates the login/logout input binding from NetworkMessageChannel, named logInOut, and
 * publishes its listener as a Spring bean.
 */
package com.garlania.uav.stream.binding;

import com.garlania.uav.stream.channel.consumer.NetworkMessageChannel;
import com.garlania.uav.stream.listener.NetworkListener;

import org.springframework.cloud.stream.annotation.EnableBinding;
import org.springframework.context.annotation.Bean;

/**
 * @description: 无人机网络岗位消息绑定
 */
@EnableBinding(value = {NetworkMessageChannel.class})
public class NetworkBinding {

    // A singleton bean: repeated calls through the configuration proxy return one instance.
    @Bean
    public NetworkListener networkListener() {
        return new NetworkListener();
    }

}
