package com.garlania.uav.message.service;

import com.garlania.uav.message.listener.KafkaSendResultListener;

/**
 * @Description: Kafka消息服务接口
 */
public interface IKafkaMessageService<K, V> {
    /**
     * @Description: 向 kafka 添加消息
     * @param value
     *          消息的内容
     * @param topic
     *          消息要被发往的主题
     * @param key
     *          消息的根据key，具有相同key的消息发布到相同的分区，保证其顺序消费
     */
    void sendKafkaMessage(String topic, K key, V value);

    /**
     * @Description: 向 kafka 添加消息
     * @param value
     *          消息的内容
     * @param topic
     *          消息要被发往的主题
     * @param key
     *          消息的根据key，具有相同key的消息发布到相同的分区，保证其顺序消费
     * @param  listener
     *          添加消息监听者，方便获取消息是否添加成功
     */
    void sendKafkaMessage(String topic, K key, V value, KafkaSendResultListener listener);

    /**
     * @Description: 向 kafka 添加消息
     * @param value
     *          消息的内容
     * @param topic
     *          消息要被发往的主题
     */
    void sendKafkaMessage(String topic, V value);
}
