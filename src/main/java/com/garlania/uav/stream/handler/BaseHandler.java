/*
 * Base for the stream message handlers: process is the hook that subclasses override, and ack and
 * submit read the Kafka acknowledgment from the message headers to commit by hand.
 */
package com.garlania.uav.stream.handler;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

import org.springframework.kafka.support.Acknowledgment;
import org.springframework.kafka.support.KafkaHeaders;
import org.springframework.messaging.support.GenericMessage;

public class BaseHandler<T> implements MessageHandler<T> {

    @Override
    public GenericMessage<T> process(GenericMessage<T> message) {
        return null;
    }

    // 获取kafka手动提交实例
    public Acknowledgment ack(GenericMessage message) {
        // 消息体校验
        if (null == message) {
            // A null message is rejected with PARAM_NULL before any header lookup.
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }
        // MessageHeaders.get yields null if the acknowledgment header is absent.
        return message.getHeaders().get(KafkaHeaders.ACKNOWLEDGMENT, Acknowledgment.class);
    }

    public void submit(GenericMessage message) {
        // Requires a non-null message that carries the header; commits the offset for that
        // message.
        ack(message).acknowledge();
    }
}
