/*
 * Takes each message arriving on the Spring Cloud Stream input bound as "weighingEvent" and hands
 * it, unchanged, to the injected WeighingEventMessageHandler.
 */
package com.garlania.uav.stream.listener;

import com.garlania.uav.stream.handler.WeighingEventMessageHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.stream.annotation.StreamListener;
import org.springframework.messaging.support.GenericMessage;

public class WeighingEventListener {

    private static final Logger log = LoggerFactory.getLogger(WeighingEventListener.class);

    @Autowired
    private WeighingEventMessageHandler handler;

    /**
     * Called once per message; the whole GenericMessage, headers included, goes to process without
     * parsing or filtering, and any exception from it propagates out.
     */
    @StreamListener("weighingEvent")
    public void handler(GenericMessage message) {
        handler.process(message);
    }

}
