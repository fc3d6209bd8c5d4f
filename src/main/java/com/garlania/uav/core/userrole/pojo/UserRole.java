/*
 * Maps t_user_role, a link table holding one row per user and role pair. Both ids are strings, and
 * the row's own id is produced by GenUuid on insert. The role ids are the same kind of value that
 * User keeps in its roles list.
 */
package com.garlania.uav.core.userrole.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.config.db.GenUuid;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import tk.mybatis.mapper.annotation.KeySql;

/**
 * UserRole: 用户角色
 */
@Table(name = "t_user_role")
public class UserRole extends Base {
    /**
     * 主键
     */
    @Id
    @KeySql(genId = GenUuid.class)
    @ExcelIgnore
    private String id;

    /**
     * 用户ID
     */
    @Column(name = "user_id")
    @ExcelProperty("用户ID")
    private String userId;

    /**
     * 角色ID
     */
    @Column(name = "role_id")
    @ExcelProperty("角色ID")
    private String roleId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Holds a role's id, not its name.
     */
    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
