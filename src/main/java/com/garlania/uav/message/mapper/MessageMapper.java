package com.garlania.uav.message.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.message.pojo.Message;

/**
 * @Description: 系统消息Mapper
 */
public interface MessageMapper extends CustomizedMapper<Message> {
}
