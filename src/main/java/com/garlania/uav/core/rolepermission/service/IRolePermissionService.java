/*
 * Declares deletion of all role-permission links for one role or several, on top of generic
 * String-keyed CRUD.
 */
package com.garlania.uav.core.rolepermission.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.core.rolepermission.pojo.RolePermission;

import java.util.List;

public interface IRolePermissionService extends IBaseService<RolePermission, String> {

    void deleteByRole(String roleId);

    void batchDeleteByRoleId(List<String> roleIds);
}
