/*
 * Holds one node of a menu tree for output: the menu's display fields, its child menus and the
 * operation permissions under it. Unlike Permission it has no table mapping, and it keeps only the
 * parent id and permission code of each operation, through SimplePermission. children starts as an
 * empty list so that nodes can be appended without a null check, while permission stays null until
 * a list is set.
 */
package com.garlania.uav.core.permission.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单：下级菜单及菜单下的操作权限
 */
public class Menu {
    /**
     * 主键
     */
    private String id;

    /**
     * 上级菜单ID，一级菜单为空
     */
    private String parent;

    /**
     * 名称
     */
    private String name;

    /**
     * 菜单路径
     */
    private String path;

    /**
     * 重定向路径
     */
    private String redirect;

    /**
     * 是否关闭导航
     */
    private Short closeNav;

    /**
     * 是否可见
     */
    private Short visible;

    /**
     * 是否默认展开
     */
    private Short open;

    /**
     * 下级菜单
     */
    private List<Menu> children = new ArrayList<>();

    /**
     * 操作权限
     */
    private List<SimplePermission> permission;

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

    /**
     * Returns the live list, so adding to it changes this node's children directly.
     */
    public List<Menu> getChildren() {
        return children;
    }

    /**
     * Replaces the list; passing null removes the empty-list default.
     */
    public void setChildren(List<Menu> children) {
        this.children = children;
    }

    public List<SimplePermission> getPermission() {
        return permission;
    }

    public void setPermission(List<SimplePermission> permission) {
        this.permission = permission;
    }
}
