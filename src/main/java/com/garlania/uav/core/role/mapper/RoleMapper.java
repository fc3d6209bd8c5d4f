/*
 * MyBatis mapper for roles: besides the inherited CustomizedMapper operations, it declares paged
 * and per-user role lookups and bulk grant or revoke of permissions for one role, each argument
 * bound by its @Param name.
 */
package com.garlania.uav.core.role.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.role.pojo.Role;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 角色信息
 */
public interface RoleMapper extends CustomizedMapper<Role> {
    /**
     * The flag binds as isSupper here but as isSuper in queryVisibleRoleByUser, and each mapped
     * statement must use the spelling bound for it.
     */
    List<Role> queryPaging(@Param("isSupper") boolean isSupper, @Param("userId") String userId,
                           @Param("roleName") String roleName, @Param("roleCode") String roleCode);

    void batchGrant(@Param("roleId") String roleId, @Param("permissions") List<String> permissions);

    void batchRevoke(@Param("roleId") String roleId, @Param("permissions") List<String> permissions);

    List<Role> queryVisibleRoleByUser(@Param("isSuper") boolean isSuper, @Param("userId") String userId);

    List<Role> queryUserRoles(@Param("userId") String userId);

    List<String> queryUserRoleIds(@Param("userId") String userId);

    List<String> queryRoleIdsByCreate(@Param("userId") String userId);
}
