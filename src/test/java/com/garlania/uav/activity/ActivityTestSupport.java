/*
 * Shared base for the process tests. It boots the full application and injects MockMvc, the model
 * facade and the Activiti repository, runtime and task services. Its helpers build, save, deploy
 * and start a model read from the test BPMN file, and others run a request, require HTTP 200 and
 * decode the body.
 */
package com.garlania.uav.activity;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.garlania.uav.activity.facade.IModelFacade;
import com.garlania.uav.activity.pojo.ProcessModel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 流程测试公共部分：测试流程 开始 → 申请(${inputuser}) → 审批(候选人 lisi,wangwu) → 结束
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
public abstract class ActivityTestSupport {

    /**
     * Every model built here belongs to this tenant, and the other tests filter their queries by
     * it.
     */
    protected static final String TENANT = "t8";

    @Autowired
    protected MockMvc mockMvc;
    @Autowired
    protected IModelFacade modelFacade;
    @Autowired
    protected RepositoryService repositoryService;
    @Autowired
    protected RuntimeService runtimeService;
    @Autowired
    protected TaskService taskService;

    protected static String bpmnXml() throws IOException {
        // The path is resolved against the working directory, so the tests must run from the
        // module root.
        return Files.readString(Path.of("src/test/resources/bpmn/leave.bpmn20.xml"));
    }

    protected static ProcessModel newModel() throws IOException {
        ProcessModel model = new ProcessModel();
        // The nanoTime suffix keeps names and categories distinct between calls, since a second
        // model with a category already used in the tenant is refused.
        model.setName("请假" + System.nanoTime());
        model.setCategory("leave" + System.nanoTime());
        model.setTenantId(TENANT);
        model.setKey("leave");
        model.setBpmnXml(bpmnXml());
        return model;
    }

    protected String savedModel() throws IOException {
        ProcessModel model = newModel();
        modelFacade.saveModel(model);
        // Relies on saveModel writing the new model id back into the object it was given.
        return model.getId();
    }

    /**
     * 发布模型并以applicant为申请人启动流程，返回流程实例id
     */
    protected String startInstance(String modelId, String applicant) {
        modelFacade.deployModel(modelId);
        // singleResult assumes the deployment holds exactly one process definition; the inputuser
        // variable fills the ${inputuser} expression of the process.
        String definitionId = repositoryService.createProcessDefinitionQuery()
                .deploymentId(repositoryService.getModel(modelId).getDeploymentId()).singleResult().getId();
        return runtimeService.startProcessInstanceById(definitionId, Collections.singletonMap("inputuser", applicant)).getId();
    }

    protected String perform(MockHttpServletRequestBuilder request) throws Exception {
        // Decodes the body as UTF-8 so that Chinese text in responses compares correctly.
        return mockMvc.perform(request).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    protected <T> T perform(MockHttpServletRequestBuilder request, Class<T> type) throws Exception {
        return JSON.parseObject(perform(request), type);
    }
}
