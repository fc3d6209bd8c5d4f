/*
 * Keeps each process form as UTF-8 text in a model's editor source extra. It reads the form back
 * either by model id or by process instance. The instance path looks the instance up in history,
 * so finished instances are found too. It then goes from the instance's process definition to its
 * deployment, and reads the form from the deployment resource row that FormMapper returns.
 */
package com.garlania.uav.activity.facade.impl;

import com.garlania.uav.activity.facade.IFormFacade;
import com.garlania.uav.activity.facade.ServiceFactory;
import com.garlania.uav.activity.mapper.FormMapper;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.activiti.engine.history.HistoricProcessInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 流程表单facade实现类：表单存于模型的editor source extra，发布时复制为部署的.form资源
 */
@Service
public class FormFacadeImpl extends ServiceFactory implements IFormFacade {

    @Autowired
    private FormMapper formMapper;

    @Override
    public void save(String modelId, String formData) throws Exception {
        // Checking the model first turns an unknown id into a parameter error rather than a
        // failure inside the engine.
        if (repositoryService.getModel(modelId) == null) {
            throw new CustomizedException(ErrorCode.PARAM_ERROR, "流程模型不存在");
        }
        repositoryService.addModelEditorSourceExtra(modelId, formData.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void update(String modelId, String formData) throws Exception {
        // Update is identical to save: the extra is overwritten with the new text.
        save(modelId, formData);
    }

    @Override
    public String selectByInstanceid(String instanceId) throws Exception {
        HistoricProcessInstance instance = historyService.createHistoricProcessInstanceQuery().processInstanceId(instanceId).singleResult();
        if (instance == null) {
            throw new CustomizedException(ErrorCode.PARAM_ERROR, "流程实例不存在");
        }
        String deploymentId = repositoryService.getProcessDefinition(instance.getProcessDefinitionId()).getDeploymentId();
        Map<String, Object> form = formMapper.selectByDeplId(deploymentId);
        // A deployment without a form row gives null; otherwise the raw BYTES_ column is decoded
        // as UTF-8.
        return form == null ? null : new String((byte[]) form.get("BYTES_"), StandardCharsets.UTF_8);
    }

    @Override
    public String select(String modelId) throws Exception {
        byte[] bytes = repositoryService.getModelEditorSourceExtra(modelId);
        // A model that never had a form saved returns null here, not an empty string.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
