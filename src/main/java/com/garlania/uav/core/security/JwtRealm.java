/*
 * Authenticates JwtToken requests by taking the login name from the token and loading the user
 * through the user service. The user's salt is returned as the credentials for the
 * JwtCredentialsMatcher installed at construction.
 */
package com.garlania.uav.core.security;

import com.garlania.uav.core.user.pojo.User;
import com.garlania.uav.core.user.service.IUserService;
import com.garlania.uav.lib.constant.LoginUser;
import com.garlania.uav.lib.util.JwtUtil;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.subject.PrincipalCollection;

/**
 * shiro的Realm，处理认证和授权
 */
@SuppressWarnings("ALL")
public class JwtRealm extends BaseRealm {

    protected IUserService userService;

    public JwtRealm(IUserService userService) {
        this.userService = userService;
        setCredentialsMatcher(new JwtCredentialsMatcher());
    }

    @Override
    public boolean supports(AuthenticationToken token) {
        return token instanceof JwtToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authToken) throws AuthenticationException {
        JwtToken jwtToken = (JwtToken) authToken;
        String token = jwtToken.getToken();
        // 解析
        User user = userService.getJwtTokenInfo(JwtUtil.getLoginName(token));
        // A null from getJwtTokenInfo rejects the token with an expiry message.
        if (user == null) {
            throw new AuthenticationException("Token过期，请重新登录！");
        }
        // 构建LoginUser
        LoginUser loginUser = buildLoginUser(user);
        // The principal comes from the shared BaseRealm method, so it has the same shape as one
        // from a password login.
        return new SimpleAuthenticationInfo(loginUser, user.getSalt(), getName());
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // Grants no roles or permissions itself; since DbRealm reads the same LoginUser principal
        // type, role and permission checks are answered through DbRealm.
        return new SimpleAuthorizationInfo();
    }
}
