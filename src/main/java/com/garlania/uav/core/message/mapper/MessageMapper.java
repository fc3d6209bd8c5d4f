/*
 * Data-access mapper for Message records. Every operation is inherited from CustomizedMapper.
 */
package com.garlania.uav.core.message.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.message.pojo.Message;

public interface MessageMapper extends CustomizedMapper<Message> {

}
