/*
 * Spring message carrying a String payload; its constructor gives it only the generated id and
 * timestamp headers.
 */
package com.garlania.uav.stream.message;

import org.springframework.messaging.support.GenericMessage;

public class WeighingEventMessage extends GenericMessage<String> {
    /** MESSAGE */
    private String message;

    public WeighingEventMessage(String payload) {
        super(payload);
    }
}
