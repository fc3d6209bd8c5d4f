/*
 * Pushes text over STOMP through SimpMessagingTemplate and persists system messages with per-user
 * delivery rows. The four send methods reject null or empty arguments with PARAM_NULL and turn a
 * MessagingException into MSG_SEND_ERROR; other exceptions pass through unchanged. save stamps and
 * stores a Message, then messageHandler picks by type whether to push to one receiver or to every
 * user key in a Redis hash. It also records a UserMessage linking each recipient to the message
 * id.
 */
package com.garlania.uav.message.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.message.mapper.MessageMapper;
import com.garlania.uav.message.pojo.Message;
import com.garlania.uav.message.pojo.UserMessage;
import com.garlania.uav.message.service.ISimpleMessageService;
import com.garlania.uav.message.service.IUserMessageService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.MessagingException;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * @Description: Simple消息推送服务
 */
@Service
public class SimpleMessageServiceImpl extends BaseServiceImpl<Message, String> implements ISimpleMessageService {
    private static final Logger log = LoggerFactory.getLogger(SimpleMessageServiceImpl.class);
    @Autowired
    private MessageMapper messageMapper;
    @Autowired
    private SimpMessagingTemplate messagingTemplate;
    /**
     * Source of the user list; only the key set of one hash is read.
     */
    @Autowired
    private IRedisService<String, String> redisService;
    /**
     * Stores the UserMessage rows created after each push.
     */
    @Autowired
    private IUserMessageService userMessageService;

    /**
     * BaseServiceImpl's persistence calls go through this mapper.
     */
    @Override
    public CustomizedMapper<Message> getMapper() {
        return messageMapper;
    }

    /**
     * @throws CustomizedException 消息发送异常
     * @param  message 客户端需要推送的消息
     * @see ISimpleMessageService#sendMessage(String, String)
     * @see ISimpleMessageService#sendMessageToUser(String, String)
     * @see ISimpleMessageService#sendMessageToUser(String, String, String)
     */
    @Override
    public void sendMessage(String message) {
        if (StringUtil.isEmpty(message)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        // The broadcast goes to the shared /topic destination, reaching every subscriber rather
        // than one user.
        final String destination = "/topic";

        try {
            messagingTemplate.convertAndSend(destination, message);
        } catch (MessagingException e) {
            log.error(e.getMessage(), e);
            throw new CustomizedException(ErrorCode.MSG_SEND_ERROR, e.getMessage(), e);
        }
    }

    /**
     * @throws CustomizedException 消息发送异常
     * @param  destination  消息要发送到的目的地
     * @param  message  消息内容
     * @see ISimpleMessageService#sendMessage(String)
     * @see ISimpleMessageService#sendMessageToUser(String, String)
     * @see ISimpleMessageService#sendMessageToUser(String, String, String)
     */
    @Override
    public void sendMessage(String destination, String message) {
        if (StringUtil.isEmpty(destination) || StringUtil.isEmpty(message)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        try {
            log.info("send message {} to destination {}", message, destination);

            messagingTemplate.convertAndSend(destination, message);
        } catch (MessagingException e) {
            log.error(e.getMessage(), e);
            throw new CustomizedException(ErrorCode.MSG_SEND_ERROR, e.getMessage(), e);
        }
    }

    /**
     * @throws CustomizedException  消息发送异常
     * @param  userName 消息要发送的用户名
     * @param  message 消息内容
     * @see ISimpleMessageService#sendMessage(String)
     * @see ISimpleMessageService#sendMessage(String, String)
     * @see ISimpleMessageService#sendMessageToUser(String, String, String)
     */
    @Override
    public void sendMessageToUser(String userName, String message) {
        if (StringUtil.isEmpty(userName) || StringUtil.isEmpty(message)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        // convertAndSendToUser prefixes the destination per user; with Spring's default user
        // prefix, user u1 receives this on /user/u1/topic.
        final String destination = "/topic";

        try {
            log.info("send message {} to user {}", message, userName);
            // 发送到指定用户的 /topic 目的地
            messagingTemplate.convertAndSendToUser(userName, destination, message);
        } catch (MessagingException e) {
            log.error(e.getMessage(), e);
            throw new CustomizedException(ErrorCode.MSG_SEND_ERROR, e.getMessage(), e);
        }
    }

    /**
     * @throws CustomizedException 消息发送异常
     * @param  destination  消息要发送到的目的地
     * @param  userName 消息要发送的用户名
     * @param  message 消息内容
     * @see ISimpleMessageService#sendMessage(String)
     * @see ISimpleMessageService#sendMessage(String, String)
     * @see ISimpleMessageService#sendMessageToUser(String, String)
     */
    @Override
    public void sendMessageToUser(String destination, String userName, String message) {
        if (StringUtil.isEmpty(destination) || StringUtil.isEmpty(userName) || StringUtil.isEmpty(message)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        try {
            // Unlike the two-argument overload, the caller chooses the destination and no log line
            // is written before sending.
            messagingTemplate.convertAndSendToUser(userName, destination, message);
        } catch (MessagingException e) {
            log.error(e.getMessage(), e);
            throw new CustomizedException(ErrorCode.MSG_SEND_ERROR, e.getMessage(), e);
        }
    }

    /**
     * @throws CustomizedException  消息保持异常
     * @param  entity  要保存的消息对象
     * @return  保存后的消息对象
     */
    @Override
    public Message save(Message entity) throws CustomizedException {
        // Sender and send time are stamped before persisting so the stored row carries them; the
        // current login user comes from SecurityUtil.
        if (null != entity) {
            entity.setSendTime(new Date());
            entity.setSender(SecurityUtil.getLoginUser());
        }

        super.save(entity);

        // Runs after super.save so the rows created below reference the id of an already stored
        // message.
        messageHandler(entity);

        return entity;
    }

    /**
     * 类型 0：发给所有用户；类型 2：发给单个用户
     */
    private void messageHandler(Message message) {
        // The null check is needed because switching on a null Integer would throw on unboxing; a
        // null type means the message is only stored.
        if (message.getType() != null) {
            switch (message.getType()) {
                case 0: {
                    saveAllUserMessage(message);
                    break;
                }
                case 2: {
                    saveUserMessage(message);
                    break;
                }
                // Any other type, 1 included, gets no push and no UserMessage rows.
                default:
            }
        }
    }

    /**
     * 推送并保存单个用户消息到数据库
     */
    @Async
    void saveUserMessage(Message message) {
        if (null == message) {
            return;
        }

        // Pushing comes first: an empty receiver or content makes sendMessageToUser throw
        // PARAM_NULL, so no UserMessage row is saved for it.
        sendMessageToUser(message.getReceiver(), message.getContent());

        UserMessage userMessage = new UserMessage(message.getReceiver(), message.getId());
        userMessageService.save(userMessage);
    }

    /**
     * 推送并保存所有用户消息到数据库
     */
    @Async
    void saveAllUserMessage(Message message) {
        // Users are the field keys of the Redis hash global:user.
        Set<String> users = findAllUser();
        List<UserMessage> list = new ArrayList<>();

        // Example: with three keys, this loop runs three pushes and one batchInsert writes three
        // rows. If a push throws midway, the exception leaves before batchInsert, so no rows are
        // saved even for users already pushed.
        for (String user : users) {
            list.add(new UserMessage(user, message.getId()));
            sendMessageToUser(user, message.getContent());
        }

        userMessageService.batchInsert(list);
    }

    /**
     * 查询所有用户
     */
    private Set<String> findAllUser() {
        return redisService.hashKeys("global:user");
    }

}
