/*
 * Entity for rows of table t_api_call that also serves as the Excel row model. The persistence
 * annotations map each field to its column, while the Excel annotations set the sheet headers and
 * keep the id out of imports and exports. The three free-text fields remoteIp, callParam and
 * callResult carry @Like alongside their column mappings. The string setters trim their input and
 * let null through unchanged, so a value read back can differ from the one set by leading or
 * trailing whitespace.
 */
package com.garlania.uav.apiadmin.apicall.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ApiCall: API调用日志
 */
@Table(name = "t_api_call")
public class ApiCall extends Base {
    /**
     * 主键
     */
    @Id
    @ExcelIgnore
    private Integer id;

    /**
     * API用户
     */
    @Column(name = "api_user")
    @ExcelProperty("API用户")
    private Integer apiUser;

    /**
     * 目标API
     */
    @Column(name = "api_id")
    @ExcelProperty("目标API")
    private Integer apiId;

    /**
     * 远程IP
     */
    @Like
    @Column(name = "remote_ip")
    @ExcelProperty("远程IP")
    private String remoteIp;

    /**
     * 调用状态
     */
    @Column(name = "call_state")
    @ExcelProperty("调用状态")
    private Integer callState;

    /**
     * 调用时间
     */
    @Column(name = "call_time")
    @ExcelProperty("调用时间")
    private Date callTime;

    /**
     * 调用参数
     */
    @Like
    @Column(name = "call_param")
    @ExcelProperty("调用参数")
    private String callParam;

    /**
     * 调用返回
     */
    @Like
    @Column(name = "call_result")
    @ExcelProperty("调用返回")
    private String callResult;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getApiUser() {
        return apiUser;
    }

    public void setApiUser(Integer apiUser) {
        this.apiUser = apiUser;
    }

    public Integer getApiId() {
        return apiId;
    }

    public void setApiId(Integer apiId) {
        this.apiId = apiId;
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp == null ? null : remoteIp.trim();
    }

    public Integer getCallState() {
        return callState;
    }

    public void setCallState(Integer callState) {
        this.callState = callState;
    }

    public Date getCallTime() {
        return callTime;
    }

    /**
     * The Date reference is kept as given, so later changes the caller makes to that same Date
     * object show through getCallTime.
     */
    public void setCallTime(Date callTime) {
        this.callTime = callTime;
    }

    public String getCallParam() {
        return callParam;
    }

    public void setCallParam(String callParam) {
        this.callParam = callParam == null ? null : callParam.trim();
    }

    public String getCallResult() {
        return callResult;
    }

    public void setCallResult(String callResult) {
        this.callResult = callResult == null ? null : callResult.trim();
    }
}
