package com.garlania.uav.common.base.mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @describe mybatis mapper接口
 */
public interface BaseMapper<PK> {
	/**
	 * @describe 根据主键批量删除记录
	 * @param tableName
	 * @param ids
	 */
	void batchDelete(@Param(value = "tableName") String tableName, @Param(value = "ids") List<PK> ids);

	/**
	 * @describe 更改记录状态
	 * @param tableName
	 * @param pkColumn
	 * @param pkColumnVal
	 * @param state
	 * @return 0表示更新失败
	 */
	int updateState(@Param(value = "tableName") String tableName, @Param(value = "pkColumn") String pkColumn, @Param(value = "pkColumnVal") PK pkColumnVal,
			@Param(value = "state") Integer state);
}
