/*
 * Maps t_user_device_grant, where each row grants one user one device and also records the
 * organization the device belongs to. The id is produced by GenUuid on insert. The user and device
 * ids are strings, while the organization id is a Long, as in UserOrg and UserOrgGrant. User holds
 * a list of these rows, which is filled by code rather than by its own mapping.
 */
package com.garlania.uav.core.userdevicegrant.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.config.db.GenUuid;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import tk.mybatis.mapper.annotation.KeySql;

/**
 * UserDeviceGrant: 用户授权设备
 */
@Table(name = "t_user_device_grant")
public class UserDeviceGrant extends Base {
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
     * 设备所属组织ID
     */
    @Column(name = "org_id")
    @ExcelProperty("设备所属组织ID")
    private Long orgId;

    /**
     * 设备ID
     */
    @Column(name = "device_id")
    @ExcelProperty("设备ID")
    private String deviceId;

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
     * A Long, unlike the String user and device ids in the same row, so callers must convert
     * between the two types when they compare them.
     */
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
