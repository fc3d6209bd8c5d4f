/*
 * Data-access mapper for Api rows; every operation comes from CustomizedMapper.
 */
package com.garlania.uav.apiadmin.api.mapper;

import com.garlania.uav.apiadmin.api.pojo.Api;
import com.garlania.uav.config.db.CustomizedMapper;

public interface ApiMapper extends CustomizedMapper<Api> {

}
