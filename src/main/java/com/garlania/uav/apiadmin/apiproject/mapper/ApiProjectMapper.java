package com.garlania.uav.apiadmin.apiproject.mapper;

import com.garlania.uav.apiadmin.apiproject.pojo.ApiProject;
import com.garlania.uav.config.db.CustomizedMapper;

/**
 * *****************************************************************************
 * <p>
 * 类 名 称：ApiProjectMapper
 * 类 描 述：项目相关接口Dao接口
 */
public interface ApiProjectMapper extends CustomizedMapper<ApiProject> {

}
