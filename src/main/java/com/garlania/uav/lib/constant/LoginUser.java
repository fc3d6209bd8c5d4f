/*
 * Carries the logged-in user's profile, role codes and permission codes as a serializable bean.
 * Lombok generates the accessors, equals, hashCode, toString and the no-arg constructor.
 */
package com.garlania.uav.lib.constant;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 登录用户
 */
@Data
@NoArgsConstructor
public class LoginUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String loginName;
    private String nickname;
    private Short gender;
    /** 锁定状态：0-锁定，1-正常 */
    private Short locked;
    private Integer loginTimes;
    private String lastLoginTime;
    private String lastLoginIp;
    private String headImg;
    /**
     * A primitive, so it stays false when the no-arg constructor is used.
     */
    private boolean supper;
    /** 盐（十六进制） */
    private String salt;
    /** 角色编码 */
    private List<String> roles;
    /** 权限编码 */
    private List<String> permissions;

    /**
     * Sets every field except roles and permissions, which stay null until set separately, so
     * callers must fill or null-check them before iterating.
     */
    public LoginUser(String id, String loginName, String nickname, Short gender, Short locked, Integer loginTimes,
                     String lastLoginTime, String lastLoginIp, String headImg, boolean supper, String salt) {
        this.id = id;
        this.loginName = loginName;
        this.nickname = nickname;
        this.gender = gender;
        this.locked = locked;
        this.loginTimes = loginTimes;
        this.lastLoginTime = lastLoginTime;
        this.lastLoginIp = lastLoginIp;
        this.headImg = headImg;
        this.supper = supper;
        this.salt = salt;
    }
}
