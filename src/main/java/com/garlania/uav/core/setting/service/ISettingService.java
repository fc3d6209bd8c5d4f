/*
 * Contract for storing any object as a setting keyed by a type and module pair, on top of the
 * generic String-keyed base service.
 */
package com.garlania.uav.core.setting.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.core.setting.pojo.Setting;

public interface ISettingService extends IBaseService<Setting, String> {

    void saveSetting(Object value, String type, String module);

    void updateSetting(Object value, String type, String module);

    <T> T getSetting(Class<T> clazz, String type, String module);

    boolean existsSysSetting(String type, String module);
}
