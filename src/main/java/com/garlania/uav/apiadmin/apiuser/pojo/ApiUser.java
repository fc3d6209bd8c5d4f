/*
 * Maps a row of t_api_user to an entity that is also an Excel row. Column titles come from
 * @ExcelProperty, and id is kept out of sheets by @ExcelIgnore. The entity holds customer,
 * systemCode and identity strings, the Long values dailyLimit, totalQuota and validity, and two
 * Date fields, plus Base's paging, audit and state fields. Only customer carries @Like. In
 * BaseServiceImpl.buildExample a non-empty customer can therefore become a LIKE condition, while
 * the other non-empty fields become equality conditions. The id is written back from the
 * database's generated key after insert through the "JDBC" generator.
 */
package com.garlania.uav.apiadmin.apiuser.pojo;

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
 * ApiUser: API用户
 */
@Table(name = "t_api_user")
public class ApiUser extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private Long id;

    /**
     * 客户名称
     */
    @Like
    @Column(name = "customer")
    @ExcelProperty("客户名称")
    private String customer;

    /**
     * 系统编码
     */
    @Column(name = "system_code")
    @ExcelProperty("系统编码")
    private String systemCode;

    /**
     * 身份标识
     */
    @Column(name = "identity")
    @ExcelProperty("身份标识")
    private String identity;

    /**
     * 每日调用上限
     */
    @Column(name = "daily_limit")
    @ExcelProperty("每日调用上限")
    private Long dailyLimit;

    /**
     * 调用总额度
     */
    @Column(name = "total_quota")
    @ExcelProperty("调用总额度")
    private Long totalQuota;

    /**
     * 有效期（天）
     */
    @Column(name = "validity")
    @ExcelProperty("有效期（天）")
    private Long validity;

    /**
     * 注册时间
     */
    @Column(name = "register_time")
    @ExcelProperty("注册时间")
    private Date registerTime;

    /**
     * 到期时间
     */
    @Column(name = "expiration_time")
    @ExcelProperty("到期时间")
    private Date expirationTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public Long getDailyLimit() {
        return dailyLimit;
    }

    /**
     * dailyLimit and totalQuota are nullable Long wrappers, so a null here is a different state
     * from zero and is stored as given.
     */
    public void setDailyLimit(Long dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public Long getTotalQuota() {
        return totalQuota;
    }

    public void setTotalQuota(Long totalQuota) {
        this.totalQuota = totalQuota;
    }

    public Long getValidity() {
        return validity;
    }

    /**
     * validity, registerTime and expirationTime are set independently. Nothing in this class
     * derives the expiration date from the validity value or checks these fields against each
     * other.
     */
    public void setValidity(Long validity) {
        this.validity = validity;
    }

    public Date getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(Date registerTime) {
        this.registerTime = registerTime;
    }

    public Date getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(Date expirationTime) {
        this.expirationTime = expirationTime;
    }
}
