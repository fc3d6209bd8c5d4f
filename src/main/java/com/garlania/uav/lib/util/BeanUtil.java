package com.garlania.uav.lib.util;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 对象操作（对象属性集的复制）工具类
 */
public final class BeanUtil extends BeanUtils {
}
