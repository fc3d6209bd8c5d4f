/*
 * Stores the SystemSetting bean under the fixed SYS_SETTING type and module through
 * ISettingService and mirrors it as JSON in Redis under one global key. Save and update first
 * restore the stored email password when the incoming one is blank. They then write the record and
 * reread it from the database to refresh the cache, so the cached copy includes the derived
 * appendLogo. getSystemSetting always reads the database, never the cache.
 */
package com.garlania.uav.core.systemsetting.service.impl;

import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.core.setting.pojo.SettingEnum;
import com.garlania.uav.core.setting.service.ISettingService;
import com.garlania.uav.core.systemsetting.pojo.SystemSetting;
import com.garlania.uav.core.systemsetting.service.ISystemSettingService;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.JsonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SystemSettingServiceImpl implements ISystemSettingService {

    private static final Logger log = LoggerFactory.getLogger(SystemSettingServiceImpl.class);
    @Autowired
    private ISettingService settingService;
    @Autowired
    private IRedisService<String, String> redisService;

    @Override
    public void saveSystemSetting(SystemSetting setting) {
        try {
            // This must run before the write, because it reads the currently stored record;
            // afterwards the stored password would already be the blank one.
            keepStoredEmailPassword(setting);
            settingService.saveSetting(setting, SettingEnum.SYS_SETTING.getType(), SettingEnum.SYS_SETTING.getModule());
            /*缓存系统配置*/
            cacheSysSetting();
        } catch (CustomizedException e) {
           throw e;
        }
    }



    @Override
    public void updateSystemSetting(SystemSetting setting) {
        try {
            /*更新系统配置*/
            keepStoredEmailPassword(setting);
            // Unlike save, this writes nothing when no record exists yet, and the cache step below
            // then finds nothing to store.
            settingService.updateSetting(setting, SettingEnum.SYS_SETTING.getType(), SettingEnum.SYS_SETTING.getModule());
            /*清除缓存中的系统设置*/
            clearSysSetting();
            /*更新缓存设置*/
            cacheSysSetting();
        } catch (CustomizedException e) {
            throw e;
        }
    }

    @Override
    public void clearSysSetting() {
        // Only the one global key is removed; the database record is untouched.
        redisService.delete(getKey());
    }

    private String getKey() {
        // The key is the GLOBAL namespace prefix followed by the SYS_SETTING prefix, and both
        // clear and cache share it.
        return CacheNamespaceEnum.GLOBAL.getPrefix() + CacheNamespaceEnum.SYS_SETTING.getPrefix();
    }

    private void keepStoredEmailPassword(SystemSetting setting) {
        if (null != setting && (null == setting.getEmailPassword() || setting.getEmailPassword().isEmpty())) {
            // Reads from the database through getSystemSetting, not from Redis.
            SystemSetting stored = getSystemSetting();
            if (null != stored) {
                // When nothing is stored yet, the incoming blank password is left as it is.
                setting.setEmailPassword(stored.getEmailPassword());
            }
        }
    }

    @Override
    public void cacheSysSetting() {
        SystemSetting systemSetting = getSystemSetting();
        // With no stored record the key is not written, so after clearSysSetting it stays absent.
        if (null != systemSetting) {
            this.redisService.set(getKey(), JsonUtil.toString(systemSetting));
        }
    }

    @Override
    public SystemSetting getSystemSetting() {
        try {
            SystemSetting setting = settingService.getSetting(SystemSetting.class, SettingEnum.SYS_SETTING.getType(), SettingEnum.SYS_SETTING.getModule());
            if (null != setting) {
                // For example, an imageServer of "/files/" and a logo of "logo.png" yield
                // "/files/logo.png", and the cached JSON also carries this value.
                setting.setAppendLogo(setting.getImageServer() + setting.getLogo());
            }
            return setting;
        } catch (Exception e) {
            throw e;
        }
    }

}
