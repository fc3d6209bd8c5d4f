/*
 * Handles captcha images, login and logout. getCaptcha draws a random code into a JPEG and keeps
 * it in the HTTP session under KEY_CAPTCHA. login checks a sent captcha against that value,
 * decrypts the RSA-encrypted credentials, authenticates through Shiro and refuses locked users. It
 * then returns a JWT both in the x-auth-token header and in the response body. logout reads that
 * same header back and passes the token to the user service.
 */
package com.garlania.uav.core.login.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.security.SecurityConfig;
import com.garlania.uav.core.user.service.IUserService;
import com.garlania.uav.lib.aop.SysLog;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.constant.LoginUser;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.rsa.RSAUtil;
import com.garlania.uav.lib.util.IpUtil;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.VerifyCodeUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 登录控制器
 *
 */
@RestController
@RequestMapping("")
public class LoginController extends BaseController
{
    /**
     * Session key shared by getCaptcha, which writes the code, and login, which reads and removes
     * it.
     */
    public static final String KEY_CAPTCHA = "KEY_CAPTCHA";
    @Autowired
    private SecurityConfig securityConfig;
    @Autowired
    private IUserService userService;

    /**
     * 生成验证码
     * @param request  请求
     * @param response 响应
     *
     * @throws ServletException Servlet异常
     * @throws IOException      IO异常
     */
    @GetMapping("/login/verifyCode")
    public void getCaptcha(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // These headers stop browsers and proxies from caching the image, so every fetch yields a
        // fresh code that matches the session value.
        response.setDateHeader("Expires", 0);
        response.setHeader("Cache-Control", "no-store, no-cache, must-revalidate");
        response.addHeader("Cache-Control", "post-check=0, pre-check=0");
        response.setHeader("Pragma", "no-cache");
        response.setContentType("image/jpeg");
        String verifyCode = VerifyCodeUtil.generateVerifyCode(securityConfig.getVerifyCodeSize());
        // Stored before the image is written and replacing any earlier code, so only the most
        // recently fetched image can pass the check in login.
        request.getSession().setAttribute(KEY_CAPTCHA, verifyCode);
        ServletOutputStream outputStream = response.getOutputStream();
        VerifyCodeUtil.outputImage(securityConfig.getVerifyCodeWidth(), securityConfig.getVerifyCodeHeight(),
                outputStream, verifyCode);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * @param request       请求
     * @param response      响应
     * @param loginName     登录名
     * @param password      登录密码
     * @param captcha       验证码
     * @description 系统登录，登录成功设置token
     */
    @SysLog(parentModule = "系统管理", subModule = "系统登陆", remark = "用户登录")
    @RequestMapping(value = "/login", method = RequestMethod.POST)
    public RestResponse login(HttpServletRequest request, HttpServletResponse response,
            @RequestParam("loginName") String loginName, @RequestParam("password") String password,
            @RequestParam(required = false, value = "captcha") String captcha)
    {
        try
        {
            // A captcha that is sent must match the one of the last verify code image, which it
            // uses up; a login that sends none is not checked.
            if (null != captcha)
            {
                Object expected = request.getSession().getAttribute(KEY_CAPTCHA);
                request.getSession().removeAttribute(KEY_CAPTCHA);
                // The check ignores case, so aB3x matches AB3X; if no image was fetched in this
                // session, expected is null, equalsIgnoreCase returns false and the login fails.
                if (!captcha.equalsIgnoreCase((String) expected))
                {
                    throw new CustomizedException(ErrorCode.PARAM_ERROR, "验证码错误！");
                }
            }
            String priKey = securityConfig.getSysPrivateKey();
            // Both values arrive RSA-encrypted and are decrypted with the configured system
            // private key before authentication.
            loginName = RSAUtil.decryptByPrivateKey(priKey, loginName);
            password = RSAUtil.decryptByPrivateKey(priKey, password);
            Subject subject = SecurityUtil.login(loginName, password, "", false);
            LoginUser loginUser = (LoginUser) subject.getPrincipal();
            // The lock is checked only after the credentials are accepted, so a locked user with a
            // wrong password gets the authentication error rather than this one.
            if (IConstants.USER_LOCKED_YES == loginUser.getLocked())
            {
                throw new CustomizedException(ErrorCode.PARAM_ERROR, "用户已被锁定，请联系管理员！");
            }

            String token = userService.generateJwtToken(loginUser);
            // The same token goes out in this header and in the response body; logout expects it
            // back in this header.
            response.setHeader("x-auth-token", token);
            // The login IP is recorded only after the token is built, so failed or locked logins
            // never reach this update.
            afterLogin(loginUser, request);
            return success(token);
        } catch (AuthenticationException e)
        {
            e.printStackTrace();
            throw new CustomizedException(ErrorCode.NO_AUTH, e.getMessage());
        }
    }

    /**
     * @param user    用户
     * @param request 请求
     * @description 更新用户登录信息
     */
    private void afterLogin(LoginUser user, HttpServletRequest request)
    {
        userService.updateUserLoginInfo(user, IpUtil.getIpAddress(request));
    }

    /**
     * @description 用户登出
     */
    @SysLog(parentModule = "系统管理", subModule = "系统登陆", remark = "用户登出")
    @RequestMapping(value = "/sys/logout", method = RequestMethod.GET)
    public RestResponse logout(HttpServletRequest request)
    {
        // If the header is absent, null is passed on to logout.
        String jwtToken = request.getHeader("x-auth-token");
        userService.logout(jwtToken);
        return result();
    }
}
