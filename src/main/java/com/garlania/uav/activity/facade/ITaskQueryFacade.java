package com.garlania.uav.activity.facade;

import com.garlania.uav.activity.pojo.TaskVo;

import java.util.List;

public interface ITaskQueryFacade {

    /**
     * 根据任务id获取活动任务
     * @param taskId 任务id
     */
    TaskVo taskId(String taskId);

    /**
     * 用户的待办任务（已签收或候选）
     * @param userId 用户id
     * @param page 页码，从1开始，为空时不分页
     * @param step 每页条数
     */
    List<TaskVo> taskCandidateOrAssigned(String userId, Integer page, Integer step);
}
