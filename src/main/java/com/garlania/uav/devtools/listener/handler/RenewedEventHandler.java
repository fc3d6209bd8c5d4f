package com.garlania.uav.devtools.listener.handler;

/**
 * 实例心跳续约事件处理器
 *
 */
public class RenewedEventHandler implements EventHandler {


}
