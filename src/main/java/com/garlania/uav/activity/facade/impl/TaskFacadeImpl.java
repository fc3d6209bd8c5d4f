/*
 * Performs write operations on Activiti tasks: variables, claim, completion, delegation,
 * ownership, deletion, candidates and comments. Most of these go straight to TaskService.
 * complete(TaskReq, boolean) runs the claim, comment, completion and follow-up queries inside one
 * programmatic transaction whose propagation the caller chooses. Comment authorship comes from
 * Activiti's thread-bound authenticated user id, which is set just before the engine call and
 * cleared in finally so it does not carry over to later work on the same pooled thread.
 */
package com.garlania.uav.activity.facade.impl;

import com.garlania.uav.activity.facade.ITaskFacade;
import com.garlania.uav.activity.facade.ServiceFactory;
import com.garlania.uav.activity.pojo.TaskReq;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.activiti.engine.ActivitiObjectNotFoundException;
import org.activiti.engine.impl.identity.Authentication;
import org.activiti.engine.task.Comment;
import org.activiti.engine.task.Task;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 任务操作facade实现类
 */
@Service
public class TaskFacadeImpl extends ServiceFactory implements ITaskFacade {

    /**
     * Used to build a TransactionTemplate on each call, so propagation can be picked per
     * invocation instead of being fixed by an annotation.
     */
    @Autowired
    private PlatformTransactionManager transactionManager;

    @Override
    public void setVariableLocal(String taskId, String variableName, Object value) {
        taskService.setVariableLocal(taskId, variableName, value);
    }

    @Override
    public Object getVariableLocal(String taskId, String variableName) {
        return taskService.getVariableLocal(taskId, variableName);
    }

    @Override
    public Object getVariable(String taskId, String variableName) {
        return taskService.getVariable(taskId, variableName);
    }

    @Override
    public void setVariablesLocal(String taskId, Map<String, ? extends Object> variables) {
        taskService.setVariablesLocal(taskId, variables);
    }

    @Override
    public void claim(String taskId, String userId) throws Exception {
        taskService.claim(taskId, userId);
    }

    @Override
    public void unclaim(String taskId) throws Exception {
        taskService.unclaim(taskId);
    }

    @Override
    public void complete(String taskId) throws Exception {
        taskService.complete(taskId);
    }

    @Override
    public void complete(String taskId, Map<String, Object> variables) throws Exception {
        taskService.complete(taskId, variables);
    }

    /**
     * 执行任务：未签收的任务先由执行人签收，有审批意见时记为评论，完成后返回流程实例id、流程是否结束及下一步任务
     */
    @Override
    public Map<String, Object> complete(TaskReq reqObj, boolean isJoinTx) {
        TransactionTemplate tx = new TransactionTemplate(transactionManager);
        // With isJoinTx true, the work joins the caller's transaction, or starts one if there is
        // none. With false, any outer transaction is suspended and this work commits on its own,
        // so a later failure in the caller does not undo the completion.
        tx.setPropagationBehavior(isJoinTx ? TransactionDefinition.PROPAGATION_REQUIRED : TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        return tx.execute(status -> {
            Task task = taskService.createTaskQuery().taskId(reqObj.getTaskId()).singleResult();
            if (task == null) {
                throw new CustomizedException(ErrorCode.PARAM_ERROR, "任务不存在");
            }
            // An unassigned task is claimed by the requesting user before completion. A task held
            // by someone else is rejected. For example, assignee null with user u1 is claimed and
            // then completed by u1; assignee u2 with user u1 raises PARAM_ERROR.
            if (task.getAssignee() == null) {
                taskService.claim(task.getId(), reqObj.getUserId());
            } else if (!task.getAssignee().equals(reqObj.getUserId())) {
                throw new CustomizedException(ErrorCode.PARAM_ERROR, "任务不属于当前用户");
            }
            // Kept for the comment, the returned map and the follow-up queries, which all run
            // after the task itself has been completed.
            String processInstanceId = task.getProcessInstanceId();
            try {
                // Activiti records the thread's authenticated id as the comment author, so it must
                // be set before addComment and complete.
                Authentication.setAuthenticatedUserId(reqObj.getUserId());
                // A null or empty comment is skipped rather than stored as an empty comment.
                if (StringUtil.isNotEmpty(reqObj.getComment())) {
                    taskService.addComment(task.getId(), processInstanceId, reqObj.getComment());
                }
                // vars become process variables on completion; TaskReq starts them as an empty
                // map.
                taskService.complete(task.getId(), reqObj.getVars());
            } finally {
                Authentication.setAuthenticatedUserId(null);
            }
            Map<String, Object> result = new HashMap<>();
            result.put("processInstanceId", processInstanceId);
            // The process counts as finished when no runtime instance row with this id remains; a
            // count of 0 means it reached an end event.
            result.put("finished", runtimeService.createProcessInstanceQuery().processInstanceId(processInstanceId).count() == 0);
            // Lists every task now open in the instance, converted with TaskQueryFacadeImpl.toVo.
            // It can hold several tasks after a parallel split and is empty once the process has
            // ended.
            result.put("nextTasks", taskService.createTaskQuery().processInstanceId(processInstanceId).list()
                    .stream().map(TaskQueryFacadeImpl::toVo).collect(Collectors.toList()));
            return result;
        });
    }

    @Override
    public void setAssignee(String taskId, String userId) throws ActivitiObjectNotFoundException {
        taskService.setAssignee(taskId, userId);
    }

    @Override
    public void delegate(String taskId, String userId) {
        taskService.delegateTask(taskId, userId);
    }

    @Override
    public void resolveTask(String taskId) {
        // Hands a delegated task back to its owner as assignee and marks the delegation resolved.
        taskService.resolveTask(taskId);
    }

    @Override
    public void setOwner(String taskId, String userId) {
        taskService.setOwner(taskId, userId);
    }

    @Override
    public void delete(String taskId) {
        taskService.deleteTask(taskId);
    }

    @Override
    public void deleteWithReason(String taskId, String reason) {
        taskService.deleteTask(taskId, reason);
    }

    @Override
    public void addCandidateUser(String taskId, String userId) {
        taskService.addCandidateUser(taskId, userId);
    }

    /**
     * 评论人为当前登录用户
     */
    @Override
    public Comment addComment(String taskId, String processInstanceId, String message) {
        try {
            // The login user's id is bound to the thread only for this one call, because Activiti
            // reads the comment's user id from there.
            Authentication.setAuthenticatedUserId(SecurityUtil.getLoginUser());
            return taskService.addComment(taskId, processInstanceId, message);
        } finally {
            Authentication.setAuthenticatedUserId(null);
        }
    }

    @Override
    public Comment addComment(String taskId, String message) {
        // A null process instance id stores a comment tied only to the task.
        return addComment(taskId, null, message);
    }

    @Override
    public List<Comment> getTaskComments(String taskId) {
        return taskService.getTaskComments(taskId);
    }
}
