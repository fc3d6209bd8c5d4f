package com.garlania.uav.core.userrole.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.core.userrole.pojo.UserRole;

import java.util.List;

public interface IUserRoleService extends IBaseService<UserRole, String> {

    /**
     * 批量保存用户角色
     *
     * @param userId
     * @param roles
     */

    void batchSave(String userId, List<String> roles);

    /**
     * 删除用户角色
     *
     * @param userId
     */
    void deleteUserRoles(String userId);

    /**
     * 批量删除用户角色
     *
     * @param users
     */
    void batchDeleteUsersRole(List<String> users);

    /**
     * 根据用户id查询用户角色
     *
     * @param userId
     * @return
     */
    List<UserRole> queryRolesByUser(String userId);

    /**
     * 查询用户所拥有的角色id
     *
     * @param userId
     * @return
     */
    List<String> queryRoleIdsByUser(String userId);


}
