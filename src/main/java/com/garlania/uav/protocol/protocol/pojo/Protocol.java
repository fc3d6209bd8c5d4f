/*
 * Maps one row of t_protocol for tk.mybatis and one spreadsheet row for EasyExcel. The id is
 * filled by the GenUuid generator named in @KeySql, and @ExcelIgnore keeps it out of spreadsheets.
 * Name, code, version and description each map to a column of the same name and to a sheet column
 * headed by their Chinese label, and name and description also carry the project's @Like marker.
 * The accessors copy values in and out with no checks, so nulls pass through unchanged.
 */
package com.garlania.uav.protocol.protocol.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;
import com.garlania.uav.config.db.GenUuid;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import tk.mybatis.mapper.annotation.KeySql;

/**
 * Protocol: 协议
 */
@Table(name = "t_protocol")
public class Protocol extends Base {
    /**
     * 主键
     */
    @Id
    @KeySql(genId = GenUuid.class)
    @ExcelIgnore
    private String id;

    /**
     * 协议名称
     */
    @Like
    @Column(name = "name")
    @ExcelProperty("协议名称")
    private String name;

    /**
     * 协议编码
     */
    @Column(name = "code")
    @ExcelProperty("协议编码")
    private String code;

    /**
     * 协议版本
     */
    @Column(name = "version")
    @ExcelProperty("协议版本")
    private String version;

    /**
     * 协议描述
     */
    @Like
    @Column(name = "description")
    @ExcelProperty("协议描述")
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
