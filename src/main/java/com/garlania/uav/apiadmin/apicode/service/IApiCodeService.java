package com.garlania.uav.apiadmin.apicode.service;

import com.garlania.uav.apiadmin.apicode.pojo.ApiCode;
import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

/**
 * IApiCodeService: API错误码Service接口，可在IBaseService中找到已封装的方法，根据需求添加接口方法
 */
public interface IApiCodeService extends IBaseService<ApiCode, Long>, ExcelCheckService<ApiCode> {
}
