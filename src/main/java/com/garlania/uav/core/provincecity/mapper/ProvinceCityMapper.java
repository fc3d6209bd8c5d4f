/*
 * Gives the service a CustomizedMapper typed to ProvinceCity for its database access.
 */
package com.garlania.uav.core.provincecity.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.provincecity.pojo.ProvinceCity;

public interface ProvinceCityMapper extends CustomizedMapper<ProvinceCity> {
}
