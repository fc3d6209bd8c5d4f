/*
 * Maps one row of t_protocol_param_struct for tk.mybatis and one spreadsheet row for EasyExcel,
 * with the id taken from the GenUuid generator on insert and kept out of sheets. paramId, name,
 * fieldTypeId, length and sort each map to a column and to a sheet column headed by its Chinese
 * label. Unlike the parameter entity it has no transient display fields, so exported sheets carry
 * only the raw ids.
 */
package com.garlania.uav.protocol.protocolparamstruct.pojo;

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
 * ProtocolParamStruct: 协议参数结构
 */
@Table(name = "t_protocol_param_struct")
public class ProtocolParamStruct extends Base {
    /**
     * 主键
     */
    @Id
    @KeySql(genId = GenUuid.class)
    @ExcelIgnore
    private String id;

    /**
     * 参数ID
     */
    @Column(name = "param_id")
    @ExcelProperty("参数ID")
    private String paramId;

    /**
     * 字段名称
     */
    @Like
    @Column(name = "name")
    @ExcelProperty("字段名称")
    private String name;

    /**
     * 字段类型ID
     */
    @Column(name = "field_type_id")
    @ExcelProperty("字段类型ID")
    private String fieldTypeId;

    /**
     * 长度
     */
    @Column(name = "length")
    @ExcelProperty("长度")
    private Integer length;

    /**
     * 排序
     */
    @Column(name = "sort")
    @ExcelProperty("排序")
    private Integer sort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A plain string column; this class enforces no link to another table.
     */
    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFieldTypeId() {
        return fieldTypeId;
    }

    public void setFieldTypeId(String fieldTypeId) {
        this.fieldTypeId = fieldTypeId;
    }

    /**
     * length and sort are boxed and unchecked, so either may be null or negative.
     */
    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
