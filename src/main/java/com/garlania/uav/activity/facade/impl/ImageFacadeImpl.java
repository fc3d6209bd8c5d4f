/*
 * Renders process diagrams as PNG bytes in two ways. For a process instance, its activities are
 * highlighted. For a saved editor model, nothing is highlighted. Both paths end in generate, which
 * calls the engine's diagram generator with the font names read from the engine configuration, so
 * images use the fonts set in ActivitiConfig. The model path first parses the stored editor JSON
 * and converts it to a BpmnModel.
 */
package com.garlania.uav.activity.facade.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garlania.uav.activity.facade.IImageFacade;
import com.garlania.uav.activity.facade.ServiceFactory;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.activiti.bpmn.model.BpmnModel;
import org.activiti.editor.language.json.converter.BpmnJsonConverter;
import org.activiti.engine.ProcessEngineConfiguration;
import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.history.HistoricProcessInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 流程图facade实现类
 */
@Service
public class ImageFacadeImpl extends ServiceFactory implements IImageFacade {

    @Autowired
    private ProcessEngineConfiguration processEngineConfiguration;

    /**
     * 运行中的实例标出当前节点，已结束的实例标出走过的节点
     */
    @Override
    public byte[] getFlowImgByProcInstId(String processInstanceId) throws Exception {
        HistoricProcessInstance instance = historyService.createHistoricProcessInstanceQuery().processInstanceId(processInstanceId).singleResult();
        if (instance == null) {
            throw new CustomizedException(ErrorCode.PARAM_ERROR, "流程实例不存在");
        }
        List<String> activityIds;
        // A null end time means the instance is still running, so its live execution can be asked
        // for active activities. Once ended, the instance is read only from history rows.
        if (instance.getEndTime() == null) {
            activityIds = runtimeService.getActiveActivityIds(processInstanceId);
        } else {
            activityIds = historyService.createHistoricActivityInstanceQuery().processInstanceId(processInstanceId).list()
                    .stream().map(HistoricActivityInstance::getActivityId).collect(Collectors.toList());
        }
        return generate(repositoryService.getBpmnModel(instance.getProcessDefinitionId()), activityIds);
    }

    @Override
    public byte[] getFlowImgByModelId(String modelId) throws Exception {
        byte[] bytes = repositoryService.getModelEditorSource(modelId);
        if (bytes == null) {
            throw new CustomizedException(ErrorCode.PARAM_ERROR, "模型数据为空");
        }
        // Editor source is the modeler's JSON; Jackson parses it and BpmnJsonConverter builds the
        // model. Malformed JSON propagates as an exception.
        BpmnModel model = new BpmnJsonConverter().convertToBpmnModel(new ObjectMapper().readTree(bytes));
        return generate(model, Collections.emptyList());
    }

    private byte[] generate(BpmnModel model, List<String> activityIds) throws Exception {
        // try-with-resources closes the generator's stream. No sequence flows are highlighted, no
        // custom class loader is passed and the scale factor is 1.0.
        try (InputStream in = processEngineConfiguration.getProcessDiagramGenerator().generateDiagram(model, "png", activityIds,
                Collections.emptyList(), processEngineConfiguration.getActivityFontName(), processEngineConfiguration.getLabelFontName(),
                processEngineConfiguration.getAnnotationFontName(), null, 1.0)) {
            // The whole image is buffered in memory before being returned.
            return in.readAllBytes();
        }
    }
}
