/*
 * Persistence entity mapped to t_user_message that pairs a receiver with a message id, also
 * annotated for Excel export with the id excluded. The explicit no-argument constructor is
 * required because declaring the two-argument constructor removes Java's default one.
 */
package com.garlania.uav.message.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * UserMessage: 用户消息
 */
@Table(name = "t_user_message")
public class UserMessage extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private String id;

    /**
     * 接收人
     */
    @Column(name = "receiver")
    @ExcelProperty("接收人")
    private String receiver;

    /**
     * 消息ID
     */
    @Column(name = "message_id")
    @ExcelProperty("消息ID")
    private String messageId;

    public UserMessage() {
    }

    /**
     * Leaves id null so the JDBC key generator can assign it on insert.
     */
    public UserMessage(String receiver, String messageId) {
        this.receiver = receiver;
        this.messageId = messageId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
