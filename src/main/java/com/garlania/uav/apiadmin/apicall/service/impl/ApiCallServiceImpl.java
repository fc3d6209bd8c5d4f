/*
 * Spring service for ApiCall records that hands ApiCallMapper to the generic BaseServiceImpl
 * through getMapper, so inherited methods such as batchInsert run against the mapper for
 * t_api_call.
 */
package com.garlania.uav.apiadmin.apicall.service.impl;

import com.garlania.uav.apiadmin.apicall.mapper.ApiCallMapper;
import com.garlania.uav.apiadmin.apicall.pojo.ApiCall;
import com.garlania.uav.apiadmin.apicall.service.IApiCallService;
import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.excel.entity.ExcelResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ApiCallServiceImpl: API调用日志Service实现，可在BaseServiceImpl中查看已实现的方法
 */
@Service
public class ApiCallServiceImpl extends BaseServiceImpl<ApiCall, Long> implements IApiCallService {

    public CustomizedMapper<ApiCall> getMapper() {
        return apiCallMapper;
    }

    @Override
    public ExcelResult<ApiCall> checkImportExcel(List<ApiCall> list) {
        // Every parsed row goes straight to batchInsert with no per-row check here, and the caller
        // gets null rather than an ExcelResult.
        batchInsert(list);
        return null;
    }
    @Autowired
    private ApiCallMapper apiCallMapper;
}
