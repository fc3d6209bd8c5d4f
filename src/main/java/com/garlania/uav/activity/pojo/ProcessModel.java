package com.garlania.uav.activity.pojo;

import lombok.Data;

/**
 * 流程模型
 */
@Data
public class ProcessModel {
    // 模型id
    private String id;
    // 模型名称
    private String name;
    // 租户id
    private String tenantId;
    // 流程分类
    private String category;
    // 模型key
    private String key;
    // 描述
    private String description;
    // bpmn xml形式的流程
    private String bpmnXml;
    // 设计器json形式的流程
    private String jsonXml;
    // 模型元数据
    private String metaInfo;
    // 部署id
    private String deploymentId;
    // 创建人
    private String createUserId;
    // 更新人
    private String updateUserId;
    // 创建时间
    private String createTimeStr;
    // 更新时间
    private String lastUpdateTimeStr;
    // 部署时间
    private String deployTimeStr;
    // 部署版本
    private Integer deployVer;
    // 部署状态 0未部署 1已部署
    private Integer deployStatus;
}
