/*
 * Activates the taskStatus input binding from TaskStateMessageChannel and publishes its listener
 * as a Spring bean.
 */
package com.garlania.uav.stream.binding;

import com.garlania.uav.stream.channel.consumer.TaskStateMessageChannel;
import com.garlania.uav.stream.listener.TaskStateListener;

import org.springframework.cloud.stream.annotation.EnableBinding;
import org.springframework.context.annotation.Bean;

/**
 * Only the listed interface is proxied and bound by this class.
 */
@EnableBinding(value = {TaskStateMessageChannel.class})
public class TaskStateBinding {

    @Bean
    public TaskStateListener taskStateListener() {
        return new TaskStateListener();
    }

}
