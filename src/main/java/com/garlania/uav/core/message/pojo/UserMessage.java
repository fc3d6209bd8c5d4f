/*
 * Maps t_user_message by reusing the message module's UserMessage; both constructors only delegate
 * to the parent's constructors.
 */
package com.garlania.uav.core.message.pojo;

import javax.persistence.Table;

/**
 * UserMessage: 用户消息（与消息模块的用户消息为同一记录）
 */
@Table(name = "t_user_message")
public class UserMessage extends com.garlania.uav.message.pojo.UserMessage {

    public UserMessage() {
    }

    public UserMessage(String receiver, String messageId) {
        super(receiver, messageId);
    }
}
