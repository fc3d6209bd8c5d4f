/*
 * Checks that the transferTask endpoint, a GET with taskId and userId parameters, moves an
 * instance's only task from zhangsan to lisi. Afterwards the task's assignee is lisi and no task
 * of that instance is left assigned to zhangsan.
 */
package com.garlania.uav.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class UserControllerTest extends ActivityTestSupport {

    @Test
    void transferTaskMovesTaskToOtherUser() throws Exception {
        String instanceId = startInstance(savedModel(), "zhangsan");
        String taskId = taskService.createTaskQuery().processInstanceId(instanceId).singleResult().getId();
        perform(get("/uav/api/flow/user/transferTask").param("taskId", taskId).param("userId", "lisi"));
        assertEquals("lisi", taskService.createTaskQuery().taskId(taskId).singleResult().getAssignee());
        assertEquals(0, taskService.createTaskQuery().processInstanceId(instanceId).taskAssignee("zhangsan").count());
    }
}
