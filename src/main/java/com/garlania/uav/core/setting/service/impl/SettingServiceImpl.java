/*
 * Persists settings as rows keyed by a type and module pair, whose value column holds the object
 * serialized to JSON. saveSetting inserts a row when none matches and otherwise hands off to
 * updateSetting. getSetting reads the first matching row back and deserializes it into the
 * requested class. Each query filters on the same type-and-module criteria. A CustomizedException
 * is logged and rethrown wrapped with a DB error code, except in existsSysSetting, which rethrows
 * it unchanged.
 */
package com.garlania.uav.core.setting.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.setting.mapper.SettingMapper;
import com.garlania.uav.core.setting.pojo.Setting;
import com.garlania.uav.core.setting.service.ISettingService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.JsonUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class SettingServiceImpl extends BaseServiceImpl<Setting, String> implements ISettingService {

    private static final Logger log = LoggerFactory.getLogger(SettingServiceImpl.class);
    @Autowired
    private SettingMapper settingMapper;

    /**
     * Supplies the mapper that the inherited BaseServiceImpl operations run against.
     */
    public CustomizedMapper<Setting> getMapper() {
        return this.settingMapper;
    }

    @Override
    public void saveSetting(Object value, String type, String module) {
        try {
            // The existence check picks insert or update, so a second save of the same pair
            // rewrites the value instead of adding a row.
            if (!existsSysSetting(type, module)) {
                Setting s = new Setting();
                s.setType(type);
                s.setModule(module);
                // Any object is flattened to a JSON string, and getSetting reverses this with the
                // caller's class.
                s.setValue(JsonUtil.toString(value));
                this.save(s);
            } else {
                updateSetting(value, type, module);
            }
        } catch (CustomizedException e) {
            log.error("保存设置信息异常", e);
            throw new CustomizedException(ErrorCode.DB_INSERT, "保存设置信息异常", e);
        }
    }

    @Override
    public void updateSetting(Object value, String type, String module) {
        try {
            Example example = new Example(Setting.class);
            example.createCriteria().andEqualTo("type", type).andEqualTo("module", module);
            Setting s = new Setting();
            s.setValue(JsonUtil.toString(value));
            // Only the value is set on the template, and every row matching type and module
            // receives it; when no row matches, nothing is written.
            this.updateByExample(example, s);
        } catch (CustomizedException e) {
            log.error("更新配置信息异常", e);
            throw new CustomizedException(ErrorCode.DB_UPDATE, "更新配置信息异常", e);
        }
    }

    @Override
    public <T> T getSetting(Class<T> clazz, String type, String module) {
        try {
            Example example = new Example(Setting.class);
            example.createCriteria().andEqualTo("type", type).andEqualTo("module", module);
            List<Setting> rs = selectByExample(example);
            // No matching row gives null rather than an error, which callers treat as "not
            // configured yet".
            if (!CollectionUtil.isNotEmpty(rs)) return null;
            // If several rows match, only the first one returned is used.
            Setting s = rs.get(0);
            return JsonUtil.parseToObject(s.getValue(), clazz);
        } catch (CustomizedException e) {
            log.error("获取配置信息异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, "获取配置信息异常", e);
        }
    }

    @Override
    public boolean existsSysSetting(String type, String module) {
        try {
            Example example = new Example(Setting.class);
            example.createCriteria().andEqualTo("type", type).andEqualTo("module", module);
            // A count above zero means at least one row exists for the pair.
            return selectCountByExample(example) > 0;
        } catch (CustomizedException e) {
            log.error("检测配置项是否存在发生异常", e);
            throw e;
        }
    }
}
