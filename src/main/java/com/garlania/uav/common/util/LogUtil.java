/*
 * Changes logback logger levels at runtime, for every registered logger or for one named logger,
 * and reads a named logger's own level back; each call casts SLF4J's factory to logback's
 * LoggerContext, so any other binding makes it throw ClassCastException.
 */
package com.garlania.uav.common.util;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;

import java.util.List;

import org.slf4j.LoggerFactory;

/**
 * logback日志：在运行时设置日志级别
 */
public final class LogUtil {

	/**
     * 设置项目中所有日志的等级
     *
	 * @param level
	 */
	public static void setLogLevel(String level) {
        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
        List<Logger> loggerList = loggerContext.getLoggerList();

        for (Logger log : loggerList) {
            // Level.toLevel falls back to DEBUG for an unknown or null name; only loggers already
            // in the list are set.
            log.setLevel(Level.toLevel(level));
        }
    }
	
	/**
     * 设置指定包日志级别
     * @param level
     * @param packageName
     */
    public static void setLogLevel(String level, String packageName) {
        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
        Logger logger = loggerContext.getLogger(packageName);
        logger.setLevel(Level.toLevel(level));
    }

    /**
     * 获取指定包日志级别
     * @param packageName
     */
    public static String getLogLevel(String packageName) {
        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
        Logger logger = loggerContext.getLogger(packageName);
        // getLogger creates the logger if absent; a null level means it inherits one, reported
        // here as an empty string.
        return logger.getLevel() == null ? "" : logger.getLevel().toString();
    }
}
