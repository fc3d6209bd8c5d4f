/*
 * Takes each message arriving on the Spring Cloud Stream input bound as "param" and hands it,
 * unchanged, to the injected ParamMessageHandler.
 */
package com.garlania.uav.stream.listener;

import com.garlania.uav.stream.handler.ParamMessageHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.stream.annotation.StreamListener;
import org.springframework.messaging.support.GenericMessage;

public class ParamListener {
    private static final Logger log = LoggerFactory.getLogger(ParamListener.class);

    @Autowired
    private ParamMessageHandler handler;

    /**
     * Called once per message; the whole GenericMessage, headers included, is passed on, and any
     * exception from process propagates to the caller.
     */
    @StreamListener("param")
    public void handler(GenericMessage message) {
        handler.process(message);
    }

}
