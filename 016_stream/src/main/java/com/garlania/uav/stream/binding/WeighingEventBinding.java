package com.garlania.uav.stream.binding;

import com.garlania.uav.stream.listener.WeighingEventListener;

import org.springframework.context.annotation.Bean;

public class WeighingEventBinding {

    @Bean
    public WeighingEventListener weighingEventListener() {
        return new WeighingEventListener();
    }

}
