/*
 * Activates the parameter input binding from ParamMessageChannel and publishes its listener as a
 * Spring bean.
 */
package com.garlania.uav.stream.binding;

import com.garlania.uav.stream.channel.consumer.ParamMessageChannel;
import com.garlania.uav.stream.listener.ParamListener;

import org.springframework.cloud.stream.annotation.EnableBinding;
import org.springframework.context.annotation.Bean;

/**
 *@description: 无人机参数岗位消息绑定
 */
@EnableBinding(value = {ParamMessageChannel.class})
public class ParamBinding {

    // Spring calls this once, and the instance is shared wherever ParamListener is injected.
    @Bean
    public ParamListener paramListener() {
        return new ParamListener();
    }

}
