/*
 * Spring message with a String payload; the constructor gives it only the generated id and
 * timestamp headers.
 */
package com.garlania.uav.stream.message;

import org.springframework.messaging.support.GenericMessage;

public class WeighingMessage extends GenericMessage<String> {
    /** MESSAGE */
    private String message;

    public WeighingMessage(String payload) {
        super(payload);
    }
}
