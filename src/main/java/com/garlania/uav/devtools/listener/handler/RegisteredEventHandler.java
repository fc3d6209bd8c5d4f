package com.garlania.uav.devtools.listener.handler;

/**
 * 实例注册事件处理器
 *
 */
public class RegisteredEventHandler implements EventHandler {


}
