/*
 * Picks the permission type by content: a string containing a hyphen becomes a
 * CustomizedPermission, any other a Shiro WildcardPermission.
 */
package com.garlania.uav.core.security;

import org.apache.shiro.authz.Permission;
import org.apache.shiro.authz.permission.PermissionResolver;
import org.apache.shiro.authz.permission.WildcardPermission;

/**
 * 解析权限字符串，返回对应的权限<br>
 * 含有"-"的权限字符串使用自定义权限规则：<code>域:行为:实例</code>
 */
public class CustomizedPermissionResolver implements PermissionResolver {

    @Override
    public Permission resolvePermission(String permissionString) {
        // The string must not be null; indexOf on null throws NullPointerException.
        if (permissionString.indexOf("-") != -1) {
            return new CustomizedPermission(permissionString);
        }
        return new WildcardPermission(permissionString);
    }

}
