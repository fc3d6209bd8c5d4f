/*
 * Handles login and logout over HTTP. A POST to /login authenticates the name and password through
 * SecurityUtil, reads the LoginUser principal from the resulting subject, and has the user service
 * issue a JWT. The token is returned both in the x-auth-token header and in the response body, and
 * the user's login info is then recorded with the client IP. A GET to /logout hands off to
 * SecurityUtil.
 */
package com.garlania.uav.core.user.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.log.aop.Log;
import com.garlania.uav.core.user.service.IUserService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.constant.LoginUser;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.IpUtil;
import com.garlania.uav.lib.util.SecurityUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 登录登出
 */
@RestController
@RequestMapping(value = "")
public class LoginController extends BaseController {
    @Autowired
    private IUserService userService;

    /**
     * 登陆
     */
    @Log(parentModule = "用户权限", subModule = "用户管理", remark = "用户登录")
    @RequestMapping(value = "/login", method = RequestMethod.POST)
    public RestResponse login(HttpServletRequest request, HttpServletResponse response, @RequestParam("loginName") String loginName, @RequestParam("password") String password, @RequestParam(required = false, value = "captcha") String captcha) {
        try {
            Subject subject = SecurityUtil.login(loginName, password, "");
            // The cast assumes the authenticated subject's principal is a LoginUser; any other
            // principal type fails here with a ClassCastException.
            LoginUser loginUser = (LoginUser) subject.getPrincipal();
            String token = userService.generateJwtToken(loginUser);
            response.setHeader("x-auth-token", token);
            // This runs only after the token exists, so a failed authentication never updates the
            // user's login info.
            afterLogin(loginUser, request);
            return success(token);
        } catch (AuthenticationException e) {
            throw new CustomizedException(ErrorCode.NO_AUTH, "用户名或密码错误，请重试！");
        }
    }

    /**
     * 登陆后
     */
    private void afterLogin(LoginUser user, HttpServletRequest request) {
        userService.updateUserLoginInfo(user, IpUtil.getIpAddress(request));
    }

    /**
     * 注销登录
     */
    @Log(parentModule = "用户权限", subModule = "用户管理", remark = "用户登出")
    @RequestMapping(value = "/logout", method = RequestMethod.GET)
    public RestResponse logout() {
        SecurityUtil.logout();
        return result();
    }

}
