/*
 * Contract for the single system-settings record: persisting it, reading it, and keeping its
 * cached copy in step.
 */
package com.garlania.uav.core.systemsetting.service;

import com.garlania.uav.core.systemsetting.pojo.SystemSetting;

public interface ISystemSettingService {

    void saveSystemSetting(SystemSetting setting);

    void updateSystemSetting(SystemSetting setting);

    SystemSetting getSystemSetting();

    void clearSysSetting();

    void cacheSysSetting();
}
