/*
 * Entity for one API endpoint row in t_api. Its JPA annotations drive the MyBatis mapper, and its
 * Excel annotations drive import and export. The id is filled from the database's generated key
 * after insert and is left out of spreadsheets. The other six fields each map to a column and an
 * Excel header, and name, path and description also carry @Like.
 */
package com.garlania.uav.apiadmin.api.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Api: 接口管理
 */
@Table(name = "t_api")
public class Api extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private Long id;

    /**
     * 接口名称
     */
    @Like
    @Column(name = "name")
    @ExcelProperty("接口名称")
    private String name;

    /**
     * 接口路径
     */
    @Like
    @Column(name = "path")
    @ExcelProperty("接口路径")
    private String path;

    /**
     * 请求方式
     */
    @Column(name = "method")
    @ExcelProperty("请求方式")
    private String method;

    /**
     * 接口描述
     */
    @Like
    @Column(name = "description")
    @ExcelProperty("接口描述")
    private String description;

    /**
     * 项目ID
     */
    @Column(name = "project_id")
    @ExcelProperty("项目ID")
    private Long projectId;

    /**
     * 分组ID
     */
    @Column(name = "group_id")
    @ExcelProperty("分组ID")
    private Long groupId;

    /**
     * Accessors are written by hand rather than generated by Lombok. A new column needs its field,
     * its column and Excel annotations, and a getter/setter pair added here.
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * method is free text; nothing in this class limits it to particular HTTP verbs.
     */
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * projectId and groupId are stored as bare Long ids, and no relation to other entities is
     * enforced in this class.
     */
    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
