/*
 * Service contract for API users: base CRUD keyed by Long, Excel import checking, a signed token
 * built from a user's fields, keeping that token in a cache, and paged querying.
 */
package com.garlania.uav.apiadmin.apiuser.service;

import com.garlania.uav.apiadmin.apiuser.pojo.ApiUser;
import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.lib.excel.service.ExcelCheckService;
import com.github.pagehelper.PageInfo;

import java.util.Date;

/** 
 * @Title: ApiUserService 
 * @Description:  Api用户Service层 
 */
public interface IApiUserService extends IBaseService<ApiUser, Long>, ExcelCheckService<ApiUser> {
	String buildSign(Long id, String identity, String systemCode, Long dailyLimit, Long totalQuota, Long validity, Date registerTime, Date expirationTime, String salt, long overtime);
	void buildCache(ApiUser apiUser);
	/**
	 * The cache entry is located by systemCode, so callers changing a user drop the old entry
	 * before building the new one.
	 */
	void removeCache(ApiUser apiUser);
	PageInfo<ApiUser> queryPaging(ApiUser apiUser);
}
