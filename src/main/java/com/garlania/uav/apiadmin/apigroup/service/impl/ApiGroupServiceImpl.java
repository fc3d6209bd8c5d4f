/*
 * Spring service for ApiGroup records that plugs ApiGroupMapper into BaseServiceImpl, so the
 * inherited generic operations, batchInsert included, act on that mapper. Excel import hands the
 * parsed rows straight to batchInsert.
 */
package com.garlania.uav.apiadmin.apigroup.service.impl;

import com.garlania.uav.apiadmin.apigroup.mapper.ApiGroupMapper;
import com.garlania.uav.apiadmin.apigroup.pojo.ApiGroup;
import com.garlania.uav.apiadmin.apigroup.service.IApiGroupService;
import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.excel.entity.ExcelResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * *****************************************************************************
 * <p>
 * 类 名 称：ApiGroupServiceImpl
 * 类 描 述：用例或接口分组相关操作Service实现
 */
@Service
public class ApiGroupServiceImpl extends BaseServiceImpl<ApiGroup, Long> implements IApiGroupService {

    /**
     * Injected by Spring; getMapper passes it to the base class.
     */
    @Autowired
    private ApiGroupMapper apiGroupMapper;

    /**
     * The inherited BaseServiceImpl operations use the mapper returned here for every call on this
     * service.
     */
    @Override
    public CustomizedMapper<ApiGroup> getMapper() {
        return apiGroupMapper;
    }

    @Override
    public ExcelResult<ApiGroup> checkImportExcel(List<ApiGroup> list) {
        // Inserts every row of the list in one inherited batch call, without examining the rows
        // first.
        batchInsert(list);
        return null;
    }
}
