/*
 * Reads active runtime tasks and converts them to TaskVo with toVo. TaskFacadeImpl also uses toVo
 * to build the next-task list it returns after completing a task.
 */
package com.garlania.uav.activity.facade.impl;

import com.garlania.uav.activity.facade.ITaskQueryFacade;
import com.garlania.uav.activity.facade.ServiceFactory;
import com.garlania.uav.activity.pojo.TaskVo;

import java.util.List;
import java.util.stream.Collectors;

import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskQuery;
import org.springframework.stereotype.Service;

/**
 * 活动任务查询facade实现类
 */
@Service
public class TaskQueryFacadeImpl extends ServiceFactory implements ITaskQueryFacade {

    @Override
    public TaskVo taskId(String taskId) {
        Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
        return task == null ? null : toVo(task);
    }

    @Override
    public List<TaskVo> taskCandidateOrAssigned(String userId, Integer page, Integer step) {
        // Matches tasks assigned to the user as well as tasks offering the user as a candidate,
        // newest created first.
        TaskQuery query = taskService.createTaskQuery().taskCandidateOrAssigned(userId).orderByTaskCreateTime().desc();
        // If either page or step is null, every match is returned. Otherwise page is 1-based: page
        // 2 with step 20 starts at offset (2 - 1) * 20 = 20.
        List<Task> list = (page == null || step == null) ? query.list() : query.listPage((page - 1) * step, step);
        return list.stream().map(TaskQueryFacadeImpl::toVo).collect(Collectors.toList());
    }

    /**
     * 引擎任务转为TaskVo
     */
    static TaskVo toVo(Task task) {
        TaskVo vo = new TaskVo();
        vo.setId(task.getId());
        vo.setName(task.getName());
        vo.setTaskDefinitionKey(task.getTaskDefinitionKey());
        vo.setProcessInstanceId(task.getProcessInstanceId());
        vo.setProcessDefinitionId(task.getProcessDefinitionId());
        vo.setAssignee(task.getAssignee());
        vo.setOwner(task.getOwner());
        vo.setCreateTime(task.getCreateTime());
        // endTime is never set here because a runtime task has not ended; only the history mapping
        // in HistTaskQueryFacadeImpl fills it.
        vo.setTenantId(task.getTenantId());
        return vo;
    }
}
