/*
 * Empty interface marked as a Spring component, declaring no channel bindings.
 */
package com.garlania.uav.stream.channel.consumer;

import org.springframework.stereotype.Component;

@Component
public interface ConsumerChannel {

}
