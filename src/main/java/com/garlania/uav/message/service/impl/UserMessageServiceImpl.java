/*
 * Persists UserMessage rows, the per-user delivery records that SimpleMessageServiceImpl saves one
 * at a time or in batches. All behaviour is inherited from BaseServiceImpl, which reaches the
 * database through the mapper returned by getMapper.
 */
package com.garlania.uav.message.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.message.mapper.UserMessageMapper;
import com.garlania.uav.message.pojo.UserMessage;
import com.garlania.uav.message.service.IUserMessageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description:  用户消息服务
 */
@Service
public class UserMessageServiceImpl extends BaseServiceImpl<UserMessage, String> implements IUserMessageService {
    private static final Logger log = LoggerFactory.getLogger(UserMessageServiceImpl.class);
    @Autowired
    private UserMessageMapper userMessageMapper;

    /**
     * Returns the Spring-injected UserMessageMapper used by the inherited save and batchInsert.
     */
    @Override
    public CustomizedMapper<UserMessage> getMapper() {
        return userMessageMapper;
    }
}
