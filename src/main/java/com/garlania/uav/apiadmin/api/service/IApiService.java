/*
 * Service contract for Api records: generic Long-keyed CRUD plus the Excel import check hook.
 */
package com.garlania.uav.apiadmin.api.service;

import com.garlania.uav.apiadmin.api.pojo.Api;
import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

public interface IApiService extends IBaseService<Api, Long>, ExcelCheckService<Api> {

}
