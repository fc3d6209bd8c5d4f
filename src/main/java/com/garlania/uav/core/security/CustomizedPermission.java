/*
 * A Shiro permission made of three colon-separated parts, domain, action and instance, which
 * implies another only when all three parts are exactly equal. No wildcards or hierarchy apply.
 */
package com.garlania.uav.core.security;

import com.garlania.uav.lib.util.StringUtil;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.shiro.authz.Permission;

/**
 * 自定义权限
 */
@SuppressWarnings("ALL")
public class CustomizedPermission implements Permission, Serializable {
    private static final long serialVersionUID = 1L;

    protected static final String PART_DIVIDER_TOKEN = ":";
    /** 默认大小写敏感 */
    protected static final boolean DEFAULT_CASE_SENSITIVE = false;

    /** 权限所属：域 */
    private String domain = "";
    /** 权限：行为 */
    private String action = "";
    /** 权限：实例 */
    private String instanceId = "";

    public CustomizedPermission() {

    }

    public CustomizedPermission(String permissionString) {
        this(permissionString, DEFAULT_CASE_SENSITIVE);
    }

    public CustomizedPermission(String permissionString, boolean caseSensitive) {
        setParts(permissionString, caseSensitive);
    }

    /**
     * A null or blank string is treated as empty; with the default case flag, false, the string is
     * split unchanged.
     */
    private void setParts(String permissionString, boolean caseSensitive) {
        if (StringUtil.isBlank(permissionString)) {
            permissionString = "";
        }
        if (caseSensitive) {
            permissionString = permissionString.toLowerCase();
        }
        // Only a split into exactly three parts sets the fields, otherwise all three stay empty;
        // "dev-a:read:7" gives domain dev-a, action read, instance 7, while "dev-a:read" and
        // "dev-a:read:" both give two parts because split drops trailing empty strings.
        String[] parts = permissionString.split(PART_DIVIDER_TOKEN);
        if (null != parts && parts.length == 3) {
            domain = parts[0];
            action = parts[1];
            instanceId = parts[2];
        }
    }

    @Override
    public boolean implies(Permission permission) {
        // Anything other than a CustomizedPermission, including Shiro's WildcardPermission, is
        // never implied.
        if (!(permission instanceof CustomizedPermission)) {
            return false;
        }
        CustomizedPermission that = (CustomizedPermission) permission;

        if (domain.equals(that.domain) && action.equals(that.action) && instanceId.equals(that.instanceId)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

}
