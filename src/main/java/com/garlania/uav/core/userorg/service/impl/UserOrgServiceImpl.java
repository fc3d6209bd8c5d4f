/*
 * Implements the UserOrg service with three user-scoped operations over UserOrgMapper. Each wraps
 * its mapper call in try/catch, logs the failure with its stack trace, and rethrows it as a
 * CustomizedException carrying an ErrorCode and the original cause, so callers see one exception
 * type for database errors.
 */
package com.garlania.uav.core.userorg.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.userorg.mapper.UserOrgMapper;
import com.garlania.uav.core.userorg.pojo.UserOrg;
import com.garlania.uav.core.userorg.service.IUserOrgService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class UserOrgServiceImpl extends BaseServiceImpl<UserOrg, String> implements IUserOrgService {
    private static final Logger log = LoggerFactory.getLogger(UserOrgServiceImpl.class);
    @Autowired
    private UserOrgMapper userOrgMapper;

    @Override
    public CustomizedMapper<UserOrg> getMapper() {
        return userOrgMapper;
    }

    @Override
    public List<Long> queryOrgByUser(String userId) {
        try {
            return userOrgMapper.queryOrgByUser(userId);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // The message here is fixed text; batchSave and deleteUserOrg pass on the caught
            // exception's message instead.
            throw new CustomizedException(ErrorCode.DB_QUERY, "查询用户关联组织数据异常", e);
        }
    }

    @Override
    public void batchSave(String userId, List<UserOrg> userOrgList) {
        try {
            // userId and the list are passed as separate named parameters, matching the @Param
            // names on the mapper.
            userOrgMapper.batchSave(userId, userOrgList);
        } catch (Exception ex) {
            log.error("批量保存用户组织异常", ex);
            throw new CustomizedException(ErrorCode.DB_INSERT, ex.getMessage(), ex);
        }
    }

    @Override
    public void deleteUserOrg(String userId) {
        try {
            Example example = new Example(UserOrg.class);
            // Matches on the userId property, so every UserOrg row of that user is removed; the
            // deleted count is not returned.
            example.createCriteria().andEqualTo("userId", userId);
            userOrgMapper.deleteByExample(example);
        } catch (Exception ex) {
            log.error("删除用户组织异常", ex);
            throw new CustomizedException(ErrorCode.DB_INSERT, ex.getMessage(), ex);
        }
    }

}
