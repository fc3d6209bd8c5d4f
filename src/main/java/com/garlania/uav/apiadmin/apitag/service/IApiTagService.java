package com.garlania.uav.apiadmin.apitag.service;

import com.garlania.uav.apiadmin.apitag.pojo.ApiTag;
import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

/**
 * API标签表 服务接口
 */
public interface IApiTagService extends IBaseService<ApiTag, Long>, ExcelCheckService<ApiTag> {

}
