/*
 * Spring service for ApiEnvironment records that hands ApiEnvironmentMapper to the generic
 * BaseServiceImpl through getMapper and accepts Excel imports by bulk-inserting the parsed rows.
 */
package com.garlania.uav.apiadmin.apienvironment.service.impl;

import com.garlania.uav.apiadmin.apienvironment.mapper.ApiEnvironmentMapper;
import com.garlania.uav.apiadmin.apienvironment.pojo.ApiEnvironment;
import com.garlania.uav.apiadmin.apienvironment.service.IApiEnvironmentService;
import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.excel.entity.ExcelResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * *****************************************************************************
 * <p>
 * 类 名 称：ApiEnvironmentServiceImpl
 * 类 描 述：接口或用例环境相关配置Service实现
 */
@Service
public class ApiEnvironmentServiceImpl extends BaseServiceImpl<ApiEnvironment, Long> implements IApiEnvironmentService {

    /**
     * Injected by Spring; getMapper exposes it to the inherited base methods.
     */
    @Autowired
    private ApiEnvironmentMapper apiEnvironmentMapper;

    @Override
    public CustomizedMapper<ApiEnvironment> getMapper() {
        return apiEnvironmentMapper;
    }

    /**
     * Called with the rows parsed from an uploaded sheet; the whole list goes to one batchInsert
     * call.
     */
    @Override
    public ExcelResult<ApiEnvironment> checkImportExcel(List<ApiEnvironment> list) {
        batchInsert(list);
        return null;
    }
}
