package com.garlania.uav.activity.facade;

import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.runtime.ProcessInstanceQuery;

public interface IInstanceQueryFacade {

    /**
     * 高度定制化查询
     */
    ProcessInstanceQuery createProcessInstanceQuery();

    /**
     * 获取一个活动实例
     * @param instanceId 实例id
     */
    ProcessInstance processInstanceId(String instanceId);

    /**
     * 获取一个活动实例
     * @param businessKey 业务键
     */
    ProcessInstance processInstanceBusinessKey(String businessKey);

    /**
     * 根据任务ID获取活动实例
     *
     * @param taskId 任务id
     */
    ProcessInstance taskId(String taskId);

    /**
     * 流程是否退出
     * @param processInstanceId 实例id
     */
    boolean hasProcessInstanceFinished(String processInstanceId);
}
