/*
 * Takes each message arriving on the Spring Cloud Stream input bound as "gps" and hands it,
 * unchanged, to the injected LocationMessageHandler.
 */
package com.garlania.uav.stream.listener;

import com.garlania.uav.stream.handler.LocationMessageHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.stream.annotation.StreamListener;
import org.springframework.messaging.support.GenericMessage;

public class LocationListener {

    private static final Logger log = LoggerFactory.getLogger(LocationListener.class);

    @Autowired
    private LocationMessageHandler handler;

    /**
     * Called once per message; no parsing, filtering or header checks happen here, and any
     * exception from process propagates out of this method.
     */
    @StreamListener("gps")
    public void handler(GenericMessage message) {
        handler.process(message);
    }

}
