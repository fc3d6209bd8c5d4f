package com.garlania.uav.apiadmin.apicall.mapper;

import com.garlania.uav.apiadmin.apicall.pojo.ApiCall;
import com.garlania.uav.config.db.CustomizedMapper;

/**
 * ApiCallMapper: API调用日志数据库操作Mapper，具体可参考mybatis-mapper文档使用
 */
public interface ApiCallMapper extends CustomizedMapper<ApiCall> {
}
