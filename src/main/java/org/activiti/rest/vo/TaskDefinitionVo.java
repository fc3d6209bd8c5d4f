/*
 * Carries a user task's key together with its TaskFormHandlerVo through the getters and setters.
 * Both fields start null and are stored exactly as set.
 */
package org.activiti.rest.vo;

/**
 * TaskDefinition
 */
public class TaskDefinitionVo {

    private String                key;
    private TaskFormHandlerVo     taskFormHandlerVo; // 用户任务的form handler

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public TaskFormHandlerVo getTaskFormHandlerVo() {
        return taskFormHandlerVo;
    }

    public void setTaskFormHandlerVo(TaskFormHandlerVo taskFormHandlerVo) {
        this.taskFormHandlerVo = taskFormHandlerVo;
    }

}
