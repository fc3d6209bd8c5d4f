package com.garlania.uav.activity.facade;

import com.garlania.uav.activity.pojo.TaskReq;

import java.util.List;
import java.util.Map;

import org.activiti.engine.ActivitiObjectNotFoundException;
import org.activiti.engine.task.Comment;

public interface ITaskFacade {
    /**
     * 设置任务节点临时变量
     * @param taskId
     * @param variableName
     * @param value
     */
    void setVariableLocal(String taskId, String variableName, Object value);

    /**
     * 获取当前任务节点变量
     * @param taskId
     * @param variableName
     */
    Object getVariableLocal(String taskId, String variableName);

    /**
     * 获取全局任务节点变量
     * @param taskId
     * @param variableName
     */
    Object getVariable(String taskId, String variableName);

    /**
     * 设置本地变量
     * @param taskId
     * @param variables
     */
    void setVariablesLocal(String taskId, Map<String, ? extends Object> variables);
    /**
     * 签收任务
     * @param taskId 任务id
     * @param userId 用户登录名,而不是userId
     */
    void claim(String taskId,String userId) throws Exception;

    /**
     * 反签收任务
     * @param taskId 任务id
     */
    void unclaim(String taskId)  throws Exception;

    /**
     * 完成任务
     * @param taskId 任务id
     */
    void complete(String taskId)  throws Exception;

    /**
     * 完成任务 带参数
     * @param taskId    任务id
     * @param variables 流程变量（条件）
     */
    void complete(String taskId, Map<String, Object> variables)  throws Exception;

    /**
     * 执行任务接口   支持任务参数设定
     * @param reqObj
     * @param isJoinTx 是否加入事务
     */
    Map<String,Object> complete(TaskReq reqObj, boolean isJoinTx);

    /**
     * 指定任务的处理人
     * 1、可用于转办
     * @param taskId 任务id
     * @param userId 用户登录名,而不是userId
     */
    void setAssignee(String taskId,String  userId) throws ActivitiObjectNotFoundException;

    /**
     * 任务处理人委托
     * @param taskId
     * @param userId
     */
    void delegate(String taskId, String userId);

    /**
     * 任务委托解决方法
     * @param taskId
     */
    void resolveTask(String taskId);

    /**
     * 设置任务所有人
     * @param taskId
     * @param userId
     */
    void setOwner(String taskId, String userId) ;


    /**
     * 删除任务
     * @param taskId
     */
    void delete(String taskId);

    /**
     * 删除任务
     * @param taskId
     * @param reason
     */
    void deleteWithReason(String taskId,String reason);

    /**
     * 用于给组任务(task)添加候选资源
     * @param taskId  任务id
     * @param userId 候选资源用户Id
     */
    void addCandidateUser(String taskId, String userId);

    /**
     * 添加评论
     * @param taskId
     * @param processInstanceId
     * @param message
     */
    Comment addComment(String taskId, String processInstanceId, String message);

    /**
     * 添加评论
     * @param taskId
     * @param message
     */
    Comment addComment(String taskId, String message);

    /**
     * 获取评论
     * @param taskId
     */
    List<Comment> getTaskComments(String taskId);
}
