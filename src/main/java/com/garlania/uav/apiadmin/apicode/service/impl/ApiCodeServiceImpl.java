/*
 * Spring service for ApiCode records that supplies ApiCodeMapper to BaseServiceImpl via getMapper,
 * giving the inherited CRUD and batch methods the mapper they run against.
 */
package com.garlania.uav.apiadmin.apicode.service.impl;

import com.garlania.uav.apiadmin.apicode.mapper.ApiCodeMapper;
import com.garlania.uav.apiadmin.apicode.pojo.ApiCode;
import com.garlania.uav.apiadmin.apicode.service.IApiCodeService;
import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.excel.entity.ExcelResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ApiCodeServiceImpl: API错误码Service实现，可在BaseServiceImpl中查看已实现的方法
 */
@Service
public class ApiCodeServiceImpl extends BaseServiceImpl<ApiCode, Long> implements IApiCodeService {

    public CustomizedMapper<ApiCode> getMapper() {
        return apiCodeMapper;
    }

    @Override
    public ExcelResult<ApiCode> checkImportExcel(List<ApiCode> list) {
        // Rows from an Excel import are batch-inserted exactly as parsed, with no per-row check
        // here, and null is returned in place of an ExcelResult.
        batchInsert(list);
        return null;
    }
    @Autowired
    private ApiCodeMapper apiCodeMapper;
}
