/*
 * MyBatis mapper for API user rows that adds a filtered list query to the inherited
 * CustomizedMapper operations.
 */
package com.garlania.uav.apiadmin.apiuser.mapper;

import com.garlania.uav.apiadmin.apiuser.pojo.ApiUser;
import com.garlania.uav.config.db.CustomizedMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/** 
 * @Title: ApiUserMapper 
 * @Description:  Api用户Mapper层 
 */
public interface ApiUserMapper extends CustomizedMapper<ApiUser> {
	/**
	 * The statement refers to the filter object as apiUser; the service applies paging through
	 * PageHelper.
	 */
	List<ApiUser> queryPaging(@Param("apiUser") ApiUser apiUser);
}
