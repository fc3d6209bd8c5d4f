/*
 * Declares the shared topic constant and a default action that returns early on a null event and
 * otherwise does nothing.
 */
package com.garlania.uav.devtools.listener.handler;

import org.springframework.context.ApplicationEvent;

/**
 * 事件处理器顶层接口
 *
 */
public interface EventHandler {

    String EVENT_TOPIC = "/topic/eureka/event";

    /**
     * 处理事件，事件为空时直接返回
     * @param appEvent 应用事件
     */
    default void action(ApplicationEvent appEvent) {
        if (null == appEvent) {
            return;
        }
    }
}
