/*
 * Data-access mapper for Setting rows, with no methods beyond those of CustomizedMapper.
 */
package com.garlania.uav.core.setting.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.setting.pojo.Setting;

public interface SettingMapper extends CustomizedMapper<Setting> {
}
