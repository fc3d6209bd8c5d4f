/*
 * Role service that answers role queries through RoleMapper and guards changes to existing roles
 * by ownership. delete, updateAll, batchDelete, batchGrant and batchRevoke first pass their target
 * ids to checkSelfData, which asks inSelf whether every id is among those returned by
 * queryRoleIdsByCreate. That lookup uses the logged-in user, or null when Mysterious.isSupperById
 * accepts that user, and a failed check throws NO_AUTH. A role's grants are cleared through
 * IRolePermissionService, and are inserted or revoked through RoleMapper. Failures in the
 * mapper-backed queries are logged and rethrown as CustomizedException with DB_QUERY.
 */
package com.garlania.uav.core.role.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.role.mapper.RoleMapper;
import com.garlania.uav.core.role.pojo.Role;
import com.garlania.uav.core.role.service.IRoleService;
import com.garlania.uav.core.rolepermission.service.IRolePermissionService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.mysterious.Mysterious;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * 角色信息
 */
@Service
public class RoleServiceImpl extends BaseServiceImpl<Role, String> implements IRoleService {

    private final static Logger log = LoggerFactory.getLogger(RoleServiceImpl.class);

    @Autowired
    private RoleMapper roleMapper;

    /**
     * Deletes every grant row of one role; batchDelete and batchGrant both depend on it.
     */
    @Autowired
    private IRolePermissionService rolePermissionService;

    @Override
    public CustomizedMapper<Role> getMapper() {
        return roleMapper;
    }

    @Override
    public PageInfo<Role> queryPaging(String userId, String roleName, String roleCode, Integer pageNum, Integer pageSize) {
        try {
            // PageHelper pages the next query run on this thread, so startPage has to come before
            // the mapper query; PageInfo then carries that page and its totals.
            PageHelper.startPage(pageNum, pageSize);

            boolean isSupper = Mysterious.isSupperById(userId);

            List<Role> roles = roleMapper.queryPaging(isSupper, userId, roleName, roleCode);

            return new PageInfo<>(roles);
        } catch (Exception e) {
            log.error("查询角色信息异常", e);

            throw new CustomizedException(ErrorCode.DB_QUERY, "查询角色信息异常", e);
        }
    }

    /**
     * 验证角色是否都在当前用户创建的角色范围内
     *
     * @param src
     * @return
     */
    private boolean inSelf(List<String> src) {
        // With nothing requested there is nothing to refuse, so an empty or null list passes.
        if (CollectionUtil.isEmpty(src)) {
            return true;
        }
        String uid = SecurityUtil.getLoginUser();

        //如果是管理员则不限制可见范围
        if (Mysterious.isSupperById(uid)) {
            uid = null;
        }

        List<String> ids = queryRoleIdsByCreate(uid);
        // With no owned ids nothing can match, so any non-empty request is refused.
        if (CollectionUtil.isEmpty(ids)) {
            return false;
        }

        // 操作多个角色时，要判断集合数据是否都完全存在于自己创建的列表中
        src.removeAll(ids);
        // removeAll leaves only the requested ids that are not owned; for example, src [a, b]
        // against owned [a, c] leaves [b] and is refused, while against [a, b, c] it leaves [] and
        // passes.
        if (src.size() > 0) {
            // 与自己创建的数据不完全相同，说明有其他人创建的数据在操作列表中
            return false;
        }
        return true;
    }

    /**
     * 检查操作的数据是否属于自己创建/访问数据范围
     *
     */
    private void checkSelfData(String... ids) {
        if (null != ids && ids.length > 0) {
            // Copied into an ArrayList because inSelf removes elements, which the fixed-size
            // Arrays.asList view does not support; this also leaves the caller's array untouched.
            List<String> temp = new ArrayList<>(Arrays.asList(ids));
            if (!inSelf(temp)) {
                throw new CustomizedException(ErrorCode.NO_AUTH, "无权访问相关资源");
            }
        }
    }

    @Override
    public Role save(Role entity) throws CustomizedException {
        // Creating a role runs no ownership check, unlike delete and updateAll.
        return super.save(entity);
    }

