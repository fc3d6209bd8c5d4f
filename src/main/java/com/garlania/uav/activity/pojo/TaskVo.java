package com.garlania.uav.activity.pojo;

import java.util.Date;

import lombok.Data;

/**
 * 任务信息
 */
@Data
public class TaskVo {
    // 任务id
    private String id;
    // 任务名称
    private String name;
    // 任务节点key
    private String taskDefinitionKey;
    // 流程实例id
    private String processInstanceId;
    // 流程定义id
    private String processDefinitionId;
    // 处理人
    private String assignee;
    // 所有人
    private String owner;
    // 创建时间
    private Date createTime;
    // 结束时间
    private Date endTime;
    // 租户id
    private String tenantId;
}
