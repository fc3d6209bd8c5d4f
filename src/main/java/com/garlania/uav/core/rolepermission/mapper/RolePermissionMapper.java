/*
 * MyBatis mapper for role-permission rows, adding one bulk delete by a list of role ids to the
 * inherited CustomizedMapper operations.
 */
package com.garlania.uav.core.rolepermission.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.rolepermission.pojo.RolePermission;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 角色授权信息
 */
public interface RolePermissionMapper extends CustomizedMapper<RolePermission> {

    void batchDeleteByRoleId(@Param("roleIds") List<String> roleIds);
}
