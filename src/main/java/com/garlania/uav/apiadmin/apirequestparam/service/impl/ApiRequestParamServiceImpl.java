/*
 * A Spring service for ApiRequestParam records. getMapper supplies the injected mapper to the
 * generic base implementation. The import check stores every parsed row at once instead of
 * validating them.
 */
package com.garlania.uav.apiadmin.apirequestparam.service.impl;

import com.garlania.uav.apiadmin.apirequestparam.mapper.ApiRequestParamMapper;
import com.garlania.uav.apiadmin.apirequestparam.pojo.ApiRequestParam;
import com.garlania.uav.apiadmin.apirequestparam.service.IApiRequestParamService;
import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.excel.entity.ExcelResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ApiRequestParam业务实现类
 *
 */
@Service
public class ApiRequestParamServiceImpl extends BaseServiceImpl<ApiRequestParam, Long> implements IApiRequestParamService {

    /**
     * Spring injects this mapper. getMapper exposes it, and the inherited base operations use it
     * for data access.
     */
    @Autowired
    private ApiRequestParamMapper apiRequestParamMapper;

    @Override
    public CustomizedMapper<ApiRequestParam> getMapper() {
        return this.apiRequestParamMapper;
    }

    /**
     * 检测导入ApiRequestParam数据
     *
     * @param data ApiRequestParam数据
     * @return 不做检测，全部插入后返回null
     */
    @Override
    public ExcelResult<ApiRequestParam> checkImportExcel(List<ApiRequestParam> data) {
        // Every row in the list is inserted as given in a single inherited batchInsert call.
        // Nothing is filtered or reported back.
        batchInsert(data);
        // Returning null means no ExcelResult with check details comes from this method.
        return null;
    }
}
