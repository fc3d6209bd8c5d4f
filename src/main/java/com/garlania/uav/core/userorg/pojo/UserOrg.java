/*
 * Maps t_user_org, with one row per user and organization the user belongs to. The id is produced
 * by GenUuid on insert. Its fields match UserOrgGrant exactly, so only the class, and thus the
 * table, tells membership apart from a grant.
 */
package com.garlania.uav.core.userorg.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.config.db.GenUuid;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import tk.mybatis.mapper.annotation.KeySql;

/**
 * UserOrg: 用户所属组织
 */
@Table(name = "t_user_org")
public class UserOrg extends Base {
    /**
     * 主键
     */
    @Id
    @KeySql(genId = GenUuid.class)
    @ExcelIgnore
    private String id;

    /**
     * 用户ID
     */
    @Column(name = "user_id")
    @ExcelProperty("用户ID")
    private String userId;

    /**
     * 组织ID
     */
    @Column(name = "org_id")
    @ExcelProperty("组织ID")
    private Long orgId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A Long, while userId is a String.
     */
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }
}
