/*
 * Activates the GPS input binding from LocationMessageChannel and publishes the listener that
 * handles it as a Spring bean.
 */
package com.garlania.uav.stream.binding;

import com.garlania.uav.stream.channel.consumer.LocationMessageChannel;
import com.garlania.uav.stream.listener.LocationListener;

import org.springframework.cloud.stream.annotation.EnableBinding;
import org.springframework.context.annotation.Bean;

/**
 * @Destription: 无人机GPS岗位消息绑定
 */
@EnableBinding(value = {LocationMessageChannel.class})
public class LocationBinding {

    // Returned through @Bean so Spring creates and manages the listener rather than callers using
    // new.
    @Bean
    public LocationListener locationListener() {
        return new LocationListener();
    }

}
