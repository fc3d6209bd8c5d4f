/*
 * Declares the ApiRequestParam service contract: generic base operations keyed by Long, plus
 * Excel-import checking of parsed rows.
 */
package com.garlania.uav.apiadmin.apirequestparam.service;

import com.garlania.uav.apiadmin.apirequestparam.pojo.ApiRequestParam;
import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

public interface IApiRequestParamService extends IBaseService<ApiRequestParam, Long>, ExcelCheckService<ApiRequestParam> {
}
