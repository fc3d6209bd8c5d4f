package com.garlania.uav.apiadmin.apigroup.mapper;

import com.garlania.uav.apiadmin.apigroup.pojo.ApiGroup;
import com.garlania.uav.config.db.CustomizedMapper;

/**
 * *****************************************************************************
 * <p>
 * 类 名 称：ApiGroupMapper
 * 类 描 述：用例或接口分组相关操作Dao接口
 */
public interface ApiGroupMapper extends CustomizedMapper<ApiGroup> {

}
