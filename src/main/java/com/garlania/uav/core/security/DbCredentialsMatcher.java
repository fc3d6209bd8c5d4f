/*
 * Checks a login password against the stored hash and tracks failed attempts per login name
 * through the user service. Shiro calls doCredentialsMatch, which runs match: the typed password
 * is hashed with the principal's hex salt and compared; success clears the failure count, while
 * failure raises it and throws, locking the account once the service says the limit is reached.
 */
package com.garlania.uav.core.security;

import com.garlania.uav.core.user.service.IUserService;
import com.garlania.uav.lib.constant.LoginUser;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.encode.EncodeUtil;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.apache.shiro.crypto.hash.Hash;

/**
 * 存到数据库中的密码
 * 匹配策略是先从数据库中获取对应的加密登录密码，然后对编码输入的密码进行加密，最终匹配加密后的密码
 */
@SuppressWarnings("ALL")
public class DbCredentialsMatcher extends HashedCredentialsMatcher {

    private IUserService userService;

    public DbCredentialsMatcher(IUserService userService) {
        this.userService = userService;
    }

    public DbCredentialsMatcher(String hashAlgorithmName, IUserService userService) {
        super(hashAlgorithmName);
        this.userService = userService;
    }

    /**
     * Never returns false: every mismatch throws AuthenticationException, which is how callers see
     * the rejection.
     */
    public boolean match(AuthenticationToken token, AuthenticationInfo info, boolean allValidated) {
        // 获取输入的密码
        char[] chars = (char[])token.getCredentials();
        // Credentials must be a char array, as UsernamePasswordToken gives; the digest comes from
        // SecurityUtil with the hex-decoded salt rather than from the inherited Shiro hashing.
        String txt = new String(chars);
        // 获取出当前登录的用户
        LoginUser loginUser = (LoginUser) info.getPrincipals().getPrimaryPrincipal();
        // 用户的盐
        byte[] salt = EncodeUtil.decodeHex(loginUser.getSalt());
        EncodeUtil.encodeHex(salt);
        // 加密后的访问密码
        Object tokenHashedCredentials = SecurityUtil.encryptBySHA256(txt, salt);
        // 数据库中的密码
        Object accountCredentials = getCredentials(info);
        // 获取登录的账号
        String loginName = loginUser.getLoginName();
        // Digest and stored password are compared as strings, so both must render identically.
        boolean flag = tokenHashedCredentials.toString().equals(accountCredentials.toString());
        if (!flag) {
            // Example: a stored count of 2 becomes 3; if isFailLoginLimit(3) is false the 3 is
            // saved and the generic error thrown, otherwise the account is locked and the count
            // cleared.
            int count = userService.getFailLoginCount(loginName);
            count++;
            // 错误登录次数大于限制：锁定账号
            if (userService.isFailLoginLimit(count)) {
                userService.updateToLock(loginName, 0);
                userService.resetFailLoginCount(loginName);
                throw new AuthenticationException("错误登录次数达到上限，账号已被锁定");
            }
            userService.setFailLoginCount(loginName, count);
            throw new AuthenticationException("用户名或密码错误");
        }
        // 重设用户登录的错误次数
        userService.resetFailLoginCount(loginName);
        return true;
    }

    @Override
    protected Hash hashProvidedCredentials(Object credentials, Object salt, int hashIterations) {
        return super.hashProvidedCredentials(credentials, salt, hashIterations);
    }

    /**
     * Entry point Shiro uses; exceptions from match pass through unchanged.
     */
    @Override
    public boolean doCredentialsMatch(AuthenticationToken token, AuthenticationInfo info) {
        try {
            return match(token, info, true);
        } catch (CustomizedException e) {
            throw e;
        }
    }
}