    @Override
    public int delete(String key) throws CustomizedException {
        checkSelfData(key);

        return super.delete(key);
    }

    @Override
    public int updateAll(Role entity) throws CustomizedException {
        // Ownership is checked on the entity's id, so a null entity fails here with a
        // NullPointerException before any update.
        checkSelfData(entity.getId());

        return super.updateAll(entity);
    }

    @Override
    public boolean existsRoleName(String roleId, String roleName) {
        try {
            return countByPropertyValue(roleId, "roleName", roleName) > 0;
        } catch (CustomizedException e) {
            throw e;
        }
    }

    @Override
    public boolean existsRoleCode(String roleId, String roleCode) {
        try {
            return countByPropertyValue(roleId, "roleCode", roleCode) > 0;
        } catch (CustomizedException e) {
            throw e;
        }
    }

    @Override
    public int batchDelete(List<String> ids) throws CustomizedException {
        try {
            // All ids are checked before any grant is removed, so a refused batch leaves every
            // role's permissions in place; each role's grants are then deleted before the roles
            // themselves.
            checkSelfData(ids.toArray(new String[]{}));

            //删除与角色相关的权限授权
            for (String roleId : ids) {
                rolePermissionService.deleteByRole(roleId);
            }

            return super.batchDelete(ids);
        } catch (RuntimeException e) {
            // CustomizedException is unchecked, so the NO_AUTH refusal above is caught here too
            // and resurfaces as DB_DELETE with its message; a null ids list ends the same way
            // through its NullPointerException.
            throw new CustomizedException(ErrorCode.DB_DELETE, e.getMessage(), e);
        }
    }

    @Override
    public void batchGrant(String roleId, List<String> permissions) {
        try {
            // This runs before the null checks, so a null roleId is normally refused as NO_AUTH
            // rather than PARAM_NULL.
            checkSelfData(roleId);

            // An empty permission list is rejected, so this method cannot clear all of a role's
            // grants.
            if (StringUtil.isEmpty(roleId) || CollectionUtil.isEmpty(permissions)) {
                throw new CustomizedException(ErrorCode.PARAM_NULL);
            }

            // 删除已经存在的授权
            rolePermissionService.deleteByRole(roleId);

            // 重新批量授权
            roleMapper.batchGrant(roleId, permissions);
        } catch (RuntimeException e) {
            log.error("批量授权异常", e);

            // NO_AUTH and PARAM_NULL thrown above are caught as well and reach the caller as
            // INNER_ERROR, keeping their message.
            throw new CustomizedException(ErrorCode.INNER_ERROR, e.getMessage(), e);
        }
    }

    @Override
    public void batchRevoke(String roleId, List<String> permissions) {
        try {
            checkSelfData(roleId);

            if (StringUtil.isEmpty(roleId) || CollectionUtil.isEmpty(permissions)) {
                throw new CustomizedException(ErrorCode.PARAM_NULL);
            }

            // Unlike batchGrant, grants outside the given list are kept; only the listed
            // permissions go to the revoke query.
            roleMapper.batchRevoke(roleId, permissions);
        } catch (RuntimeException e) {
            log.error("批量撤销权限异常", e);

            throw new CustomizedException(ErrorCode.INNER_ERROR, e.getMessage(), e);
        }
    }

    @Override
    public List<Role> queryVisibleRoleByUser(String userId) {
        try {
            boolean isSuper = Mysterious.isSupperById(userId);
            return roleMapper.queryVisibleRoleByUser(isSuper, userId);
        } catch (Exception e) {
            log.error("查询用户角色信息异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public List<Role> queryUserRoles(String userId) {
        try {
            return roleMapper.queryUserRoles(userId);
        } catch (Exception e) {
            log.error("查询用户角色信息异常", e);

            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public List<String> queryUserRoleIds(String userId) {
        try {
            return roleMapper.queryUserRoleIds(userId);
        } catch (Exception e) {
            log.error("查询用户角色ID信息异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public List<String> queryRoleIdsByCreate(String userId) {
        try {
            return roleMapper.queryRoleIdsByCreate(userId);
        } catch (Exception e) {
            log.error("查询当前用户创建的角色ID信息异常", e);

            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }
}
