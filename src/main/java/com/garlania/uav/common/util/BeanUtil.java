package com.garlania.uav.common.util;

import org.apache.commons.beanutils.BeanUtils;

/**
 * java 对象处理工具类，继承于apache的BeanUtils工具类
 */
public final class BeanUtil extends BeanUtils {

}
