/*
 * Declares the service contract for ApiProject records, joining generic Long-keyed base operations
 * with Excel-import checking.
 */
package com.garlania.uav.apiadmin.apiproject.service;

import com.garlania.uav.apiadmin.apiproject.pojo.ApiProject;
import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

public interface IApiProjectService extends IBaseService<ApiProject, Long>, ExcelCheckService<ApiProject> {
}
