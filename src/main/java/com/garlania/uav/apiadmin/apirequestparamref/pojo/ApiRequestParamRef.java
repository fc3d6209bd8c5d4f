/*
 * Entity for the t_api_request_param_ref table, where each row pairs one API id with one parameter
 * id. The javax.persistence annotations map the fields to columns, and the ExcelProperty labels
 * name the spreadsheet columns used for import and export. The id carries @ExcelIgnore and
 * @GeneratedValue, so it is never read from a spreadsheet column and is meant to be generated
 * rather than supplied.
 */
package com.garlania.uav.apiadmin.apirequestparamref.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 接口请求参数对应表
 */
@Table(name = "t_api_request_param_ref")
public class ApiRequestParamRef extends Base {

    /* 主键 */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private Long id;

    /* 接口ID */
    @Column(name = "api_id")
    @ExcelProperty("接口ID")
    private Integer apiId;

    /* 参数ID */
    @Column(name = "param_id")
    @ExcelProperty("参数ID")
    private Integer paramId;

    /**
     * The id is a boxed Long, so it stays null until it is set or generated.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Each row links one api_id to one param_id. Both are boxed Integers, so either stays null
     * until set.
     */
    public Integer getApiId() {
        return apiId;
    }

    public void setApiId(Integer apiId) {
        this.apiId = apiId;
    }

    public Integer getParamId() {
        return paramId;
    }

    public void setParamId(Integer paramId) {
        this.paramId = paramId;
    }

}
