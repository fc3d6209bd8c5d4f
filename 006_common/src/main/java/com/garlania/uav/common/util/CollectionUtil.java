package com.garlania.uav.common.util;

import org.apache.commons.collections.CollectionUtils;

/**
 * 集合操作工具类，继承于apache的CollectionUtils工具类
 */
public class CollectionUtil extends CollectionUtils {
	
}
