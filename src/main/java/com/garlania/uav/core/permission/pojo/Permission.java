/*
 * Maps a row of t_permission, a single table that holds both menus and the operation permissions
 * under them. Per the class comment, a row with a path is a menu and a row without one is an
 * operation. parent links a row to its menu by id, and top-level menus have no parent. The string
 * id comes from the GenUuid generator through tk.mybatis @KeySql when a row is inserted, not from
 * the database. Every column except id has a spreadsheet header.
 */
package com.garlania.uav.core.permission.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.config.db.GenUuid;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import tk.mybatis.mapper.annotation.KeySql;

/**
 * Permission: 菜单及权限（有路径的为菜单，否则为菜单下的操作权限）
 */
@Table(name = "t_permission")
public class Permission extends Base {
    /**
     * 主键
     */
    @Id
    @KeySql(genId = GenUuid.class)
    @ExcelIgnore
    private String id;

    /**
     * 上级菜单ID，一级菜单为空
     */
    @Column(name = "parent")
    @ExcelProperty("上级菜单ID")
    private String parent;

    /**
     * 名称
     */
    @Column(name = "name")
    @ExcelProperty("名称")
    private String name;

    /**
     * 权限编码
     */
    @Column(name = "permission")
    @ExcelProperty("权限编码")
    private String permission;

    /**
     * 菜单路径
     */
    @Column(name = "path")
    @ExcelProperty("菜单路径")
    private String path;

    /**
     * 重定向路径
     */
    @Column(name = "redirect")
    @ExcelProperty("重定向路径")
    private String redirect;

    /**
     * 是否关闭导航
     */
    @Column(name = "close_nav")
    @ExcelProperty("是否关闭导航")
    private Short closeNav;

    /**
     * 是否可见
     */
    @Column(name = "visible")
    @ExcelProperty("是否可见")
    private Short visible;

    /**
     * 是否默认展开
     */
    @Column(name = "open")
    @ExcelProperty("是否默认展开")
    private Short open;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    /**
     * closeNav, visible and open are Short flags, not booleans, and this class does not restrict
     * their values.
     */
    public Short getCloseNav() {
        return closeNav;
    }

    public void setCloseNav(Short closeNav) {
        this.closeNav = closeNav;
    }

    public Short getVisible() {
        return visible;
    }

    public void setVisible(Short visible) {
        this.visible = visible;
    }

    public Short getOpen() {
        return open;
    }

    public void setOpen(Short open) {
        this.open = open;
    }
}
