/*
 * Shiro authorization filter that admits a request when the subject holds at least one of the
 * roles listed for the path.
 */
package com.garlania.uav.core.security;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.filter.authz.AuthorizationFilter;

/**
 * 角色过滤器：anyRole[a,b]，拥有其中任一角色即可访问
 */
public class AnyRolesFilter extends AuthorizationFilter {

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        // A chain entry such as anyRole[a,b] arrives here as {"a","b"}; a missing or empty list
        // lets every request through.
        String[] roles = (String[]) mappedValue;
        if (null == roles || roles.length == 0) {
            return true;
        }
        Subject subject = getSubject(request, response);
        for (String role : roles) {
            // The first matching role ends the loop with true.
            if (subject.hasRole(role)) {
                return true;
            }
        }
        return false;
    }
}
