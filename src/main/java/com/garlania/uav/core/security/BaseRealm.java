/*
 * Converts a stored User into the LoginUser principal that the realms return to Shiro.
 */
package com.garlania.uav.core.security;

import com.garlania.uav.core.user.pojo.User;
import com.garlania.uav.lib.constant.LoginUser;
import com.garlania.uav.lib.util.DateTimeUtil;

import java.util.Date;

import org.apache.shiro.realm.AuthorizingRealm;

/**
 * 自定义realm基类
 */
@SuppressWarnings("ALL")
public abstract class BaseRealm extends AuthorizingRealm {

    /**
     * 封装对象
     * @param user 用户
     * @return LoginUser 用户
     */
    public LoginUser buildLoginUser(User user) {
        // A null user yields null; a missing last login time becomes the current time, and the
        // login count is raised by one, so a user with 3 logins gives a principal showing 4.
        if (null == user) {
            return null;
        }
        Date lastLoginTime = user.getLastLoginTime();
        lastLoginTime = lastLoginTime == null ? new Date() : lastLoginTime;
        return new LoginUser(
                user.getId(), user.getLoginName(), user.getNickname(), user.getGender(), user.getLocked(),
                user.getLoginTimes() + 1, DateTimeUtil.formatDateTime(lastLoginTime), user.getLastLoginIp(),
                user.getHeadImg(), user.isSupper(), user.getSalt());
    }
}
