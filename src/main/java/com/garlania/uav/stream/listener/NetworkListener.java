/*
 * Takes each message arriving on the Spring Cloud Stream input bound as "logInOut" and hands it,
 * unchanged, to the injected NetworkMessageHandler.
 */
package com.garlania.uav.stream.listener;

import com.garlania.uav.stream.handler.NetworkMessageHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.stream.annotation.StreamListener;
import org.springframework.messaging.support.GenericMessage;

public class NetworkListener {
    private static final Logger log = LoggerFactory.getLogger(NetworkListener.class);

    @Autowired
    private NetworkMessageHandler handler;

    /**
     * Called once per message; no parsing, filtering or header checks happen here, and any
     * exception from process propagates out of this method.
     */
    @StreamListener("logInOut")
    public void handler(GenericMessage message) {
        handler.process(message);
    }

}
