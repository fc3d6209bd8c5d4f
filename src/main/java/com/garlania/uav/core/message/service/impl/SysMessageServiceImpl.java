/*
 * Stores system messages, pushes their content through Spring's SimpMessagingTemplate and records
 * which users received each one. save stamps the send time and the logged-in sender, persists the
 * Message, then hands it to messageHandler, which picks a path by type. Type 0 fans out to every
 * user id in the Redis hash global:user, and type 2 goes to the single receiver. Both paths push
 * the content to each user's login name, read from that same hash. They then write one UserMessage
 * row per user through IUserMessageService.batchSave.
 */
package com.garlania.uav.core.message.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.message.mapper.MessageMapper;
import com.garlania.uav.core.message.pojo.Message;
import com.garlania.uav.core.message.pojo.UserMessage;
import com.garlania.uav.core.message.service.ISysMessageService;
import com.garlania.uav.core.message.service.IUserMessageService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.JsonUtil;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.MessagingException;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class SysMessageServiceImpl extends BaseServiceImpl<Message, String> implements ISysMessageService {
	private static final Logger log = LoggerFactory.getLogger(SysMessageServiceImpl.class);
	
	@Autowired
	private MessageMapper messageMapper;
	@Autowired
	private SimpMessagingTemplate messagingTemplate;
	@Autowired
	private IRedisService<String, String> redisService;
	@Autowired
	private IUserMessageService userMessageService;
	
	@Override
	public CustomizedMapper<Message> getMapper() {
		return messageMapper;
	}
	
	@Override
	public void sendMessage(String message) {
		if(StringUtil.isEmpty(message)) {
			throw new CustomizedException(ErrorCode.PARAM_NULL);
		}
		
		try {
			messagingTemplate.convertAndSend("/topic", message);
		} catch (MessagingException e) {
			log.error(e.getMessage(), e);
			throw new CustomizedException(ErrorCode.MSG_SEND_ERROR, e.getMessage(), e);
		}
	}
	
	@Override
	public void sendMessage(String destination, String message) {
		if(StringUtil.isEmpty(destination) || StringUtil.isEmpty(message)) {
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

	@Override
	public void sendMessageToUser(String userName, String message) {
		if(StringUtil.isEmpty(userName) || StringUtil.isEmpty(message)) {
			throw new CustomizedException(ErrorCode.PARAM_NULL);
		}
		
		try {
			log.info("send message {} to user {}", message, userName);
			messagingTemplate.convertAndSendToUser(userName, "/topic", message);
		} catch (MessagingException e) {
			log.error(e.getMessage(), e);
			throw new CustomizedException(ErrorCode.MSG_SEND_ERROR, e.getMessage(), e);
		}
	}
	
	@Override
	public void sendMessageToUser(String destination, String userName, String message) {
		if(StringUtil.isEmpty(destination) || StringUtil.isEmpty(userName) || StringUtil.isEmpty(message)) {
			throw new CustomizedException(ErrorCode.PARAM_NULL);
		}
		
		try {
			messagingTemplate.convertAndSendToUser(userName, destination, message);
		} catch (MessagingException e) {
			log.error(e.getMessage(), e);
			throw new CustomizedException(ErrorCode.MSG_SEND_ERROR, e.getMessage(), e);
		}
	}
	
	@Override
	public Message save(Message entity) throws CustomizedException {
		if(null != entity) {
			entity.setSendTime(new Date());
			entity.setSender(SecurityUtil.getLoginUser());
		}
		super.save(entity);
		
		// Runs after super.save because the handlers pair each user with message.getId(), read
		// from the entity as it stands after saving.
		messageHandler(entity);
		return entity;
	}
	
	/**
	 * 
	 * name:messageHandler
	 * description:消息处理，推送等
	 *
	 */
	private void messageHandler(Message message) {
		// A null type, type 1 or any other value outside 0 and 2 stores no per-user rows and
		// pushes nothing.
		if(message.getType() != null) {
			switch (message.getType()) {
			case 0: {
				// 全部
				saveAllUserMessage(message);
				break;
			}
			case 2: {
				// 个人
				saveUserMessage(message);
				break;
			}
			default:
				break;
			}
		}
	}
	
	/**
	 * 
	 * name:saveUserMessage
	 * description:保存个人消息
	 *
	 */
	@Async
	void saveUserMessage(Message message) {
		if(null == message) {
			return;
		}
		
		List<UserMessage> list = new ArrayList<UserMessage>();
		// There is one receiver, so this is a single row holding the message id.
		list.add(new UserMessage(message.getReceiver(), message.getId()));
		
		// The push happens before the row is saved, so a send exception leaves no UserMessage row
		// for this message.
		doSendTopic(message);
		
		userMessageService.batchSave(list);
	}
	
	/**
	 * 
	 * name:saveAllUserMessage
	 * description:保存所有用户消息
	 *
	 */
	void saveAllUserMessage(Message message) {
		// Each user id in the hash gets one row and one push. The rows are saved together only
		// after the loop finishes, so an exception partway through saves none of them.
		Set<String> users = getUserIds();
		List<UserMessage> list = new ArrayList<UserMessage>();
		
		for(String user : users) {
			list.add(new UserMessage(user, message.getId()));
			doSendTopic(getLoginName(user), message);
		}
		
		userMessageService.batchSave(list);
	}
	
	@Async
    public void doSendTopic(String userId, Message message) {
        sendMessageToUser(userId, message.getContent());
    }
	
	@Async
	public void doSendTopic(Message message) {
		doSendTopic(getLoginName(message.getReceiver()), message);
	}
	
	/**
	 * Reads the whole global:user hash on every call, takes the JSON stored under userId and
	 * returns its loginName field. A parse failure or a missing field yields an empty string; for
	 * example, a stored value with loginName pilot returns pilot.
	 */
	private String getLoginName(String userId) {
		Map<String, String> map = findAllUser();
		String json = map.get(userId);
		Object loginName = "";
		try {
			loginName = JsonUtil.parseJSONObject(json).get("loginName");
		} catch (RuntimeException e) {
			
		}
		return loginName == null ? "" : loginName.toString();
	}
	
	/**
	 * Returns the key set of the global:user hash, which holds the user ids. If reading Redis
	 * throws a RuntimeException, the result is null.
	 */
	private Set<String> getUserIds() {
		Set<String> users = null;
		try {
			Map<String, String> all = findAllUser();
			users = all.keySet();
		} catch (RuntimeException e) {
			
		}
		return users;
	}
	
	/**
	 * Redis hash keyed by user id, whose values are JSON user records; every user lookup in this
	 * class goes through here.
	 */
	private Map<String, String> findAllUser() {
		return redisService.getHashEntries("global:user");
	}
	
}
