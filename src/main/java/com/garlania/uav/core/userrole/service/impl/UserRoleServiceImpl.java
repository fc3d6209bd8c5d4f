/*
 * Spring service for user–role links that supplies its mapper to BaseServiceImpl and adds per-user
 * queries, batch writes and deletes. The write and delete methods log failures and rethrow them as
 * CustomizedException with a DB error code, keeping the original message and cause. The role-id
 * lookup treats superusers specially by dropping the user filter.
 */
package com.garlania.uav.core.userrole.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.userrole.mapper.UserRoleMapper;
import com.garlania.uav.core.userrole.pojo.UserRole;
import com.garlania.uav.core.userrole.service.IUserRoleService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.mysterious.Mysterious;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

/**
 * 用户角色
 */
@Service
public class UserRoleServiceImpl extends BaseServiceImpl<UserRole, String> implements IUserRoleService {

    private static final Logger log = LoggerFactory.getLogger(UserRoleServiceImpl.class);

    @Autowired
    private UserRoleMapper userRoleMapper;


    @Override
    public CustomizedMapper<UserRole> getMapper() {
        // The inherited selectByExample and deleteByExample used below run through this mapper.
        return userRoleMapper;
    }

    @Override
    public List<UserRole> queryRolesByUser(String userId) {
        // Only CustomizedException is caught, and it is rethrown unchanged, so any failure reaches
        // the caller as originally thrown.
        try {
            Example example = new Example(UserRole.class);
            example.createCriteria().andEqualTo("userId", userId);
            return selectByExample(example);
        } catch (CustomizedException e) {
            throw e;
        }
    }

    @Override
    public List<String> queryRoleIdsByUser(String userId) {
        try {
            // 超级用户不限用户，查询全部角色id
            if (Mysterious.isSupperById(userId)) userId = null;
            else if (StringUtil.isEmpty(userId)) throw new CustomizedException(ErrorCode.PARAM_NULL);
            // At this point userId is null for a superuser id and non-empty otherwise, because an
            // empty id for anyone else has already thrown PARAM_NULL.
            return userRoleMapper.queryRoleIdsByUser(userId);
        } catch (RuntimeException e) {
            // This catch also covers the PARAM_NULL exception thrown above, so an empty userId
            // surfaces as DB_QUERY, carrying the original message and cause.
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public void batchSave(String userId, List<String> roles) {
        try {
            userRoleMapper.batchSave(userId, roles);
        } catch (Exception e) {
            log.error("批量保存用户角色异常", e);
            throw new CustomizedException(ErrorCode.DB_INSERT, e.getMessage(), e);
        }
    }

    @Override
    public void deleteUserRoles(String userId) {
        try {
            Example example = new Example(UserRole.class);
            example.createCriteria().andEqualTo("userId", userId);
            // Removes every link row whose userId matches, through the inherited deleteByExample.
            deleteByExample(example);
        } catch (Exception e) {
            log.error("删除用户角色异常", e);
            throw new CustomizedException(ErrorCode.DB_DELETE, e.getMessage(), e);
        }
    }

    @Override
    public void batchDeleteUsersRole(List<String> users) {
        try {
            userRoleMapper.batchDeleteUsersRole(users);
        } catch (Exception e) {
            log.error("批量删除用户角色异常", e);
            throw new CustomizedException(ErrorCode.DB_DELETE, e.getMessage(), e);
        }
    }
}
