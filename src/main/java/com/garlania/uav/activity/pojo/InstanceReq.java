package com.garlania.uav.activity.pojo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 流程实例化参数
 */
@Data
public class InstanceReq {
    // 流程名称
    private String name;
    //流程定义或deploy 的id
    private String modelId;
    //业务key
    private String businessKey;
    //启动用户ID
    private String startUserId;
    // 候选人
    private List<String> nextCandidates;
    // 候选角色
    private List<String> nextCandidateRoles;
    // 流程变量
    private Map<String, Object> vars = new HashMap<>();
}
