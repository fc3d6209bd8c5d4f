/*
 * Spring Kafka producer listener whose success and error callbacks are both empty, so passing it
 * to a send records nothing and raises nothing on either outcome.
 */
package com.garlania.uav.message.listener;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.springframework.kafka.support.ProducerListener;

/**
 * @Description: 发送消息的回调监听
 */
public class KafkaSendResultListener implements ProducerListener {
    @Override
    public void onSuccess(ProducerRecord producerRecord, RecordMetadata recordMetadata) {
    }

    @Override
    public void onError(ProducerRecord producerRecord, RecordMetadata recordMetadata, Exception exception) {

    }
}
