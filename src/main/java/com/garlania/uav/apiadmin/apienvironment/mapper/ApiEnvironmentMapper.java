package com.garlania.uav.apiadmin.apienvironment.mapper;

import com.garlania.uav.apiadmin.apienvironment.pojo.ApiEnvironment;
import com.garlania.uav.config.db.CustomizedMapper;

/**
 * *****************************************************************************
 * <p>
 * 类 名 称：ApiEnvironmentMapper
 * 类 描 述：接口或用例环境相关配置Dao接口
 */
public interface ApiEnvironmentMapper extends CustomizedMapper<ApiEnvironment> {

}
