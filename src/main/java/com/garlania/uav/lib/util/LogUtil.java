/*
 * Reads and changes logback logger levels at runtime through SLF4J's logger factory, which must be
 * backed by logback for the LoggerContext cast to succeed.
 */
package com.garlania.uav.lib.util;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;

import java.util.List;

import org.slf4j.LoggerFactory;

public final class LogUtil {

    /**
     * 设置所有 logger 的日志级别
     * @param level
     */
    public static void setLogLevel(String level) {
        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();

        List<Logger> loggerList = loggerContext.getLoggerList();
        for (Logger log : loggerList) {
            // Level.toLevel turns an unknown level name into DEBUG, and only loggers that already
            // exist are changed here.
            log.setLevel(Level.toLevel(level));
        }
    }

    /**
     * 设置指定包的 logger 的日志级别
     * @param level
     * @param packageName
     */
    public static void setLogLevel(String level, String packageName) {
        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
        // getLogger creates the named logger if it does not exist yet.
        Logger logger = loggerContext.getLogger(packageName);
        logger.setLevel(Level.toLevel(level));
    }

    /**
     * 获取指定包的 logger 的日志级别，未设置时返回空字符串
     * @param packageName
     * @return level
     */
    public static String getLogLevel(String packageName){
        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
        Logger logger = loggerContext.getLogger(packageName);
        // A null level means the logger inherits its level from a parent, and that case is
        // reported as "".
        return logger.getLevel() == null ? "" : logger.getLevel().toString();
    }
}
