/*
 * Implements the menu operations by handing each call straight to IPermissionService, passing the
 * Permission objects through unchanged and holding no state beyond that injected service, so all
 * validation, error wrapping and database work happen there.
 */
package com.garlania.uav.core.permission.service.impl;

import com.garlania.uav.core.permission.pojo.Menu;
import com.garlania.uav.core.permission.pojo.Permission;
import com.garlania.uav.core.permission.service.IMenuService;
import com.garlania.uav.core.permission.service.IPermissionService;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MenuServiceImpl implements IMenuService {

    /**
     * 权限服务接口
     */
    @Autowired
    private IPermissionService permissionService;

    @Override
    public PageInfo<Permission> pagingList(Permission param) {
        // param must carry pageNum and pageSize; a null param is rejected with PARAM_NULL inside
        // queryPaging.
        return permissionService.queryPaging(param);
    }

    @Override
    public void save(Permission permission) {
        permissionService.save(permission);
    }

    @Override
    public void delete(String id) {
        permissionService.delete(id);
    }

    @Override
    public void deleteByParent(String pId) {
        permissionService.deleteByParent(pId);
    }

    @Override
    public void batchDelete(List<String> ids) {
        permissionService.batchDelete(ids);
    }

    @Override
    public void update(Permission permission) {
        // Routes to updateMenu rather than the inherited update, so a child menu's redirect is
        // blanked before the full-row update.
        permissionService.updateMenu(permission);
    }

    @Override
    public List<Menu> queryFirstLevelMenu() {
        return permissionService.queryFirstLevelMenu();
    }

    @Override
    public boolean existsMenuName(String id, String name, String pId) {
        return permissionService.existsMenuName(id, name, pId);
    }

    @Override
    public void enable(String id, Short state) {
        permissionService.enable(id, state);
    }

    @Override
    public void updateCloseNav(String id, Short state) {
        // The interface method name differs here: this maps to updateCloseNavState.
        permissionService.updateCloseNavState(id, state);
    }

    @Override
    public void updateOpenState(String id, Short state) {
        permissionService.updateOpenState(id, state);
    }

    @Override
    public void updateVisible(String id, Short state) {
        permissionService.updateVisible(id, state);
    }

}
