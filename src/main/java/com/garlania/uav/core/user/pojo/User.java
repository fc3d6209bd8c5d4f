/*
 * Maps a t_user row together with values that are not table columns: the super-user flag, role
 * ids, and the user's organization, device-grant and organization-grant lists, all marked
 * @Transient so the mapper neither reads nor writes them. The id is produced by GenUuid on insert.
 * The password and salt are left out of both the Excel export and fastjson output, while the other
 * columns are exported under their @ExcelProperty labels. BaseRealm copies most of these fields
 * into a LoginUser.
 */
package com.garlania.uav.core.user.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.fastjson.annotation.JSONField;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.config.db.GenUuid;
import com.garlania.uav.core.userdevicegrant.pojo.UserDeviceGrant;
import com.garlania.uav.core.userorg.pojo.UserOrg;
import com.garlania.uav.core.userorggrant.pojo.UserOrgGrant;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import tk.mybatis.mapper.annotation.KeySql;

/**
 * User: 系统用户
 */
@Table(name = "t_user")
public class User extends Base {
    /**
     * 主键
     */
    @Id
    @KeySql(genId = GenUuid.class)
    @ExcelIgnore
    private String id;

    /**
     * 登录名
     */
    @Column(name = "login_name")
    @ExcelProperty("登录名")
    private String loginName;

    /**
     * 登录密码
     */
    @Column(name = "login_pass")
    @ExcelIgnore
    @JSONField(serialize = false)
    private String loginPass;

    /**
     * 密码盐（十六进制）
     */
    @Column(name = "salt")
    @ExcelIgnore
    @JSONField(serialize = false)
    private String salt;

    /**
     * 昵称
     */
    @Column(name = "nickname")
    @ExcelProperty("昵称")
    private String nickname;

    /**
     * 性别
     */
    @Column(name = "gender")
    @ExcelProperty("性别")
    private Short gender;

    /**
     * 锁定状态：0-锁定，1-正常
     */
    @Column(name = "locked")
    @ExcelProperty("锁定状态")
    private Short locked;

    /**
     * 登录次数
     */
    @Column(name = "login_times")
    @ExcelProperty("登录次数")
    private Integer loginTimes;

    /**
     * 最后登录时间
     */
    @Column(name = "last_login_time")
    @ExcelProperty("最后登录时间")
    private Date lastLoginTime;

    /**
     * 最后登录IP
     */
    @Column(name = "last_login_ip")
    @ExcelProperty("最后登录IP")
    private String lastLoginIp;

    /**
     * 头像
     */
    @Column(name = "head_img")
    @ExcelIgnore
    private String headImg;

    /**
     * 邮箱
     */
    @Column(name = "email")
    @ExcelProperty("邮箱")
    private String email;

    /**
     * 手机号码
     */
    @Column(name = "mobile")
    @ExcelProperty("手机号码")
    private String mobile;

    /**
     * 是否超级用户
     */
    @Transient
    @ExcelIgnore
    private boolean supper;

    /**
     * 角色ID
     */
    @Transient
    @ExcelIgnore
    private List<String> roles;

    /**
     * 所属组织
     */
    @Transient
    @ExcelIgnore
    private List<UserOrg> userOrgList;

    /**
     * 授权设备
     */
    @Transient
    @ExcelIgnore
    private List<UserDeviceGrant> userDeviceGrant;

    /**
     * 授权组织
     */
    @Transient
    @ExcelIgnore
    private List<UserOrgGrant> userOrgGrant;

    /**
     * Leaves every field null and supper false.
     */
    public User() {
    }

    /**
     * Sets only id and the password; every other field stays null and supper stays false.
     */
    public User(String id, String loginPass) {
        this.id = id;
        this.loginPass = loginPass;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * fastjson skips this value on serialization, so it does not appear in JSON produced by that
     * library; it is also left out of the Excel export.
     */
    public String getLoginPass() {
        return loginPass;
    }

    public void setLoginPass(String loginPass) {
        this.loginPass = loginPass;
    }

    /**
     * Hex text, excluded from fastjson output and the Excel export; BaseRealm still copies it into
     * the LoginUser it builds.
     */
    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Short getGender() {
        return gender;
    }

    public void setGender(Short gender) {
        this.gender = gender;
    }

    /**
     * Boxed, so it is null when the column is null; by the field's comment, 0 means locked and 1
     * means normal.
     */
    public Short getLocked() {
        return locked;
    }

    public void setLocked(Short locked) {
        this.locked = locked;
    }

    /**
     * BaseRealm unboxes this value to add one, so it must not be null when a LoginUser is built; a
     * stored 4 becomes 5 there.
     */
    public Integer getLoginTimes() {
        return loginTimes;
    }

    public void setLoginTimes(Integer loginTimes) {
        this.loginTimes = loginTimes;
    }

    /**
     * When this is null, BaseRealm uses the current time in its place.
     */
    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Not a table column, so it comes back false on every load unless code sets it afterwards.
     */
    public boolean isSupper() {
        return supper;
    }

    public void setSupper(boolean supper) {
        this.supper = supper;
    }

    /**
     * Role ids rather than role objects; not loaded from t_user, so the list stays null until code
     * fills it.
     */
    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    /**
     * Links from t_user_org; never filled by the user table mapping itself.
     */
    public List<UserOrg> getUserOrgList() {
        return userOrgList;
    }

    public void setUserOrgList(List<UserOrg> userOrgList) {
        this.userOrgList = userOrgList;
    }

    /**
     * Rows from t_user_device_grant; they must be set by code, because the mapper ignores this
     * field.
     */
    public List<UserDeviceGrant> getUserDeviceGrant() {
        return userDeviceGrant;
    }

    public void setUserDeviceGrant(List<UserDeviceGrant> userDeviceGrant) {
        this.userDeviceGrant = userDeviceGrant;
    }

    /**
     * Rows from t_user_org_grant; also ignored by the mapper and null until set.
     */
    public List<UserOrgGrant> getUserOrgGrant() {
        return userOrgGrant;
    }

    public void setUserOrgGrant(List<UserOrgGrant> userOrgGrant) {
        this.userOrgGrant = userOrgGrant;
    }
}
