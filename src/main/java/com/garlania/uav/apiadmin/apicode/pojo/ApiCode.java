/*
 * Entity for an API error code row in t_api_code, linked to its endpoint through apiId. The id
 * comes from the database's generated key and is kept out of Excel. The other columns appear under
 * Chinese Excel headers, and only message carries @Like.
 */
package com.garlania.uav.apiadmin.apicode.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ApiCode: API错误码
 */
@Table(name = "t_api_code")
public class ApiCode extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private Long id;

    /**
     * 错误码
     */
    @Column(name = "code")
    @ExcelProperty("错误码")
    private String code;

    /**
     * 错误信息
     */
    @Like
    @Column(name = "message")
    @ExcelProperty("错误信息")
    private String message;

    /**
     * 接口ID
     */
    @Column(name = "api_id")
    @ExcelProperty("接口ID")
    private Long apiId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * code is a String, so values such as 0012 keep their leading zeros.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * apiId is a plain Long; it may be null and is not checked against an existing endpoint here.
     */
    public Long getApiId() {
        return apiId;
    }

    public void setApiId(Long apiId) {
        this.apiId = apiId;
    }
}
