/*
 * Request body for granting or revoking permissions on one role: roleId names the role and
 * permissions lists the permission ids to apply. It has no table mapping.
 */
package com.garlania.uav.core.role.pojo;

import java.util.List;

/**
 * 角色授权/撤销权限的请求参数
 */
public class RolePermissionRel {
    /**
     * 角色ID
     */
    private String roleId;

    /**
     * 权限ID
     */
    private List<String> permissions;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }
}
