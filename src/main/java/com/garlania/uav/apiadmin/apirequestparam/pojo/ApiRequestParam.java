/*
 * Maps one row of t_api_request_param to a bean that serves both as a persistence entity, through
 * the javax.persistence annotations, and as an Excel row, through the EasyExcel column titles. The
 * id field is marked @ExcelIgnore, so it never becomes a sheet column. The class inherits paging,
 * ordering, audit and state fields from Base. The key uses generator "JDBC", so the value the
 * database generates is written back into id after an insert. The name and description fields
 * carry @Like. When that annotation's value() is true, BaseServiceImpl.buildExample matches a
 * non-empty value with LIKE '%value%' rather than equality.
 */
package com.garlania.uav.apiadmin.apirequestparam.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ApiRequestParam: 接口请求参数
 */
@Table(name = "t_api_request_param")
public class ApiRequestParam extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private Long id;

    /**
     * 参数名称
     */
    @Like
    @Column(name = "name")
    @ExcelProperty("参数名称")
    private String name;

    /**
     * 参数类型
     */
    @Column(name = "type")
    @ExcelProperty("参数类型")
    private String type;

    /**
     * 参数位置
     */
    @Column(name = "location")
    @ExcelProperty("参数位置")
    private String location;

    /**
     * 是否必填
     */
    @Column(name = "required")
    @ExcelProperty("是否必填")
    private Integer required;

    /**
     * 默认值
     */
    @Column(name = "default_value")
    @ExcelProperty("默认值")
    private String defaultValue;

    /**
     * 参数描述
     */
    @Like
    @Column(name = "description")
    @ExcelProperty("参数描述")
    private String description;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getRequired() {
        return required;
    }

    /**
     * required is kept as a plain Integer; nothing here limits it to particular values.
     */
    public void setRequired(Integer required) {
        this.required = required;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
