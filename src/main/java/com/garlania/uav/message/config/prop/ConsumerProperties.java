/*
 * Binds the settings under push.kafka.consumer onto a Lombok-generated bean, keeping the timeout
 * and commit interval as raw strings.
 */
package com.garlania.uav.message.config.prop;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "push.kafka.consumer")
@Data
public class ConsumerProperties {

    private String servers;

    private boolean enableAutoCommit;//启动

    private String sessionTimeout;

    private String autoCommitInterval;

    private String groupId;

    private String autoOffsetReset;

    private int concurrency;//这里指定消费者数量，最好小于等于分区数

}
