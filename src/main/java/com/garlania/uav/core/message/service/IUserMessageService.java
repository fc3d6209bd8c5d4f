/*
 * Per-user message contract: the inherited entity operations plus batchSave, which stores a whole
 * list of UserMessage rows together.
 */
package com.garlania.uav.core.message.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.core.message.pojo.UserMessage;

import java.util.List;

public interface IUserMessageService extends IBaseService<UserMessage, String> {

	void batchSave(List<UserMessage> list);
}
