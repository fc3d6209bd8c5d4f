/*
 * Runs read-only queries over Activiti's history task records. Some queries cover one process
 * instance; others cover a user's finished work. The per-instance methods return engine objects
 * directly. finishedTaskList and countFinished share the filter built by finishedQuery, so a list
 * and its count are computed from the same conditions. The list is copied into TaskVo, including
 * the end time that runtime tasks lack.
 */
package com.garlania.uav.activity.facade.impl;

import com.garlania.uav.activity.facade.IHistTaskQueryFacade;
import com.garlania.uav.activity.facade.ServiceFactory;
import com.garlania.uav.activity.pojo.TaskReq;
import com.garlania.uav.activity.pojo.TaskVo;
import com.garlania.uav.lib.util.StringUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.springframework.stereotype.Service;

/**
 * 历史任务查询facade实现类
 */
@Service
public class HistTaskQueryFacadeImpl extends ServiceFactory implements IHistTaskQueryFacade {

    @Override
    public HistoricTaskInstanceQuery createHistoricTaskInstanceQuery() {
        return historyService.createHistoricTaskInstanceQuery();
    }

    @Override
    public HistoricTaskInstance activeTask(String processInstanceId) {
        // singleResult returns null when no unfinished task exists and throws when there is more
        // than one, for example while parallel branches each hold an open task.
        return historyService.createHistoricTaskInstanceQuery().processInstanceId(processInstanceId).unfinished().singleResult();
    }

    @Override
    public HistoricTaskInstance finishedTask(String processInstanceId) {
        // Sorting by end time, newest first, and taking a single row yields the most recently
        // finished task, or null if nothing has finished yet.
        List<HistoricTaskInstance> list = historyService.createHistoricTaskInstanceQuery().processInstanceId(processInstanceId)
                .finished().orderByHistoricTaskInstanceEndTime().desc().listPage(0, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<HistoricTaskInstance> listByInstanceId(String processInstanceId) {
        return historyService.createHistoricTaskInstanceQuery().processInstanceId(processInstanceId)
                .orderByHistoricTaskInstanceStartTime().asc().list();
    }

    @Override
    public List<HistoricTaskInstance> pageListByInstanceId(String processInstanceId, int page, int step) {
        // Pages start at 1: page 3 with step 10 skips (3 - 1) * 10 = 20 rows and returns rows 21
        // to 30, oldest started first.
        return historyService.createHistoricTaskInstanceQuery().processInstanceId(processInstanceId)
                .orderByHistoricTaskInstanceStartTime().asc().listPage((page - 1) * step, step);
    }

    @Override
    public List<TaskVo> finishedTaskList(TaskReq reqObj) {
        // This list is not paged, so every finished task of the user is loaded and converted.
        return finishedQuery(reqObj).orderByHistoricTaskInstanceEndTime().desc().list().stream().map(t -> {
            TaskVo vo = new TaskVo();
            vo.setId(t.getId());
            vo.setName(t.getName());
            vo.setTaskDefinitionKey(t.getTaskDefinitionKey());
            vo.setProcessInstanceId(t.getProcessInstanceId());
            vo.setProcessDefinitionId(t.getProcessDefinitionId());
            vo.setAssignee(t.getAssignee());
            vo.setOwner(t.getOwner());
            vo.setCreateTime(t.getCreateTime());
            vo.setEndTime(t.getEndTime());
            vo.setTenantId(t.getTenantId());
            return vo;
        }).collect(Collectors.toList());
    }

    @Override
    public long countFinished(TaskReq taskReq) {
        return finishedQuery(taskReq).count();
    }

    private HistoricTaskInstanceQuery finishedQuery(TaskReq taskReq) {
        // Only tasks that have ended and were assigned to this user match. The tenant condition is
        // added only for a non-empty tenant id; otherwise tasks from every tenant are included.
        HistoricTaskInstanceQuery query = historyService.createHistoricTaskInstanceQuery().taskAssignee(taskReq.getUserId()).finished();
        if (StringUtil.isNotEmpty(taskReq.getTenantId())) {
            query.taskTenantId(taskReq.getTenantId());
        }
        return query;
    }
}
