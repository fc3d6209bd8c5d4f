package com.garlania.uav.apiadmin.apigroup.service;

import com.garlania.uav.apiadmin.apigroup.pojo.ApiGroup;
import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

/**
 * *****************************************************************************
 * <p>
 * 类 名 称：IApiGroupService
 * 类 描 述：用例或接口分组相关操作Service接口
 */
public interface IApiGroupService extends IBaseService<ApiGroup, Long>, ExcelCheckService<ApiGroup> {

}
