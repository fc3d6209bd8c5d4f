package com.garlania.uav.message.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.message.pojo.UserMessage;

/**
 * @Description: 用户消息服务接口
 */
public interface IUserMessageService extends IBaseService<UserMessage, String> {
}
