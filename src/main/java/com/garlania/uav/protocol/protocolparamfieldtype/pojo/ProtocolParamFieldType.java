/*
 * Maps one row of t_protocol_param_field_type for tk.mybatis and one spreadsheet row for
 * EasyExcel, with the id filled by the GenUuid generator on insert and left out of sheets. Name,
 * code and byte_length each map to a column and to a sheet column headed by its Chinese label.
 */
package com.garlania.uav.protocol.protocolparamfieldtype.pojo;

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
 * ProtocolParamFieldType: 协议参数字段类型
 */
@Table(name = "t_protocol_param_field_type")
public class ProtocolParamFieldType extends Base {
    /**
     * 主键
     */
    @Id
    @KeySql(genId = GenUuid.class)
    @ExcelIgnore
    private String id;

    /**
     * 类型名称
     */
    @Like
    @Column(name = "name")
    @ExcelProperty("类型名称")
    private String name;

    /**
     * 类型编码
     */
    @Column(name = "code")
    @ExcelProperty("类型编码")
    private String code;

    /**
     * 字节长度
     */
    @Column(name = "byte_length")
    @ExcelProperty("字节长度")
    private Integer byteLength;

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

    /**
     * byteLength is a boxed Integer with no range check, so it may be null, zero or negative, and
     * callers must check it before using it in arithmetic.
     */
    public Integer getByteLength() {
        return byteLength;
    }

    public void setByteLength(Integer byteLength) {
        this.byteLength = byteLength;
    }
}
