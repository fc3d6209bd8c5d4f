/*
 * Manages permission records, which the code also reads and writes as menu entries, on top of the
 * generic base service, adding a menu tree, per-user lookups, uniqueness checks, single-field
 * updates and a Redis hash of permission names. queryUserMenus loads menus and permissions from
 * PermissionMapper, then rebuildMenu attaches permissions to menus by parent id and nests
 * second-level menus under top-level ones. Each flag setter builds a Permission holding only the
 * id and one value and passes it to updateByPrimaryKeySelective. Failures reach callers as
 * CustomizedException, query errors mostly wrapped with ErrorCode.DB_QUERY.
 */
package com.garlania.uav.core.permission.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.permission.mapper.PermissionMapper;
import com.garlania.uav.core.permission.pojo.Menu;
import com.garlania.uav.core.permission.pojo.Permission;
import com.garlania.uav.core.permission.pojo.SimplePermission;
import com.garlania.uav.core.permission.service.IPermissionService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.mysterious.Mysterious;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class PermissionServiceImpl extends BaseServiceImpl<Permission, String> implements IPermissionService {
    private static final Logger log = LoggerFactory.getLogger(PermissionServiceImpl.class);

    /**
     * Supplies the custom menu and permission queries and, through getMapper, the generic CRUD
     * used by inherited methods.
     */
    @Autowired
    private PermissionMapper permissionMapper;

    /**
     * Holds the permission-name hash that cachePermission writes and clearPermission deletes.
     */
    @Autowired
    private IRedisService<String, String> redisService;

    /**
     * Hands the permission mapper to BaseServiceImpl, so inherited calls used below, such as
     * selectAll, updateAll, deleteByExample and updateByPrimaryKeySelective, act on permission
     * records.
     */
    @Override
    public CustomizedMapper<Permission> getMapper() {
        return permissionMapper;
    }

    /**
     * 为菜单设置权限
     *
     * @param menus
     * @param permissions
     * @return
     */
    private List<Menu> setPermission(List<Menu> menus, List<SimplePermission> permissions) {
        // With no permissions the menus come back unchanged, each keeping whatever permission list
        // it already had.
        if (CollectionUtil.isEmpty(permissions)) {
            return menus;
        }
        // Permissions without a parent are dropped before grouping, since groupingBy rejects a
        // null key; the map is keyed by owning menu id. For example p1 and p2 with parent m1 and
        // p3 with no parent give {m1: [p1, p2]}.
        Map<String, List<SimplePermission>> permissionMap = permissions.stream().filter(item -> StringUtil.isNotEmpty(item.getParent()))
                .collect(Collectors.groupingBy(SimplePermission::getParent));
        for (Menu menu : menus) {
            if (StringUtil.isNotEmpty(menu.getId())) {
                // Mutates the menu in place; a menu with no matching permissions, such as m2 in
                // the example, gets null rather than an empty list.
                menu.setPermission(permissionMap.get(menu.getId()));
            } else {
                log.error("菜单ID为空");
            }

        }
        return menus;

    }

    /**
     * 构建关联菜单
     *
     * @param menus
     * @return
     */
    private List<Menu> setRelationship(List<Menu> menus) {
        if (CollectionUtil.isEmpty(menus)) {
            return menus;
        }
        // Only two levels are built: a top-level menu has an empty parent, and any other menu is
        // attached only when its parent is a top-level menu, so deeper entries are absent from the
        // returned list.
        List<Menu> firstMenus = menus.stream().filter(menu -> StringUtil.isEmpty(menu.getParent())).collect(Collectors.toList());
        List<Menu> secondMenu = menus.stream().filter(menu -> StringUtil.isNotEmpty(menu.getParent())).collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(secondMenu)) {
            // getParent is non-empty here because of the filter above; each child list keeps the
            // order the query returned.
            Map<String, List<Menu>> map = secondMenu.stream().collect(Collectors.groupingBy(Menu::getParent));
            for (Menu menu : firstMenus) {
                List<Menu> children = map.get(menu.getId());
                if (null != children) {
                    // Relies on getChildren returning a mutable list, not null.
                    menu.getChildren().addAll(children);
                }
                // A top-level menu left without children has its redirect cleared; this runs only
                // when some child menu exists at all, so if every menu is top-level the redirects
                // are kept.
                if (CollectionUtil.isEmpty(menu.getChildren()) && StringUtil.isNotEmpty(menu.getRedirect())) {
                    menu.setRedirect("");
                }
            }
        }
        // Only top-level menus are returned; children reach the caller through their children
        // lists.
        return firstMenus;
    }

    /**
     * 重造菜单，设置菜单权限，将菜单转化为树状结构
     *
     * @param menus
     * @param permissions
     * @return
     */
    private List<Menu> rebuildMenu(List<Menu> menus, List<SimplePermission> permissions) {
        // Empty or null input yields a new empty list, never null.
        if (CollectionUtil.isEmpty(menus)) {
            return new ArrayList<>();
        }
        // Permissions are attached first, while all menus are still in the flat list, so
        // second-level menus receive theirs before being nested.
        return setRelationship(setPermission(menus, permissions));

    }

    @Override
    public List<Menu> queryUserMenus(String userId) {
        // Checked before the try, so a missing id surfaces as PARAM_NULL rather than DB_QUERY.
        if (StringUtil.isEmpty(userId)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }
        try {
            List<Menu> menus;
            List<SimplePermission> permissions;
            // When Mysterious.isSupperById returns true for this id, the full menu and permission
            // lists are loaded instead of the user's own.
            if (Mysterious.isSupperById(userId)) {
                menus = permissionMapper.queryAllMenus();
                permissions = permissionMapper.queryAllPermission();
            } else {
                menus = permissionMapper.queryUserMenus(userId);
                permissions = permissionMapper.queryUserPermission(userId);
            }
            return rebuildMenu(menus, permissions);
        } catch (RuntimeException e) {
            // Mapper and tree-building failures are logged and rethrown as DB_QUERY with the cause
            // kept.
            log.error("查询用户菜单异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public List<Menu> queryAllMenus() {
        try {
            return permissionMapper.queryAllMenus();
        } catch (Exception e) {
            log.error("查询菜单数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    /*
     * @see
     * com.garlania.uav.core.permission.service.IPermissionService#queryUserPermission(java.lang.String)
     */
    @Override
    public List<SimplePermission> queryUserPermission(String userId) {
        try {
            // For an id that passes Mysterious.isSupperById the id becomes null before the mapper
            // call, so the emptiness check applies only to other ids.
            if (Mysterious.isSupperById(userId)) {
                userId = null;
            } else if (StringUtil.isEmpty(userId)) {
                throw new CustomizedException(ErrorCode.PARAM_NULL);
            }
            return permissionMapper.queryUserPermission(userId);
        } catch (RuntimeException e) {
            log.error("查询用户权限异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public List<String> queryUserPermissionCode(String userId) {
        // Takes its validation and error wrapping from queryUserPermission; codes keep that list's
        // order and duplicates are not removed.
        List<SimplePermission> simplePermissions = queryUserPermission(userId);
        return simplePermissions.stream().map(SimplePermission::getPermission).collect(Collectors.toList());
    }

    @Override
    public boolean existsPermissionCode(String id, String permissionCode) {
        try {
            // countByPropertyValue comes from the base service and takes the entity property name,
            // here the permission code; any count above zero means the code is taken.
            return countByPropertyValue(id, "permission", permissionCode) > 0;
        } catch (CustomizedException e) {
            throw e;
        }
    }

    @Override
    public boolean existsPermissionName(String id, String name) {
        try {
            return countByPropertyValue(id, "name", name) > 0;
        } catch (CustomizedException e) {
            throw e;
        }
    }

    @Override
    public boolean existsMenuName(String id, String name, String pId) {
        try {
            Example example = new Example(Permission.class);
            Example.Criteria criteria = example.createCriteria();
            // A null id means a new menu and nothing is excluded; otherwise the edited row is left
            // out so keeping its own name is not a clash.
            if (null != id) {
                criteria.andNotEqualTo("id", id);
            }
            // Names only have to be unique among menus sharing the same parent.
            criteria.andEqualTo("parent", pId);
            criteria.andEqualTo("name", name);
            return selectCountByExample(example) > 0;
        } catch (CustomizedException e) {
            log.error("校验菜单名称事发生异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public void enable(String id, Short state) {
        // Rejected before any update, so state is non-null in the catch block below.
        if (StringUtil.isEmpty(id) || null == state) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }
        try {
            Permission menu = new Permission();
            menu.setId(id);
            menu.setState(state);
            updateByPrimaryKeySelective(menu);
        } catch (CustomizedException e) {
            // The log message names the action: a state equal to IConstants.INVALID reads as
            // disable, any other value as enable.
            String message = state.shortValue() == IConstants.INVALID.shortValue() ? "禁用" : "启用";
            message += "菜单发生异常";
            log.error(message, e);
            throw new CustomizedException(message, e);
        }
    }

    @Override
    public void updateCloseNavState(String id, Short state) {
        if (StringUtil.isEmpty(id) || null == state) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }
        try {
            Permission menu = new Permission();
            menu.setId(id);
            menu.setCloseNav(state);
            updateByPrimaryKeySelective(menu);
        } catch (CustomizedException e) {
            log.error("设置关闭导航属性异常", e);
            throw new CustomizedException("设置关闭导航属性异常", e);
        }
    }

    @Override
    public void updateVisible(String id, Short visible) {
        if (StringUtil.isEmpty(id) || null == visible) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }
        try {
            Permission menu = new Permission();
            menu.setId(id);
            menu.setVisible(visible);
            updateByPrimaryKeySelective(menu);
        } catch (CustomizedException e) {
            log.error("设置可见状态属性异常", e);
            throw new CustomizedException("设置可见状态属性异常", e);
        }
    }

    @Override
    public void deleteByParent(String pId) {
        // Matches only direct children whose parent equals pId; grandchildren are not followed,
        // and pId is not checked, so callers must pass the intended parent id.
        Example example = new Example(Permission.class);
        example.createCriteria().andEqualTo("parent", pId);
        deleteByExample(example);
    }

    @Override
    public void updateOpenState(String id, Short state) {
        if (StringUtil.isEmpty(id) || null == state) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }
        try {
            Permission menu = new Permission();
            menu.setId(id);
            menu.setOpen(state);
            updateByPrimaryKeySelective(menu);
            // only one menu may be open by default: reset the others
            if (state.shortValue() == IConstants.ONE.shortValue()) {
                Example example = new Example(Permission.class);
                // The row just updated is excluded so it keeps its value; a state other than ONE
                // touches only this row.
                example.createCriteria().andNotEqualTo("id", id);
                Permission permission = new Permission();
                permission.setOpen(IConstants.ZERO);
                updateByExample(example, permission);
            }
        } catch (CustomizedException e) {
            log.error("设置默认展开属性异常", e);
            throw new CustomizedException("设置默认展开属性异常", e);
        }
    }

    @Override
    public int batchDelete(List<String> keys) throws CustomizedException {
        try {
            return super.batchDelete(keys);
        } catch (CustomizedException e) {
            throw e;
        }
    }

    @Override
    public PageInfo<Permission> queryPaging(Permission permission) {
        if (null == permission) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }
        try {
            // PageHelper.startPage applies to the next query on the current thread, so it must sit
            // directly before the mapper call; PageInfo then reads the page totals from the
            // returned list.
            PageHelper.startPage(permission.getPageNum(), permission.getPageSize());
            List<Permission> permissions = permissionMapper.queryPaging(permission);
            return new PageInfo<>(permissions);
        } catch (Exception e) {
            log.error("查询权限操作数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public void updateMenu(Permission permission) {
        if (null == permission) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }
        // A child menu (one with a non-empty parent) keeps no redirect, so it is set to empty
        // (as the menu tree clears it): updateAll skips null properties.
        if (StringUtil.isNotEmpty(permission.getParent())) {
            permission.setRedirect("");
        }
        try {
            // Runs after the redirect adjustment, so the empty string is what gets written for a
            // child menu.
            updateAll(permission);
        } catch (CustomizedException e) {
            throw e;
        }
    }

    @Override
    public List<Menu> queryFirstLevelMenu() {
        try {
            return permissionMapper.queryFirstLevelMenu();
        } catch (Exception e) {
            log.error("父级菜单查询异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public void clearPermission() {
        // cachePermission builds the same key, so this removes exactly the hash that method fills.
        String key = getCacheKey(CacheNamespaceEnum.PERMISSIONS.getPrefix(), CacheNamespaceEnum.GLOBAL);
        redisService.delete(key);
    }

    @Override
    public void cachePermission() {
        // Reads every permission record through the inherited selectAll.
        List<Permission> permissions = selectAll();
        Map<String, String> maps = new HashMap<>();
        for (Permission p : permissions) {
            if (jodd.util.StringUtil.isNotEmpty(p.getPath())) {
                // Entries with a path are keyed by id, '#' and path, so id 7 with path /uav
                // becomes 7#/uav, mapped to its name.
                maps.put(p.getId() + "#" + p.getPath(), p.getName());
            } else {
                // Entries without a path are keyed by their parent id; several such entries under
                // one parent share a key, and the last one read wins.
                maps.put(p.getParent(), p.getName());
            }
        }
        String key = getCacheKey(CacheNamespaceEnum.PERMISSIONS.getPrefix(), CacheNamespaceEnum.GLOBAL);
        // The key is not deleted first; clearPermission does that separately.
        redisService.putAll(key, maps);
    }

}
