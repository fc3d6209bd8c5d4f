/*
 * Service for the API request parameter link table. It inherits generic data operations from
 * BaseServiceImpl and points them at this table by returning the injected mapper from getMapper.
 * Its spreadsheet import step stores the parsed rows directly.
 */
package com.garlania.uav.apiadmin.apirequestparamref.service.impl;

import com.garlania.uav.apiadmin.apirequestparamref.mapper.ApiRequestParamRefMapper;
import com.garlania.uav.apiadmin.apirequestparamref.pojo.ApiRequestParamRef;
import com.garlania.uav.apiadmin.apirequestparamref.service.IApiRequestParamRefService;
import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.excel.entity.ExcelResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 接口请求参数对应表 服务实现
 */
@Service
public class ApiRequestParamRefServiceImpl extends BaseServiceImpl<ApiRequestParamRef, Long> implements IApiRequestParamRefService {

    /**
     * Spring injects this mapper, and getMapper hands it to the inherited base methods.
     */
    @Autowired
    private ApiRequestParamRefMapper apiRequestParamRefMapper;

    @Override
    public CustomizedMapper<ApiRequestParamRef> getMapper() {
        // The inherited base service methods run their queries through this mapper, so it must be
        // the one for t_api_request_param_ref.
        return apiRequestParamRefMapper;
    }

    @Override
    public ExcelResult<ApiRequestParamRef> checkImportExcel(List<ApiRequestParamRef> list) {
        // The rows are inserted in one batch exactly as parsed, with no lookup of pairs that
        // already exist.
        batchInsert(list);
        // Callers receive null here, not an ExcelResult, so any code that reads the result must
        // handle a null return.
        return null;
    }

}
