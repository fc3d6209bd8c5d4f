/*
 * Base for listeners: subclasses implement receive to handle an incoming StreamMessage and return
 * a String result.
 */
package com.garlania.uav.stream.listener;

import com.garlania.uav.stream.message.StreamMessage;

import org.springframework.cloud.stream.annotation.StreamListener;

public abstract class AbstractInputChannelListener {

    @StreamListener
    public abstract String receive(StreamMessage message);
}
