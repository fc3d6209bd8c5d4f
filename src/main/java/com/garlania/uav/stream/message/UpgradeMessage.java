/*
 * Message carrying a String payload given at construction; getPayload returns it, while headers
 * come unchanged from StreamMessage's implementation.
 */
package com.garlania.uav.stream.message;

import org.springframework.messaging.MessageHeaders;

public class UpgradeMessage extends StreamMessage<String> {

    private String message;

    public UpgradeMessage(String message) {
        this.message = message;
    }

    @Override
    public String getPayload() {
        return this.message;
    }

    @Override
    public MessageHeaders getHeaders() {
        return super.getHeaders();
    }
}
