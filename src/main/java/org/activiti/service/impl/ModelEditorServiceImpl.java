/*
 * Edits and deploys Activiti editor models kept through RepositoryService. addFormProperty and
 * setTaskHandler each read the model's stored editor JSON and convert it to a BpmnModel. Each then
 * changes one user task in the main process, deploys the result as BPMN XML and records the new
 * deployment id on the model. Finally each writes JSON regenerated from the edited model back as
 * the editor source. deployModel runs the same deploy steps with no edit, and saveModel stores
 * metadata, editor JSON and a PNG rendered from the SVG before calling deployModel.
 */
package org.activiti.service.impl;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.FormProperty;
import org.activiti.bpmn.model.UserTask;
import org.activiti.editor.constants.ModelEditorConstant;
import org.activiti.editor.language.json.converter.BpmnJsonConverter;
import org.activiti.engine.ActivitiException;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.DeploymentBuilder;
import org.activiti.engine.repository.Model;
import org.activiti.rest.vo.TaskNodeVo;
import org.activiti.rest.vo.flowelement.FormPropertyVo;
import org.activiti.service.IModelEditorService;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ModelEditorServiceImpl implements IModelEditorService {

    private final static Logger log = LoggerFactory.getLogger(ModelEditorServiceImpl.class);

    /**
     * Supplies models, their editor source bytes and new deployments to every method here.
     */
    @Autowired
    private RepositoryService   repositoryService;

    /**
     * Used only for parsing the stored editor source and meta info; the JSON written back by the
     * edit methods goes through a new ObjectMapper.
     */
    @Autowired
    private ObjectMapper        objectMapper;

    /**
     * 设置任务节点表单
     * @param taskNodeVo
     */
    @Override
    public String addFormProperty(TaskNodeVo taskNodeVo) {

        // Rejects a null body, a blank model id, a blank task key or an empty property list before
        // the repository is touched.
        if (taskNodeVo == null || StringUtils.isBlank(taskNodeVo.getModelId()) || StringUtils.isBlank(taskNodeVo.getModelId())
                || StringUtils.isBlank(taskNodeVo.getTaskDef()) || CollectionUtils.isEmpty(taskNodeVo.getPropertyList())) {

            throw new CustomizedException("参数为空");
        }

        String modelId = taskNodeVo.getModelId();
        String taskDefKey = taskNodeVo.getTaskDef();

        // Any exception in this block, whether from parsing, conversion or deployment, is logged
        // and replaced by one CustomizedException with a fixed message, so the caller never sees
        // the original type.
        try {
            Model model = repositoryService.getModel(modelId);
            // The editor source is stored as bytes and is decoded as UTF-8 before being parsed
            // into a JSON tree.
            JsonNode editorJsonNode = objectMapper
                    .readTree(new String(repositoryService.getModelEditorSource(model.getId()), "utf-8"));
            // 2.获取bpmnModel
            BpmnJsonConverter jsonConverter = new BpmnJsonConverter();
            // Only the main process of the converted model is searched and edited.
            BpmnModel bpmnModel = jsonConverter.convertToBpmnModel(editorJsonNode);
            org.activiti.bpmn.model.Process mainProcess = bpmnModel.getMainProcess();

            // 3.根据taskId修改节点信息
            if (mainProcess.getFlowElements() != null && StringUtils.isNotBlank(taskDefKey)) {
                String flowElementId = taskDefKey;
                // The element with this id must be a UserTask, because any other element type
                // throws ClassCastException and ends in the generic failure. An id that matches
                // nothing gives null and skips the edit.
                UserTask userTask = (UserTask) mainProcess.getFlowElement(flowElementId);
                // When no task matches, the model is still deployed and its editor source
                // rewritten, and the success message is returned.
                if (userTask != null) {
                    // 新建属性列表，替换原有属性
                    userTask.setFormProperties(new ArrayList<FormProperty>());
                    // 将propertyList中的属性放入userTask中
                    if (taskNodeVo.getPropertyList() != null) {
                        // Only id and name are taken from each entry, and these replace the task's
                        // previous properties. For example, [{id "amount", name "Amount"}] leaves
                        // the task with exactly one string property, amount.
                        for (FormPropertyVo obj : taskNodeVo.getPropertyList()) {
                            FormProperty property = new FormProperty();
                            property.setId(obj.getId());
                            property.setName(obj.getName());
                            property.setType("string");
                            userTask.getFormProperties().add(property);
                        }
                    }
                    // 用新userTask替换旧userTask
                    mainProcess.removeFlowElement(flowElementId);
                    // The task was changed in place, so removing it and adding it back keeps the
                    // same instance under the same id.
                    mainProcess.addFlowElement(userTask);
                }
                // 4.导入Activiti中
                BpmnXMLConverter converter = new BpmnXMLConverter();
                // The resource name is the model name plus the current epoch milliseconds plus the
                // suffix. For a model "leave" at 12345 ms, this gives "leave12345" followed by
                // BPM_FILE_SUFFIX, so each deployment gets its own resource name.
                StringBuilder filename = new StringBuilder(model.getName()).append(new Date().getTime()).append(ModelEditorConstant.BPM_FILE_SUFFIX);
                byte[] bpmnBytes = converter.convertToXML(bpmnModel);
                ByteArrayInputStream in = new ByteArrayInputStream(bpmnBytes);
                DeploymentBuilder deploymentBuilder = repositoryService.createDeployment();
                deploymentBuilder.addInputStream(filename.toString(), in);
                // The deployment takes its tenant, name and category from the model.
                deploymentBuilder.tenantId(model.getTenantId());
                deploymentBuilder.name(model.getName());
                deploymentBuilder.category(model.getCategory());
                // Each call creates a new deployment, even when the model content is unchanged.
                Deployment deployment = deploymentBuilder.deploy();
                // 设置模型的部署id
                model.setDeploymentId(deployment.getId());
                // 保存模型
                repositoryService.saveModel(model);

                // 更新模型编辑器中的json数据
                JsonNode jsonNode = jsonConverter.convertToJson(bpmnModel);
                // The editor JSON is regenerated from the edited BpmnModel, so the editor shows
                // the new task settings.
                byte[] modelEditorSource = new ObjectMapper().writeValueAsBytes(jsonNode);
                String jsonXml = new String(modelEditorSource, "UTF-8");
                // The JSON is stored back as UTF-8 bytes under the same model id, replacing the
                // earlier editor source.
                repositoryService.addModelEditorSource(model.getId(), jsonXml.getBytes("utf-8"));
            }
            // The same fixed text is returned whether or not a task matched.
            return "操作成功";
        } catch (Exception e) {
            log.error("add form property error!", e);
            throw new CustomizedException("修改任务节点表单配置失败！");
        }

    }

    /**
     * 设置任务节点处理人
     * @param taskNodeVo 
     */
    @Override
    public String setTaskHandler(TaskNodeVo taskNodeVo) {
        // At least one of userIds and roleIds must be non-empty, and the other may be empty. For
        // example, userIds ["u1"] with no roleIds is accepted.
        if (taskNodeVo == null || StringUtils.isBlank(taskNodeVo.getModelId()) || StringUtils.isBlank(taskNodeVo.getModelId())
                || StringUtils.isBlank(taskNodeVo.getTaskDef())
                || (CollectionUtils.isEmpty(taskNodeVo.getUserIds()) && CollectionUtils.isEmpty(taskNodeVo.getRoleIds()))) {

            throw new CustomizedException("参数为空");
        }

        String modelId = taskNodeVo.getModelId();
        String taskDefKey = taskNodeVo.getTaskDef();
        // 1.获取bpmnJson
        try {
            Model model = repositoryService.getModel(modelId);
            // The meta info must parse as a JSON object; anything else throws and ends in the
            // generic failure.
            ObjectNode modelJson = (ObjectNode) objectMapper.readTree(model.getMetaInfo());
            JsonNode editorJsonNode = objectMapper
                    .readTree(new String(repositoryService.getModelEditorSource(model.getId()), "utf-8"));
            // 2.获取bpmnModel
            BpmnJsonConverter jsonConverter = new BpmnJsonConverter();
            BpmnModel bpmnModel = jsonConverter.convertToBpmnModel(editorJsonNode);
            org.activiti.bpmn.model.Process mainProcess = bpmnModel.getMainProcess();

            // 3.根据taskId修改节点信息
            if (mainProcess.getFlowElements() != null && StringUtils.isNotBlank(taskDefKey)) {
                String flowElementId = taskDefKey;
                // As in addFormProperty, a non-UserTask element with this id fails the call, and
                // an unknown id skips the edit but still deploys.
                UserTask userTask = (UserTask) mainProcess.getFlowElement(flowElementId);
                if (userTask != null) {
                    // 清空候选人，再设置传入的用户
                    userTask.setCandidateUsers(new ArrayList<>(1));
                    // Because the list was cleared first, an empty userIds leaves the task with no
                    // candidate users instead of its old ones. With userIds ["u1"] and no roleIds,
                    // the candidate users become ["u1"] and the candidate groups become empty.
                    if (CollectionUtils.isNotEmpty(taskNodeVo.getUserIds())) {
                        userTask.setCandidateUsers(taskNodeVo.getUserIds());
                    }
                    // 清空候选组，再设置传入的角色
                    userTask.setCandidateGroups(new ArrayList<>(1));
                    // The roles are handled the same way: an empty roleIds clears the existing
                    // candidate groups.
                    if (CollectionUtils.isNotEmpty(taskNodeVo.getRoleIds())) {
                        userTask.setCandidateGroups(taskNodeVo.getRoleIds());
                    }
                    // 用新userTask替换旧userTask
                    mainProcess.removeFlowElement(flowElementId);
                    mainProcess.addFlowElement(userTask);
                }
                // 4.导入Activiti中
                BpmnXMLConverter converter = new BpmnXMLConverter();
                // The deployment and the editor-source write-back below repeat the steps of
                // addFormProperty.
                StringBuilder filename = new StringBuilder(model.getName()).append(new Date().getTime()).append(ModelEditorConstant.BPM_FILE_SUFFIX);
                byte[] bpmnBytes = converter.convertToXML(bpmnModel);
                ByteArrayInputStream in = new ByteArrayInputStream(bpmnBytes);
                DeploymentBuilder deploymentBuilder = repositoryService.createDeployment();
                deploymentBuilder.addInputStream(filename.toString(), in);
                deploymentBuilder.tenantId(model.getTenantId());
                deploymentBuilder.name(model.getName());
                deploymentBuilder.category(model.getCategory());
                Deployment deployment = deploymentBuilder.deploy();
                // 设置模型的部署id
                model.setDeploymentId(deployment.getId());
                // 保存模型
                repositoryService.saveModel(model);

                // 更新模型编辑器中的json数据
                JsonNode jsonNode = jsonConverter.convertToJson(bpmnModel);
                byte[] modelEditorSource = new ObjectMapper().writeValueAsBytes(jsonNode);
                String jsonXml = new String(modelEditorSource, "UTF-8");
                repositoryService.addModelEditorSource(model.getId(), jsonXml.getBytes("utf-8"));
            }
            // The fixed success text is also returned when no task matched.
            return "操作成功";
        } catch (Exception e1) {
            log.error("set task node handler error!", e1);
            throw new CustomizedException("修改任务节点处理人员失败！");
        }
    }

    @Override
    public void deployModel(String modelId) {
        try {
            Model model = repositoryService.getModel(modelId);
            // This exception is raised inside the try, so the catch below replaces it with the
            // generic "publish failed" exception under the same error code.
            if (model == null) {
                throw new CustomizedException(ErrorCode.INNER_ERROR, "发布流程失败，流程模型不存在！");
            }
            // 1.获取模型所生成的json信息
            JsonNode editorJsonNode = objectMapper
                    .readTree(new String(repositoryService.getModelEditorSource(modelId), "utf-8"));

            // 2.convert bpmnModel
            BpmnJsonConverter jsonConverter = new BpmnJsonConverter();
            // The stored editor JSON is deployed as it is, with no changes.
            BpmnModel bpmnModel = jsonConverter.convertToBpmnModel(editorJsonNode);
            // 3.导入Activiti中
            BpmnXMLConverter converter = new BpmnXMLConverter();
            // The resource name follows the pattern used in addFormProperty: model name, then
            // epoch milliseconds, then the suffix.
            StringBuilder filename = new StringBuilder(model.getName()).append(new Date().getTime()).append(ModelEditorConstant.BPM_FILE_SUFFIX);
            byte[] bpmnBytes = converter.convertToXML(bpmnModel);
            ByteArrayInputStream in = new ByteArrayInputStream(bpmnBytes);
            DeploymentBuilder deploymentBuilder = repositoryService.createDeployment();
            deploymentBuilder.addInputStream(filename.toString(), in);
            deploymentBuilder.tenantId(model.getTenantId());
            deploymentBuilder.name(model.getName());
            deploymentBuilder.category(model.getCategory());
            Deployment deployment = deploymentBuilder.deploy();
            // 设置模型的部署id
            model.setDeploymentId(deployment.getId());
            // Only the id of the latest deployment is kept on the model.
            repositoryService.saveModel(model);
        } catch (Exception e) {
            log.error("deployModel error!", e);
            // The cause is only logged, and callers receive a fixed message.
            throw new CustomizedException(ErrorCode.INNER_ERROR, "发布流程失败！");
        }
    }

    /**
     * 保存模型及其svg图，并发布流程
     * @param modelId
     * @param name
     * @param description
     * @param jsonXml
     * @param svgXml
     */
    @Override
    public void saveModel(String modelId, String name, String description, String jsonXml, String svgXml) {
        // The stream is declared outside the try so the finally block can reach it.
        ByteArrayOutputStream outStream = null;
        try {
            // The full JSON and SVG payloads are logged at info level on every save.
            log.info("modelId=" + modelId + ", name=" + name);
            log.info("jsonXml=" + jsonXml);
            log.info("svgXml=" + svgXml);

            // Only the name and description keys of the meta info are overwritten, and any other
            // keys are kept.
            Model model = repositoryService.getModel(modelId);
            ObjectNode modelJson = (ObjectNode) objectMapper.readTree(model.getMetaInfo());
            modelJson.put("name", name);
            modelJson.put("description", description);
            model.setMetaInfo(modelJson.toString());
            // The name is set both in the meta info JSON and on the model itself.
            model.setName(name);
            repositoryService.saveModel(model);
            // The editor JSON is stored exactly as given, encoded as UTF-8. A null jsonXml or
            // svgXml throws here or at the SVG step and ends in the generic failure.
            repositoryService.addModelEditorSource(model.getId(), jsonXml.getBytes("utf-8"));
            // 保存svg图
            InputStream svgStream = new ByteArrayInputStream(svgXml.getBytes("utf-8"));
            TranscoderInput input = new TranscoderInput(svgStream);
            PNGTranscoder transcoder = new PNGTranscoder();
            // svg中引用的外部资源不加载
            transcoder.addTranscodingHint(PNGTranscoder.KEY_ALLOW_EXTERNAL_RESOURCES, Boolean.FALSE);
            // Setup output
            outStream = new ByteArrayOutputStream();
            TranscoderOutput output = new TranscoderOutput(outStream);
            // Do the transformation
            transcoder.transcode(input, output);
            final byte[] result = outStream.toByteArray();
            // The rendered PNG is stored as the model's extra source. Deployment comes last, so
            // the metadata, JSON and image are already written before deployModel runs.
            repositoryService.addModelEditorSourceExtra(model.getId(), result);
            // 更新流程，发布流程
            deployModel(model.getId());
        } catch (Exception e) {
            // A failure from deployModel arrives here as CustomizedException and is rethrown as an
            // ActivitiException carrying only the fixed message.
            log.error("save model error", e);
            throw new ActivitiException("保存模型失败！");
        } finally {
            // The stream is null only when the failure came before it was created. A failure to
            // close is logged and not thrown.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException ie) {
                    log.error("outStream.close() error!", ie);
                }
            }
        }
    }
}
