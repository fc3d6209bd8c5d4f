/*
 * Guards requests with the token from the x-auth-token header. isAccessAllowed lets CORS preflight
 * requests through and rejects tokens that are missing or blacklisted. Otherwise it logs the Shiro
 * subject in with a JwtToken. Any denial is answered by onAccessDenied with a 401 JSON body. Once
 * access is allowed, executeChain wraps the request so later code can read the logged-in user's id
 * and login name as the headers "user" and "loginName".
 */
package com.garlania.uav.core.security;

import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.core.user.service.IUserService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.constant.LoginUser;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.util.JsonUtil;
import com.garlania.uav.lib.util.StringUtil;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.web.filter.AccessControlFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * JWT过滤器：校验请求头x-auth-token中的令牌（不在黑名单中），
 * 通过后以请求头user、loginName向后传递登录用户的ID和登录名
 */
public class JwtFilter extends AccessControlFilter {
    private static final Logger log = LoggerFactory.getLogger(JwtFilter.class);

    /**
     * 令牌请求头
     */
    private static final String TOKEN_HEADER = "x-auth-token";

    /**
     * Supplied through the constructor and used only for the blacklist check.
     */
    private IUserService userService;

    public JwtFilter(IUserService userService) {
        this.userService = userService;
    }

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        // 跨域预检请求不带令牌，由跨域配置应答
        if (RequestMethod.OPTIONS.name().equals(((HttpServletRequest) request).getMethod())) {
            return true;
        }
        String token = ((HttpServletRequest) request).getHeader(TOKEN_HEADER);
        // The blacklist is consulted before login, so a blacklisted token is refused without its
        // signature being checked; the prefix selects the blacklist's cache namespace.
        if (StringUtil.isEmpty(token)
                || userService.isBlackToken(token, CacheNamespaceEnum.TOKEN_BLACKLIST.getPrefix())) {
            return false;
        }
        try {
            // On success the subject's principal is the object that executeChain later casts to
            // LoginUser.
            getSubject(request, response).login(new JwtToken(token));
            return true;
        } catch (AuthenticationException e) {
            // Logged only at debug level; the failure becomes a denial that onAccessDenied
            // answers.
            log.debug("令牌认证失败：{}", e.getMessage());
            return false;
        }
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws Exception {
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        // Every denial gets the same status 401 and NO_TOKEN body, whether the token was missing,
        // blacklisted or rejected.
        httpResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        httpResponse.setContentType("application/json;charset=UTF-8");
        httpResponse.getWriter().write(JsonUtil.toJson(new RestResponse(ErrorCode.NO_TOKEN)));
        // Returning false stops the chain, so nothing after this filter runs for a denied request.
        return false;
    }

    @Override
    protected void executeChain(ServletRequest request, ServletResponse response, FilterChain chain)
            throws Exception {
        // Null when the subject is not logged in, for example an OPTIONS request that skipped
        // login; the request then passes on unwrapped.
        LoginUser loginUser = (LoginUser) getSubject(request, response).getPrincipal();
        if (null == loginUser) {
            super.executeChain(request, response, chain);
            return;
        }
        // From here on, every later filter and servlet in this chain sees the wrapper instead of
        // the original request.
        super.executeChain(new LoginUserRequest((HttpServletRequest) request, loginUser), response, chain);
    }

    /**
     * 以请求头user、loginName提供登录用户的ID和登录名
     */
    private static class LoginUserRequest extends HttpServletRequestWrapper {
        private LoginUser loginUser;

        LoginUserRequest(HttpServletRequest request, LoginUser loginUser) {
            super(request);
            this.loginUser = loginUser;
        }

        @Override
        public String getHeader(String name) {
            // Only the exact, case-sensitive names "user" and "loginName" are answered from the
            // LoginUser, so a client-sent header with either exact name is hidden; all other names
            // fall through to the wrapped request.
            if ("user".equals(name)) {
                return loginUser.getId();
            }
            if ("loginName".equals(name)) {
                return loginUser.getLoginName();
            }
            return super.getHeader(name);
        }
    }
}
