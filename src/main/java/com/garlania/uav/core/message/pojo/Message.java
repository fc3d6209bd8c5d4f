package com.garlania.uav.core.message.pojo;

import javax.persistence.Table;

/**
 * Message: 系统消息（与消息模块的消息为同一记录）
 */
@Table(name = "t_message")
public class Message extends com.garlania.uav.message.pojo.Message {
}
