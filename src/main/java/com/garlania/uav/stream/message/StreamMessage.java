/*
 * Generic Message implementation whose base payload and headers are both null; subclasses such as
 * UpgradeMessage override them.
 */
package com.garlania.uav.stream.message;

import org.springframework.messaging.Message;
import org.springframework.messaging.MessageHeaders;

public class StreamMessage<T> implements Message<T> {

    public T getPayload() {
        return null;
    }

    public MessageHeaders getHeaders() {
        return null;
    }

}
