/*
 * Serves three read-only HTTP endpoints that return a stored process model as JSON, each keyed by
 * a model ID in the path. Every endpoint starts the same way: it loads the model, takes its
 * metadata JSON (or builds one holding only the name) and writes the model ID into it. The first
 * endpoint then attaches the editor source. The other two look up the process definition deployed
 * from the model and attach a taskNodeList built from its activities, one by walking transitions
 * from the start and one by listing every activity. Results are built with Jackson and converted
 * to fastjson objects on return.
 */
package org.activiti.rest.editor.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.activiti.editor.constants.ModelDataJsonConstants;
import org.activiti.engine.ActivitiException;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.task.TaskDefinition;
import org.activiti.engine.repository.Model;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.repository.ProcessDefinitionQuery;
import org.activiti.rest.vo.TaskNodeVo;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Mapped under the service prefix, so each path below is served as service/model/...; constants
 * from the implemented interface are used as bare names.
 */
@RestController
@RequestMapping(value = "service")
public class ModelEditorJsonRestResource implements ModelDataJsonConstants {
    protected static final Logger log = LoggerFactory.getLogger(ModelEditorJsonRestResource.class);
    @Autowired
    private RepositoryService repositoryService;
    @Autowired
    private ObjectMapper objectMapper;

    /**
     * Returns null when no model has the given ID; otherwise it returns the metadata JSON with
     * modelId set and the parsed editor source under the model key. Any exception while reading or
     * parsing is logged and rethrown as ActivitiException.
     */
    @RequestMapping(value = "/model/{modelId}/json", method = RequestMethod.GET, produces = "application/json")
    public JSONObject getEditorJson(@PathVariable String modelId) {
        ObjectNode modelNode = null;

        Model model = repositoryService.getModel(modelId);
        if (model != null) {
            try
            {
                // Non-empty metadata must parse as a JSON object, since the result is cast to
                // ObjectNode; empty or null metadata falls back to a node carrying only the model
                // name.
                if (StringUtils.isNotEmpty(model.getMetaInfo())) {
                    modelNode = (ObjectNode) objectMapper.readTree(model.getMetaInfo());
                } else {
                    modelNode = objectMapper.createObjectNode();
                    modelNode.put(MODEL_NAME, model.getName());
                }
                // Set after the metadata is loaded, so the stored model ID overrides any modelId
                // already present in the metadata.
                modelNode.put(MODEL_ID, model.getId());
                byte[] modelEditorSourceBytes = repositoryService.getModelEditorSource(model.getId());
                // The editor source is stored as UTF-8 bytes and must hold a JSON object for the
                // cast below to succeed.
                String modelEditorSource = new String(modelEditorSourceBytes, "utf-8");
                JsonNode editorJsonNode = objectMapper.readTree(modelEditorSource);
                ObjectNode editorObjectNode = (ObjectNode) editorJsonNode;
                modelNode.put("model", editorObjectNode);
            } catch (Exception e) {
                log.error("get model definition error!", e);
                throw new ActivitiException("获取流程定义失败");
            }
        }
        // Converts the Jackson tree to the fastjson JSONObject return type by serializing it to
        // text and parsing it again.
        return modelNode == null ? null : JSONObject.parseObject(modelNode.toString());
    }

