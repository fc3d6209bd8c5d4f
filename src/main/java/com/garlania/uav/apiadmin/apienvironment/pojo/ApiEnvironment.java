/*
 * Entity for a named environment row in t_api_environment, holding a base URL per project id. The
 * id comes from the database's generated key and is excluded from Excel. Name carries @Like, while
 * baseUrl and projectId do not.
 */
package com.garlania.uav.apiadmin.apienvironment.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ApiEnvironment: 接口环境
 */
@Table(name = "t_api_environment")
public class ApiEnvironment extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private Long id;

    /**
     * 环境名称
     */
    @Like
    @Column(name = "name")
    @ExcelProperty("环境名称")
    private String name;

    /**
     * 服务地址
     */
    @Column(name = "base_url")
    @ExcelProperty("服务地址")
    private String baseUrl;

    /**
     * 项目ID
     */
    @Column(name = "project_id")
    @ExcelProperty("项目ID")
    private Long projectId;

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
     * baseUrl is stored exactly as given, with no parsing or normalization in this class.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }
}
