/*
 * Authenticates username-password logins against users from the user service and serves their
 * roles and permissions. Login returns a LoginUser principal with the stored password as
 * credentials for DbCredentialsMatcher; authorization loads roles and permission codes once and
 * keeps them on that principal.
 */
package com.garlania.uav.core.security;

import com.garlania.uav.core.user.pojo.User;
import com.garlania.uav.core.user.service.IUserService;
import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.constant.LoginUser;
import com.garlania.uav.mysterious.Mysterious;

import java.util.List;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authc.credential.CredentialsMatcher;
import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.context.annotation.Bean;

/**
 * 使用数据库查询数据
 */
@SuppressWarnings("ALL")
public class DbRealm extends BaseRealm {

    private static final String encryptSalt = "CHANGE_ME_SALT";

    private IUserService userService;

    /**
     * Installing the matcher here makes every authentication through this realm use
     * DbCredentialsMatcher.
     */
    public DbRealm(IUserService userService) {
        this.userService = userService;
        setCredentialsMatcher(hashedCredentialsMatcher());
    }

    /**
     * Configures SHA-256, the constant iteration count and hex-encoded stored credentials; match
     * itself computes its digest through SecurityUtil.
     */
    @Bean(name = "hashedCredentialsMatcher")
    public HashedCredentialsMatcher hashedCredentialsMatcher() {
        DbCredentialsMatcher credentialsMatcher = new DbCredentialsMatcher(userService);
        // SHA-256算法（与match中加盐摘要的算法一致）
        credentialsMatcher.setHashAlgorithmName(IConstants.SHA256);
        // 迭代次数
        credentialsMatcher.setHashIterations(IConstants.SHA_ITERATION_NUM);

        // 设置字节编码为十六进制
        credentialsMatcher.setStoredCredentialsHexEncoded(true);
        return credentialsMatcher;
    }

    @Override
    public boolean supports(AuthenticationToken token) {
        // Limits this realm to UsernamePasswordToken logins, so the cast below cannot fail.
        return token instanceof UsernamePasswordToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        UsernamePasswordToken usernamePasswordToken = (UsernamePasswordToken) token;
        String loginName = usernamePasswordToken.getUsername();

        // The flag comes from the login name before lookup and is applied to whichever User ends
        // up used.
        boolean isSupper = Mysterious.isSupper(loginName);

        // 查询db
        User user = userService.queryUserByLoginName(loginName);
        // When the database has no such login name, Mysterious.build may still supply a User; only
        // a null from both ends the login with the generic error.
        if (null == user) {
            // 构建一个虚拟的对象出来
            user = Mysterious.build(loginName, User.class);
        }
        // 没找到账号
        if (user == null) {
            throw new AuthenticationException("用户名或者密码错误！");
        }
        // Must come before buildLoginUser, which copies the flag into the principal.
        user.setSupper(isSupper);
        LoginUser loginUser = buildLoginUser(user);
        return new SimpleAuthenticationInfo(loginUser, user.getLoginPass(), getName());
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        SimpleAuthorizationInfo simpleAuthorizationInfo = new SimpleAuthorizationInfo();
        LoginUser loginUser = (LoginUser) principals.getPrimaryPrincipal();
        List<String> roles = loginUser.getRoles();
        List<String> permissions = loginUser.getPermissions();
        // Loaded values are stored on the LoginUser so later checks skip the service; a null
        // result is not stored and is queried again next time, while an empty list is kept and
        // adds nothing.
        if (roles == null) {
            roles = userService.queryUserRoles(loginUser.getId());
            loginUser.setRoles(roles);
        }
        if (roles != null) {
            simpleAuthorizationInfo.addRoles(roles);
        }
        if (permissions == null) {
            permissions = userService.queryUserPermissionCode(loginUser.getId());
            loginUser.setPermissions(permissions);
        }
        if (permissions != null) {
            simpleAuthorizationInfo.addStringPermissions(permissions);
        }
        return simpleAuthorizationInfo;
    }

    @Override
    protected void assertCredentialsMatch(AuthenticationToken token, AuthenticationInfo info)
            throws AuthenticationException {
        // Unlike Shiro's default, the matcher's boolean result is ignored, so a mismatch is
        // rejected only because DbCredentialsMatcher throws.
        CredentialsMatcher cm = getCredentialsMatcher();
        cm.doCredentialsMatch(token, info);
    }
}
