/*
 * Spring service for user–organization grants that hands its mapper to BaseServiceImpl for generic
 * CRUD. Batch saves go straight to the mapper, Excel import saves each row through the inherited
 * save, and deletion by user runs a tk.mybatis Example on the userId property.
 */
package com.garlania.uav.core.userorggrant.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.userorggrant.mapper.UserOrgGrantMapper;
import com.garlania.uav.core.userorggrant.pojo.UserOrgGrant;
import com.garlania.uav.core.userorggrant.service.IUserOrgGrantService;
import com.garlania.uav.lib.excel.entity.ExcelResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class UserOrgGrantServiceImpl extends BaseServiceImpl<UserOrgGrant, String> implements IUserOrgGrantService {

    @Autowired
    private UserOrgGrantMapper userOrgGrantMapper;

    @Override
    public CustomizedMapper<UserOrgGrant> getMapper() {
        // The base class runs its generic operations through whatever mapper this returns.
        return userOrgGrantMapper;
    }

    @Override
    public void batchSave(String userId, List<UserOrgGrant> list) {
        // There is no exception handling here, so mapper failures reach the caller unwrapped.
        userOrgGrantMapper.batchSave(userId, list);
    }

    @Override
    public ExcelResult<UserOrgGrant> checkImportExcel(List<UserOrgGrant> list) {
        // 主键为UUID，批量插入（insertList）不写主键列，逐行保存以生成主键
        list.forEach(this::save);
        return null;
    }

    @Override
    public int deleteByUserId(String userId) {
        Example example = new Example(UserOrgGrant.class);
        example.createCriteria().andEqualTo("userId", userId);
        // Returns the number of rows deleted, which is 0 when the user has no grants.
        return userOrgGrantMapper.deleteByExample(example);
    }
}
