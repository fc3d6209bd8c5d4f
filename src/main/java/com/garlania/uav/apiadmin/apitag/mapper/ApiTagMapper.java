package com.garlania.uav.apiadmin.apitag.mapper;

import com.garlania.uav.apiadmin.apitag.pojo.ApiTag;
import com.garlania.uav.config.db.CustomizedMapper;

/**
 * API标签表 Dao 接口
 */
public interface ApiTagMapper extends CustomizedMapper<ApiTag> {

}
