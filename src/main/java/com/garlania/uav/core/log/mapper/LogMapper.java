/*
 * MyBatis mapper for OperationLog; queryPaging binds its filter under the name log, so its SQL
 * refers to fields as log.field.
 */
package com.garlania.uav.core.log.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.log.pojo.OperationLog;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LogMapper extends CustomizedMapper<OperationLog> {

    /**
     * 查询所有操作日志，用于分页
     * @param log
     *
     * @return 日志列表
     */
    List<OperationLog> queryPaging(@Param("log") OperationLog log);
}
