package com.garlania.uav.activity.pojo;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * 任务执行参数
 */
@Data
public class TaskReq {
    // 任务id
    private String taskId;
    // 执行用户ID
    private String userId;
    // 租户id
    private String tenantId;
    // 审批意见
    private String comment;
    // 流程变量
    private Map<String, Object> vars = new HashMap<>();
}
