package com.garlania.uav.core.role.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.core.role.pojo.Role;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 角色信息
 *
 */
public interface IRoleService extends IBaseService<Role, String> {

    /**
     * 分页查询角色信息
     *
     * @param userId
     * @param roleName
     * @param roleCode
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo<Role> queryPaging(String userId, String roleName, String roleCode, Integer pageNum, Integer pageSize);

    /**
     * 验证角色名称是否存在
     *
     * @param roleId
     * @param roleName
     * @return
     */
    boolean existsRoleName(String roleId, String roleName);

    /**
     * 验证角色编码是否存在
     *
     * @param roleId
     * @param roleCode
     * @return
     */
    boolean existsRoleCode(String roleId, String roleCode);

    /**
     * 批量删除
     *
     * @param ids
     * @return
     */
    @Override
    int batchDelete(List<String> ids);

    /**
     * 批量授权
     *
     * @param roleId
     * @param permissions
     */
    void batchGrant(String roleId, List<String> permissions);

    /**
     * 批量撤销权限
     *
     * @param roleId
     * @param permissions
     */
    void batchRevoke(String roleId, List<String> permissions);

    /**
     * 查询用户可见的角色信息
     *
     * @param userId
     * @return
     */
    List<Role> queryVisibleRoleByUser(String userId);

    /**
     * 查询用户拥有的角色信息
     *
     * @param userId
     * @return
     */
    List<Role> queryUserRoles(String userId);

    /**
     * 查询用户拥有的角色ID
     *
     * @param userId
     * @return
     */
    List<String> queryUserRoleIds(String userId);

    /**
     * 查询用户创建的角色ID
     *
     * @param userId
     * @return
     */
    List<String> queryRoleIdsByCreate(String userId);
}
