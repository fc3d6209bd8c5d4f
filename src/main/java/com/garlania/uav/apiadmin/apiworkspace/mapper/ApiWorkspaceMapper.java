package com.garlania.uav.apiadmin.apiworkspace.mapper;

import com.garlania.uav.apiadmin.apiworkspace.pojo.ApiWorkspace;
import com.garlania.uav.config.db.CustomizedMapper;

/** 
 * @Title: ApiWorkspaceMapper 
 * @Description:  Api工作空间
 */
public interface ApiWorkspaceMapper extends CustomizedMapper<ApiWorkspace> {

}
