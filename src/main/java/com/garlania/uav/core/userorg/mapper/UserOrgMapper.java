/*
 * Mapper for UserOrg rows adding a query that returns Long values for a userId and a batch save of
 * a list under one userId.
 */
package com.garlania.uav.core.userorg.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.userorg.pojo.UserOrg;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UserOrgMapper extends CustomizedMapper<UserOrg> {
    List<Long> queryOrgByUser(@Param("userId") String userId);
    void batchSave(@Param("userId") String userId,@Param("list")List<UserOrg> userList);
}
