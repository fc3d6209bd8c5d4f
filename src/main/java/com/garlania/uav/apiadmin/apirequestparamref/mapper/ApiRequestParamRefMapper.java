package com.garlania.uav.apiadmin.apirequestparamref.mapper;

import com.garlania.uav.apiadmin.apirequestparamref.pojo.ApiRequestParamRef;
import com.garlania.uav.config.db.CustomizedMapper;

/**
 * 接口请求参数对应表 Dao 接口
 */
public interface ApiRequestParamRefMapper extends CustomizedMapper<ApiRequestParamRef> {

}
