/*
 * Extends the inherited collection helpers with a map emptiness check.
 */
package com.garlania.uav.lib.util;

import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * 集合操作工具类，继承于apache的CollectionUtils工具类
 */
public class CollectionUtil extends CollectionUtils {

	public static boolean isEmpty(Map<?, ?> map) {
		// Null counts as empty.
		return null == map || map.isEmpty();
	}
}
