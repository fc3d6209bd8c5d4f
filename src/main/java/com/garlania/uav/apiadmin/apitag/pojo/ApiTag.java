/*
 * Maps a row of t_api_tag to an entity that holds a generated id and a name, plus Base's paging,
 * audit and state fields. The name carries @Like, so BaseServiceImpl.buildExample can turn a
 * non-empty name into a LIKE '%name%' condition.
 */
package com.garlania.uav.apiadmin.apitag.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ApiTag: API标签
 */
@Table(name = "t_api_tag")
public class ApiTag extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private Long id;

    /**
     * 标签名称
     */
    @Like
    @Column(name = "name")
    @ExcelProperty("标签名称")
    private String name;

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
}
