/*
 * Thin raw-typed subclass of Kafka's ProducerRecord that adds no state or behaviour: each
 * constructor passes its arguments straight to the matching superclass constructor. Fields the
 * shorter constructors leave out take the superclass defaults, so a null partition lets the
 * producer choose one.
 */
package com.garlania.uav.message.entity;

import org.apache.kafka.clients.producer.ProducerRecord;

/**
 * @Description: 制造消息的封装类
 * @see ProducerRecord#ProducerRecord(String, Object, Object)
 * @see ProducerRecord#ProducerRecord(String, Object)
 */
public class KafkaProducerRecord extends ProducerRecord {
    public KafkaProducerRecord(String topic, Integer partition, Long timestamp, Object key, Object value, Iterable headers) {
        super(topic, partition, timestamp, key, value, headers);
    }

    public KafkaProducerRecord(String topic, Integer partition, Long timestamp, Object key, Object value) {
        super(topic, partition, timestamp, key, value);
    }

    public KafkaProducerRecord(String topic, Integer partition, Object key, Object value, Iterable headers) {
        super(topic, partition, key, value, headers);
    }

    public KafkaProducerRecord(String topic, Integer partition, Object key, Object value) {
        super(topic, partition, key, value);
    }

    public KafkaProducerRecord(String topic, Object key, Object value) {
        super(topic, key, value);
    }

    /**
     * Value-only form: key and partition are both null.
     */
    public KafkaProducerRecord(String topic, Object value) {
        super(topic, value);
    }
}
