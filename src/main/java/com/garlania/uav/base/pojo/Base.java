/*
 * Superclass of the entities that carries query settings and audit columns. pageNum, pageSize and
 * orderSqlStr are @Transient, so the mapper does not treat them as columns. @JSONField(serialize =
 * false) keeps them out of fastjson output, and @ExcelIgnore keeps them out of sheets.
 * BaseServiceImpl.selectPage(T) reads these three as the page number, the page size and the ORDER
 * BY text. createUser, createTime, updateUser and updateTime are mapped columns that
 * BaseServiceImpl fills by reflection before inserts and updates, looking them up by these exact
 * names. BaseController.template drops those four fields and state from template columns.
 */
package com.garlania.uav.base.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.fastjson.annotation.JSONField;
import com.garlania.uav.lib.constant.IConstants;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Transient;

/**
 * 实体基类：分页、排序、审计字段及状态
 */
public class Base implements Serializable {

    /**
     * 页码
     */
    @Transient
    @ExcelIgnore
    @JSONField(serialize = false)
    private Integer pageNum = IConstants.DEFAULT_PAGE;

    /**
     * 每页条数
     */
    @Transient
    @ExcelIgnore
    @JSONField(serialize = false)
    private Integer pageSize = IConstants.DEFAULT_PAGE_SIZE;

    /**
     * 排序SQL
     */
    @Transient
    @ExcelIgnore
    @JSONField(serialize = false)
    private String orderSqlStr;

    /**
     * 创建人
     */
    @Column(name = "create_user")
    @ExcelIgnore
    private String createUser;

    /**
     * 创建时间
     */
    @Column(name = "create_time")
    @ExcelIgnore
    private Date createTime;

    /**
     * 修改人
     */
    @Column(name = "update_user")
    @ExcelIgnore
    private String updateUser;

    /**
     * 修改时间
     */
    @Column(name = "update_time")
    @ExcelIgnore
    private Date updateTime;

    /**
     * 状态：1-启用，0-禁用
     */
    @Column(name = "state")
    @ExcelIgnore
    private Short state;

    /**
     * pageNum and pageSize start at IConstants.DEFAULT_PAGE and DEFAULT_PAGE_SIZE, so
     * selectPage(T) pages by those values unless a caller sets others.
     */
    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getOrderSqlStr() {
        return orderSqlStr;
    }

    public void setOrderSqlStr(String orderSqlStr) {
        this.orderSqlStr = orderSqlStr;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Short getState() {
        return state;
    }

    public void setState(Short state) {
        this.state = state;
    }
}
