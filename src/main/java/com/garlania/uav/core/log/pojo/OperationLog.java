/*
 * Maps one row of t_operation_log, which records a single handled request. The row holds who made
 * the request and from which IP, the module names and remark, the request URI, type and
 * parameters, the start and end times, the duration in milliseconds, the response status code, the
 * operation state and any exception text. The persistence annotations map each field to its
 * column, and they mark id as a key generated by the database and written back after insert
 * through JDBC generated keys. Every field except id carries an EasyExcel header, so a header text
 * decides the spreadsheet column, not the table column.
 */
package com.garlania.uav.core.log.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * OperationLog: 操作日志
 */
@Table(name = "t_operation_log")
public class OperationLog extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private Long id;

    /**
     * 父模块
     */
    @Like
    @Column(name = "parent_module")
    @ExcelProperty("父模块")
    private String parentModule;

    /**
     * 子模块
     */
    @Like
    @Column(name = "sub_module")
    @ExcelProperty("子模块")
    private String subModule;

    /**
     * 操作说明
     */
    @Like
    @Column(name = "remark")
    @ExcelProperty("操作说明")
    private String remark;

    /**
     * 操作人
     */
    @Column(name = "operator")
    @ExcelProperty("操作人")
    private String operator;

    /**
     * 操作时间
     */
    @Column(name = "operation_time")
    @ExcelProperty("操作时间")
    private Date operationTime;

    /**
     * 操作IP
     */
    @Column(name = "ip")
    @ExcelProperty("操作IP")
    private String ip;

    /**
     * 请求参数
     */
    @Column(name = "param")
    @ExcelProperty("请求参数")
    private String param;

    /**
     * 操作状态
     */
    @Column(name = "operation_state")
    @ExcelProperty("操作状态")
    private Short operationState;

    /**
     * 异常信息
     */
    @Column(name = "exception")
    @ExcelProperty("异常信息")
    private String exception;

    /**
     * 请求地址
     */
    @Column(name = "request_uri")
    @ExcelProperty("请求地址")
    private String requestUri;

    /**
     * 请求类型
     */
    @Column(name = "request_type")
    @ExcelProperty("请求类型")
    private String requestType;

    /**
     * 请求开始时间
     */
    @Column(name = "request_start_time")
    @ExcelProperty("请求开始时间")
    private Date requestStartTime;

    /**
     * 请求结束时间
     */
    @Column(name = "request_end_time")
    @ExcelProperty("请求结束时间")
    private Date requestEndTime;

    /**
     * 耗时（毫秒）
     */
    @Column(name = "duration")
    @ExcelProperty("耗时（毫秒）")
    private Long duration;

    /**
     * 响应状态码
     */
    @Column(name = "request_status")
    @ExcelProperty("响应状态码")
    private Integer requestStatus;

    /**
     * Null until an insert writes the generated key back.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getParentModule() {
        return parentModule;
    }

    public void setParentModule(String parentModule) {
        this.parentModule = parentModule;
    }

    public String getSubModule() {
        return subModule;
    }

    public void setSubModule(String subModule) {
        this.subModule = subModule;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Date getOperationTime() {
        return operationTime;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object show in this record;
     * the other Date setters behave the same way.
     */
    public void setOperationTime(Date operationTime) {
        this.operationTime = operationTime;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * All request parameters are held as a single string in the param column.
     */
    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * A Short code in operation_state; this class does not define or check its values.
     */
    public Short getOperationState() {
        return operationState;
    }

    public void setOperationState(Short operationState) {
        this.operationState = operationState;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getRequestUri() {
        return requestUri;
    }

    public void setRequestUri(String requestUri) {
        this.requestUri = requestUri;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public Date getRequestStartTime() {
        return requestStartTime;
    }

    public void setRequestStartTime(Date requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public Date getRequestEndTime() {
        return requestEndTime;
    }

    public void setRequestEndTime(Date requestEndTime) {
        this.requestEndTime = requestEndTime;
    }

    /**
     * Milliseconds, held as a Long, as its header states.
     */
    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    /**
     * The numeric response status code, kept apart from the Short operationState.
     */
    public Integer getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(Integer requestStatus) {
        this.requestStatus = requestStatus;
    }
}
