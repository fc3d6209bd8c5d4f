package com.garlania.uav.devtools.listener.handler;

/**
 * Eureka注册中心可用事件处理器
 *
 */
public class RegistryAvailableEventHandler implements EventHandler {


}
