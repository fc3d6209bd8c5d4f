/*
 * Backs API tag operations by giving the generic BaseServiceImpl its ApiTagMapper and by defining
 * the Excel import check. That check accepts every row and inserts all of them in one batch.
 */
package com.garlania.uav.apiadmin.apitag.service.impl;

import com.garlania.uav.apiadmin.apitag.mapper.ApiTagMapper;
import com.garlania.uav.apiadmin.apitag.pojo.ApiTag;
import com.garlania.uav.apiadmin.apitag.service.IApiTagService;
import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.excel.entity.ExcelResult;
import com.garlania.uav.lib.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * API标签表 服务实现
 */
@Service
public class ApiTagServiceImpl extends BaseServiceImpl<ApiTag, Long> implements IApiTagService {

    @Autowired
    private ApiTagMapper apiTagMapper;

    /**
     * BaseServiceImpl's inherited operations run through the mapper returned here.
     */
    @Override
    public CustomizedMapper<ApiTag> getMapper() {
        return apiTagMapper;
    }

    @Override
    public ExcelResult<ApiTag> checkImportExcel(List<ApiTag> list) {
        final ExcelResult<ApiTag> result = new ExcelResult<>();
        // If CollectionUtil reports the list empty, a new result is returned with neither list set
        // and nothing inserted.
        if (CollectionUtil.isEmpty(list)) {
            return result;
        }
        List<ApiTag> successList = new ArrayList<>();
        List<ApiTag> errorList = new ArrayList<>();

        // 不做校验,全部视为成功并插入
        for (ApiTag param : list) {
            successList.add(param);
        }
        // Rows are inserted before the result is filled in. With 3 rows, all 3 are inserted,
        // successList has 3 entries and errList has 0.
        batchInsert(successList);
        result.setSuccessList(successList);
        result.setErrList(errorList);
        return result;
    }

}
