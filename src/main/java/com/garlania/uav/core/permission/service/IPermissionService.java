package com.garlania.uav.core.permission.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.core.permission.pojo.Menu;
import com.garlania.uav.core.permission.pojo.Permission;
import com.garlania.uav.core.permission.pojo.SimplePermission;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Menus and other permissions are both stored as Permission records with String ids. The state
 * setters reject an empty id or a null value with PARAM_NULL. Setting the open state to one also
 * resets it to zero on every other record. Menus for a user come back as a two-level tree.
 * cachePermission and clearPermission use the same single cache key.
 */
public interface IPermissionService extends IBaseService<Permission, String> {
    /**
     * 查询用户菜单
     *
     * @param userId
     * @return
     */
    List<Menu> queryUserMenus(String userId);

    /**
     * 查询全部菜单
     *
     * @return
     */
    List<Menu> queryAllMenus();

    /**
     * 查询用户除菜单外的权限
     *
     * @param userId
     * @return
     */
    List<SimplePermission> queryUserPermission(String userId);

    /**
     * 查询用户权限码
     *
     * @param userId
     * @return
     */
    List<String> queryUserPermissionCode(String userId);

    /**
     * 校验权限码是否已存在
     *
     * @param id
     * @param permissionCode
     * @return
     */
    boolean existsPermissionCode(String id, String permissionCode);

    /**
     * 校验权限名称是否已存在
     *
     * @param id
     * @param name
     * @return
     */
    boolean existsPermissionName(String id, String name);

    /**
     * 校验菜单名称是否已存在
     *
     * @param id
     * @param name
     * @param pId
     * @return
     */
    boolean existsMenuName(String id, String name, String pId);

    /**
     * 启用或禁用
     *
     * @param id
     * @param state
     */
    void enable(String id, Short state);

    /**
     * 设置关闭导航属性
     *
     * @param id
     * @param state
     */
    void updateCloseNavState(String id, Short state);

    /**
     * 设置可见状态
     *
     * @param id
     * @param visible
     */
    void updateVisible(String id, Short visible);

    /**
     * 设置默认展开属性
     *
     * @param id
     * @param state
     */
    void updateOpenState(String id, Short state);

    /**
     * 删除相关子菜单
     *
     * @param pId
     */
    void deleteByParent(String pId);

    /**
     * 分页查询
     *
     * @param permission
     * @return
     */
    PageInfo<Permission> queryPaging(Permission permission);

    /**
     * 查询父级菜单
     *
     * @return
     */
    List<Menu> queryFirstLevelMenu();

    /**
     * 全量更新菜单
     *
     * @param permission
     */
    void updateMenu(Permission permission);

    /**
     * 删除缓存权限标识
     */
    void clearPermission();

    /**
     * 缓存权限标识
     */
    void cachePermission();
}
