package com.garlania.uav.apiadmin.apicode.mapper;

import com.garlania.uav.apiadmin.apicode.pojo.ApiCode;
import com.garlania.uav.config.db.CustomizedMapper;

/**
 * ApiCodeMapper: API错误码数据库操作Mapper，具体可参考mybatis-mapper文档使用
 */
public interface ApiCodeMapper extends CustomizedMapper<ApiCode> {
}
