/*
 * Defines the menu operations: paging, saving, updating and deleting menus (singly, in batches, or
 * by parent), listing top-level menus, checking names under a parent, and switching single flags
 * such as state, close-navigation, default-open and visibility.
 */
package com.garlania.uav.core.permission.service;

import com.garlania.uav.core.permission.pojo.Menu;
import com.garlania.uav.core.permission.pojo.Permission;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IMenuService {
    /**
     * 菜单分页
     *
     * @param param
     * @return
     */
    PageInfo<Permission> pagingList(Permission param);


    /**
     * 保存菜单
     *
     * @param permission
     */
    void save(Permission permission);

    /**
     * 删除菜单
     *
     * @param id
     */
    void delete(String id);

    void deleteByParent(String pId);

    /**
     * 批量删除菜单
     *
     * @param ids
     */
    void batchDelete(List<String> ids);

    /**
     * 更新菜单
     *
     * @param permission
     */
    void update(Permission permission);

    /**
     * 查询父级菜单
     *
     * @return
     */
    List<Menu> queryFirstLevelMenu();

    /**
     * id is the menu being edited and is excluded from the check, or null for a new menu; pId is
     * the parent under which the name must be unique.
     */
    boolean existsMenuName(String id, String name, String pId);

    void enable(String id, Short state);

    void updateCloseNav(String id, Short state);

    void updateOpenState(String id, Short state);

    void updateVisible(String id, Short visible);
}
