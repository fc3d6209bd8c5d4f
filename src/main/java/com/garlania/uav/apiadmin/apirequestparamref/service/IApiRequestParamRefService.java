package com.garlania.uav.apiadmin.apirequestparamref.service;

import com.garlania.uav.apiadmin.apirequestparamref.pojo.ApiRequestParamRef;
import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

/**
 * 接口请求参数对应表 服务接口
 */
public interface IApiRequestParamRefService extends IBaseService<ApiRequestParamRef, Long>, ExcelCheckService<ApiRequestParamRef> {

}
