/*
 * Common parent for stream channel types, adding nothing to MessageChannel.
 */
package com.garlania.uav.stream.channel.base;

import org.springframework.messaging.MessageChannel;

public interface StreamMessageChannel extends MessageChannel {
}
