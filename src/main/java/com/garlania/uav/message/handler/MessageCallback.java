package com.garlania.uav.message.handler;

/**
 * 处理完成回调函数
 * @param <T> 回调信息类型
 */
public interface MessageCallback<T> {
    /**
     * 回调函数
     * @param message 回调信息
     * @return 需要返回的信息
     */
    T callback(T message);
}
