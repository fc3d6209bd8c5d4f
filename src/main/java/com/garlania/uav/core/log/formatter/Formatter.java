package com.garlania.uav.core.log.formatter;

import ch.qos.logback.classic.spi.ILoggingEvent;

/**
 * 日志格式化 
 */
public interface Formatter {
	
	/**
	 * 格式化
	 * @param event
	 * @return
	 */
	String format(ILoggingEvent event);
}
