/*
 * Exposes Activiti task operations over HTTP under the "task" path. Changes and comments go to
 * ITaskFacade, lookups go to ITaskQueryFacade and IHistTaskQueryFacade, and two history queries
 * call Activiti's HistoryService directly. Each handler wraps its result with the inherited
 * success helper, and only executeTask checks its input before delegating.
 */
package com.garlania.uav.activity.controller;

import com.garlania.uav.activity.facade.IHistTaskQueryFacade;
import com.garlania.uav.activity.facade.ITaskFacade;
import com.garlania.uav.activity.facade.ITaskQueryFacade;
import com.garlania.uav.activity.pojo.TaskReq;
import com.garlania.uav.activity.pojo.TaskVo;
import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.activiti.engine.HistoryService;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.activiti.engine.task.Comment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("task")
public class TaskController extends BaseController {
    protected static Logger logger = LoggerFactory.getLogger(TaskController.class);

    /**
     * Used directly by the claimed and query handlers, bypassing the history facade.
     */
    @Autowired
    private HistoryService historyService;

    @Autowired
    private ITaskFacade taskFacade;

    @Autowired
    private ITaskQueryFacade taskQueryFacade;

    @Autowired
    private IHistTaskQueryFacade histTaskQueryFacade;

    /**
     * Binds the JSON body to a TaskReq and returns the map produced by the facade's completion as
     * the payload.
     */
    @RequestMapping(value = "/execute", method = RequestMethod.POST)
    public RestResponse executeTask(@RequestBody TaskReq req) throws Exception {
        // Both ids are required, so the request is rejected with PARAM_NULL, naming both fields,
        // before any engine work starts.
        if(StringUtil.isEmpty(req.getTaskId())||StringUtil.isEmpty(req.getUserId())){
            throw new CustomizedException(ErrorCode.PARAM_NULL,"taskId,userId");
        }
        // false is the isJoinTx flag, which the facade declares as whether to join a transaction.
        Map<String, Object>map = taskFacade.complete(req, false);
        return success(map);
    }

    /**
     * Both values come from plain request parameters; the facade documents userId as the login
     * name rather than a numeric id.
     */
    @RequestMapping(value = "/claim", method = RequestMethod.POST)
    public RestResponse claim(String taskId,String  userId) throws Exception {
        taskFacade.claim(taskId,userId);
        return success("任务签收成功");
    }

    @RequestMapping(value = "/unclaim", method = RequestMethod.POST)
    public RestResponse unclaim(String taskId) throws Exception {
        taskFacade.unclaim(taskId);
        return success("任务反签收成功");
    }

    @RequestMapping(value = "/delegate", method = RequestMethod.POST)
    public RestResponse delegate(String taskId,String  userId) throws Exception {
        taskFacade.delegate(taskId,userId);
        return success("任务委托成功");
    }

    @RequestMapping(value = "/resolve", method = RequestMethod.POST)
    public RestResponse resolve(String taskId) throws Exception {
        taskFacade.resolveTask(taskId);
        return success();
    }

    /**
     * Reassigns the task through setAssignee, which the facade documents as usable for transfer;
     * UserController.transferTask makes the same call.
     */
    @RequestMapping(value = "/assignee", method = RequestMethod.POST)
    public RestResponse assignee(String taskId, String userId) throws Exception {
        taskFacade.setAssignee(taskId,userId);
        return success("任务转办成功");
    }

    @RequestMapping(value = "/query/taskId", method = RequestMethod.GET)
    public RestResponse queryByTaskId(String taskId) throws Exception {
        TaskVo task  = taskQueryFacade.taskId(taskId);
        return success(task);
    }

    @RequestMapping(value = "/comment/query", method = RequestMethod.GET)
    public RestResponse getTaskComments(String taskId) throws Exception {
        List<Comment> taskComments =  taskFacade.getTaskComments(taskId);
        return success(taskComments);
    }

    @RequestMapping(value = "/comment/add", method = RequestMethod.POST)
    public RestResponse addComment(String taskId, String instanceId, String message) throws Exception {
        Comment comment = taskFacade.addComment(taskId, instanceId, message);
        return success(comment);
    }

    @RequestMapping(value = "/list/instanceId", method = RequestMethod.GET)
    public Object listByInstanceId( String  instanceId){
        List<HistoricTaskInstance> list = this.histTaskQueryFacade.listByInstanceId(instanceId);
        return success(list);

    }

    /**
     * page and step must both be sent, because they are unboxed to int for the facade, and a
     * missing one fails with a NullPointerException.
     */
    @RequestMapping(value = "/pageList/instanceId", method = RequestMethod.GET)
    public Object pageListByInstanceId(String  instanceId,Integer page,Integer step){
        List<HistoricTaskInstance> list = this.histTaskQueryFacade.pageListByInstanceId(instanceId, page, step);
        return success(list);

    }

    // historic tasks assigned to the user
    @RequestMapping(value = "/list/claimed", method = RequestMethod.GET)
    public Object claimed( String  userId){

        // The Activiti history query is not paged and has no finished filter, so it returns every
        // recorded task with this assignee, whether open or completed.
        List<HistoricTaskInstance> list = historyService.createHistoricTaskInstanceQuery().taskAssignee(userId).list();
        return success(list);
    }

    /**
     * Overloads the POST unclaim handler by parameter list; page and step are passed to the query
     * facade unchanged.
     */
    @RequestMapping(value = "/list/unclaim", method = RequestMethod.GET)
    public Object unclaim( String  userId,Integer page,Integer step){
      List<TaskVo> taskList =   taskQueryFacade.taskCandidateOrAssigned(userId, page, step);
        return success(taskList);
    }

    // the unfinished task of the process instance
    @RequestMapping(value = "/active", method = RequestMethod.GET)
    public RestResponse query(String instanceId) throws Exception {
        // singleResult returns null when the instance has no open task and throws when several are
        // open at once, such as on parallel branches.
        HistoricTaskInstance historicTaskInstance = historyService.createHistoricTaskInstanceQuery().processInstanceId(instanceId).unfinished().singleResult();
        return success(historicTaskInstance);
    }
}
