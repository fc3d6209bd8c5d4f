/*
 * Manages process models: saving, updating, deploying alone or together with saving, paged and
 * per-tenant listing, bulk deletion, and reading a model's flow elements.
 */
package com.garlania.uav.activity.facade;

import com.garlania.uav.activity.pojo.ProcessModel;
import com.garlania.uav.activity.pojo.ProcessModelSearchVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.activiti.bpmn.model.FlowElement;
import org.activiti.engine.repository.Model;

public interface IModelFacade {
    void saveModel(ProcessModel model);
    String getDetail(String modelId);
    void updateModel(ProcessModel model);
    void saveAndDeploy(ProcessModel model);

    void deployModel(String modelId);

    PageInfo<ProcessModel> getPageList(ProcessModelSearchVo searchVo);

    List<Model> getAll(String tenantId);

    /**
     * Takes a list of model ids and deletes them in one call.
     */
    void batchDelete(List<String> ids);

    List<FlowElement> getActivityById(String id) throws Exception;
}
