/*
 * Offers one GET endpoint under api/flow/user that reassigns a task by calling
 * ITaskFacade.setAssignee. It performs the same action as TaskController's POST /task/assignee but
 * returns an empty success response instead of a message.
 */
package com.garlania.uav.activity.controller;

import com.garlania.uav.activity.facade.ITaskFacade;
import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.RestResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController("userCtl")
@RequestMapping("api/flow/user")
 public class UserController extends BaseController {
    protected static Logger logger = LoggerFactory.getLogger(UserController.class);
    @Autowired
    private ITaskFacade taskFacade;

    /**
     * No input is checked here, so a missing taskId or userId goes straight to setAssignee, which
     * declares ActivitiObjectNotFoundException.
     */
    @RequestMapping(value = "/transferTask", method = RequestMethod.GET)
    public RestResponse transferTask(String taskId, String userId) throws Exception {
        taskFacade.setAssignee(taskId,userId);
        return success();
    }


}
