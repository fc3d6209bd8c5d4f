/*
 * Contract for the message service. It stores Message entities through the inherited base service
 * and pushes text to connected clients. Text is either broadcast to a destination or addressed to
 * one user, with or without an explicit destination.
 */
package com.garlania.uav.core.message.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.core.message.pojo.Message;

public interface ISysMessageService extends IBaseService<Message, String> {

	/**
	 * 
	 * name:sendMessage
	 * description:向客户端推送站内消息
	 *
	 */
	void sendMessage(String message);
	
	/**
	 * 
	 * name:sendMessage
	 * description:向客户端推送站内消息
	 *
	 */
	void sendMessage(String destination, String message);
	
	/**
	 * 
	 * name:sendMessageToUser
	 * description:发送消息到某一客户端
	 *
	 */
	void sendMessageToUser(String userId, String message);
	
	/**
	 * 
	 * name:sendMessageToUser
	 * description:发送消息到某一客户端
	 *
	 */
	void sendMessageToUser(String destination, String userId, String message);
	
}
