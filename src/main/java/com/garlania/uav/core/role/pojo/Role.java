/*
 * Maps a row of t_role holding a role's name, code and state, with a string id made on insert by
 * the GenUuid generator through @KeySql. roleState is a Short that the field comment reads as 1
 * for enabled and 0 for disabled. Every column except id gets a spreadsheet header.
 */
package com.garlania.uav.core.role.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.config.db.GenUuid;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import tk.mybatis.mapper.annotation.KeySql;

/**
 * Role: 系统角色
 */
@Table(name = "t_role")
public class Role extends Base {
    /**
     * 主键
     */
    @Id
    @KeySql(genId = GenUuid.class)
    @ExcelIgnore
    private String id;

    /**
     * 角色名称
     */
    @Column(name = "role_name")
    @ExcelProperty("角色名称")
    private String roleName;

    /**
     * 角色编码
     */
    @Column(name = "role_code")
    @ExcelProperty("角色编码")
    private String roleCode;

    /**
     * 角色状态：1-启用，0-禁用
     */
    @Column(name = "role_state")
    @ExcelProperty("角色状态")
    private Short roleState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    /**
     * Null when no state has been set, which is neither 1 nor 0, and this class does not check the
     * value.
     */
    public Short getRoleState() {
        return roleState;
    }

    public void setRoleState(Short roleState) {
        this.roleState = roleState;
    }
}
