/*
 * Publishes to Kafka through one injected KafkaTemplate, whose serializers come from Spring
 * configuration. The keyed overload wraps any exception thrown while calling send into a
 * CustomizedException with MSG_SEND_ERROR. The listener overload attaches a per-record callback
 * and then pauses the caller. The keyless overload sends with a null key and wraps nothing.
 */
package com.garlania.uav.message.service.impl;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.message.listener.KafkaSendResultListener;
import com.garlania.uav.message.service.IKafkaMessageService;

import jodd.util.ThreadUtil;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Service;

/**
 * @Description: Kafka消息服务实现类
 *     底层推送类 KafkaTemplate 不负责使用哪种序列化器，而由 spring 的配置决定
 */
@Service
public class KafkaMessageServiceImpl<K, V> implements IKafkaMessageService<K, V> {
    private static final Logger log = LoggerFactory.getLogger(KafkaMessageServiceImpl.class);
    @Autowired
    private KafkaTemplate<K, V> kafkaTemplate;

    @Override
    public void sendKafkaMessage(String topic, K key, V value) {
        try {
            kafkaTemplate.send(topic, key, value);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new CustomizedException(ErrorCode.MSG_SEND_ERROR, e.getMessage(), e);
        }
    }

    @Override
    public void sendKafkaMessage(String topic, K key, V value, KafkaSendResultListener listener) {
        // 监听者只接收本条消息的结果，不设到共享的 kafkaTemplate 上
        ProducerRecord<K, V> record = new ProducerRecord<>(topic, key, value);
        // On success the listener gets the record and the broker's metadata; on failure it gets
        // the record, null metadata and the failure.
        kafkaTemplate.send(record).addCallback(result -> listener.onSuccess(record, result.getRecordMetadata()),
                e -> listener.onError(record, null, (Exception) e));
        // Blocks the calling thread for one second after dispatch; the callback is not awaited, so
        // it may run before or after this returns.
        ThreadUtil.sleep(1000);
    }

    @Override
    public void sendKafkaMessage(String topic, V value) {
        kafkaTemplate.send(topic, null, value);
    }
}
