/*
 * Verifies a JWT with HMAC-SHA256, keyed by the salt the realm placed in the AuthenticationInfo,
 * and requires a loginName claim equal to the principal's login name.
 */
package com.garlania.uav.core.security;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.garlania.uav.lib.constant.LoginUser;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.credential.CredentialsMatcher;

/**
 * JWT凭证匹配：以用户的盐校验令牌的签名、有效期及登录名
 */
public class JwtCredentialsMatcher implements CredentialsMatcher {

    @Override
    public boolean doCredentialsMatch(AuthenticationToken token, AuthenticationInfo info) {
        String jwtToken = (String) token.getCredentials();
        // The realm must supply the salt as a String credential and a LoginUser as the primary
        // principal, or these casts throw ClassCastException.
        String salt = (String) info.getCredentials();
        LoginUser loginUser = (LoginUser) info.getPrincipals().getPrimaryPrincipal();
        try {
            // verify also checks expiry and not-before claims when the token carries them; any
            // failure, such as a bad signature, an expired token or a different login name,
            // becomes false rather than an exception.
            JWT.require(Algorithm.HMAC256(salt)).withClaim("loginName", loginUser.getLoginName()).build()
                    .verify(jwtToken);
            return true;
        } catch (JWTVerificationException e) {
            return false;
        }
    }
}
