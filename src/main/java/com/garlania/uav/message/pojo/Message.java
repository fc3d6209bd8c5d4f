/*
 * Persistence entity mapped to t_message, also annotated for Excel export. Every column field gets
 * an Excel header, and the id is excluded from exports. The id uses the JDBC key generator, so it
 * is assigned on insert rather than by the caller. sendTime is a java.util.Date, stored in the
 * send_time column.
 */
package com.garlania.uav.message.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Message: 系统消息
 */
@Table(name = "t_message")
public class Message extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private String id;

    /**
     * 消息类型：0-全部用户，2-单个用户
     */
    @Column(name = "type")
    @ExcelProperty("消息类型")
    private Integer type;

    /**
     * 消息内容
     */
    @Column(name = "content")
    @ExcelProperty("消息内容")
    private String content;

    /**
     * 发送人
     */
    @Column(name = "sender")
    @ExcelProperty("发送人")
    private String sender;

    /**
     * 接收人
     */
    @Column(name = "receiver")
    @ExcelProperty("接收人")
    private String receiver;

    /**
     * 发送时间
     */
    @Column(name = "send_time")
    @ExcelProperty("发送时间")
    private Date sendTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }
}
