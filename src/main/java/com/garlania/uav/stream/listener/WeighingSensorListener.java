/*
 * Takes each message arriving on the Spring Cloud Stream input bound as "weighingSensor" and hands
 * it, unchanged, to the injected WeighingSensorMessageHandler.
 */
package com.garlania.uav.stream.listener;

import com.garlania.uav.stream.handler.WeighingSensorMessageHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.stream.annotation.StreamListener;
import org.springframework.messaging.support.GenericMessage;

public class WeighingSensorListener {
    private static final Logger log = LoggerFactory.getLogger(WeighingSensorListener.class);

    @Autowired
    private WeighingSensorMessageHandler handler;

    /**
     * Called once per message; the whole GenericMessage, headers included, goes to process without
     * parsing or filtering, and any exception from it propagates out.
     */
    @StreamListener("weighingSensor")
    public void handler(GenericMessage message) {
        handler.process(message);
    }

}
