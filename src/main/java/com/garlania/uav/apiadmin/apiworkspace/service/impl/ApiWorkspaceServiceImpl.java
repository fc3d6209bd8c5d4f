/*
 * Service for API workspaces: base CRUD through ApiWorkspaceMapper, plus Excel import that accepts
 * and bulk-inserts every row.
 */
package com.garlania.uav.apiadmin.apiworkspace.service.impl;

import com.garlania.uav.apiadmin.apiworkspace.mapper.ApiWorkspaceMapper;
import com.garlania.uav.apiadmin.apiworkspace.pojo.ApiWorkspace;
import com.garlania.uav.apiadmin.apiworkspace.service.IApiWorkspaceService;
import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.excel.entity.ExcelResult;
import com.garlania.uav.lib.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 
 * @Title: ApiWorkspaceServiceImpl 
 * @Description:  Api工作空间Service层实现
 */
@Service
public class ApiWorkspaceServiceImpl extends BaseServiceImpl<ApiWorkspace, Long> implements IApiWorkspaceService {

    @Autowired
    private ApiWorkspaceMapper apiWorkspaceMapper;

    @Override
    public CustomizedMapper<ApiWorkspace> getMapper() {
        return this.apiWorkspaceMapper;
    }

    @Override
    public ExcelResult<ApiWorkspace> checkImportExcel(List<ApiWorkspace> list) {
        ExcelResult<ApiWorkspace> result = new ExcelResult<>();
        // An empty list returns the fresh result with neither list set, and nothing is inserted.
        if (CollectionUtil.isEmpty(list)) {
            return result;
        }
        List<ApiWorkspace> successList = new ArrayList<>();
        List<ApiWorkspace> errorList = new ArrayList<>();
        // Every row is accepted, so errorList stays empty and successList holds the same rows as
        // the input.
        for (ApiWorkspace apiWorkspace : list) {
            successList.add(apiWorkspace);
        }
        // All accepted rows go into one batchInsert call; if it throws, no result is returned.
        this.batchInsert(successList);
        result.setSuccessList(successList);
        result.setErrList(errorList);
        return result;
    }

}
