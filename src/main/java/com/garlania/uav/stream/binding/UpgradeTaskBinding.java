package com.garlania.uav.stream.binding;

import com.garlania.uav.stream.channel.producer.UpgradeTaskProducerChannel;

import org.springframework.cloud.stream.annotation.EnableBinding;

/**
 * @description: 升级任务消息输出绑定
 */
@EnableBinding(value = {UpgradeTaskProducerChannel.class})
public class UpgradeTaskBinding {

}
