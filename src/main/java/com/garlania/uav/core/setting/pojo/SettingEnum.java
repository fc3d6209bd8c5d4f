/*
 * Fixed type and module pairs that pick out a setting row; SYS_SETTING stands for type "setting"
 * with module "sys".
 */
package com.garlania.uav.core.setting.pojo;

/**
 * 设置项的类型与模块
 */
public enum SettingEnum {
    /**
     * 系统设置
     */
    SYS_SETTING("setting", "sys");

    private final String type;

    private final String module;

    SettingEnum(String type, String module) {
        this.type = type;
        this.module = module;
    }

    public String getType() {
        return type;
    }

    public String getModule() {
        return module;
    }
}
