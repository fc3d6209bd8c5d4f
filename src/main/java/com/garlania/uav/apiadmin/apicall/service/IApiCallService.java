package com.garlania.uav.apiadmin.apicall.service;

import com.garlania.uav.apiadmin.apicall.pojo.ApiCall;
import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

/**
 * IApiCallService: API调用日志Service接口，可在IBaseService中找到已封装的方法，根据需求添加接口方法
 */
public interface IApiCallService extends IBaseService<ApiCall, Long>, ExcelCheckService<ApiCall> {
}
