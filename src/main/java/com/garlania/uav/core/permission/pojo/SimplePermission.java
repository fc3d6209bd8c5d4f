/*
 * Pairs an operation's permission code with the id of the menu it belongs to; Menu carries this
 * reduced form in its permission list.
 */
package com.garlania.uav.core.permission.pojo;

/**
 * 菜单下的操作权限
 */
public class SimplePermission {
    /**
     * 所属菜单ID
     */
    private String parent;

    /**
     * 权限编码
     */
    private String permission;

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
