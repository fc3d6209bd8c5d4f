/*
 * Bundles one user with that user's menus and roles. All three are set once in the constructor and
 * there are no setters. The lists are stored as given, not copied, so later changes to them by the
 * caller show through here.
 */
package com.garlania.uav.core.user.pojo;

import com.garlania.uav.core.permission.pojo.Menu;
import com.garlania.uav.core.role.pojo.Role;

import java.util.List;

/**
 * 登录用户的信息、菜单及角色
 */
public class UserPermission {
    /**
     * 用户
     */
    private User user;

    /**
     * 菜单
     */
    private List<Menu> menus;

    /**
     * 角色
     */
    private List<Role> roles;

    public UserPermission(User user, List<Menu> menus, List<Role> roles) {
        this.user = user;
        this.menus = menus;
        this.roles = roles;
    }

    public User getUser() {
        return user;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public List<Role> getRoles() {
        return roles;
    }
}
