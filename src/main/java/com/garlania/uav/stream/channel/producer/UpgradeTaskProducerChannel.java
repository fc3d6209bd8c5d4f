/*
 * Spring Cloud Stream binding interface: upgradeTaskChannel() returns the output channel bound
 * under the TASK_8E09 name, through which callers send upgrade task messages.
 */
package com.garlania.uav.stream.channel.producer;

import com.garlania.uav.stream.channel.StreamChannels;

import org.springframework.cloud.stream.annotation.Output;
import org.springframework.messaging.MessageChannel;
import org.springframework.stereotype.Component;

@Component
public interface UpgradeTaskProducerChannel {

    @Output(StreamChannels.OutputChannel.TASK_8E09)
    MessageChannel upgradeTaskChannel();
}
