/*
 * MyBatis mapper for user–role link rows: generic CRUD from CustomizedMapper plus a role-id
 * lookup, a batch insert and a batch delete keyed by user ids. UserRoleServiceImpl passes a null
 * userId to the lookup for superusers.
 */
package com.garlania.uav.core.userrole.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.userrole.pojo.UserRole;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UserRoleMapper extends CustomizedMapper<UserRole> {

    /**
     * 获取用户的角色id
     *
     * @param userId
     * @return
     */
    List<String> queryRoleIdsByUser(@Param("userId") String userId);

    /**
     * 批量新增用户角色
     *
     * @param userId
     * @param roles
     */
    void batchSave(@Param("userId") String userId, @Param("roles") List<String> roles);

    /**
     * 批量删除用户角色
     *
     * @param users
     */
    void batchDeleteUsersRole(@Param("users") List<String> users);
}
