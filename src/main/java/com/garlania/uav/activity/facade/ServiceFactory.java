/*
 * Abstract base class that holds the four Activiti engine services through field injection. The
 * fields are filled only after construction, so subclasses must not use them in constructors.
 */
package com.garlania.uav.activity.facade;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 流程引擎服务，facade实现类的基类
 */
public abstract class ServiceFactory {

    @Autowired
    protected RepositoryService repositoryService;

    @Autowired
    protected RuntimeService runtimeService;

    @Autowired
    protected TaskService taskService;

    @Autowired
    protected HistoryService historyService;
}
