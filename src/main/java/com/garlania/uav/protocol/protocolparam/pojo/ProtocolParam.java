/*
 * Maps one row of t_protocol_param for tk.mybatis and one spreadsheet row for EasyExcel, with the
 * id filled by the GenUuid generator on insert. protocolId and fieldTypeId are plain string
 * columns, so nothing here checks that they match existing rows. protocolName and fieldTypeName
 * are marked @Transient and @ExcelIgnore, so they are neither stored nor exported and carry
 * display text only when a caller sets them.
 */
package com.garlania.uav.protocol.protocolparam.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;
import com.garlania.uav.config.db.GenUuid;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import tk.mybatis.mapper.annotation.KeySql;

/**
 * ProtocolParam: 协议参数
 */
@Table(name = "t_protocol_param")
public class ProtocolParam extends Base {
    /**
     * 主键
     */
    @Id
    @KeySql(genId = GenUuid.class)
    @ExcelIgnore
    private String id;

    /**
     * 协议ID
     */
    @Column(name = "protocol_id")
    @ExcelProperty("协议ID")
    private String protocolId;

    /**
     * 参数名称
     */
    @Like
    @Column(name = "name")
    @ExcelProperty("参数名称")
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

    /**
     * 协议名称
     */
    @Transient
    @ExcelIgnore
    private String protocolName;

    /**
     * 字段类型名称
     */
    @Transient
    @ExcelIgnore
    private String fieldTypeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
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
     * length and sort are boxed Integers, so an unset value reads back as null rather than 0, and
     * callers that unbox must test for null first.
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

    /**
     * Filled only by callers; a row read through the mapper leaves this null because the field has
     * no column.
     */
    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getFieldTypeName() {
        return fieldTypeName;
    }

    public void setFieldTypeName(String fieldTypeName) {
        this.fieldTypeName = fieldTypeName;
    }
}
