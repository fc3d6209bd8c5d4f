/*
 * Marker type for subscribable inbound channels, adding nothing to SubscribableChannel.
 */
package com.garlania.uav.stream.channel.base;

import org.springframework.messaging.SubscribableChannel;

public interface InputChannel extends SubscribableChannel {
}
