package com.garlania.uav.apiadmin.apienvironment.service;

import com.garlania.uav.apiadmin.apienvironment.pojo.ApiEnvironment;
import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

/**
 * *****************************************************************************
 * <p>
 * 类 名 称：IApiEnvironmentService
 * 类 描 述：接口或用例环境相关配置Service接口
 */
public interface IApiEnvironmentService extends IBaseService<ApiEnvironment, Long>, ExcelCheckService<ApiEnvironment> {

}
