/*
 * Declares the MyBatis queries on permission records beyond the generic CRUD inherited from
 * CustomizedMapper: menus and simple permissions for one user (bound as the userId parameter) or
 * for everyone, a filtered list for paging, and the top-level menus.
 */
package com.garlania.uav.core.permission.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.permission.pojo.Menu;
import com.garlania.uav.core.permission.pojo.Permission;
import com.garlania.uav.core.permission.pojo.SimplePermission;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PermissionMapper extends CustomizedMapper<Permission> {
    List<Menu> queryUserMenus(@Param("userId") String userId);

    List<Menu> queryAllMenus();

    List<SimplePermission> queryUserPermission(@Param("userId") String userId);

    List<SimplePermission> queryAllPermission();

    List<Permission> queryPaging(@Param("permission") Permission permission);

    List<Menu> queryFirstLevelMenu();
}
