/*
 * Entity for an API group row in t_api_group. Each group belongs to a project and may point to a
 * parent group through parentId, so groups can form a tree. The id comes from the database's
 * generated key and is kept out of Excel. Only name carries @Like; sort is a nullable ordering
 * number.
 */
package com.garlania.uav.apiadmin.apigroup.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ApiGroup: 接口分组
 */
@Table(name = "t_api_group")
public class ApiGroup extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private Long id;

    /**
     * 分组名称
     */
    @Like
    @Column(name = "name")
    @ExcelProperty("分组名称")
    private String name;

    /**
     * 上级分组
     */
    @Column(name = "parent_id")
    @ExcelProperty("上级分组")
    private Long parentId;

    /**
     * 项目ID
     */
    @Column(name = "project_id")
    @ExcelProperty("项目ID")
    private Long projectId;

    /**
     * 排序
     */
    @Column(name = "sort")
    @ExcelProperty("排序")
    private Integer sort;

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
     * parentId holds another group's id; a null value stays null through these accessors.
     */
    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    /**
     * sort is an Integer, so it may be null; any ordering by it happens outside this class.
     */
    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
