package com.garlania.uav.core.log.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.core.log.pojo.OperationLog;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Operation log service keyed by Long ids. The paged and export queries take the same OperationLog
 * filter.
 */
public interface ILogService extends IBaseService<OperationLog, Long> {
	/**
	 * 发送消息
	 * @param message 消息
	 */
	void sendLog(String message);

	/**
	 * 分页查询日志列表
	 * @param operationLog 日志模型
	 * @return 日志列表
	 */
	PageInfo<OperationLog> queryPaging(OperationLog operationLog);

	/**
	 * 导出数据
	 * @param operationLog dto
	 * @return List
	 */
	List<OperationLog> queryExportData(OperationLog operationLog);

}
