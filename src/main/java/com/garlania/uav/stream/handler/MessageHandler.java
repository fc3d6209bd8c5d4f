package com.garlania.uav.stream.handler;

import org.springframework.messaging.support.GenericMessage;

/**
 * @Description: 处理消息处理流程
 */
public interface MessageHandler<T> {

    /**
     * 处理消息
     */
    public GenericMessage<T> process(GenericMessage<T> message);

}
