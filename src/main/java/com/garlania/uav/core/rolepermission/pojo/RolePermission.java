/*
 * Maps a row of t_role_permission, one grant linking a role id to a permission id, with its own
 * string id made on insert by GenUuid through @KeySql. Each row holds a single pair, so granting
 * several permissions takes one row per permission id. Both ids are plain strings with no
 * relationship mapping, and nothing in this class checks that they exist.
 */
package com.garlania.uav.core.rolepermission.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.config.db.GenUuid;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import tk.mybatis.mapper.annotation.KeySql;

/**
 * RolePermission: 角色授权
 */
@Table(name = "t_role_permission")
public class RolePermission extends Base {
    /**
     * 主键
     */
    @Id
    @KeySql(genId = GenUuid.class)
    @ExcelIgnore
    private String id;

    /**
     * 角色ID
     */
    @Column(name = "role_id")
    @ExcelProperty("角色ID")
    private String roleId;

    /**
     * 权限ID
     */
    @Column(name = "permission_id")
    @ExcelProperty("权限ID")
    private String permissionId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }
}
