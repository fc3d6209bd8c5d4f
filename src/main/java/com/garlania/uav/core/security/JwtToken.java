/*
 * Wraps a raw JWT string as a Shiro token whose principal and credentials are both that same
 * string, so every reader of either value gets the token text.
 */
package com.garlania.uav.core.security;

import org.apache.shiro.authc.AuthenticationToken;

/**
 * JWT令牌：身份和凭证均为令牌本身
 */
public class JwtToken implements AuthenticationToken {
    private static final long serialVersionUID = 1L;

    private String token;

    public JwtToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public Object getPrincipal() {
        return token;
    }

    @Override
    public Object getCredentials() {
        return token;
    }
}
