package com.garlania.uav.devtools.listener.handler;

/**
 * 实例下架事件处理器
 *
 */
public class CanceledEventHandler implements EventHandler {


}
