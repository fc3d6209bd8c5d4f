/*
 * Maps rows of t_setting, where each row keeps one setting's content as JSON text, identified by a
 * type and a module like the pairs in SettingEnum. The fields double as Excel columns, with the id
 * left out of the export.
 */
package com.garlania.uav.core.setting.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Setting: 系统设置
 */
@Table(name = "t_setting")
public class Setting extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private String id;

    /**
     * 设置类型
     */
    @Column(name = "type")
    @ExcelProperty("设置类型")
    private String type;

    /**
     * 所属模块
     */
    @Column(name = "module")
    @ExcelProperty("所属模块")
    private String module;

    /**
     * 设置内容（JSON）
     */
    @Column(name = "value")
    @ExcelProperty("设置内容")
    private String value;

    /**
     * Filled from the database's generated key on insert (generator JDBC), so it stays null on a
     * new object until it has been saved.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Raw JSON text; this class does no parsing or validation, so callers must parse it and handle
     * malformed content.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
