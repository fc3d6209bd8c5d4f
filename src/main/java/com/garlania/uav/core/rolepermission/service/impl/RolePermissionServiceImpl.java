/*
 * Deletes role-permission links, for one role through the inherited example-based delete and for
 * several through a mapper batch statement, turning bad input and database failures into
 * CustomizedException.
 */
package com.garlania.uav.core.rolepermission.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.rolepermission.mapper.RolePermissionMapper;
import com.garlania.uav.core.rolepermission.pojo.RolePermission;
import com.garlania.uav.core.rolepermission.service.IRolePermissionService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class RolePermissionServiceImpl extends BaseServiceImpl<RolePermission, String> implements IRolePermissionService {
    private static final Logger log = LoggerFactory.getLogger(RolePermissionServiceImpl.class);

    @Autowired
    private RolePermissionMapper rolePermissionMapper;

    @Override
    public CustomizedMapper<RolePermission> getMapper() {
        return rolePermissionMapper;
    }

    @Override
    public void deleteByRole(String roleId) {
        // A null or empty role id fails with PARAM_NULL before any query is built.
        if (StringUtil.isEmpty(roleId)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }
        try {
            Example example = new Example(RolePermission.class);
            // "roleId" is the RolePermission property name, which the Example resolves to a
            // column; renaming that field needs this string changed.
            example.createCriteria().andEqualTo("roleId", roleId);
            super.deleteByExample(example);
        } catch (CustomizedException e) {
            throw e;
        }
    }

    @Override
    public void batchDeleteByRoleId(List<String> roleIds) {
        try {
            // The list reaches the mapper as given; any exception is logged and rethrown as
            // DB_DELETE carrying the original message and cause.
            rolePermissionMapper.batchDeleteByRoleId(roleIds);
        } catch (Exception e) {
            log.error("删除角色权限关系异常", e);
            throw new CustomizedException(ErrorCode.DB_DELETE, e.getMessage(), e);
        }
    }
}
