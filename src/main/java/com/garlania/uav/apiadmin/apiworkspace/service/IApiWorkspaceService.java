package com.garlania.uav.apiadmin.apiworkspace.service;

import com.garlania.uav.apiadmin.apiworkspace.pojo.ApiWorkspace;
import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

/** 
 * @Title: ApiWorkspaceService 
 * @Description:  Api工作空间Service层
 */
public interface IApiWorkspaceService extends IBaseService<ApiWorkspace, Long>, ExcelCheckService<ApiWorkspace> {

}
