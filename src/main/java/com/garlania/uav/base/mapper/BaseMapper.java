package com.garlania.uav.base.mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BaseMapper<PK> {

    /**
     * 批量删除
     * @param tableName 表名称
     * @param ids 表id
     * @return
     */
    int batchDelete(@Param("tableName") String tableName, @Param("ids") List<PK> ids);

    /**
     * 更改状态
     *
     * @param tableName 表名称
     * @param pkColumnName 主键名称
     * @param pkColumnVal 主键值
     * @param state 修改状态
     * @return
     */
    int updateState(@Param("tableName") String tableName, @Param("pkColumn") String pkColumnName, @Param("pkColumnVal") PK pkColumnVal, @Param("state") Integer state);
}