    /**
     * 接口说明：根据模型ID，从开始节点沿连线遍历，获取流程模型的节点列表（不含开始和结束事件）
     */
    @RequestMapping(value = "/model/tasklist/{modelId}/json", method = RequestMethod.GET, produces = "application/json")
    public JSONObject getTaskNodeListByModel(@PathVariable String modelId) {
        // Stays null when the model is missing, in which case the endpoint returns null.
        ObjectNode modelNode = null;
        // 获取流程模型
        Model model = repositoryService.getModel(modelId);
        if (model != null) {
            try {
                if (StringUtils.isNotEmpty(model.getMetaInfo())) {
                    modelNode = (ObjectNode) objectMapper.readTree(model.getMetaInfo());
                } else {
                    modelNode = objectMapper.createObjectNode();
                    modelNode.put(MODEL_NAME, model.getName());
                }
                modelNode.put(MODEL_ID, model.getId());
                // Finds the process definition deployed from this model; if no definition matches,
                // processDef is null and the resulting exception ends in the catch block below.
                ProcessDefinitionQuery query = repositoryService.createProcessDefinitionQuery().deploymentId(model.getDeploymentId());
                ProcessDefinition processDef = query.singleResult();
                String processDefinitionId = processDef.getId();
                // 获取全量的流程模型节点列表
                ProcessDefinitionEntity def = (ProcessDefinitionEntity) (((RepositoryServiceImpl) repositoryService)
                        .getDeployedProcessDefinition(processDefinitionId));
                // 定义缓存结果Node的List列表
                List<ActivityImpl> activitiList = def.getActivities();
                List<TaskNodeVo> nodeList = new ArrayList<>(activitiList.size());
                List<ActivityImpl> finalActList = new ArrayList<>(activitiList.size());
                // 获取开始节点的出口连线
                List<PvmTransition> outTransList = new ArrayList<>();
                // The walk starts from the definition's initial activity, which is not itself
                // listed; its outgoing transitions form the first round.
                outTransList.addAll(def.getInitial().getOutgoingTransitions());
                // 已访问过的节点ID，流程中存在回退连线时避免重复遍历
                Set<String> visitedIds = new HashSet<>();
                // Breadth-first walk in rounds: each pass handles the transitions collected by the
                // previous pass and gathers the next ones, so activities are listed by their
                // distance from the start. For example, start→A→G, G→B, G→C, B→end, C→A gives
                // rounds A; G; B and C; then end (dropped by type) while A is skipped as visited.
                // End has no outgoing transitions, so the list stays empty and the loop stops with
                // A, G, B, C.
                while (CollectionUtils.isNotEmpty(outTransList)) {
                    // 本轮待处理的出口连线
                    List<PvmTransition> localOutTransList = new ArrayList<>(outTransList.size());
                    localOutTransList.addAll(outTransList);
                    // Reset before the loop body fills it, so transitions found in this round are
                    // handled only in the next round.
                    outTransList = new ArrayList<>();
                    for (PvmTransition outTrans : localOutTransList) {
                        String activityId = outTrans.getDestination().getId();
                        // Set.add returns false for an ID already seen, so each activity is
                        // expanded and listed once, even when back edges or joins reach it again.
                        if (!visitedIds.add(activityId)) {
                            continue;
                        }
                        ActivityImpl tempAct = def.findActivity(activityId);
                        // 继续沿当前节点的出口连线向后遍历
                        if (CollectionUtils.isNotEmpty(tempAct.getOutgoingTransitions())) {
                            // Outgoing transitions are queued before the type filter, so the walk
                            // passes through start and end events as well.
                            outTransList.addAll(tempAct.getOutgoingTransitions());
                        }
                        // 获取某个节点的部分属性
                        Map<String, Object> prop = tempAct.getProperties();
                        String type = (String) prop.get(ACTIVITY_PROPERTY_TYPE);
                        // 开始事件和结束事件不获取
                        if (prop != null && type != null && !type.equals(ACTIVITY_PROPERTY_STARTEVENT)
                                && !type.equals(ACTIVITY_PROPERTY_ENDEVENT)) {
                            // Activities that cannot be reached from the initial activity never
                            // enter this list.
                            finalActList.add(tempAct);
                        }
                    }
                }
                // 遍历获取全量的流程节点Node
                for (ActivityImpl act : finalActList) {
                    // Second pass maps each kept activity to a TaskNodeVo, recording the task
                    // definition key, when the activity has one, along with the full
                    // TaskDefinition.
                    Map<String, Object> prop = act.getProperties();
                    String type = (String) prop.get(ACTIVITY_PROPERTY_TYPE);
                    String name = (String) prop.get(ACTIVITY_PROPERTY_NAME);
                    if (prop != null && type != null) {
                        TaskNodeVo taskNodeVo = new TaskNodeVo();
                        taskNodeVo.setType(type);
                        taskNodeVo.setName(name);
                        taskNodeVo.setModelId(modelId);
                        TaskDefinition taskDef = (TaskDefinition) prop.get(ACTIVITY_PROPERTY_TASKDEFINITION);
                        taskNodeVo.setTaskDef(taskDef == null ? null : taskDef.getKey());
                        taskNodeVo.setTaskDefinition(taskDef);
                        nodeList.add(taskNodeVo);
                    }
                }
                // 将TaskNodeVo类型的nodeList转换成jsonNode
                JsonNode actJsonNode = objectMapper.readTree(new String(JSONArray.toJSONString(nodeList).getBytes("utf-8"), "utf-8"));
                ObjectNode newNode = objectMapper.createObjectNode();
                newNode.set("taskNodeList", actJsonNode);
                // Merges the list in under taskNodeList, replacing that key if the metadata
                // already had it.
                modelNode.putAll(newNode);
            } catch (Exception e) {
                log.error("get task node list error!", e);
                // Every exception in the steps above, including failed casts or parsing, is logged
                // with its cause and surfaces as this ActivitiException.
                throw new ActivitiException("获取流程节点列表失败！");
            }
        }
        return modelNode == null ? null : JSONObject.parseObject(modelNode.toString());
    }

