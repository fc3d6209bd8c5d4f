/*
 * Renders a logback event as just its formatted message with the placeholder arguments filled in,
 * leaving out the level, time and logger name.
 */
package com.garlania.uav.core.log.formatter;

import ch.qos.logback.classic.spi.ILoggingEvent;

/**
 * 消息格式化
 */
public class MessageFormatter implements Formatter {

	@Override
	public String format(ILoggingEvent event) {
		return event.getFormattedMessage();
	}

}
