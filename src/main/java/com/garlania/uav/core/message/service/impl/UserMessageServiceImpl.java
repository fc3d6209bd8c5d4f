/*
 * Persists UserMessage rows, the per-user receipt records, by delegating to UserMessageMapper.
 * batchSave is the entry point the system message service calls after pushing content.
 */
package com.garlania.uav.core.message.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.message.mapper.UserMessageMapper;
import com.garlania.uav.core.message.pojo.UserMessage;
import com.garlania.uav.core.message.service.IUserMessageService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserMessageServiceImpl extends BaseServiceImpl<UserMessage, String> implements IUserMessageService {
	private static final Logger log = LoggerFactory.getLogger(UserMessageServiceImpl.class);
	
	@Autowired
	private UserMessageMapper userMessageMapper;

	/**
	 * Supplies the mapper that the inherited base operations run against.
	 */
	@Override
	public CustomizedMapper<UserMessage> getMapper() {
		return userMessageMapper;
	}

	/**
	 * Passes the list to the mapper unchanged, with no null or empty check of its own.
	 */
	@Override
	public void batchSave(List<UserMessage> list) {
		userMessageMapper.batchSave(list);
	}

}
