/*
 * Exercises the /uav/task endpoints end to end against the Activiti engine. Each test starts an
 * instance as zhangsan; its first task is "申请" and, once that is done, its second is "审批". The
 * first test walks one instance through commenting, executing, claiming, unclaiming, delegating,
 * resolving and reassigning, and then through the list queries. The steps must run in this order
 * because each assertion reads the task state that the previous call left behind. The second test
 * calls the facade directly to show that only the assignee may complete a task.
 */
package com.garlania.uav.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.activity.facade.ITaskFacade;
import com.garlania.uav.activity.pojo.TaskReq;
import com.garlania.uav.lib.exception.CustomizedException;

import org.activiti.engine.task.DelegationState;
import org.activiti.engine.task.Task;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class TaskControllerTest extends ActivityTestSupport {

    @Autowired
    private ITaskFacade taskFacade;

    /**
     * Reads the one active task of the instance through the engine's task query. singleResult
     * expects at most one match, so these tests rely on the instance having a single open task at
     * any time.
     */
    private Task task(String instanceId) {
        return taskService.createTaskQuery().processInstanceId(instanceId).singleResult();
    }

    /**
     * Posts an approval with a fixed comment for the given task and user, and returns the
     * response's data object. The tests read nextTasks and the finished flag from that object.
     */
    private JSONObject execute(String taskId, String userId) throws Exception {
        String body = "{\"taskId\":\"" + taskId + "\",\"userId\":\"" + userId + "\",\"comment\":\"同意\"}";
        return perform(post("/uav/task/execute").contentType(MediaType.APPLICATION_JSON).content(body), JSONObject.class).getJSONObject("data");
    }

    @Test
    void queryCommentExecuteClaimDelegateAssignAndLists() throws Exception {
        // Starting the instance as zhangsan makes him the assignee of the first task, as the
        // assertions below confirm.
        String instanceId = startInstance(savedModel(), "zhangsan");
        String applyId = task(instanceId).getId();
        JSONObject apply = perform(get("/uav/task/query/taskId").param("taskId", applyId), JSONObject.class).getJSONObject("data");
        assertEquals("申请", apply.getString("name"));
        assertEquals("zhangsan", apply.getString("assignee"));

        // Adds a comment to the apply task. The query below takes element 0 of the returned array,
        // so it relies on this being the task's only comment.
        perform(post("/uav/task/comment/add").param("taskId", applyId).param("instanceId", instanceId).param("message", "请批准"));
        JSONObject comment = perform(get("/uav/task/comment/query").param("taskId", applyId), JSONObject.class).getJSONArray("data").getJSONObject(0);
        assertEquals("请批准", comment.getString("fullMessage"));
        // 评论人为登录用户（种子管理员）
        assertEquals("1", comment.getString("userId"));

        // Completing the apply task as its assignee advances the instance to "审批". That task is
        // then offered in lisi's unclaimed list, read here as page 1 with step 100.
        JSONObject result = execute(applyId, "zhangsan");
        assertEquals("审批", result.getJSONArray("nextTasks").getJSONObject(0).getString("name"));
        String approveId = task(instanceId).getId();
        JSONArray unclaimed = perform(get("/uav/task/list/unclaim").param("userId", "lisi").param("page", "1").param("step", "100"), JSONObject.class).getJSONArray("data");
        assertTrue(unclaimed.stream().anyMatch(t -> approveId.equals(((JSONObject) t).getString("id"))));

        // The task is claimed a second time after the unclaim because delegating needs a holder.
        // Resolving hands the task back to lisi, who held it before the delegation, and
        // DelegationState reads PENDING in between.
        perform(post("/uav/task/claim").param("taskId", approveId).param("userId", "lisi"));
        assertEquals("lisi", task(instanceId).getAssignee());
        perform(post("/uav/task/unclaim").param("taskId", approveId));
        assertNull(task(instanceId).getAssignee());
        perform(post("/uav/task/claim").param("taskId", approveId).param("userId", "lisi"));
        perform(post("/uav/task/delegate").param("taskId", approveId).param("userId", "wangwu"));
        assertEquals("wangwu", task(instanceId).getAssignee());
        assertEquals(DelegationState.PENDING, task(instanceId).getDelegationState());
        perform(post("/uav/task/resolve").param("taskId", approveId));
        assertEquals("lisi", task(instanceId).getAssignee());
        // Direct assignment replaces whoever currently holds the task.
        perform(post("/uav/task/assignee").param("taskId", approveId).param("userId", "zhaoliu"));
        assertEquals("zhaoliu", task(instanceId).getAssignee());

        // The instance has had two tasks: apply, now completed, and approve, still active.
        // list/instanceId therefore counts 2, and page 2 with step 1 yields the second task,
        // approve. zhangsan's claimed list still includes the completed apply task.
        assertEquals(approveId, perform(get("/uav/task/active").param("instanceId", instanceId), JSONObject.class).getJSONObject("data").getString("id"));
        assertEquals(2, perform(get("/uav/task/list/instanceId").param("instanceId", instanceId), JSONObject.class).getJSONArray("data").size());
        JSONArray page = perform(get("/uav/task/pageList/instanceId").param("instanceId", instanceId).param("page", "2").param("step", "1"), JSONObject.class).getJSONArray("data");
        assertEquals(approveId, page.getJSONObject(0).getString("id"));
        JSONArray claimed = perform(get("/uav/task/list/claimed").param("userId", "zhangsan"), JSONObject.class).getJSONArray("data");
        assertTrue(claimed.stream().anyMatch(t -> applyId.equals(((JSONObject) t).getString("id"))));

        // Completing the last task as its current assignee, zhaoliu, ends the instance, and the
        // response reports finished as true.
        assertTrue(execute(approveId, "zhaoliu").getBooleanValue("finished"));
    }

    @Test
    void executeByAnotherUserRefused() throws Exception {
        // The apply task belongs to zhangsan, so completing it as lisi must throw
        // CustomizedException. The unchanged task name confirms that the instance did not advance.
        String instanceId = startInstance(savedModel(), "zhangsan");
        TaskReq req = new TaskReq();
        req.setTaskId(task(instanceId).getId());
        req.setUserId("lisi");
        assertThrows(CustomizedException.class, () -> taskFacade.complete(req, false));
        assertEquals("申请", task(instanceId).getName());
    }
}
