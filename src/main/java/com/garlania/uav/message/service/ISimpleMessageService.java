package com.garlania.uav.message.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.message.pojo.Message;

/**
 * Also the CRUD service for Message with String ids, through IBaseService. The single-argument
 * forms use a fixed destination. The user forms reach only the named user's sessions rather than
 * every subscriber. Failures surface as CustomizedException.
 */
public interface ISimpleMessageService extends IBaseService<Message, String> {
    /**
     * @throws CustomizedException  消息发送异常
     * @param  message
     *         客户端需要推送的消息
     * @see ISimpleMessageService#sendMessage(String, String)
     * @see ISimpleMessageService#sendMessageToUser(String, String)
     * @see ISimpleMessageService#sendMessageToUser(String, String, String)
     */
    void sendMessage(String message);

    /**
     * @throws CustomizedException  消息发送异常
     * @param  destination
     *         消息要发送到的目的地
     * @param  message
     *         消息内容
     * @see ISimpleMessageService#sendMessage(String)
     * @see ISimpleMessageService#sendMessageToUser(String, String)
     * @see ISimpleMessageService#sendMessageToUser(String, String, String)
     */
    void sendMessage(String destination, String message);

    /**
     * @throws CustomizedException  消息发送异常
     * @param  user
     *         消息要发送到用户
     * @param  message
     *         消息内容
     * @see ISimpleMessageService#sendMessage(String)
     * @see ISimpleMessageService#sendMessage(String, String)
     * @see ISimpleMessageService#sendMessageToUser(String, String, String)
     */
    void sendMessageToUser(String user, String message);

    /**
     * @throws CustomizedException  消息发送异常
     * @param  destination
     *         消息要发送到的目的地
     * @param  user
     *         消息要发送到用户
     * @param  message
     *         消息内容
     * @see ISimpleMessageService#sendMessage(String)
     * @see ISimpleMessageService#sendMessage(String, String)
     * @see ISimpleMessageService#sendMessageToUser(String, String)
     */
    void sendMessageToUser(String destination, String user, String message);
}
