/*
 * Exercises the model REST endpoints against the real engine. One test walks a model through save,
 * detail, update, deploy, save-and-deploy, tenant listing, activity listing and batch delete,
 * checking each step in the repository. Another shows that a model with no user tasks, one with a
 * flow to a missing node, or one reusing a category in the tenant is refused and not stored. A
 * third shows that user tasks without names are still saved and listed by id.
 */
package com.garlania.uav.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.activity.pojo.ProcessModel;
import com.garlania.uav.lib.exception.CustomizedException;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.activiti.engine.repository.Model;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class ModelControllerTest extends ActivityTestSupport {

    /**
     * singleResult expects at most one model per tenant and category, which the same-category rule
     * keeps true; it returns null when none matches.
     */
    private Model byCategory(String category) {
        return repositoryService.createModelQuery().modelTenantId(TENANT).modelCategory(category).singleResult();
    }

    @Test
    void saveDetailUpdateDeployListAndDelete() throws Exception {
        ProcessModel newModel = newModel();
        JSONObject saved = perform(post("/uav/model/save").contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(newModel)), JSONObject.class);
        // A code of 200 marks success; the local object never receives the generated id, so the
        // model is then found by its unique category.
        assertEquals(200, saved.getIntValue("code"));
        Model model = byCategory(newModel.getCategory());
        assertEquals(newModel.getName(), model.getName());
        // 创建人为登录用户（种子管理员）
        assertEquals("1", JSON.parseObject(model.getMetaInfo()).getString("createUserId"));

        // The detail data holds the BPMN text, checked by looking for the approval task name and
        // the applicant expression.
        String detail = perform(get("/uav/model/" + model.getId() + "/detail"), JSONObject.class).getString("data");
        assertTrue(detail.contains("审批") && detail.contains("${inputuser}"), detail);

        // The update carries only the id and name, yet the editor source must stay non-empty
        // afterwards, so fields sent as null must not wipe the stored BPMN.
        ProcessModel update = new ProcessModel();
        update.setId(model.getId());
        update.setName(newModel.getName() + "改");
        perform(put("/uav/model/update").contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(update)));
        assertEquals(update.getName(), repositoryService.getModel(model.getId()).getName());
        assertEquals("1", JSON.parseObject(repositoryService.getModel(model.getId()).getMetaInfo()).getString("updateUserId"));
        assertTrue(repositoryService.getModelEditorSource(model.getId()).length > 0);

        // Deploying links the model to a deployment that holds exactly one process definition.
        perform(post("/uav/model/" + model.getId() + "/deploy"));
        String deploymentId = repositoryService.getModel(model.getId()).getDeploymentId();
        assertNotNull(repositoryService.createProcessDefinitionQuery().deploymentId(deploymentId).singleResult());

        ProcessModel another = newModel();
        perform(post("/uav/model/saveAndDeploy").contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(another)));
        Model anotherModel = byCategory(another.getCategory());
        assertNotNull(anotherModel.getDeploymentId());

        // Other models in the tenant may also appear, so only membership of both ids is checked.
        JSONArray all = perform(get("/uav/model/all").param("tenantId", TENANT), JSONObject.class).getJSONArray("data");
        assertTrue(all.stream().anyMatch(m -> model.getId().equals(((JSONObject) m).getString("id"))));
        assertTrue(all.stream().anyMatch(m -> anotherModel.getId().equals(((JSONObject) m).getString("id"))));

        // With the test process, exactly one activity is returned, and it is the approval task.
        JSONArray activities = perform(get("/uav/model/activity").param("id", model.getId()), JSONObject.class).getJSONArray("data");
        assertEquals(1, activities.size());
        assertEquals("审批", activities.getJSONObject(0).getString("name"));

        // Both ids go in the repeated ids[] parameter, and afterwards neither model exists.
        perform(delete("/uav/model/batchDelete").param("ids[]", model.getId(), anotherModel.getId()));
        assertNull(repositoryService.getModel(model.getId()));
        assertNull(repositoryService.getModel(anotherModel.getId()));
    }

    @Test
    void invalidProcessOrSameCategoryRefused() throws Exception {
        // Removing both user-task elements must make the save be refused, with nothing stored
        // under its category.
        ProcessModel noUserTask = newModel();
        noUserTask.setBpmnXml(noUserTask.getBpmnXml().replace("<userTask id=\"approve\" name=\"审批\" activiti:candidateUsers=\"lisi,wangwu\"></userTask>", "")
                .replace("<userTask id=\"apply\" name=\"申请\"></userTask>", ""));
        assertRefused(noUserTask);
        assertNull(byCategory(noUserTask.getCategory()));

        ProcessModel flowToNowhere = newModel();
        // Pointing the approval task's outgoing flow at an id that no element has must also be
        // refused.
        flowToNowhere.setBpmnXml(flowToNowhere.getBpmnXml().replace("sourceRef=\"approve\" targetRef=\"end\"", "sourceRef=\"approve\" targetRef=\"nowhere\""));
        assertRefused(flowToNowhere);
        assertNull(byCategory(flowToNowhere.getCategory()));

        // first is saved directly through the facade; a later model reusing its category is
        // refused, and a count of one shows no duplicate was written.
        ProcessModel first = newModel();
        modelFacade.saveModel(first);
        ProcessModel sameCategory = newModel();
        sameCategory.setCategory(first.getCategory());
        assertRefused(sameCategory);
        assertEquals(1, repositoryService.createModelQuery().modelTenantId(TENANT).modelCategory(first.getCategory()).count());
    }

    @Test
    void unnamedTasksSavedAndListed() throws Exception {
        ProcessModel unnamed = newModel();
        // Stripping both name attributes leaves the tasks unnamed; both must still be listed by
        // id, and the ids are sorted here so that order does not matter.
        unnamed.setBpmnXml(unnamed.getBpmnXml().replace(" name=\"申请\"", "").replace(" name=\"审批\"", ""));
        modelFacade.saveModel(unnamed);
        JSONArray activities = perform(get("/uav/model/activity").param("id", unnamed.getId()), JSONObject.class).getJSONArray("data");
        assertEquals(Arrays.asList("apply", "approve"), activities.stream().map(a -> ((JSONObject) a).getString("id")).sorted().collect(Collectors.toList()));
    }

    private void assertRefused(ProcessModel model) throws Exception {
        // The try branch covers a handled refusal, read from the code field; the catch branch
        // covers an unhandled one, which MockMvc rethrows wrapped, hence the check on getCause.
        try {
            String body = mockMvc.perform(post("/uav/model/save").contentType(MediaType.APPLICATION_JSON)
                    .content(JSON.toJSONString(model))).andReturn().getResponse().getContentAsString();
            assertNotEquals(200, JSON.parseObject(body).getIntValue("code"), body);
        } catch (Exception e) {
            // 未注册统一异常处理时，业务异常直接抛出
            assertTrue(e.getCause() instanceof CustomizedException, e.toString());
        }
    }
}
