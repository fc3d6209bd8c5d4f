/*
 * Data-access interface typed on Activiti byte-array entities whose single query turns a TaskReq
 * filter into a list of TaskVo rows.
 */
package com.garlania.uav.activity.mapper;

import com.garlania.uav.activity.pojo.TaskReq;
import com.garlania.uav.activity.pojo.TaskVo;
import com.garlania.uav.config.db.CustomizedMapper;

import java.util.List;

import org.activiti.engine.impl.persistence.entity.ByteArrayEntity;

/**
 * 通知待办
 */
public interface TaskNotifyMapper extends CustomizedMapper<ByteArrayEntity> {
    List<TaskVo> queryNotifyTask(TaskReq taskReq);
}
