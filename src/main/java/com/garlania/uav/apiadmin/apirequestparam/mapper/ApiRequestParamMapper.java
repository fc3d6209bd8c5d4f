package com.garlania.uav.apiadmin.apirequestparam.mapper;

import com.garlania.uav.apiadmin.apirequestparam.pojo.ApiRequestParam;
import com.garlania.uav.config.db.CustomizedMapper;

/**
 * 参数映射
 */
public interface ApiRequestParamMapper extends CustomizedMapper<ApiRequestParam> {
}