    /**
     * 接口描述：根据流程模型ID获取流程节点Node
     */
    @RequestMapping(value = "/model/flowelemnets/{modelId}/json", method = RequestMethod.GET, produces = "application/json")
    public JSONObject getFlowElementsByModel(@PathVariable String modelId) {
        // Same model and definition lookup as the traversal endpoint, but the node list here comes
        // straight from the definition's activity list.
        ObjectNode modelNode = null;
        // 获取流程模型
        Model model = repositoryService.getModel(modelId);
        if (model != null) {
            try {
                if (StringUtils.isNotEmpty(model.getMetaInfo())) {
                    modelNode = (ObjectNode) objectMapper.readTree(model.getMetaInfo());
                } else {
                    modelNode = objectMapper.createObjectNode();
                    modelNode.put(MODEL_NAME, model.getName());
                }
                modelNode.put(MODEL_ID, model.getId());
                ProcessDefinitionQuery query = repositoryService.createProcessDefinitionQuery().deploymentId(model.getDeploymentId());
                ProcessDefinition processDef = query.singleResult();
                String processDefinitionId = processDef.getId();
                // 获取全量的流程模型节点列表
                ProcessDefinitionEntity def = (ProcessDefinitionEntity) (((RepositoryServiceImpl) repositoryService)
                        .getDeployedProcessDefinition(processDefinitionId));
                // 定义缓存结果Node的List列表
                List<ActivityImpl> activitiList = def.getActivities();
                List<TaskNodeVo> nodeList = new ArrayList<>(activitiList.size());
                // 遍历获取全量的流程节点Node
                for (ActivityImpl act : activitiList) {
                    // Every activity of the definition is visited in getActivities order,
                    // reachable or not, and only start and end events are dropped; no ordering by
                    // distance from the start applies.
                    Map<String, Object> prop = act.getProperties();
                    String type = (String) prop.get(ACTIVITY_PROPERTY_TYPE);
                    String name = (String) prop.get(ACTIVITY_PROPERTY_NAME);
                    if (prop != null && type != null) {
                        // 开始事件和结束事件不获取
                        if (!type.equals(ACTIVITY_PROPERTY_STARTEVENT)
                                && !type.equals(ACTIVITY_PROPERTY_ENDEVENT)) {
                            TaskNodeVo taskNodeVo = new TaskNodeVo();
                            taskNodeVo.setType(type);
                            taskNodeVo.setName(name);
                            taskNodeVo.setModelId(modelId);
                            // Only user tasks carry a taskDefinition; gateways and other nodes are
                            // listed without one.
                            TaskDefinition taskDef = (TaskDefinition) prop.get(ACTIVITY_PROPERTY_TASKDEFINITION);
                            // taskDef holds only the definition's key, while taskDefinition keeps
                            // the whole object for serialization.
                            taskNodeVo.setTaskDef(taskDef == null ? null : taskDef.getKey());
                            taskNodeVo.setTaskDefinition(taskDef);
                            nodeList.add(taskNodeVo);
                        }
                    }
                }
                // 将TaskNodeVo类型的nodeList转换成jsonNode
                JsonNode actJsonNode = objectMapper.readTree(new String(JSONArray.toJSONString(nodeList).getBytes("utf-8"), "utf-8"));
                ObjectNode newNode = objectMapper.createObjectNode();
                newNode.set("taskNodeList", actJsonNode);
                // Same merge as in getTaskNodeListByModel: the list lands under taskNodeList next
                // to the metadata fields.
                modelNode.putAll(newNode);
            } catch (Exception e) {
                log.error("get task node list error!", e);
                throw new ActivitiException("获取流程节点列表失败！");
            }
        }
        return modelNode == null ? null : JSONObject.parseObject(modelNode.toString());
    }


}
