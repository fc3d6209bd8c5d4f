package com.garlania.uav.devtools.listener.handler;

/**
 * Eureka服务启动事件处理器
 *
 */
public class ServerStartedEventHandler implements EventHandler {


}
