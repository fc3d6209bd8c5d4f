/*
 * Data-access mapper for UserMessage records. It adds batchSave, which stores a whole list in one
 * mapper call, to the inherited CustomizedMapper operations.
 */
package com.garlania.uav.core.message.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.message.pojo.UserMessage;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UserMessageMapper extends CustomizedMapper<UserMessage> {

	void batchSave(@Param("list") List<UserMessage> list);
}
