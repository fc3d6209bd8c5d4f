/*
 * Drives the model-editor service endpoints. The first test reads a saved model's editor JSON,
 * lists its nodes after deployment and saves the editor JSON back with an SVG preview. It then
 * adds a form property and sets task handlers, checking the deployed BPMN each time. The second
 * test swaps the approval task for an exclusive gateway and checks that both node lists still
 * report that node with its type.
 */
package com.garlania.uav.activity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.activity.pojo.ProcessModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.activiti.bpmn.model.UserTask;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class ModelEditorTest extends ActivityTestSupport {

    /**
     * A small valid SVG sent as svg_xml; the save must turn it into a PNG stored as the model's
     * extra editor source.
     */
    private static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"20\"><rect width=\"40\" height=\"20\" fill=\"#3366cc\"/></svg>";

    /**
     * Reads the task from the BPMN model of the definition in the model's current deployment, so
     * it sees what the latest redeploy produced; the cast fails if that element is not a user
     * task.
     */
    private UserTask deployedTask(String modelId, String taskId) {
        String definitionId = repositoryService.createProcessDefinitionQuery()
                .deploymentId(repositoryService.getModel(modelId).getDeploymentId()).singleResult().getId();
        return (UserTask) repositoryService.getBpmnModel(definitionId).getMainProcess().getFlowElement(taskId);
    }

    @Test
    void editorJsonTaskListSaveFormPropertiesAndHandlers() throws Exception {
        String modelId = savedModel();
        JSONObject editor = perform(get("/uav/service/model/" + modelId + "/json"), JSONObject.class);
        assertEquals(modelId, editor.getString("modelId"));
        JSONArray shapes = editor.getJSONObject("model").getJSONArray("childShapes");
        assertEquals(7, shapes.size());

        modelFacade.deployModel(modelId);
        // Nodes come back in process order, apply then approve, so index 1 is the approval node;
        // the flowelemnets list holds the same two nodes.
        JSONArray taskList = perform(get("/uav/service/model/tasklist/" + modelId + "/json"), JSONObject.class).getJSONArray("taskNodeList");
        assertEquals(Arrays.asList("申请", "审批"), taskList.stream().map(n -> ((JSONObject) n).getString("name")).collect(Collectors.toList()));
        assertEquals("approve", taskList.getJSONObject(1).getString("taskDef"));
        JSONArray elements = perform(get("/uav/service/model/flowelemnets/" + modelId + "/json"), JSONObject.class).getJSONArray("taskNodeList");
        assertEquals(2, elements.size());

        // The deployment id is taken before the save so the check below can show that an editor
        // save redeploys the model.
        String deploymentId = repositoryService.getModel(modelId).getDeploymentId();
        perform(put("/uav/service/model/" + modelId + "/save").contentType(MediaType.APPLICATION_FORM_URLENCODED)
                .param("name", "编辑器保存").param("description", "由编辑器保存")
                .param("json_xml", editor.getJSONObject("model").toJSONString()).param("svg_xml", SVG));
        assertEquals("编辑器保存", repositoryService.getModel(modelId).getName());
        assertNotEquals(deploymentId, repositoryService.getModel(modelId).getDeploymentId());
        // The extra source must begin with the PNG signature bytes, which shows the SVG was
        // rasterised.
        byte[] png = repositoryService.getModelEditorSourceExtra(modelId);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));

        // addFormProperty changes the deployed definition, after which the approval task has the
        // days property as its first form property.
        JSONObject formNode = new JSONObject();
        formNode.put("modelId", modelId);
        formNode.put("taskDef", "approve");
        formNode.put("propertyList", Collections.singletonList(new JSONObject().fluentPut("id", "days").fluentPut("name", "天数")));
        assertEquals(200, perform(post("/uav/service/model/addFormProperty").contentType(MediaType.APPLICATION_JSON)
                .content(formNode.toJSONString()), JSONObject.class).getIntValue("code"));
        assertEquals("天数", deployedTask(modelId, "approve").getFormProperties().get(0).getName());

        // setTaskHandler replaces the task's candidate users and groups with the given one-element
        // lists, and the form property added before must survive the change.
        JSONObject handlerNode = new JSONObject();
        handlerNode.put("modelId", modelId);
        handlerNode.put("taskDef", "approve");
        handlerNode.put("userIds", Collections.singletonList("zhaoliu"));
        handlerNode.put("roleIds", Collections.singletonList("manager"));
        perform(post("/uav/service/model/setTaskHandler").contentType(MediaType.APPLICATION_JSON).content(handlerNode.toJSONString()));
        UserTask approve = deployedTask(modelId, "approve");
        assertEquals(List.of("zhaoliu"), approve.getCandidateUsers());
        assertEquals(List.of("manager"), approve.getCandidateGroups());
        assertEquals("天数", approve.getFormProperties().get(0).getName());
    }

    @Test
    void taskListsHoldGateways() throws Exception {
        ProcessModel model = newModel();
        // The approval node becomes an exclusive gateway with the same id and name, so position 1
        // in each list must report its type as exclusiveGateway.
        model.setBpmnXml(model.getBpmnXml().replace("<userTask id=\"approve\" name=\"审批\" activiti:candidateUsers=\"lisi,wangwu\"></userTask>",
                "<exclusiveGateway id=\"approve\" name=\"审批\"></exclusiveGateway>"));
        modelFacade.saveModel(model);
        modelFacade.deployModel(model.getId());
        for (String list : Arrays.asList("tasklist/" + model.getId(), "flowelemnets/" + model.getId())) {
            JSONArray nodes = perform(get("/uav/service/model/" + list + "/json"), JSONObject.class).getJSONArray("taskNodeList");
            assertEquals("exclusiveGateway", nodes.getJSONObject(1).getString("type"), list);
        }
    }
}
