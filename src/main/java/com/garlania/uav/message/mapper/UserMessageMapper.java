package com.garlania.uav.message.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.message.pojo.UserMessage;

/**
 * @Description: 用户消息Mapper
 */
public interface UserMessageMapper extends CustomizedMapper<UserMessage> {
}
