/*
 * Marker type for outbound channels, narrowing StreamMessageChannel with no added methods.
 */
package com.garlania.uav.stream.channel.base;

public interface OutputChannel extends StreamMessageChannel {

}
