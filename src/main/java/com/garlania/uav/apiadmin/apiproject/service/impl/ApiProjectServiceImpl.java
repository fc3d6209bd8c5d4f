/*
 * A Spring service for ApiProject records. getMapper hands the injected ApiProjectMapper to the
 * generic base service. Excel imports are handled by inserting every parsed row in one batch call,
 * with no checks.
 */
package com.garlania.uav.apiadmin.apiproject.service.impl;

import com.garlania.uav.apiadmin.apiproject.mapper.ApiProjectMapper;
import com.garlania.uav.apiadmin.apiproject.pojo.ApiProject;
import com.garlania.uav.apiadmin.apiproject.service.IApiProjectService;
import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.excel.entity.ExcelResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ApiProject业务实现类
 *
 */
@Service
public class ApiProjectServiceImpl extends BaseServiceImpl<ApiProject, Long> implements IApiProjectService {

    /**
     * Spring injects this mapper, and getMapper returns it for the inherited base operations to
     * use.
     */
    @Autowired
    private ApiProjectMapper apiProjectMapper;

    @Override
    public CustomizedMapper<ApiProject> getMapper() {
        return this.apiProjectMapper;
    }

    /**
     * 检测导入ApiProject数据
     *
     * @param data ApiProject数据
     * @return 不做检测，全部插入后返回null
     */
    @Override
    public ExcelResult<ApiProject> checkImportExcel(List<ApiProject> data) {
        // No row is validated or filtered here. The whole list goes to the inherited batchInsert
        // exactly as it was given.
        batchInsert(data);
        // null is returned instead of an ExcelResult, so callers get no per-row check report from
        // this method.
        return null;
    }
}
