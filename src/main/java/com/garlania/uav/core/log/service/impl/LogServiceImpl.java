/*
 * Service for operation log records, backed by LogMapper. queryPaging and queryExportData run the
 * same mapper query. The first limits it to one page and wraps the rows in PageInfo. The second
 * returns the rows directly, with no page set up.
 */
package com.garlania.uav.core.log.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.log.mapper.LogMapper;
import com.garlania.uav.core.log.pojo.OperationLog;
import com.garlania.uav.core.log.service.ILogService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogServiceImpl extends BaseServiceImpl<OperationLog, Long>  implements ILogService {

    private static final Logger log = LoggerFactory.getLogger(LogServiceImpl.class);

    @Autowired
    private LogMapper logMapper;

    @Override
    public CustomizedMapper<OperationLog> getMapper() {
        return logMapper;
    }

    @Override
    public void sendLog(String message) {
    }

    @Override
    public PageInfo<OperationLog> queryPaging(OperationLog operationLog) {
        try {
            // PageHelper limits the next MyBatis query on this thread, so the mapper call must
            // follow directly; for example, pageNum 2 and pageSize 10 return rows 11 to 20.
            PageHelper.startPage(operationLog.getPageNum(), operationLog.getPageSize());
            List<OperationLog> logs = logMapper.queryPaging(operationLog);
            return new PageInfo<OperationLog>(logs);
        } catch (Exception e) {
            // Any failure is logged and rethrown as a DB_QUERY CustomizedException with the cause
            // attached.
            log.error("查询操作日志列表异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, "查询操作日志列表异常", e);
        }
    }

    @Override
    public List<OperationLog> queryExportData(OperationLog operationLog) {
        // No startPage precedes this call, so no page limit is applied to the query.
        return logMapper.queryPaging(operationLog);
    }

}
