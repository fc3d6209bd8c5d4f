/*
 * Takes each message arriving on the Spring Cloud Stream input bound as "pck" and hands it,
 * unchanged, to the injected PckMessageHandler.
 */
package com.garlania.uav.stream.listener;

import com.garlania.uav.stream.handler.PckMessageHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.stream.annotation.StreamListener;
import org.springframework.messaging.support.GenericMessage;

public class PckListener {
    private static final Logger log = LoggerFactory.getLogger(PckListener.class);

    @Autowired
    private PckMessageHandler handler;

    /**
     * Called once per message; the whole GenericMessage, headers included, is passed on, and any
     * exception from process propagates to the caller.
     */
    @StreamListener("pck")
    public void handler(GenericMessage message) {
        handler.process(message);
    }

}
