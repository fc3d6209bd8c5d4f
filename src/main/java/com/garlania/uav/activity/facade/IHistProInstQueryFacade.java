/*
 * Reads process instance history, offering both a raw Activiti query builder for custom filters
 * and a lookup of one instance by id.
 */
package com.garlania.uav.activity.facade;

import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricProcessInstanceQuery;

public interface  IHistProInstQueryFacade {

    /**
     * 高度定制化查询
     */
    HistoricProcessInstanceQuery createHistoricProcessInstanceQuery();

    /**
     * 获取一个已完成流程实例
     * @param processInstanceId 实例id
     */
    HistoricProcessInstance getHisProInstById(String processInstanceId);
}
