/*
 * Maps t_plugin rows that describe a plugin by name, version, type, path and description. The
 * database generates the Long id on insert (generator JDBC). Name and description carry the
 * project's Like marker. Every field except the id is exported as an Excel column under its label.
 */
package com.garlania.uav.devtools.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Plugin: 插件信息
 */
@Table(name = "t_plugin")
public class Plugin extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private Long id;

    /**
     * 插件名称
     */
    @Like
    @Column(name = "name")
    @ExcelProperty("插件名称")
    private String name;

    /**
     * 插件版本
     */
    @Column(name = "version")
    @ExcelProperty("插件版本")
    private String version;

    /**
     * 插件类型
     */
    @Column(name = "type")
    @ExcelProperty("插件类型")
    private String type;

    /**
     * 插件路径
     */
    @Column(name = "path")
    @ExcelProperty("插件路径")
    private String path;

    /**
     * 插件描述
     */
    @Like
    @Column(name = "description")
    @ExcelProperty("插件描述")
    private String description;

    /**
     * A Long filled from the database's generated key after insert, unlike the String UUID ids of
     * the user tables; it is null on a new object until it has been saved.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
