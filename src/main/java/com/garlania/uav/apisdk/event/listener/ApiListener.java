/*
 * A Spring listener for events of type T whose handler is empty, so events are ignored unless a
 * subclass overrides it.
 */
package com.garlania.uav.apisdk.event.listener;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

public class ApiListener<T extends ApplicationEvent> implements ApplicationListener<T> {
    @Override
    public void onApplicationEvent(T event) {
    }
}
