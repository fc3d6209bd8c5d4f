/*
 * Reads task history for process instances: a raw query builder, single active or finished task
 * lookups, full or paged lists per instance, and a filtered list and count of finished tasks.
 */
package com.garlania.uav.activity.facade;

import com.garlania.uav.activity.pojo.TaskReq;
import com.garlania.uav.activity.pojo.TaskVo;

import java.util.List;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;

public interface IHistTaskQueryFacade {

    /**
     * 高度定制化查询
     */
    HistoricTaskInstanceQuery createHistoricTaskInstanceQuery();

    /**
     * 获取一个活动任务（待审批任务）
     * @param processInstanceId 实例id
     */
    HistoricTaskInstance activeTask(String processInstanceId);

    /**
     * 获取一个流程实例的已完成任务
     * @param processInstanceId 实例id
     */
    HistoricTaskInstance finishedTask(String processInstanceId);

    List<HistoricTaskInstance> listByInstanceId( String processInstanceId);

    /**
     * page and step are primitives, so every caller must supply both values.
     */
    List<HistoricTaskInstance> pageListByInstanceId( String processInstanceId,int page,int step);

    /**
     * Takes the same TaskReq type as countFinished, so a list and its total can be built from one
     * request.
     */
    List<TaskVo> finishedTaskList(TaskReq reqObj);

    /**
     * 获取已完成的任务数量
     */
    long countFinished(TaskReq taskReq);
}
