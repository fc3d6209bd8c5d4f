/*
 * Entity for a project row in t_api_project, grouped under a workspace by workspaceId. The id is
 * filled from the database's generated key after insert and is left out of Excel. Name and
 * description carry @Like, and every column except the id is exported under a Chinese header.
 */
package com.garlania.uav.apiadmin.apiproject.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ApiProject: 项目
 */
@Table(name = "t_api_project")
public class ApiProject extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private Long id;

    /**
     * 项目名称
     */
    @Like
    @Column(name = "name")
    @ExcelProperty("项目名称")
    private String name;

    /**
     * 工作空间ID
     */
    @Column(name = "workspace_id")
    @ExcelProperty("工作空间ID")
    private Long workspaceId;

    /**
     * 项目描述
     */
    @Like
    @Column(name = "description")
    @ExcelProperty("项目描述")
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

    /**
     * workspaceId is a bare Long with no relation enforced in this class.
     */
    public Long getWorkspaceId() {
        return workspaceId;
    }

    public void setWorkspaceId(Long workspaceId) {
        this.workspaceId = workspaceId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
