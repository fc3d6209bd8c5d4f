/*
 * Implements the UserDeviceGrant service on BaseServiceImpl, supplying its mapper through
 * getMapper. batchSave and deleteByUserId call UserDeviceGrantMapper directly, while imported
 * Excel rows go through save one at a time.
 */
package com.garlania.uav.core.userdevicegrant.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.userdevicegrant.mapper.UserDeviceGrantMapper;
import com.garlania.uav.core.userdevicegrant.pojo.UserDeviceGrant;
import com.garlania.uav.core.userdevicegrant.service.IUserDeviceGrantService;
import com.garlania.uav.lib.excel.entity.ExcelResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class UserDeviceGrantServiceImpl extends BaseServiceImpl<UserDeviceGrant, String> implements IUserDeviceGrantService {

    @Autowired
    private UserDeviceGrantMapper userDeviceGrantMapper;

    @Override
    public CustomizedMapper<UserDeviceGrant> getMapper() {
        return userDeviceGrantMapper;
    }

    @Override
    public void batchSave(String userId, List<UserDeviceGrant> list) {
        userDeviceGrantMapper.batchSave(userId,list);
    }

    /**
     * A save that throws ends the forEach, so rows after it in the list are not saved.
     */
    @Override
    public ExcelResult<UserDeviceGrant> checkImportExcel(List<UserDeviceGrant> list) {
        // 主键为UUID，批量插入（insertList）不写主键列，逐行保存以生成主键
        list.forEach(this::save);
        return null;
    }

    @Override
    public int deleteByUserId(String userId) {
        Example example = new Example(UserDeviceGrant.class);
        example.createCriteria().andEqualTo("userId", userId);
        // userId is the entity property that Example maps to its column; the result is the number
        // of deleted rows, zero when the user has none.
        return userDeviceGrantMapper.deleteByExample(example);
    }
}
