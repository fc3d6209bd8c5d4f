/*
 * Mapper for UserDeviceGrant rows that adds one batch save for a list under a single userId.
 */
package com.garlania.uav.core.userdevicegrant.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.userdevicegrant.pojo.UserDeviceGrant;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UserDeviceGrantMapper extends CustomizedMapper<UserDeviceGrant> {

    void batchSave(@Param("userId")String userId,@Param("list") List<UserDeviceGrant> list);
}
