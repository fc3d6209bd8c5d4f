/*
 * MyBatis mapper for user–organization grants: generic CRUD from CustomizedMapper plus one batch
 * insert of grants for a given user.
 */
package com.garlania.uav.core.userorggrant.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.userorggrant.pojo.UserOrgGrant;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UserOrgGrantMapper extends CustomizedMapper<UserOrgGrant> {

    void batchSave(@Param("userId") String userId, @Param("list") List<UserOrgGrant> list);
}
