/*
 * Carries one flow node of a process model: the model id, the node id in taskDef, its type and
 * name, the engine's TaskDefinition, its form properties, and its candidate users and groups. The
 * setters store the given lists as they are, and the getters return those same references, so a
 * caller that changes a returned list also changes this object.
 */
package org.activiti.rest.vo;

import java.util.List;

import org.activiti.engine.impl.task.TaskDefinition;
import org.activiti.rest.vo.flowelement.FormPropertyVo;

/**
 * 流程任务节点
 */
public class TaskNodeVo {

    private String               modelId;
    private String               taskDef;        // 节点id
    /**
     * Free text with no check here, so it may name node kinds other than user tasks.
     */
    private String               type;
    private String               name;
    private TaskDefinition       taskDefinition;
    private List<FormPropertyVo> propertyList;   // 节点表单属性
    private List<String>         userIds;        // 候选人
    private List<String>         roleIds;        // 候选组

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getTaskDef() {
        return taskDef;
    }

    public void setTaskDef(String taskDef) {
        this.taskDef = taskDef;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TaskDefinition getTaskDefinition() {
        return taskDefinition;
    }

    public void setTaskDefinition(TaskDefinition taskDefinition) {
        this.taskDefinition = taskDefinition;
    }

    public List<FormPropertyVo> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<FormPropertyVo> propertyList) {
        this.propertyList = propertyList;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public List<String> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<String> roleIds) {
        this.roleIds = roleIds;
    }
}
