/*
 * Maps a row of t_api_workspace to an entity with a generated id, a name and a description, plus
 * Base's paging, audit and state fields. Both name and description carry @Like, so
 * BaseServiceImpl.buildExample can match non-empty values with LIKE '%value%'. The id is written
 * back after insert via the "JDBC" generator and is kept out of Excel by @ExcelIgnore.
 */
package com.garlania.uav.apiadmin.apiworkspace.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ApiWorkspace: 工作空间
 */
@Table(name = "t_api_workspace")
public class ApiWorkspace extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private Long id;

    /**
     * 空间名称
     */
    @Like
    @Column(name = "name")
    @ExcelProperty("空间名称")
    private String name;

    /**
     * 空间描述
     */
    @Like
    @Column(name = "description")
    @ExcelProperty("空间描述")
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
