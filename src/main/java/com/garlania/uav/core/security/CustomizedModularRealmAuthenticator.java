/*
 * Narrows Shiro's realm list to the realms whose supports() accepts the token, then authenticates
 * with only those.
 */
package com.garlania.uav.core.security;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.pam.ModularRealmAuthenticator;
import org.apache.shiro.realm.Realm;

/**
 * 多realm认证：只交给支持该令牌的realm，只有一个时直接抛出其认证异常（保留错误信息）
 */
public class CustomizedModularRealmAuthenticator extends ModularRealmAuthenticator {

    @Override
    protected AuthenticationInfo doAuthenticate(AuthenticationToken authenticationToken)
            throws AuthenticationException {
        // Throws IllegalStateException when no realms are configured, before any filtering
        // happens.
        assertRealmsConfigured();
        List<Realm> realms = getRealms().stream().filter(realm -> realm.supports(authenticationToken))
                .collect(Collectors.toList());
        // With exactly one match, that realm's own AuthenticationException reaches the caller with
        // its message intact; zero or several matches go to the multi-realm path and its
        // configured strategy.
        if (realms.size() == 1) {
            return doSingleRealmAuthentication(realms.get(0), authenticationToken);
        }
        return doMultiRealmAuthentication(realms, authenticationToken);
    }
}
